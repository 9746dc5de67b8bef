/*
 * The images of a successful liveness run, handed back to the caller in the result intent.
 */
package cn.welvarex.liveness.util;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import java.io.Serializable;

public class LFReturnResult implements Serializable {
    private LFLivenessImageResult[] imageResults;

    public void setImageResults(LFLivenessImageResult[] imageResults) {
        this.imageResults = imageResults;
    }

    public LFLivenessImageResult[] getImageResults() {
        return imageResults;
    }
}
