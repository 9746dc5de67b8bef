/*
 * Turns an HTML image source into a drawable for the chat room, sized as a maxLength square. It
 * looks in the shared bitmap cache first, then falls back to a bundled drawable found by field
 * name through reflection.
 */
package happy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;

import java.lang.reflect.Field;

class CachedImageGetter implements Html.ImageGetter {

	CachedImageGetter(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public Drawable getDrawable(String source) {
		Bitmap bitmap;
		Drawable drawable = null;
		try {
			bitmap = (Bitmap) AppStatus.bitmapCache
					.get(source);
			if (bitmap != null)
				drawable = new BitmapDrawable(bitmap);
			// The fallback runs only for a three-character extension. For "smile.gif" (length 9)
			// the dot is at 5, which equals 9 - 4, so the field item_smile is read.
			if ((drawable == null)
					&& (source.lastIndexOf(".") == source
							.length() - 4)) {
				// fall back to the bundled drawable "item_" + name without its extension
				Field field = R.drawable.class.getField("item_"
						+ source.substring(0,
								source.length() - 4));
				int resId = Integer.valueOf(field.get(this).toString())
						.intValue();
				drawable = chatRoom.getResources()
						.getDrawable(resId);
			}
			if (drawable != null)
				drawable.setBounds(0, 0, chatRoom.maxLength, chatRoom.maxLength);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	final ChatRoom chatRoom;
}
