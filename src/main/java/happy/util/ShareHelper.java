package happy.util;

import android.app.ProgressDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import happy.application.AppStatus;
import happy.entity.AVConfig;

import java.util.HashMap;

/**
 * Shares a page (title, text, link, picture) to one ShareSDK platform through OnekeyShare; the caller picks the
 * platform with setPlatform(getWechat()/...), then share(...). A finished share is told to the ShareCallback and,
 * unless reporting is off, reported to the live-share page (getCyLiveShareUrl).
 */
public class ShareHelper implements PlatformActionListener {

    /** The share activity of the day, as the action config sets it (MainActivity.applyActionConfig). */
    public static class ShareStrings {
        /** "0": a share earns a draw (ActivityPrizeWeb). */
        public static String DEFAULT_TITLE = "";
        public static String SUCCESS_MESSAGE = "";
        public static String DEFAULT_URL = "";
        /** The draw page. */
        public static String APP_NAME = "";
    }

    public interface ShareCallback {
        void onShareSuccess();
    }

    private final Context context;
    private final Wechat wechat;
    private final WechatMoments wechatMoments;
    private final QQ qq;
    private final SinaWeibo sinaWeibo;
    private Platform platform;
    private ShareCallback callback;
    private boolean reportEnabled = true;
    public Dialog progressDialog;

    public ShareHelper(Context context) {
        this.context = context;
        wechat = new Wechat(context);
        wechatMoments = new WechatMoments(context);
        qq = new QQ(context);
        sinaWeibo = new SinaWeibo(context);
    }

    public Platform getWechat() {
        return wechat;
    }

    public Platform getWechatMoments() {
        return wechatMoments;
    }

    public Platform getQQ() {
        return qq;
    }

    public Platform getSinaWeibo() {
        return sinaWeibo;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /** Shares the link with its picture under the app's name. */
    public void share(String text, String url, String imageUrl) {
        shareToPlatform(text, url, imageUrl, text, null);
    }

    public void shareToPlatform(String text, String url, String imageUrl, String info, String title) {
        if (platform == null) return;
        String name = context.getString(com.zalveren.hz.happy88.R.string.app_name);
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(platform.getName());
        share.setTitle(title == null || title.length() == 0 ? name : title);
        share.setText(info == null || info.length() == 0 ? name : info);
        share.setUrl(url);
        share.setImageUrl(imageUrl);
        share.setCallback(this);
        progressDialog = new Dialog(context);
        progressDialog.setMessage("正在分享...");
        progressDialog.show();
        share.show(context);
    }

    public void release() {
        if (progressDialog != null) progressDialog.close();
        callback = null;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (progressDialog != null) progressDialog.close();
        if (reportEnabled) {
            final String url = UrlBuilder.getCyLiveShareUrl(String.valueOf(AppStatus.MYID), AVConfig.m_nRoomID,
                    AVConfig.peerid, 1, LiveKeyStore.getLiveKey(), AppStatus.MAC);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpUtils.httpGet(url);
                    } catch (Exception e) {
                        LogUtil.printException(e);
                    }
                }
            }, "share-report").start();
        }
        if (callback != null) callback.onShareSuccess();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (progressDialog != null) progressDialog.close();
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (progressDialog != null) progressDialog.close();
        ToastUtil.show("分享已取消");
    }

    /** The wait shown while a share runs. */
    public static class Dialog extends ProgressDialog {
        public Dialog(Context context) {
            super(context);
        }

        public void close() {
            if (isShowing()) dismiss();
        }
    }
}
