/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare. The share service is not rebuilt:
 * the content setters have no effect, and show() reports to the callback that the share failed.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	/** Action code passed to the callback for a share. */
	private static final int ACTION_SHARE = 9;

	private String platform;
	private PlatformActionListener callback;

	public void setTitle(String title) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setNotification(int icon, String title) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		if (callback != null) {
			callback.onError(platformFor(context, platform), ACTION_SHARE,
					new IllegalStateException("share service not available"));
		}
	}

	private static Platform platformFor(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		}
		return null;
	}
}
