/*
 * Click listener that starts the Login activity from the message fragment's host activity.
 */
package happy;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	LoginClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), Login.class);
		fragment.startActivity(intent);
	}
}
