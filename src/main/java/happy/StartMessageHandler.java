/*
 * A Handler bound to the given Looper that passes every message on to Start.dispatchMessage, so
 * Start's handling runs on that Looper's thread.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI message handler
 */
class StartMessageHandler extends Handler {
	StartMessageHandler(Start start, Looper looper) {
		super(looper);
		this.start = start;
	}
	
	final Start start;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		start.dispatchMessage(msg);

	}
}
