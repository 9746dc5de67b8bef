/*
 * One liveness run over the liveness SDK (com.welvarex.liveness.LFLivenessSDK): the builder
 * creates the SDK handle, which checks the licence and fails the build when it is refused. The
 * run then asks for the motions one after another; each camera frame goes through detect(), and
 * the callback hears the motion to perform, progress, face tips, and the end: timeout (a motion
 * not done within the detect limit, in seconds), failure (engine error) or success with the
 * images the SDK kept.
 */
package cn.welvarex;

import android.content.Context;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.callback.DetectCallback;
import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessDetectorError;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;

import com.welvarex.liveness.LFLivenessSDK;

import java.util.ArrayList;
import java.util.List;

public class LivenessDetector {

    private final LFLivenessSDK sdk;
    private final LFLivenessComplexity complexity;
    private final List<LFLivenessMotion> motions;
    private final long detectLimitMillis;
    private final LFLivenessOutputType outputType;
    private DetectCallback callback;
    private int motionIndex;
    private long motionStart;
    private boolean running;

    private LivenessDetector(LivenessDetectorBuilder builder) throws Exception {
        complexity = builder.complexity == null ? LFLivenessComplexity.NORMAL : builder.complexity;
        motions = new ArrayList<LFLivenessMotion>();
        if (builder.motions != null) {
            motions.addAll(builder.motions);
        }
        if (motions.isEmpty()) {
            motions.add(LFLivenessMotion.BLINK);
        }
        detectLimitMillis = builder.detectLimit * 1000L;
        outputType = builder.outputType == null ? LFLivenessOutputType.MULTI_IMAGE : builder.outputType;
        sdk = LFLivenessSDK.getInstance(builder.context);
        int code = sdk.createHandle();
        if (code != LFLivenessSDK.LF_LIVENESS_INIT_SUCCESS) {
            throw new Exception("liveness SDK init failed, code " + code);
        }
    }

    public void setCallback(DetectCallback callback) {
        this.callback = callback;
    }

    /** Starts the run again from the first motion. */
    public synchronized void reset() {
        sdk.end();
        motionIndex = 0;
        running = sdk.start(LFLivenessSDK.LFLivenessComplexity.getComplexityByValue(complexity.getMotion()).getValue());
        motionStart = System.currentTimeMillis();
        if (!running) {
            if (callback != null) {
                callback.onDetectFail();
            }
            return;
        }
        if (callback != null) {
            callback.onMotionReady(motions.get(0));
        }
    }

    /** One camera frame (NV21) with its rotation in degrees. */
    public synchronized void detect(byte[] data, int width, int height, int degree) {
        if (!running || callback == null) {
            return;
        }
        LFLivenessMotion motion = motions.get(motionIndex);
        if (detectLimitMillis > 0 && System.currentTimeMillis() - motionStart > detectLimitMillis) {
            running = false;
            sdk.end();
            callback.onDetectTimeout();
            return;
        }
        LFLivenessSDK.LFStatus status = sdk.detect(data, width, height, degree, toSdkMotion(motion));
        int code = status.getDetectStatus();
        if (code == LFLivenessSDK.LFDetectStatus.TRACKING_MISSED.getValue()) {
            callback.onDetectorTip(motion, LFLivenessDetectorError.NO_FACE, 0f);
            return;
        }
        if (code == LFLivenessSDK.LFDetectStatus.INTERNAL_ERROR.getValue()) {
            running = false;
            sdk.end();
            callback.onDetectFail();
            return;
        }
        if (!status.isPassed()) {
            callback.onDetectorTip(motion, LFLivenessDetectorError.OK, faceProportion(width));
            return;
        }
        motionIndex++;
        if (motionIndex < motions.size()) {
            motionStart = System.currentTimeMillis();
            callback.onMotionProgress(motions.get(motionIndex), (float) motionIndex / motions.size());
            return;
        }
        running = false;
        sdk.end();
        callback.onDetectSuccess(collectImages());
    }

    /** The video the SDK recorded for the run, or null. */
    public byte[] getVideo() {
        try {
            return sdk.getVideoResult();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void release() {
        running = false;
        sdk.end();
        sdk.destroy();
        callback = null;
    }

    private float faceProportion(int width) {
        try {
            LFLivenessSDK.LFRect rect = sdk.getFaceRect();
            return width > 0 ? (rect.right - rect.left) / width : 0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    private LFLivenessImageResult[] collectImages() {
        LFLivenessSDK.LFLivenessImageResult[] images;
        try {
            images = sdk.getImageResult();
        } catch (Exception e) {
            images = null;
        }
        if (images == null || images.length == 0) {
            return new LFLivenessImageResult[0];
        }
        int from = outputType == LFLivenessOutputType.SINGLE_IMAGE ? images.length - 1 : 0;
        LFLivenessImageResult[] results = new LFLivenessImageResult[images.length - from];
        for (int i = from; i < images.length; i++) {
            results[i - from] = new LFLivenessImageResult(images[i].image, fromSdkMotion(images[i].motion));
        }
        return results;
    }

    private static LFLivenessSDK.LFLivenessMotion toSdkMotion(LFLivenessMotion motion) {
        switch (motion) {
            case BLINK:
                return LFLivenessSDK.LFLivenessMotion.BLINK;
            case OPEN_MOUTH:
                return LFLivenessSDK.LFLivenessMotion.MOUTH;
            case SHAKE_HEAD:
                return LFLivenessSDK.LFLivenessMotion.YAW;
            case NOD_HEAD:
                return LFLivenessSDK.LFLivenessMotion.NOD;
            default:
                return LFLivenessSDK.LFLivenessMotion.NONE;
        }
    }

    private static LFLivenessMotion fromSdkMotion(int value) {
        if (value == LFLivenessSDK.LFLivenessMotion.BLINK.getValue()) return LFLivenessMotion.BLINK;
        if (value == LFLivenessSDK.LFLivenessMotion.MOUTH.getValue()) return LFLivenessMotion.OPEN_MOUTH;
        if (value == LFLivenessSDK.LFLivenessMotion.YAW.getValue()) return LFLivenessMotion.SHAKE_HEAD;
        if (value == LFLivenessSDK.LFLivenessMotion.NOD.getValue()) return LFLivenessMotion.NOD_HEAD;
        return LFLivenessMotion.NO_POSE;
    }

    public static class LivenessDetectorBuilder {
        private final Context context;
        private LFLivenessComplexity complexity;
        private List<LFLivenessMotion> motions;
        private int detectLimit;
        private LFLivenessOutputType outputType;

        public LivenessDetectorBuilder(Context context) {
            this.context = context;
        }

        public LivenessDetectorBuilder setComplexity(LFLivenessComplexity complexity) {
            this.complexity = complexity;
            return this;
        }

        public LivenessDetectorBuilder setMotions(List<LFLivenessMotion> motions) {
            this.motions = motions;
            return this;
        }

        public LivenessDetectorBuilder setDetectLimit(int detectLimit) {
            this.detectLimit = detectLimit;
            return this;
        }

        public LivenessDetectorBuilder setOutputType(LFLivenessOutputType outputType) {
            this.outputType = outputType;
            return this;
        }

        public LivenessDetector build() throws Exception {
            return new LivenessDetector(this);
        }
    }
}
