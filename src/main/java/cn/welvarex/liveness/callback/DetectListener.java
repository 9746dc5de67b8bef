/*
 * Errors of the detection run itself (camera unavailable, detector not created, ...).
 */
package cn.welvarex.liveness.callback;

import cn.welvarex.liveness.enums.DetectError;

public interface DetectListener {
    void onDetectorError(DetectError error, String message);
}
