/*
 * Handler bound to a Search activity; handleMessage reads the message code and does no further
 * work.
 */
package happy;

import android.os.Handler;
import android.os.Message;

/**
 * handler for the search page
 * 
 * @see Search
 */
class SearchHandler extends Handler {

	final Search owner;

	SearchHandler(Search activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
	}
}
