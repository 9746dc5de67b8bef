package happy;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class UrlOrResourceImageGetter implements Html.ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		Drawable localDrawable = null;

		if (source.contains("http")) {
			try {
				URL sUrl = new URL(source);
				InputStream localInputStream = sUrl.openStream();
				try {
					localDrawable = Drawable.createFromStream(localInputStream, null);
				} finally {
					localInputStream.close();
				}
				if (localDrawable == null) {
					return null;
				}
				int i = localDrawable.getIntrinsicWidth();
				int j = localDrawable.getIntrinsicHeight();
				localDrawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			int i = Integer.parseInt(source);
			try {
				localDrawable = chatRoom.getResources()
						.getDrawable(i);
				int j = localDrawable.getIntrinsicWidth();
				int k = localDrawable.getIntrinsicHeight();
				localDrawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			}
		}
		return localDrawable;
	}

	UrlOrResourceImageGetter(ChatRoom chatRoom2) {
		this.chatRoom = chatRoom2;
	}

	final ChatRoom chatRoom;
}
