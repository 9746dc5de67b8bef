package cn.welvarex.liveness.enums;

/**
 * Error callback.
 *
 */

public enum DetectError {
    /**
     * Detector created error.
     */
    DETECTOR_CREATE_ERROR,
    /**
     * Camera is unavailable.
     */
    CAMERA_ERROR,
    /**
     * Unknown error.
     */
    UNKNOW,
}
