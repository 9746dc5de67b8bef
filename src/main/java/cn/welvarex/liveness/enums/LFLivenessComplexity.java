/*
 * Each constant is a detection level that carries a name string and one threshold per motion. The
 * activity hands the level to the detector builder and passes its name to the result encoder.
 * Because enum constants are single shared instances, the setters change a level's thresholds for
 * every user in the process.
 */
package cn.welvarex.liveness.enums;

import java.io.Serializable;

/**
 * This is the level of liveness detect, which is used for set the detect threshold.
 *
 */
public enum LFLivenessComplexity implements Serializable {
    /**
     * 简单
     */
    EASY("easy", 0.6f, 0.15f, 3f,10f),
    /**
     * 一般
     */
    NORMAL("normal", 0.6f, 0.2f, 10f,12.5f),
    /**
     * 困难
     */
    HARD("hard", 0.6f, 0.4f, 15f,14.5f),
    /**
     * 地狱
     */
    HELL("hell", 0.6f, 0.5f, 20f,17f);

    /**
     * Holds the level name, such as "normal", not a motion.
     */
    private String motion;
    private float blinkValue;
    private float shakeHeadValue;
    private float nodHeadValue;
    private float mouthValue;

    /**
     * Argument order differs from field order: HARD, for example, gets blink 0.6, mouth 0.4, nod
     * 15 and shake 14.5.
     */
    private LFLivenessComplexity(String motion, float blinkValue, float mouthValue, float nodHeadValue,float shakeHeadValue) {
        this.motion = motion;
        this.blinkValue = blinkValue;
        this.mouthValue = mouthValue;
        this.nodHeadValue = nodHeadValue;
        this.shakeHeadValue = shakeHeadValue;
    }

    public float getBlinkValue() {
        return blinkValue;
    }

    public String getMotion() {
        return motion;
    }

    public float getMouthValue() {
        return mouthValue;
    }

    public float getNodHeadValue() {
        return nodHeadValue;
    }

    public float getShakeHeadValue() {
        return shakeHeadValue;
    }

    public void setBlinkValue(float blinkValue) {
        this.blinkValue = blinkValue;
    }

    public void setMouthValue(float mouthValue) {
        this.mouthValue = mouthValue;
    }

    public void setNodHeadValue(float nodHeadValue) {
        this.nodHeadValue = nodHeadValue;
    }

    public void setShakeHeadValue(float shakeHeadValue) {
        this.shakeHeadValue = shakeHeadValue;
    }
}
