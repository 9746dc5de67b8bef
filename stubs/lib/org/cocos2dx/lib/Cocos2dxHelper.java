/*
 * Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper (called as the obfuscated
 * Cocos2dxHelper.a(Activity, z)). init does nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

	public static void init(Activity act, Cocos2dxHelperListener helperListener) {
	}

	/** Called as the obfuscated org.cocos2dx.lib.z. */
	public interface Cocos2dxHelperListener {
	}
}
