/*
 * Closes the screen by finishing the activity held by the HelpFragment, not the fragment itself.
 */
package happy;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final HelpFragment parent;

	CloseClickListener2(HelpFragment helpFragment) {
		parent = helpFragment;
	}

	@Override
	public void onClick(View v) {
		parent.activity.finish();
	}
}
