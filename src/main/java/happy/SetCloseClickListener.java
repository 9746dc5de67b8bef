/*
 * Closes system settings by finishing the settings activity, then calls onDestroyView on the
 * fragment directly.
 */
package happy;

import android.view.View;

/**
 * 关闭系统设置
 * 
 */
class SetCloseClickListener implements View.OnClickListener {
	final SetFragment owner;

	SetCloseClickListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.owner.finish();
		if (owner != null) {
			owner.onDestroyView();
		}
	}
}
