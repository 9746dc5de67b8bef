/*
 * Static-only set of native methods taking a Context, two of which also take a String key.
 */
package com.bun.miitmdid.supplier.e.a;

import android.content.Context;

public class d_2 {

    public static native String a(Context context, String key);

    public static native boolean a(Context context);

    public static native String b(Context context);

    public static native String b(Context context, String key);
}
