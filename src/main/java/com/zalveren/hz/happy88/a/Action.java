/*
 * A single operation with no arguments and no result, invoked through perform.
 */
package com.zalveren.hz.happy88.a;

public interface Action {
    void perform();
}
