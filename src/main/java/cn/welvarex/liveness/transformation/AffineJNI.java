/*
 * Declares native routines, from detection post-processing and head pose to per-motion checks each
 * paired with a reset call, string encryption and bitmap blurring. The static block loads the
 * library on first use of the class, so a missing library fails that use with
 * UnsatisfiedLinkError.
 */
package cn.welvarex.liveness.transformation;

import android.graphics.Bitmap;

public class AffineJNI {
    static {
        System.loadLibrary("transform-liveness-lib");
    }

    public static native float[] precessDetections(int width, int height, float score, float[] locations, float[] classes, float[] scores, float[] numDetections);

    public static native double blurDetection(byte [] nv21Data,int width,int height);

    public static native float[] headPoseEstimationProcess(float[] xml, int angle);

    public static native float getOpenMouthDegrees(float[] landmarks);

    public static native void openMouthReset();

    public static native boolean newOpenMouthDetection(float[] scores, float threshold);

    public static native void nodHeadReset();

    public static native boolean newNodHeadDetection(float[] scores, float threshold);

    public static native void shakeHeadReset();

    public static native boolean newShakeHeadDetection(float[] scores, float threshold);

    public static native String encrypt(String str);

    public static native String getPbkey();

    /**
     * LivenessActivity passes radius 20 and then displays the same bitmap.
     */
    public static native void blurBitmap(Bitmap bitmap,int radius);
}
