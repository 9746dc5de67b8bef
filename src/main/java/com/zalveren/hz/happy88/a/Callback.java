/*
 * A notification hook with no arguments and no result, invoked through onCallback.
 */
package com.zalveren.hz.happy88.a;

public interface Callback {
    void onCallback();
}
