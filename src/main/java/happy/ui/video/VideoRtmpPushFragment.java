/*
 * Pushes the camera over RTMP through a LiveStreamController built in onViewCreated on the
 * live_root layout, with preview started at once and the saved beauty settings applied 200 ms
 * later. A push URL can arrive before or after the view exists: playVideo stores it and starts at
 * once only when viewReady is set, and otherwise onViewCreated starts it as it finishes. startLive
 * hands the URL over through the static RTMPDeliver.serverUrl, starts pushing after a 200 ms
 * delay, then samples the frame rate. Capture begins only when the controller reports a
 * connection. Beauty, filter and effect callbacks forward each value to the controller while it
 * exists.
 */
package happy.ui.video;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.BasePushFragment;
import com.example.deliver.RTMPDeliver;
import com.example.livertmpclient.LiveStreamController;
import com.zalveren.hz.happy88.R;

import happy.dialog.beauty.BeautyParams;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;

public class VideoRtmpPushFragment extends BasePushFragment {
	
	private FrameLayout rootLayout = null;
	private LiveStreamController pusher = null; 

	private String liveUrl;
	/**
	 * Set once pushing has started; pause and resume are ignored until then.
	 */
	private boolean isLiveStarted = false;
    /**
     * Set at the end of onViewCreated; it tells playVideo whether it can start at once, and tells
     * releaseResources whether the controller was ever set up.
     */
    private boolean viewReady;

    /**
     * Highest frame rate seen by checkPushQuality; warned makes the low-rate toast show at most
     * once per fragment.
     */
    private int peakFrameRate;
    private boolean warned;

    private String effectName = "none";
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_fragment, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		rootLayout = (FrameLayout) view.findViewById(R.id.live_root);

		// The controller draws its preview into rootLayout and gets a 15 fps target before any
		// listener is set.
		pusher = new LiveStreamController(getActivity(), rootLayout, 540, 960, 800);
		pusher.setFrameRate(15);
		LiveStreamController.StreamListener listener = new LiveStreamController.StreamListener() {
			@Override
			public void onStatus(int rtmpStatus) {
				LogUtil.e(TAG, "initPushData onRtmpStatus = " + rtmpStatus);

				// Capture starts only after the connection is reported, not when the push is
				// requested.
				if(rtmpStatus == LiveStreamController.EVENT_CONNECTED) {
					if (pusher != null) {
						pusher.startCapture();
					}
				} else if(rtmpStatus == LiveStreamController.EVENT_CONNECT_ERROR) {
					// Toasts are posted to the view so they run on the UI thread, whatever thread
					// reports the status.
					view.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(R.string.load_fail);
						}
					});
				} else if(rtmpStatus == LiveStreamController.EVENT_PUSH_FAILED) {
					view.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(R.string.connect_video_socket_error);
						}
					});
				}
			}

			@Override
			public void onError(int error) {
				LogUtil.e(TAG, "initPushData OnMediaStatus" + error);
			}
		};
		pusher.setListener(listener);
		pusher.startPreview();
		rootLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
                applyBeautyToPusher();
			}
		}, 200);

		// Set only after pusher exists, so any later playVideo call can push at once; a URL stored
		// earlier is started here.
		viewReady = true;
		LogUtil.e(TAG, "onViewCreated pushUrl: " + liveUrl);
		if (liveUrl != null) {
			startLive();
		}
	}
	
	@Override
	public void playVideo(String liveUrl) {
	    // The same non-empty URL twice does nothing; a null URL passes this check and then throws
	    // NullPointerException at trim.
	    if (EmptyUtils.isNotEmpty(liveUrl) && liveUrl.equals(this.liveUrl)) {
	        return;
	    }
		LogUtil.e(TAG, "start liveUrl：" + liveUrl);

		this.liveUrl = liveUrl.trim();
        if (viewReady) {
            startLive();
        }

	}
	
	private void startLive() {
		LogUtil.e(TAG, "startLive");
		// The delayed task reads this static field rather than liveUrl, so a second startLive
		// within 200 ms decides which URL is pushed.
		RTMPDeliver.serverUrl = liveUrl;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtil.e(TAG, "startLive 开始推流 url：" + RTMPDeliver.serverUrl );
				if(pusher != null) {
                    pusher.startPushStream(RTMPDeliver.serverUrl);
                    checkPushQuality(0);
					isLiveStarted = true;
				}

			}
		}, 200);

	}


    // 推流后采样5次帧率，峰值低于15时提示一次
    public void checkPushQuality(int sample){
        // Samples 0 through 4 run 100 ms apart; with readings 10, 12, 14, 13 and 11 the peak is
        // 14, so sample 5 shows the warning.
        if (warned) {
            return;
        }

        if(sample >= 5){
            if (peakFrameRate < 15 && this != null) {
                warned = true;
                ToastUtil.showToast(R.string.room_frame_lower);
            }
            return;
        }

        // A released controller ends the chain with no verdict, and warned stays false.
        if(pusher == null){
            return;
        }

        final int finalSample = sample;
        int curFrameRate = pusher.getVideoFps();
        if(curFrameRate > peakFrameRate){
            peakFrameRate = curFrameRate;
        }
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPushQuality(finalSample+1);
            }
        }, 100);
    }

	@Override
	public void releaseResources() {
		isLiveStarted = false;
		if(pusher != null) {
			// The controller is paused and destroyed only if onViewCreated finished; the reference
			// is cleared either way.
			if (viewReady) {
				pusher.pause();
				pusher.destroy();
			}
		
			pusher = null;
		}
	}

	@Override
	public void startPlayback() {
		if (viewReady && isLiveStarted && pusher != null) {
			pusher.resume();
		}
	}

	@Override
	public void pausePlayback() {
		if (viewReady && isLiveStarted && pusher != null) {
			pusher.pause();
		}
	}

	public void changeLiveUrl(String liveUrl) {
        if (!viewReady) {
            return;
        }
        // Ignored until the view is ready, and in that case the new URL is not kept. The 200 ms
        // sleep blocks the calling thread, and an interrupt leaves the old URL in place without
        // restarting the push.
        try {
            pusher.stopPushStream();
            Thread.sleep(200);
            // Unlike in playVideo, the URL is stored untrimmed.
            this.liveUrl = liveUrl;
            startLive();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onTrackingChanged(boolean hasFace) {
		if (pusher != null) {
			pusher.setEchoEnabled(hasFace);
		}
	}

	@Override
	public void onFaceStateChanged(boolean hasFace) {
		// With a face present the echo setting is turned off first; encoding is paused in both
		// cases.
		if(hasFace){
			onTrackingChanged(false);
		}
		if (pusher != null) {
			pusher.pauseEncoding();
		}
	}

    /**
     * Pairs each saved value with a setter: dryValue with face slim, whiteValue with smoothing,
     * eyeValue with big eye, faceValue with sharpen, redValue with ruddy and skinValue with
     * whitening. The slider callbacks below use the same pairs, so a change in one place must be
     * mirrored in the other.
     */
    private void applyBeautyToPusher(){
        if (pusher != null) {

            pusher.setFaceSlimLevel( BeautyParams.dryValue);
            pusher.setSmoothLevel(BeautyParams.whiteValue);
            pusher.setBigEyeLevel(BeautyParams.eyeValue);
            pusher.setSharpenLevel(BeautyParams.faceValue);
            pusher.setRuddyLevel(BeautyParams.redValue);
            pusher.setWhitenLevel(BeautyParams.skinValue);

            pusher.setFilter(BeautyParams.filterName);
            pusher.setEffect(effectName);

        }
    }

    @Override
    public void onFilterChanged(String filter) {
        super.onFilterChanged(filter);
        if(pusher != null){
            pusher.setFilter(filter);
        }
    }

    @Override
    public void onSkinChanged(float value, int percent) {
        super.onSkinChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setWhitenLevel( value );
        }
    }

    @Override
    public void onWhiteChanged(float value, int percent) {
        super.onWhiteChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setSmoothLevel( value );
        }
    }

    @Override
    public void onFaceChanged(float value, int percent) {
        super.onFaceChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setSharpenLevel( value );
        }
    }

    @Override
    public void onEyeChanged(float value, int percent) {
        super.onEyeChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setBigEyeLevel( value );
        }
    }

    @Override
    public void onRedChanged(float value, int percent) {
        super.onRedChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setRuddyLevel( value );
        }
    }

    @Override
    public void onDrynessChanged( float value, int percent) {
        super.onDrynessChanged(value, percent);
        if ( this.pusher != null) {
            this.pusher.setFaceSlimLevel( value );
        }
    }

    @Override
    public void onEffectSelected(int effectId) {
        LogUtil.d(TAG, "setEffect effectId " + effectId);
        // Stored so that applyBeautyToPusher applies the latest effect if it runs after this.
        effectName= getBundleName(effectId);
        LogUtil.d(TAG, "setEffect effectName " + effectName);
        if (pusher != null) {
            pusher.setEffect(effectName);
        }
    }
    
}
