/*
 * Forwards the wrapped event to the surface view's queueEvent, then marks the view's renderPending
 * flag.
 */
package com.zalveren.cocos2dx;

class QueueEventTask implements Runnable {
	final Cocos2dxView view;
	final Runnable event;

	QueueEventTask(Cocos2dxView view, Runnable event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.surfaceView.queueEvent(event);
		view.renderPending = true;
	}
}
