/*
 * Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat (and its
 * payment) is not rebuilt: the API it makes never recognises an intent as coming from WeChat, so
 * no request or response (in particular no payment result) is ever reported.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
