/*
 * Stand-in for com.zalveren.cocos2dx.Cocos2dxHelper, whose playback runs in the native cocos2d-x
 * library (nativePlayAnim, nativeClear), which cannot run on this host. Only the member the code
 * calls is here: playing an animation does nothing.
 */
package com.zalveren.cocos2dx;

public class Cocos2dxHelper {

    public static void nativePlayAnim(int playtype, String json, String string) {
    }
}
