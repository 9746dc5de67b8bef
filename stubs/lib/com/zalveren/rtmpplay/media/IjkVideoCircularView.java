/*
 * Stand-in for the app's circular variant of IjkVideoView: the same view, drawn clipped to the
 * largest centred circle.
 */
package com.zalveren.rtmpplay.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

public class IjkVideoCircularView extends IjkVideoView {

	private final Path clip = new Path();

	public IjkVideoCircularView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}
}
