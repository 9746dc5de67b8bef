/*
 * Work-thread handler of the account switch screen: it runs ChangeAccount.handleMessage on the
 * looper it is given (the "work_thread" HandlerThread), so the login socket work stays off the UI
 * thread. The UI side is ChangeAccountLoginHandler.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChangeAccountHandler extends Handler {

	final ChangeAccount account;

	ChangeAccountHandler(ChangeAccount account, Looper looper) {
		super(looper);
		this.account = account;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		account.handleMessage(msg);
	}
}
