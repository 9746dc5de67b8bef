/*
 * Plays a video stream URL with PlayerManager in a view added in code, either a circular or a
 * plain IjkVideoView, chosen by a launch argument. A URL or background given before the view
 * exists is stored and applied in onViewCreated, which marks the fragment initialized. Mute
 * requests are stored and only passed to the player once its state listener reports the state the
 * code treats as prepared. Pause and resume calls go through PlayerManager, and close releases it.
 */
package happy.ui.video;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.BaseVideoFragment;
import com.zalveren.hz.happy88.R;
import com.zalveren.rtmpplay.manger.PlayerManager;
import com.zalveren.rtmpplay.media.IjkVideoCircularView;
import com.zalveren.rtmpplay.media.IjkVideoView;

import happy.util.LogUtil;

public class IjkPlayerFragment extends BaseVideoFragment {

    private static final String VIEW_TYPE_KEY = "VIEW_TYPE";
    private ViewGroup container;
    private IjkVideoView videoView;
    private Drawable background;
    private String playUrl;
    private PlayerManager playerManager;

    /**
     * Becomes true at the end of onViewCreated; before that, playVideo only stores the URL.
     */
    private boolean initialized;
    private boolean circularView;

    private boolean visible = true;
    /**
     * Set when the player reports state 2; setMuted reaches the player only after this.
     */
    private boolean prepared = false;
    private boolean muted = false;

    public static IjkPlayerFragment newInstance(boolean circularView) {
        IjkPlayerFragment fragment = new IjkPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(VIEW_TYPE_KEY, circularView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        circularView = bundle.getBoolean(VIEW_TYPE_KEY, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, since the player view is added to it and its visibility is
        // toggled later.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_video_ijk_player, container, false);
        return this.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both branches add the view at full size and bind PlayerManager to it; the circular
        // branch uses a local of the subclass type, then stores it in the field.
        if (circularView) {
            IjkVideoCircularView videoView = new IjkVideoCircularView(getActivity());
            container.addView(videoView, params);
            playerManager = new PlayerManager(getActivity(), videoView);
            this.videoView = videoView;
        } else {
            videoView = new IjkVideoView(getActivity());
            container.addView(videoView, params);
            playerManager = new PlayerManager(getActivity(), videoView);
        }

        playerManager.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onPlayerState(int state) {
                LogUtil.debug(TAG, "onPlayerState state = " + state);
                // The stored mute flag is reapplied here, because a mute requested before this
                // state was only recorded.
                if (state == 2) {
                    prepared = true;
                    LogUtil.debug(TAG, "onPlayerState bMute = " + muted);
                    if (muted) {
                        setMuted(muted);
                    }
                }
            }
        });

        // Applies a background set by setBackground before the view existed.
        if (background != null) {
            videoView.setBackground(background);
        }

        initialized = true;
        LogUtil.debug(TAG, "onViewCreated");
        // Starts a URL that playVideo received before the view was created.
        if (!TextUtils.isEmpty(playUrl)) {
            startPlayingUrl();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        LogUtil.debug(TAG, "setImage");
        this.background = background;
        if (videoView != null) {
            videoView.setBackground(background);
        }
    }

    /**
     * Before onViewCreated, the URL is only kept; onViewCreated then starts it.
     */
    @Override
    public void playVideo(String url) {
        LogUtil.debug(TAG, "startPlayer isInited：" + initialized);
        LogUtil.debug(TAG, "startPlayer playUrl：" + url);
        playUrl = url;
        if (initialized) {
            startPlayingUrl();
        }
    }

    private void startPlayingUrl() {
        LogUtil.debug(TAG, "startShow 开始播放 url：" + playUrl);
        // Skipped after close, which nulls playerManager, or when PlayerManager reports no player
        // support.
        if (playerManager != null && playerManager.isPlayerSupport()) {
            playerManager.play(playUrl);
        }
    }

    @Override
    public void close() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
    }

    @Override
    public void pausePlayback() {
        // The isPlaying checks keep stop and resume from being repeated on a player already in
        // that state.
        if (playerManager != null && playerManager.isPlaying()) {
            playerManager.stop();
        }
    }

    @Override
    public void startPlayback() {
        if (playerManager != null && !playerManager.isPlaying()) {
            playerManager.resume();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LogUtil.debug(TAG, "setVideoVisible visible: " + visible);
        this.visible = visible;
        // GONE removes the player from layout entirely instead of only hiding it.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMuted(boolean bMute) {
        LogUtil.debug(TAG, "setMute");
        this.muted = bMute;
        // Without a prepared player the flag is only stored for the state listener to apply later.
        if (prepared && playerManager != null) {
            playerManager.setMute(bMute);
            LogUtil.debug(TAG, "mPlayerManager setMute");
        }
    }
}
