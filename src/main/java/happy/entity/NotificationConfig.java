/*
 * Holds the settings for an Android status-bar notification and provides three static factories
 * that fill them in. The factories build a dismissable message notification with custom
 * RemoteViews, the same without RemoteViews, or a persistent ongoing one. They only store values:
 * each uses the given Context to find the app icon resource, decodes that resource into the
 * large-icon bitmap, and stamps the creation time. Flag bits and the onGoing/autoCancel booleans
 * are kept in separate fields, and no setter syncs them, so the code that builds the Notification
 * decides which to read.
 */
package happy.entity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import happy.util.DeviceUtil;

/**
 * notification的配置
 */
public class NotificationConfig {
    /**
     * Stored as given; each factory puts the Context it was called with here.
     */
    private Context mCtx;
    /**
     * Bit mask of Notification.FLAG_* values; it starts at 0, so each factory's OR steps leave
     * exactly the flags that factory names.
     */
    private int flags;
    /**
     * Bit mask of Notification.DEFAULT_* values; every factory sets it to DEFAULT_ALL, asking for
     * the default sound, vibration and lights together.
     */
    private int defaults;
    /**
     * Independent of the flags field: setOnGoing does not touch FLAG_ONGOING_EVENT, and setFlags
     * does not touch this boolean.
     */
    private boolean onGoing = false;
    private boolean autoCancel = false;
    private int icon;
    /**
     * Decoded from the same resource id that is stored in icon.
     */
    private Bitmap bigIconbitmap;
    /**
     * Epoch milliseconds; the factories fill it from System.currentTimeMillis() when the config is
     * built.
     */
    private long when;
    /**
     * Only the five-argument getDefault sets this; the other two factories leave it null.
     */
    private RemoteViews mRemoteViews;
    private PendingIntent mPendingIntent;
    private String tickerText;
    private String contentTitle;
    private String contentText;

    /**
     * 获取默认参数FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT ,setDefaults(Notification.DEFAULT_ALL),setAutoCancel(true),setWhen(System.currentTimeMillis())
     */
    public static NotificationConfig getDefault(Context ctx, PendingIntent pendingIntent,RemoteViews remoteViews, String contentTitle, String contentText) {
        NotificationConfig mConfig = new NotificationConfig();
        mConfig.setmCtx(ctx);
        mConfig.setOnGoing(false);
        // Starting from 0, flags become FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT, while the onGoing
        // boolean set just above stays false.
        mConfig.setFlags(mConfig.getFlags() | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT);
        mConfig.setDefaults(mConfig.getDefaults() | Notification.DEFAULT_ALL);
        // getIconRes is called twice per factory, once for the small-icon id here and once for the
        // bitmap decode below.
        mConfig.setIcon(DeviceUtil.getIconRes(ctx) ) ;
        mConfig.setAutoCancel(true);
        mConfig.setWhen(System.currentTimeMillis());
        // Decoding runs on the calling thread every time a config is made, using the Context's
        // resources.
        mConfig.setBigIconbitmap(BitmapFactory.decodeResource(ctx.getResources(), DeviceUtil.getIconRes(ctx)));
        mConfig.setmPendingIntent(pendingIntent);
        // Fixed Chinese ticker text for message notifications.
        mConfig.setTickerText("新消息");
        mConfig.setmRemoteViews(remoteViews);
        mConfig.setContentTitle(contentTitle);
        mConfig.setContentText(contentText);
        
        return mConfig;
    }

    /**
     * 获取默认参数FLAG_ONGOING_EVENT| FLAG_NO_CLEAR,setDefaults(Notification.DEFAULT_ALL),setAutoCancel(false),setWhen(System.currentTimeMillis())
     */
    public static NotificationConfig getDefaultOnGoing(Context ctx, PendingIntent pendingIntent, String contentTitle, String contentText) {
    	// Persistent variant: no RemoteViews are set and the ticker is empty.
    	NotificationConfig mConfig = new NotificationConfig();
        mConfig.setmCtx(ctx);
        mConfig.setOnGoing(true);
        mConfig.setFlags(mConfig.getFlags() | Notification.FLAG_ONGOING_EVENT);
        // Flags end as FLAG_ONGOING_EVENT | FLAG_NO_CLEAR, so a "clear all" action does not remove
        // the notification; FLAG_AUTO_CANCEL is absent.
        mConfig.setFlags(mConfig.getFlags() | Notification.FLAG_NO_CLEAR);
        mConfig.setDefaults(mConfig.getDefaults() | Notification.DEFAULT_ALL) ;
        mConfig.setIcon(DeviceUtil.getIconRes(ctx) );
        // Kept false to match flags, which lack FLAG_AUTO_CANCEL here.
        mConfig.setAutoCancel(false);
        mConfig.setWhen(System.currentTimeMillis());
        mConfig.setBigIconbitmap(BitmapFactory.decodeResource(ctx.getResources(), DeviceUtil.getIconRes(ctx)));
        mConfig.setmPendingIntent(pendingIntent);
        // An empty string is stored rather than null.
        mConfig.setTickerText("");
        mConfig.setContentTitle(contentTitle);
        mConfig.setContentText(contentText);
        return mConfig;
    }
    
    
    /**
     * 获取默认参数FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT ,setDefaults(Notification.DEFAULT_ALL),setAutoCancel(true),setWhen(System.currentTimeMillis())
     */
    public static NotificationConfig getDefault(Context ctx, PendingIntent pendingIntent, String contentTitle, String contentText) {
        // Same values as the five-argument overload except that mRemoteViews stays null; the
        // setters are independent, so their order here has no effect.
        NotificationConfig mConfig = new NotificationConfig();
        mConfig.setmCtx(ctx);
        mConfig.setOnGoing(false);
        mConfig.setFlags(mConfig.getFlags() | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT);
        mConfig.setDefaults(mConfig.getDefaults() | Notification.DEFAULT_ALL) ;
        mConfig.setIcon(DeviceUtil.getIconRes(ctx)) ;
        mConfig.setBigIconbitmap(BitmapFactory.decodeResource(ctx.getResources(), DeviceUtil.getIconRes(ctx)));
        mConfig.setAutoCancel(true);
        mConfig.setWhen(System.currentTimeMillis());
        mConfig.setmPendingIntent(pendingIntent);
        mConfig.setTickerText("新消息");
        mConfig.setContentTitle(contentTitle);
        mConfig.setContentText(contentText);
        return mConfig;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public long getWhen() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getDefaults() {
        return defaults;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }

    public boolean isOnGoing() {
        return onGoing;
    }

    public void setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public Bitmap getBigIconbitmap() {
        return bigIconbitmap;
    }

    public void setBigIconbitmap(Bitmap bigIconbitmap) {
        this.bigIconbitmap = bigIconbitmap;
    }

    public RemoteViews getmRemoteViews() {
        return mRemoteViews;
    }

    public void setmRemoteViews(RemoteViews mRemoteViews) {
        this.mRemoteViews = mRemoteViews;
    }

    public PendingIntent getmPendingIntent() {
        return mPendingIntent;
    }

    public void setmPendingIntent(PendingIntent mPendingIntent) {
        this.mPendingIntent = mPendingIntent;
    }

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }

}
