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
		Drawable localDrawable = null;
		try {
			bitmap = (Bitmap) AppStatus.bitmapCache
					.get(source);
			if (bitmap != null)
				localDrawable = new BitmapDrawable(bitmap);
			if ((localDrawable == null)
					&& (source.lastIndexOf(".") == source
							.length() - 4)) {
				// fall back to the bundled drawable "item_" + name without its extension
				Field localField = R.drawable.class.getField("item_"
						+ source.substring(0,
								source.length() - 4));
				int i = Integer.valueOf(localField.get(this).toString())
						.intValue();
				localDrawable = chatRoom.getResources()
						.getDrawable(i);
			}
			if (localDrawable != null)
				localDrawable.setBounds(0, 0, chatRoom.maxLength, chatRoom.maxLength);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localDrawable;
	}
	final ChatRoom chatRoom;
}
