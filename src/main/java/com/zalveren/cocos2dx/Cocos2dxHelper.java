/*
 * A singleton that shows an animation view inside a FrameLayout, starts native playback and hides
 * it again. initCocos2dxView must run first, since clear, show and hide use the layout it stores.
 * play makes the layout visible, sets status to 1, then passes the native play call to the view's
 * updateView. Hiding is posted to the main-looper handler and resets status to 0.
 */
package com.zalveren.cocos2dx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxHelper
{	
    public static native void nativePlayAnim(final int playtype, final String json, final String string);    
    public static native void nativeClear();

    /**
     * Created lazily in getInstance without locking; getContext returns it as is, so it is null
     * until getInstance runs.
     */
    private static Cocos2dxHelper instance = null;
    
    public static Object getContext()
    {
        return instance;
    }
    
    public static Cocos2dxHelper getInstance()
    {
        if (instance == null)
        {
            instance = new Cocos2dxHelper();
        }
        
        return instance;
    	
    }
    
    private Cocos2dxView mCocos2dxView = new Cocos2dxView();   
	private FrameLayout mFrameLayout;
	private boolean mCocos2dxInit = false;
	private Activity activity;
	
	private int mPlayStatus = 0;	//0代表stop；1代表play

	OnAnimationEndBack onAnimationEndBack = null;
	Handler uiHandler = new Handler(Looper.getMainLooper())
	{

	};

	//初始化Cocos2d-x框架
	public void initCocos2dxView(Activity activity)
	{
		this.activity = activity;
		
		// Later calls only replace the stored activity; the view is built once and starts hidden.
		if(!mCocos2dxInit)
		{
			mCocos2dxView.initialize(activity, 0, uiHandler);
			mFrameLayout = mCocos2dxView.getContainer();
			
			mFrameLayout.setVisibility(View.GONE);
			mCocos2dxInit = true;
			
			mPlayStatus = 0;
		}
	}

	//释放cocos2dx资源
    public void clear()
    {
    	// The native clear runs only while the layout is visible, but the status resets either
    	// way.
    	if(mFrameLayout.getVisibility() == View.VISIBLE)
    	{
    		nativeClear();
    	}

		mPlayStatus = 0;
    }
    
    //播放json动画
    public void play(final int playtype, final String json, final String string)    
    {
    	//显示view,并播放动画
    	show();
		
    	mCocos2dxView.queueEvent(new Runnable() {
			
			@Override
			public void run() 
			{
				nativePlayAnim(playtype, json, string);			}
		});
    }
    
    public void show()
    {
    	mFrameLayout.setVisibility(View.VISIBLE);
		mCocos2dxView.showSurface();

		mPlayStatus = 1;
    }
    
    
    public int getPlayStatus(){
		return mPlayStatus;
	}
    
    /**
     * The visibility check makes a second hide do nothing, so the end callback fires once per
     * show.
     */
    final void hideCocos2dxView()
    {
    	//在UI线程中隐藏
    	if(mFrameLayout.getVisibility() == View.VISIBLE)
    	{    		
    		mFrameLayout.setVisibility(View.GONE);    		
    		mCocos2dxView.hideSurface();

			mPlayStatus = 0;

			if (this.onAnimationEndBack != null)
			{
				this.onAnimationEndBack.onEndBack();
			}
    	}    	
	}

	public void nativeHide() {
		// Posts with a 500 ms delay, while hide posts with zero delay; both run on the main
		// looper.
		uiHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				hideCocos2dxView();
			}
		}, 500);	
	}	

    public void hide()
    {
        uiHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				hideCocos2dxView();
			}
		}, 0);	
        
	}
    
    public FrameLayout getFrameOut()
    {
    	return mFrameLayout;
    }

    public interface OnAnimationEndBack{
    	void onEndBack();
	}

	public void setOnAnimationEndBack(OnAnimationEndBack onAnimationEndBack) {
		this.onAnimationEndBack = onAnimationEndBack;
	}
}
