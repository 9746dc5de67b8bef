/*
 * On confirmation, shows a toast on the settings activity, then has CacheCleaner remove the voice
 * and image caches using the fragment's context. The toast appears before either clear runs.
 */
package happy;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * clear cache
 * 
 * @see SetFragment
 * @see CacheClearClickListener
 */
class ConfirmClearCacheListener implements DialogInterface.OnClickListener {

	final CacheClearClickListener owner;

	ConfirmClearCacheListener(CacheClearClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(owner.owner.owner, "已清除", Toast.LENGTH_SHORT)
				.show();
		CacheCleaner
				.clearVoiceCache(owner.owner.context);
		CacheCleaner
				.clearImageCache(owner.owner.context);
	}
}
