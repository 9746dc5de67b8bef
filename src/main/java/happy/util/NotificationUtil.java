/*
 * Builds status-bar notifications from a NotificationConfig and posts or cancels them through a
 * NotificationManager kept in a static field. createNotificationChannels must run first: it stores
 * that manager and, on Android 8.0 and later, registers the two channels the builders refer to.
 * Every notification is posted under the same NOTIFY_ID, so showing a new one replaces the one on
 * screen.
 */
package happy.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import happy.entity.NotificationConfig;

/**
 *状态栏信息上提示信息
 */
public class NotificationUtil {

    /**
     * 通知ID
     */
    public static final int NOTIFY_ID = 1;

    /**
     * Stays null until createNotificationChannels runs; showNotification and cancelNotification
     * use it directly.
     */
    public static NotificationManager notificationManager = null;

    /**
     * These ids must match the channels registered in createNotificationChannels; on 8.0 and later
     * a builder given any other id targets a channel not created here.
     */
    public static final String CHANNEL_ID = "happylive";
    public static final String CHANNEL_ID_SILENT = "happy_no_alert";
    /**
     * 配置通道
     */
    public static void createNotificationChannels(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions the channel id passed to
        // NotificationCompat.Builder is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel_a = new NotificationChannel(CHANNEL_ID, "基本通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel_a);
            // Clearing the sound makes this low-importance channel silent; once a channel is
            // created, the app can no longer change its sound or importance.
            NotificationChannel channel_b = new NotificationChannel(CHANNEL_ID_SILENT, "下载通知", NotificationManager.IMPORTANCE_LOW);
            // 关闭声音
            channel_b.setSound(null, null);
            notificationManager.createNotificationChannel(channel_b);
        }
    }
    /**
     * 获取一个默认的Notification
     * 用于展示普通通知消息
     */
    public static Notification buildDefaultNotification(Context context, NotificationConfig config) {
        // Uses the sounding default channel; buildSimpleNotification produces the same result.
        return buildNotification(context, config, CHANNEL_ID);
    }



    /**
     * 获取一个简单的Notification
     */
    public static Notification buildSimpleNotification(Context context,NotificationConfig notificationConfig) {
        return buildNotification(context, notificationConfig, CHANNEL_ID);

    }

    /**
     * 通知栏展示自定义remoteview
     */
    public static Notification buildCustomViewNotification(Context context,NotificationConfig notificationConfig,
                                                           String channelID){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(notificationConfig.getIcon())
                .setWhen(notificationConfig.getWhen())
                .setContentIntent(notificationConfig.getmPendingIntent())
                .setDefaults(notificationConfig.getDefaults())
                .setTicker(notificationConfig.getTickerText())
                .setAutoCancel(notificationConfig.isAutoCancel())
                .setLargeIcon(notificationConfig.getBigIconbitmap())
                .setOngoing(notificationConfig.isOnGoing())
                .setCustomContentView(notificationConfig.getmRemoteViews());
        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set, including those from setAutoCancel
        // and setOngoing, so the config's flags alone decide those behaviours.
        notification.flags = notificationConfig.getFlags();
        notification.defaults = notificationConfig.getDefaults();
        return notification;
    }

    /**
     * 获取一个大视图的Notification
     * @param intent 自定义的intent
     */
    public static Notification buildBigPictureNotification(Context context,PendingIntent intent,
                                                           NotificationConfig notificationConfig) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Bitmap bigPicture = notificationConfig.getBigIconbitmap();
        builder.setSmallIcon(notificationConfig.getIcon())
                .setWhen(notificationConfig.getWhen())
                .setContentIntent(notificationConfig.getmPendingIntent())
                .setDefaults(notificationConfig.getDefaults())
                .setTicker(notificationConfig.getTickerText())
                .setAutoCancel(notificationConfig.isAutoCancel())
                .setLargeIcon(notificationConfig.getBigIconbitmap())
                .setOngoing(notificationConfig.isOnGoing())
                .setContentText(notificationConfig.getContentText())
                .setTicker(notificationConfig.getTickerText())
                .setContentTitle(notificationConfig.getContentTitle());
        // The big-picture style is added only when a bitmap is present; the same bitmap also
        // serves as the large icon, and without it the result is an ordinary text notification.
        if(null !=bigPicture) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(notificationConfig.getBigIconbitmap());
            builder.setStyle(bigPictureStyle);
        }
        // Unlike the other builders, flags and defaults are left as the builder set them.
        return builder.build();
    }

    /**
     * 获得一个Notification
     */
    public static Notification buildNotification(Context context,NotificationConfig notificationConfig,
                                                 String channelID) {
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setContentTitle(notificationConfig.getContentTitle())					// 设置下拉列表中的标题
                .setSmallIcon(notificationConfig.getIcon())								// 设置状态栏中的小图标，尺寸一般建议在24×24，这个图标同样也是在下拉状态栏中显示
                .setWhen(notificationConfig.getWhen())
                .setContentIntent(notificationConfig.getmPendingIntent())				// 设置PendingIntent
                .setDefaults(notificationConfig.getDefaults())							// 向通知添加声音、闪灯和振动效果
                .setTicker(notificationConfig.getTickerText())						// 设置在status bar上显示的提示文字
                .setAutoCancel(notificationConfig.isAutoCancel())						// 在通知栏上点击此通知后自动清除此通知
                .setLargeIcon(notificationConfig.getBigIconbitmap())					// 设置下拉菜单中的大图标
                .setOngoing(notificationConfig.isOnGoing())
                .setContentText(notificationConfig.getContentText());				// 设置下拉列表里的内容
        notification = builder.build();
        // As above, the config's flags replace those the builder derived; a config with
        // auto-cancel true but no flag bits yields a notification that stays after a tap.
        notification.flags = notificationConfig.getFlags();
        notification.defaults = notificationConfig.getDefaults();
        return notification;
    }

    /**
     * 显示一个Notification
     */
    public static void showNotification(Notification notification){
        // Throws NullPointerException if createNotificationChannels has not run; posting again
        // under id 1 updates the notification already shown.
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * 取消一个Notification
     */
    public static void cancelNotification(){
        // Removes whatever notification is shown under NOTIFY_ID.
        notificationManager.cancel(NOTIFY_ID);
    }

}
