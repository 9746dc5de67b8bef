/*
 * What the liveness detector reports while it runs: the motion to perform, progress to the next
 * motion, tips about the face, and the end (timeout, failure or success with the images).
 */
package cn.welvarex.liveness.callback;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.enums.LFLivenessDetectorError;
import cn.welvarex.liveness.enums.LFLivenessMotion;

public interface DetectCallback {
    void onMotionReady(LFLivenessMotion motion);

    void onMotionProgress(LFLivenessMotion motion, float progress);

    void onDetectorTip(LFLivenessMotion motion, LFLivenessDetectorError error, float faceProportion);

    void onDetectTimeout();

    void onDetectFail();

    void onDetectSuccess(LFLivenessImageResult[] results);
}
