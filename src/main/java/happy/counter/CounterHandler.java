/*
 * Processes counter messages on the HandlerThread's looper and passes each to sendReport, so
 * network calls stay off the caller's thread; exceptions are logged and not rethrown.
 */
package happy.counter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import happy.util.LogUtil;

final class CounterHandler extends Handler {
	CounterHandler(Looper looper) {
		super(looper);
	}

	public void handleMessage(final Message mesg) {
		try {
			super.handleMessage(mesg);
			AppCounter.sendReport(mesg);
		} catch (Exception e) {
			LogUtil.error("AppCounter", e.toString());
		}
	}
}
