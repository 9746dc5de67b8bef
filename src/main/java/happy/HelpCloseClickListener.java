/*
 * Closes the screen by finishing the activity held by the HelpFragment, not the fragment itself.
 */
package happy;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
	final HelpFragment parent;

	HelpCloseClickListener(HelpFragment helpFragment) {
		parent = helpFragment;
	}

	@Override
	public void onClick(View v) {
		parent.activity.finish();
	}
}
