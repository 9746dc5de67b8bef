/*
 * Image getter for two kinds of source: text containing "http" anywhere is downloaded and decoded,
 * and anything else is read as a decimal resource id. Both are sized as tileSize squares.
 */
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
		Drawable drawable = null;

		if (source.contains("http")) {
			try {
				URL sUrl = new URL(source);
				// The download runs on the calling thread, and the stream is closed in finally
				// even when decoding throws.
				InputStream stream = sUrl.openStream();
				try {
					drawable = Drawable.createFromStream(stream, null);
				} finally {
					stream.close();
				}
				// An undecodable download returns null before setBounds. A network error also
				// leaves null.
				if (drawable == null) {
					return null;
				}
				drawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Parsing happens outside the try, so a non-numeric, non-http source throws
			// NumberFormatException.
			int i = Integer.parseInt(source);
			try {
				drawable = chatRoom.getResources()
						.getDrawable(i);
				drawable.setBounds(0, 0, ChatRoom.tileSize, ChatRoom.tileSize);
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			}
		}
		return drawable;
	}

	UrlOrResourceImageGetter(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	final ChatRoom chatRoom;
}
