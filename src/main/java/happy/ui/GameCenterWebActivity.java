/*
 * Opens a game center page in the shared web view activity. In configureSettings it rewrites the
 * inherited url so the page receives the user id, device id, a daily signature, the live key, the
 * user name, a password digest and an Android flag.
 */
package happy.ui;

import android.content.Context;

import com.base.webview.FullSupportWebViewActivity;

import happy.application.AppStatus;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.LiveKeyStore;
import happy.util.StringUtil;

import java.util.Date;

public class GameCenterWebActivity extends FullSupportWebViewActivity{

    public static void launch(Context context, String url, String title) {
        start(context, title, url, GameCenterWebActivity.class);
    }

    /**
     * 代理到游戏中心时需要加密一些参数
     */
    private void initWebView() {
        String liveKey = LiveKeyStore.getLiveKey();
        String date = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        // The signature is the upper-case hex digest of the upper-case hex digest of the device
        // MAC, a fixed string and today's yyyyMMdd date, so it changes once a day.
        String md5 = CodecUtil.digestHex(AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + date).toUpperCase();
        String sign = CodecUtil.digestHex(md5).toUpperCase();
        String password = CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
        String fullUrl = url + (url.contains("?") ? "&" : "?") + "uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + sign + "&key=" + liveKey +
                "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) + "&uidxnew=" + AppStatus.MYID + "&pwd=" + password + "&isandroid=1";
        // Only a URL that had no query string gets the package parameter; fullUrl already holds
        // "?" by now, so it ends in &isandroid=1&package= followed by the app's package name.
        if (!(url.contains("?"))) fullUrl += "&package=" + getPackageName();
        url = fullUrl;
    }

    @Override
    protected void configureSettings() {
        initWebView();
    }
}
