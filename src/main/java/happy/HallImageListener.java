/*
 * Forwards images from its e_2 callbacks to the owning callback's fragment as its avatar bitmap.
 * The other callbacks do nothing, and the fragment's stored avatarUrl is always used as the key
 * instead of the URL argument.
 */
package happy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.a.e_2;

class HallImageListener implements e_2 {
	
	final HallUserInfoCallback owner;

	HallImageListener(HallUserInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void a(String arg0, View arg1) {
	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		owner.fragment.setAvatarBitmap(owner.fragment.avatarUrl, arg2);
	}

	@Override
	public void a(String arg0, View arg1, b_2 arg2) {
		// Called with a b_2 instead of a Bitmap, so it decodes the bundled default face so that
		// the avatar is still set.
		owner.fragment.setAvatarBitmap(owner.fragment.avatarUrl, BitmapFactory.decodeResource(owner.fragment.getResources(), R.drawable.default_face));
		
	}
	@Override
	public void b(String arg0, View arg1) {
		
	}
}
