// Stand-in for fresco-helper (com.facebook.fresco.helper, hpdx), which no Maven registry serves:
// the callback that receives a loaded result (a Bitmap, or null when loading failed).
package com.facebook.fresco.helper.listener;

public interface IResult<T> {
    void onResult(T result);
}
