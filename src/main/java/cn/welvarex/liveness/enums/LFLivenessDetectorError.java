/*
 * Maps each detector outcome to an integer code and a user-facing tip. LivenessActivity's
 * onDetectorTip puts the tip on the round face view and skips the face proportion update only for
 * NO_FACE. Codes run from -2 and -1 for SDK failures through 1 to 14 for per-frame problems, with
 * 999 for success.
 */
package cn.welvarex.liveness.enums;

/**
 * Detector error tip, to notify user with corresponding adjustment after detect failed.
 *
 */
public enum LFLivenessDetectorError {
    /**
     * SDK未知错误
     */
    UNKNOW(-2, "未知错误"),
    /**
     * SDK初始化失败
     */
    SDK_INIT_ERROR(-1, "SDK初始化失败"),
    /**
     * 未检测到人脸
     */
    NO_FACE(1, "未检测到人脸"),
    /**
     * 检测到多个人脸
     */
    MORE_THAN_ONE_FACE(2, "检测到多个人脸"),
    /**
     * 脸太远了
     */
    SMALL_EYE_SPACING(3, "凑近一点"),
    /**
     * 脸太近了
     */
    LARGE_EYE_SPACING(4, "请离远一点"),
    /**
     * 背景太亮
     */
    BACKGROUND_TOO_BRIGHT(5, "当前光线过强"),
    /**
     * 背景太暗
     */
    BACKGROUND_TOO_DARK(6, "光线再亮一点"),
    /**
     * 张嘴不符合标准
     */
    OPEN_MOUTH_ERROR(7, ""),
    /**
     * 点头不符合标准
     */
    NOD_HEAD_ERROR(8, ""),
    /**
     * 摇头不符合标准
     */
    SHAKE_HEAD_ERROR(9, ""),
    /**
     * 模糊
     */
    CLIP_IMAGE_BLUR(10, ""),
    /**
     * 没有完整的脸
     */
    PART_OF_FACE(11, ""),
    /**
     * 眨眼不符合标准
     */
    BLINK_ERROR(12, ""),
    /**
     * 疑似脸没有正对屏幕
     */
    FACING_THE_SCREEN_ERROR(13, "请正对屏幕"),
    /**
     * 眨眼时视线离开屏幕
     */
    BLINK_FACING_THE_SCREEN_ERROR(14, ""),
    /**
     * 活体检测成功
     */
    OK(999, "检测成功");

    private int value;
    private String errorTip;

    private LFLivenessDetectorError(int value, String errorTip) {
        this.value = value;
        this.errorTip = errorTip;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are shared singletons, so both setters alter the tip or code seen by every
     * caller in the process, including later detection runs.
     */
    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
