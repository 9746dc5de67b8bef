/*
 * All state lives in static fields and every method is native. The private constructor means
 * instances come only from inside the class, and the static a(Context) returns one. Besides the
 * saved Context and a boolean flag that starts false, it keeps three c_2 references, one a_2
 * reference, a HandlerThread with its Handler, and four strings; all of these are null until
 * native code sets them.
 */
package com.bun.miitmdid.supplier.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class b_2 {
    private static Context a;
    private static boolean b = false;
    private static b_2 c = null;
    private static a_2 d = null;
    private static c_2 e = null;
    private static c_2 f = null;
    private static c_2 g = null;
    private static Object h = new Object();
    private static HandlerThread i = null;
    private static Handler j = null;
    private static String k = null;
    private static String l = null;
    private static String m = null;
    private static String n = null;

    private b_2() {
    }

    public static native b_2 a(Context context);

    public static native String a(String key, String value);

    private static native void a(Context context, int code, String value);

    private native void b(int code, String value);

    static native String access$3500(String value);

    public static native void c();

    static native a_2 access$6800();

    static native Object access$6900();

    private static native void f();

    public native String a(String key);

    public native void a(int code, String value);

    public native boolean a();

    public native String b();

    public native String b(String key);
}
