/*
 * Builds a Cocos2dx GL surface inside a FrameLayout and passes it work through a Handler.
 * initialize runs once: it records the activity, loads the native library named in the app's
 * meta-data, and fetches the native GL context attributes. It then creates the surface with a
 * config chooser built from those attributes. queueEvent and getContainer throw until that has
 * finished.
 */
package com.zalveren.cocos2dx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class Cocos2dxView {

	private Activity activity;
	private volatile boolean initialized = false;
	private org.cocos2dx.lib.Cocos2dxHelper.Cocos2dxHelperListener glDelegate;
	private int alpha;
	private Handler handler;
	private FrameLayout container;
	boolean renderPending;
	Cocos2dxGLSurfaceView surfaceView;
	private int[] glAttrs;

	public Cocos2dxView() {
		this.alpha = 255;
		renderPending = false;
		glAttrs = null;
	}

	/**
	 * Puts the surface above sibling views and gives it a translucent format, so what lies behind
	 * shows where nothing is drawn.
	 */
	private void configureSurface(int alpha) {
		// display the surface on top of all other views
		surfaceView.setZOrderOnTop(true);
		// use a translucent gl surface
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	private static native int[] getGLContextAttrs();

	/**
	 * Any failure, including absent meta-data, is printed and swallowed, so the library simply
	 * stays unloaded.
	 */
	protected void loadNativeLibrary() {
		try {
			ApplicationInfo ai = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

			Bundle bundle = ai.metaData;
			String libName = bundle.getString("android.app.lib_name");
			System.loadLibrary(libName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void bindActivity(Activity act, int resId) {
		this.activity = act;
		this.alpha = resId;
	}

	public void initialize(Activity act, int resId, Handler handle) {
		if (!initialized) {
			bindActivity(act, resId);
			// The library must be loaded before buildView, which calls the native
			// getGLContextAttrs.
			loadNativeLibrary();
			buildView(handle);
			initialized = true;
		}
		return;
	}

	protected void buildView(Handler handle) {
		// glAttrs must be set before createSurfaceView, which reads its fourth entry and hands the
		// array to ConfigChooser.
		glAttrs = getGLContextAttrs();
		glDelegate = new org.cocos2dx.lib.Cocos2dxHelper.Cocos2dxHelperListener() {
			public void showDialog(final String title, final String message) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
								.setPositiveButton(android.R.string.ok, null).create().show();
					}
				});
			}

			public void runOnGLThread(Runnable r) {
				surfaceView.queueEvent(r);
			}
		};
		org.cocos2dx.lib.Cocos2dxHelper.init(activity, glDelegate);
		surfaceView = createSurfaceView();
		configureSurface(alpha);
		surfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		this.handler = handle;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container = new FrameLayout(activity);
		container.setLayoutParams(params);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = 17;
		surfaceView.setLayoutParams(params2);
		container.addView(surfaceView);
	}

	public void queueEvent(Runnable r) {
		if (!initialized) {
			throw new RuntimeException();
		}
		// The wrapper runs 100 ms later on the handler's thread, forwarding r to the surface and
		// setting renderPending.
		handler.postDelayed(new QueueEventTask(this, r), 100);
		return;
	}

	public Cocos2dxGLSurfaceView createSurfaceView() {
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(activity);
		// translucent surface when the context asks for alpha bits
		if (0 < this.glAttrs[3]) {
			view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		view.setEGLConfigChooser(new ConfigChooser(this, this.glAttrs));
		return view;
	}

	public FrameLayout getContainer() {
		if (!initialized) {
			throw new RuntimeException();
		}
		return container;
	}

	public void showSurface() {
		surfaceView.setVisibility(View.VISIBLE);
		surfaceView.invalidate();
	}

	public void hideSurface() {
		surfaceView.setVisibility(View.GONE);
	}
}
