/*
 * Stand-in for the app's cocos2d-x glue org.cocos2dx.utils.Cocos2dxUtils: one shared frame that
 * hosts the cocos animation layer, plus the calls that ask the native engine to play effects.
 * The native cocos2d-x engine is not rebuilt, so the frame stays empty and play requests show
 * nothing.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.widget.FrameLayout;

public class Cocos2dxUtils {

	private static Cocos2dxUtils instance;
	private static Context context;

	private FrameLayout frameOut;

	public static synchronized Cocos2dxUtils getInstance() {
		if (instance == null) {
			instance = new Cocos2dxUtils();
		}
		return instance;
	}

	/** The context the layer was created with, or null before initCocos2dxView. */
	public static Context getContext() {
		return context;
	}

	public void initCocos2dxView(Context ctx) {
		context = ctx;
		frameOut = new FrameLayout(ctx);
	}

	public FrameLayout getFrameOut() {
		return frameOut;
	}

	public void addListener(CocosPlay listener) {
	}

	public void delListener() {
	}

	/** Tells the engine that a webp animation it asked for has finished. */
	public void appPlayWebpFinish() {
	}

	public void playUserLevelEffect(int action, String fromUser, String fromAva, String count) {
	}

	public void playAnchorAction(int action, String fromUser, String fromAva, String count) {
	}

	public void play(int action, String fromUser, String count, String combo, String fromAva, String toUser,
			String position, int repeat, int type, boolean show) {
	}

	public void clear() {
	}

	/** Lets the engine hand a webp animation to the app to play. */
	public interface CocosPlay {
		void playWebp(String url);
	}
}
