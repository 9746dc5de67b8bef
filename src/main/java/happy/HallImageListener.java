/*
 * Forwards images from its ImageLoadingListener callbacks to the owning callback's fragment as
 * its avatar bitmap. The other callbacks do nothing, and the fragment's stored avatarUrl is always
 * used as the key instead of the URL argument.
 */
package happy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HallImageListener implements ImageLoadingListener {
	
	final HallUserInfoCallback owner;

	HallImageListener(HallUserInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.fragment.showInviteNotification(owner.fragment.avatarUrl, loadedImage);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		// Called with a FailReason instead of a Bitmap, so it decodes the bundled default face so that
		// the avatar is still set.
		owner.fragment.showInviteNotification(owner.fragment.avatarUrl, BitmapFactory.decodeResource(owner.fragment.getResources(), R.drawable.default_face));
		
	}
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		
	}
}
