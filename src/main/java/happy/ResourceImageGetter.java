package happy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		Drawable localDrawable = null;
		try {
			int i = Integer.parseInt(source);
			localDrawable = chatRoom.getResources()
					.getDrawable(i);
			int dx = (int) (localDrawable.getIntrinsicWidth() * 1.6D);
			int dy = (int) (localDrawable.getIntrinsicHeight() * 1.6D);
			localDrawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		}
		return localDrawable;
	}

	ResourceImageGetter(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
