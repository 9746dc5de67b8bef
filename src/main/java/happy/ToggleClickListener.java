/*
 * Calls toggle on the host activity; the host must be a UserActivity or the cast throws.
 */
package happy;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	ToggleClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((UserActivity) fragment.getActivity()).toggle();
	}
}
