/*
 * Runnable carrying one animation request; when Cocos2dxView.queueEvent finally delivers it, it
 * passes the stored id, name and parameter to nativePlayAnim.
 */
package com.zalveren.cocos2dx;

class PlayAnimTask implements Runnable {
	final Cocos2dxHelper helper;

	final int animId;
	final String animName;
	final String animParam;

	PlayAnimTask(Cocos2dxHelper helper, int animId, String animName, String animParam) {
		this.helper = helper;
		this.animId = animId;
		this.animName = animName;
		this.animParam = animParam;
	}

	@Override
	public void run() {
		Cocos2dxHelper.nativePlayAnim(animId, animName, animParam);
	}

}
