/*
 * Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (a request from
 * WeChat).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
