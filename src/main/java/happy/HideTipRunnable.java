/*
 * MessageFragmentHandler posts this with a delay to hide the fragment's empty-state text.
 */
package happy;

import android.view.View;

class HideTipRunnable implements Runnable {

	final MessageFragmentHandler handler;

	HideTipRunnable(MessageFragmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.emptyText.setVisibility(View.GONE);
	}
}
