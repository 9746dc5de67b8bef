/*
 * Names each requested motion by a fixed integer and lets the UI attach a sound resource and a tip
 * text to each constant. LivenessActivity does this in its static initializer for all but NO_POSE,
 * which keeps soundID 0 and a null tip.
 */
package cn.welvarex.liveness.enums;

import java.io.Serializable;

/**
 * Liveness detection definition.
 *
 */

public enum LFLivenessMotion implements Serializable {
    /**
     * 无检测动作
     */
    NO_POSE(0),
    /**
     * 张嘴
     */
    OPEN_MOUTH(1),
    /**
     * 摇头
     */
    SHAKE_HEAD(2),
    /**
     * 点头
     */
    NOD_HEAD(3),
    /**
     * 眨眼
     */
    BLINK(4);

    private int value;
    private int soundID;
    private String tip;

    LFLivenessMotion(int value) {
        this.value = value;
    }

    public int getSoundID() {
        return soundID;
    }

    public String getTip() {
        return tip;
    }

    public int getValue() {
        return value;
    }

    /**
     * Both setters return the constant itself so calls can be chained.
     */
    public LFLivenessMotion setSoundID(int soundID) {
        this.soundID = soundID;
        return this;
    }

    public LFLivenessMotion setTip(String tip) {
        this.tip = tip;
        return this;
    }

    @Override
    public String toString() {
        return "LFLivenessMotion{" +
                "value=" + value +
                ", tip='" + tip + '\'' +
                ", soundID=" + soundID +
                '}';
    }
}
