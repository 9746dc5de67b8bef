/*
 * Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (a response from
 * WeChat: its type and error code).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
