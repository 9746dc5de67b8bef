/*
 * Supplier implementation that keeps the Context it was built with and four string fields that
 * start as empty strings rather than null. Every interface method runs in native code, including
 * the support checks, the method taking a SupplierListener, and shutDown.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.utils.SupplierListener;

/**
 * 提供OAID、AAID、VAID、UDID
 */
public class a_2 implements com.bun.miitmdid.supplier.a_2 {

    private String b = "";
    private String c = "";
    private String d = "";
    private String e = "";
    private Context a;

    public a_2(Context context) {
        this.a = context;
    }

    static native Context access$3500(a_2 supplier);

    static native String access$6800(a_2 supplier, String value);

    static native String access$6900(a_2 supplier);

    @Override
    public native boolean b();

    @Override
    public native void a(SupplierListener callback);

    // 获取OAID
    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native String getUDID();

    // 是否支持
    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();

}
