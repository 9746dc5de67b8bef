/*
 * Stand-in for the native liveness engine (the cv_finance_wrapper_* JNI of the liveness SDK),
 * which cannot run on this host. Its licence check always refuses: creating the engine handle
 * answers the licence-illegal code and no licence time is known. Detection reports no result:
 * begin fails, input returns no face result, and the result, image and video getters return
 * nothing. Only the members LFLivenessSDK calls are here.
 */
package com.welvarex.liveness;

public class LFLivenessJNI {

    private static final LFLivenessJNI INSTANCE = new LFLivenessJNI();

    public static LFLivenessJNI getInstance() {
        return INSTANCE;
    }

    /** The licence is refused (LFLivenessSDK.LF_LIVENESS_INIT_FAIL_LICENCE_ILLEGALITY). */
    public int createWrapperHandle(String license, String detectModelPath, String trackModelPath, String livenessModelPath) {
        return LFLivenessSDK.LF_LIVENESS_INIT_FAIL_LICENCE_ILLEGALITY;
    }

    /** No valid licence, so no licence time. */
    public byte[] cv_finance_wrapper_get_license_time(String license) {
        return null;
    }

    /** Detection cannot start (non-zero). */
    public int cv_finance_wrapper_begin(int complexity) {
        return -1;
    }

    /** No face result for any frame. */
    public LFLivenessSDK.LFLivenessResult[] cv_finance_wrapper_input(byte[] data, int format, int width, int height,
            int stride, int orientation, int motion, int a, int b, int c, double timestamp) {
        return null;
    }

    public void cv_finance_wrapper_end() {
    }

    public byte[] cv_finance_wrapper_get_result() {
        return null;
    }

    public LFLivenessSDK.LFLivenessImageResult[] cv_finance_wrapper_get_images(int a, int b) {
        return null;
    }

    public byte[] cv_finance_wrapper_get_video() {
        return null;
    }

    /** The value is not taken (non-zero). */
    public int cv_finance_wrapper_set_static_info(int infoType, String infoValue) {
        return -1;
    }

    /** The value is not taken (non-zero). */
    public int cv_finance_wrapper_add_sequential_info(int infoType, String infoValue) {
        return -1;
    }

    public void destroyInstance() {
    }
}
