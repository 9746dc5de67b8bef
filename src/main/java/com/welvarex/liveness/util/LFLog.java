package com.welvarex.liveness.util;

import android.util.Log;

public class LFLog {
    private static final String TAG = "LFLiveness";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
