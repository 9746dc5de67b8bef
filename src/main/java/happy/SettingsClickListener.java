/*
 * Click listener that opens the SetActivity screen from the message fragment's host activity.
 */
package happy;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	SettingsClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		intent = new Intent(fragment.getActivity(), SetActivity.class);
		fragment.startActivity(intent);
	}
}
