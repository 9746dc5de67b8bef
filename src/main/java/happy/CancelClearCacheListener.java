/*
 * Dismisses the clear-cache dialog without clearing anything; the stored CacheClearClickListener
 * is not used by this action.
 */
package happy;

import android.content.DialogInterface;

/**
 * implement click listener for cancel
 * 
 * @see SetFragment
 * @see CacheClearClickListener
 */
class CancelClearCacheListener implements DialogInterface.OnClickListener {

	final CacheClearClickListener owner;

	CancelClearCacheListener(CacheClearClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
