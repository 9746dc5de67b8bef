/*
 * Gathers what a status-bar notification needs. Only the create factory fills it, and the class
 * exposes getters alone, so the values are fixed after creation.
 */
package happy.entity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NotifyItem {

	private int iconRes;
	private String title;
	private String text;
	private String ticker;
	private long when;
	private int flags;
	private int defaults;
	private Bitmap largeIcon;
	@SuppressWarnings("unused")
	private Context context;

	private PendingIntent contentIntent;

	private boolean hidden = false;

	private boolean enabled = false;

	public static NotifyItem create(Context context, PendingIntent pi,
			String title, String text) {
		NotifyItem ni = new NotifyItem();
		ni.context = context;
		ni.hidden = false;
		// The flags field starts at 0, so this sets exactly the ongoing and auto-cancel bits.
		ni.flags |= Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_AUTO_CANCEL;

		// DEFAULT_ALL asks for the system's default sound, vibration and lights.
		ni.defaults = Notification.DEFAULT_ALL;
		// small and large notification icon drawables
		ni.iconRes = 2130837791;
		// The bitmap is decoded on the calling thread while create runs.
		ni.largeIcon = BitmapFactory.decodeResource(context.getResources(),
				2130837792);
		ni.enabled = true;
		// The timestamp records the moment create runs.
		ni.when = System.currentTimeMillis();
		ni.contentIntent = pi;

		ni.ticker = "新消息";
		ni.title = title;
		ni.text = text;
		return ni;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getTicker() {
		return ticker;
	}

	public long getWhen() {
		return when;
	}

	public int getDefaults() {
		return defaults;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Bitmap getLargeIcon() {
		return largeIcon;
	}

	public PendingIntent getContentIntent() {
		return contentIntent;
	}
}
