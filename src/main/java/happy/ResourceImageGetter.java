/*
 * Image getter that reads the source as a decimal resource id and returns that drawable as a
 * tileSize square.
 */
package happy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		try {
			// A non-numeric source throws NumberFormatException to the caller, because only
			// OutOfMemoryError is caught here.
			int i = Integer.parseInt(source);
			drawable = chatRoom.getResources()
					.getDrawable(i);
			drawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		}
		return drawable;
	}

	ResourceImageGetter(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
