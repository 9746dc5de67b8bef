/*
 * Polls statusSource each time a message is handled and tells the listener once the polled value
 * no longer equals expectedStatus. While the value still matches, the handler passes itself and
 * 500L to UIHandler.sendEmptyMessageDelayed, at most five times. After the fifth match it returns
 * without ever calling the listener.
 */
package cn.sharesdk.wechat.utils;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/** 定时检查分享结果 */
class StatusPollHandler implements Handler.Callback {
	final WechatHelper wechatHelper;
	final com.mob.tools.utils.DeviceHelper statusSource;
	final String expectedStatus;
	final PlatformActionListener listener;
	final Platform platform;
	final HashMap resultMap;
	/**
	 * Counts the matches seen so far; it never goes above 5.
	 */
	int retryCount;
	
	StatusPollHandler(WechatHelper wechatHelper, com.mob.tools.utils.DeviceHelper statusSource, String expectedStatus,
			PlatformActionListener listener, Platform platform, HashMap resultMap) {
		this.wechatHelper = wechatHelper;
		this.statusSource = statusSource;
		this.expectedStatus = expectedStatus;
		this.listener = listener;
		this.platform = platform;
		this.resultMap = resultMap;
		this.retryCount = 0;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		String status = statusSource.getTopTaskPackageName();
		if (expectedStatus.equals(status)) {
			if (retryCount < 5) {
				retryCount++;
				com.mob.tools.utils.UIHandler.sendEmptyMessageDelayed(0, 500L, this);
			}
		} else {
			if (listener != null) {
				listener.onComplete(platform, 9, resultMap);
			}
		}
		// Always returns true, so Handler treats the Message as consumed.
		return true;
	}
	
}
