package cn.welvarex.liveness.enums;

import java.io.Serializable;

/**
 * Chooses single or multiple image output; the activity reads it from the "outType" extra for the
 * detector builder.
 */
public enum LFLivenessOutputType implements Serializable {
    SINGLE_IMAGE("singleImg"),
    MULTI_IMAGE("multiImg");

    private String value;

    LFLivenessOutputType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
