/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.video.VideoCanvas: the view a user's video is bound to.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

	public static final int RENDER_MODE_HIDDEN = 1;

	public VideoCanvas(View view, int renderMode, int uid) {
	}
}
