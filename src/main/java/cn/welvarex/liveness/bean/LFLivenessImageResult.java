/*
 * Holds one captured image as raw bytes together with the motion it belongs to; LivenessActivity
 * decodes the last such result for display and returns the whole array.
 */
package cn.welvarex.liveness.bean;

import cn.welvarex.liveness.enums.LFLivenessMotion;

import java.io.Serializable;

/**
 * Liveness detection result one, encapsulates a image and its detect motion info.
 *
 */
public class LFLivenessImageResult implements Serializable {
    private byte[] image;
    private LFLivenessMotion motion;

    public LFLivenessImageResult(byte[] image, LFLivenessMotion motion) {
        this.image = image;
        this.motion = motion;
    }

    public byte[] getImage() {
        return this.image;
    }

    public LFLivenessMotion getMotion() {
        return this.motion;
    }
}
