/*
 * Resolves img sources in Html text to app drawables. Each source is read as a numeric resource
 * id, and the drawable is sized to its intrinsic width and height.
 */
package happy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class HtmlDrawableGetter implements Html.ImageGetter {
	
	private final ChatOffline chat;
	
	HtmlDrawableGetter(ChatOffline mainActivity) {
		this.chat= mainActivity;
	}

	public Drawable getDrawable(String source) {
		// source is a drawable resource id
		int id = Integer.parseInt(source);
		Drawable drawable;
		try {
			drawable = this.chat.getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
					.getIntrinsicHeight());
		} catch (OutOfMemoryError e) {
			drawable = null;
			System.gc();
			e.printStackTrace();
		}
		return drawable;
	}
}
