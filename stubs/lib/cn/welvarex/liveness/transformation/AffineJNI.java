/*
 * Stand-in for the native library libtransform-liveness-lib (cn.welvarex.liveness.transformation
 * .AffineJNI), which cannot run on this host. Only the member the app calls is here: blurBitmap
 * leaves the bitmap as it is (no blur).
 */
package cn.welvarex.liveness.transformation;

import android.graphics.Bitmap;

public class AffineJNI {

    public static void blurBitmap(Bitmap bitmap, int radius) {
    }
}
