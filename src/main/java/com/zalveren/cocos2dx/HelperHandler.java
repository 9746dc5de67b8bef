/*
 * A Handler on the given looper that holds its Cocos2dxHelper and adds no message handling of its
 * own.
 */
package com.zalveren.cocos2dx;

import android.os.Handler;
import android.os.Looper;

class HelperHandler extends Handler {
	final Cocos2dxHelper helper;

	HelperHandler(Cocos2dxHelper helper, Looper looper) {
		super(looper);
		this.helper = helper;
	}
}
