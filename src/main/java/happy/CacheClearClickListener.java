/*
 * Asks for confirmation before clearing caches, building the dialog on the fragment's context. The
 * positive button runs ConfirmClearCacheListener and the negative button runs
 * CancelClearCacheListener.
 */
package happy;

import android.app.AlertDialog;
import android.view.View;

/**
 * implement click listener to clear cache
 * 
 * @see SetFragment
 */
class CacheClearClickListener implements View.OnClickListener {

	final SetFragment owner;

	CacheClearClickListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.context)
				.setTitle("清除缓存")
				.setMessage("清除缓存")
				.setPositiveButton("确定",
						new ConfirmClearCacheListener(this))
				.setNegativeButton("取消", new CancelClearCacheListener(this))
				.create().show();
	}
}
