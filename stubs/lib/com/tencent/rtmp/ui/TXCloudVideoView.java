/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.ui.TXCloudVideoView, the player's video surface:
 * a plain FrameLayout here, as nothing is rendered into it.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

	public TXCloudVideoView(Context context) {
		super(context);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onDestroy() {
	}
}
