/*
 * Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
