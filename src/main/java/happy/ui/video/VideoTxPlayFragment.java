/*
 * Hosts a TXLivePlayer in a fragment and switches between its video surface and a cover image.
 * onViewCreated creates the player and its event listener, then applies any background or URL
 * stored earlier; before that, playVideo only records the URL. Player events collect in eventList,
 * and once the start set appears, a frame is captured off the main thread and used as the cover;
 * two error codes bring the cover back. resetState recycles that frame and clears the events, and
 * it runs before each new URL, before each new cover and on release.
 */
package happy.ui.video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.BaseVideoFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.hz.happy88.R;

import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.util.UrlUtil;
import happy.util.ViewUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VideoTxPlayFragment extends BaseVideoFragment {
    private static final String KEY_PLAY_TYPE = "PLAY_TYPE";
    private static final String KEY_PLAY_COVER = "PLAY_COVER";
    private View rootView;
    private TXCloudVideoView videoView;
    private SimpleDraweeView coverView;
    private TXLivePlayer player;
    /**
     * Set at the end of onViewCreated. Before that, playVideo only stores the URL, and
     * onViewCreated starts it.
     */
    private boolean isInited;
    /**
     * -1 means startPlayingUrl guesses the type from each URL. readArguments uses 0 when the key
     * is absent.
     */
    private int playType;
    private String playUrl;
    /**
     * Kept so that a background set before the view exists can be applied in onViewCreated.
     * Cleared on release.
     */
    private Drawable background;
    private PlayStateListener stateListener;
    /**
     * Gates every cover change in setCoverVisible, showCoverImage and takeSnapshot. setCoverUrl
     * forces it on.
     */
    private boolean showCover;
    private Disposable disposable;
    private String coverUrl;
    /**
     * Holds every player event code since the last clear, in arrival order. resetState clears it,
     * and so does hiding the cover.
     */
    private List<Integer> eventList = new ArrayList<>();
    /**
     * Last frame captured from the player. showCoverImage prefers it over coverUrl, and resetState
     * recycles it.
     */
    private Bitmap snapshot;

    /**
     * @param playType -1 自动判断
     * @param showCover 是否显示封面
     */
    public static VideoTxPlayFragment newInstance(int playType, boolean showCover) {
        // The values travel in the arguments bundle, so readArguments can restore them if the
        // fragment is recreated.
        VideoTxPlayFragment fragment = new VideoTxPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAY_TYPE, playType);
        bundle.putBoolean(KEY_PLAY_COVER, showCover);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideoTxPlayFragment newInstance(boolean showCover) {
        // Passes -1 so that the play type is guessed from each URL.
        return newInstance(-1, showCover);
    }

    public static VideoTxPlayFragment newInstance(int playType) {
        return newInstance(playType, false);
    }

    public interface PlayStateListener {

        void onBuffering();

        void onReady();

        void onError();

        void onPlaying();
    }

    /**
     * Adds the given fragment, which need not be this one, to the container id.
     * executePendingTransactions applies the add before returning, and commitAllowingStateLoss
     * lets the commit go through even after the host has saved its state.
     */
    public void addToManager(VideoTxPlayFragment fragment, FragmentManager fm, int id) {
        fm.beginTransaction().add(id, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys give type 0 and no cover, but every newInstance call sets both keys.
        playType = arguments.getInt(KEY_PLAY_TYPE, 0);
        showCover = arguments.getBoolean(KEY_PLAY_COVER, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        videoView = rootView.findViewById(R.id.video_tx_view);
        coverView = rootView.findViewById(R.id.video_iv_cover);

        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);

        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        //卡顿自动调整缓存
        playConfig.setAutoAdjustCacheTime(true);
        // The minimum and maximum are equal, so automatic adjustment keeps the cache at 1.0.
        playConfig.setMinAutoAdjustCacheTime(1.0f);
        playConfig.setMaxAutoAdjustCacheTime(1.0f);
        playConfig.enableAEC(true);
        player.setConfig(playConfig);

        //0 = 铺满    1 = 适应（铺黑边）
        player.setRenderMode(0);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                LogUtil.d(TAG, "event: " + event);//事件 ID
                // The event is recorded before the check, so isPlaybackStarted sees it too.
                eventList.add(event);
                if (isPlaybackStarted()) {
                    // The capture is deferred 50 ms on coverView's handler. With the cover
                    // enabled, setCoverVisible(false) below clears eventList, so this branch runs
                    // once for each start set.
                    coverView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeSnapshot();
                        }
                    }, 50);
                    setCoverVisible(false);
                }

                switch (event) {
                    // Both codes only notify the listener. The cover is handled above.
                    case 2003:
                    case 2004:
                        if (stateListener != null) {
                            stateListener.onPlaying();
                        }
                        break;
                    case 2007:
                    case 2103:
                    case 2105:
                        if (stateListener != null) {
                            stateListener.onBuffering();
                        }
                        break;
                    case 2009:
                        if (stateListener != null) {
                            stateListener.onReady();
                        }
                        break;
                    // resetState has just cleared snapshot, so showCoverImage reloads coverUrl.
                    // The cover is then shown and the error is reported.
                    case -2301:
                    case 3005:
                        resetState();
                        showCoverImage();
                        setCoverVisible(true);
                        if (stateListener != null) {
                            stateListener.onError();
                        }
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        // Applies a background that setBackground stored before the view existed.
        if (background != null) {
            videoView.setBackground(background);
        }
        // From here on, playVideo starts the player itself.
        isInited = true;

        LogUtil.d(TAG, "onViewCreated");
        showCoverImage();
        // Starts a URL that playVideo stored while isInited was still false.
        if (!TextUtils.isEmpty(playUrl)) {
            startPlayingUrl();
        }

    }

    /**
     * True only when 2003, 2004 and 2009 have all arrived since the last clear and 2103 has not.
     * For example, 2004, 2003, 2009 gives true, but 2004, 2003, 2103, 2009 stays false until the
     * list is cleared.
     */
    private boolean isPlaybackStarted() {
        return !EmptyUtils.isEmpty(eventList)
                && eventList.contains(2003)
                && eventList.contains(2004)
                && !eventList.contains(2103)
                && eventList.contains(2009);
    }

    @Override
    public void playVideo(String playUrl) {
        LogUtil.d(TAG, "startPlayer isInited：" + isInited);
        LogUtil.d(TAG, "startPlayer playUrl：" + playUrl);
        // Skips only when the player exists, is already playing and the URL matches. In every
        // other case it stores the URL, drops the old frame and events, and starts playback if the
        // view is built.
        if (player == null || !player.isPlaying() || !StringUtil.safeString(playUrl).equals(this.playUrl)) {
            this.playUrl = playUrl;
            resetState();
            if (isInited) {
                startPlayingUrl();
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        this.background = background;
        if (videoView != null) {
            videoView.setBackground(background);
        }
    }

    public void setCoverUrl(String imageUrl) {
        // Compares the normalized URL, so repeating the current cover does nothing. A new cover
        // drops the captured frame, turns showCover on even if the fragment was created without a
        // cover, and loads the image.
        if (StringUtil.safeString(UrlUtil.normalize(imageUrl)).equals(coverUrl)) {
            if (EmptyUtils.isEmpty(imageUrl)) {
            }
        } else {
            resetState();
            showCover = true;
            setCoverVisible(true);
            this.coverUrl = UrlUtil.normalize(imageUrl);
            com.facebook.fresco.helper.ImageLoader.loadImage(coverView, coverUrl);
        }
    }

    private void startPlayingUrl() {
        LogUtil.d(TAG, "startShow 开始播放 url：" + playUrl);
        LogUtil.d(TAG, "startShow 开始播放 type：" + playType);
        if (player != null) {//-1: 按地址判断类型
            // With playType -1 the type comes from StringUtil.guessPlayType for each URL. Any
            // other value is passed to startPlay unchanged.
            player.startPlay(playUrl, playType != -1 ? playType : StringUtil.guessPlayType(playUrl));
        }
    }

    @Override
    public void releaseResources() {
        LogUtil.d(TAG, "closeVideo");
        // Order: state first, then the pending capture, then the player and its view. Once player
        // is null, startPlayingUrl, setMute and takeSnapshot do nothing, so a later playVideo
        // cannot start playback. An exception skips the remaining steps and is only logged.
        try {
            background = null;
            resetState();
            disposeSubscription();
            if (player != null) {
                player.stopPlay(true);
                videoView.onDestroy();
                player = null;
            }
            if (stateListener != null) {
                stateListener = null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void startPlayback() {
        LogUtil.d(TAG, "暂停视频");
        // Pauses only a playing player, then shows the cover image again. Otherwise it does
        // nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
            LogUtil.d(TAG, "显示封面");
            showCoverImage();
        }
    }

    @Override
    public void pausePlayback() {
        LogUtil.d(TAG, "恢复视频");
        // Resumes only when a player exists and reports that it is not playing.
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LogUtil.d(TAG, "setVideoVisible visible: " + visible);
        // rootView is set in onCreateView, so this must not be called before that.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPlayStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    /**
     * Does nothing unless showCover is set. Showing is immediate. Hiding clears eventList at once,
     * so isPlaybackStarted starts over, and it hides the view 10 ms later.
     */
    private void setCoverVisible(boolean visible) {
        if (showCover) {
            if (visible) {
                ViewUtils.setVisibleOrGone(coverView, true);
            } else {
                if (eventList != null) {
                    eventList.clear();
                }
                coverView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.setVisibleOrGone(coverView, false);
                    }
                }, 10);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void takeSnapshot() {
        // Runs only with a player and the cover enabled. The capture starts on a computation
        // thread and its result is handled on the main thread.
        if (player != null && showCover) {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {

                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) {
                    // The field is read once, so the null check and the snapshot call use the same
                    // player even if releaseResources clears the field in between.
                    TXLivePlayer livePlayer = player;
                    if (livePlayer == null) {
                        emitter.onComplete();
                        return;
                    }
                    livePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                        @Override
                        public void onSnapshot(Bitmap bitmap) {
                            // A null bitmap completes without emitting, so the main-thread
                            // consumer never runs and the cover keeps its current image.
                            if (bitmap != null) {
                                snapshot = bitmap;
                                emitter.onNext(bitmap);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).doOnSubscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Keeps the subscription so that disposeSubscription, called on release or in
                    // onDestroyView, can cancel a pending capture.
                    setDisposable((Disposable) o);
                }

                public void setDisposable(Disposable disposable) {
                    VideoTxPlayFragment.this.disposable = disposable;
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // The emitted bitmap is not used directly. showCoverImage reads the snapshot
                    // field set in onSnapshot, and then the subscription is disposed.
                    showSnapshot((Bitmap) o);
                }

                public void showSnapshot(Bitmap bitmap) {
                    showCoverImage();
                    disposeSubscription();
                }
            });
        }
    }

    /**
     * Uses the captured frame if there is one; otherwise it loads coverUrl into coverView.
     */
    private void showCoverImage() {
        if (showCover) {
            if (snapshot != null) {
                coverView.setImageBitmap(snapshot);
            } else {
                com.facebook.fresco.helper.ImageLoader.loadImage(coverView, coverUrl);
            }
        }
    }

    private void resetState() {
        // The bitmap is detached from coverView before it is recycled, so the view does not keep
        // drawing a recycled bitmap.
        if (snapshot != null && !snapshot.isRecycled()) {
            coverView.setImageBitmap(null);
            snapshot.recycle();
            snapshot = null;
        }
        if (eventList != null) {
            eventList.clear();
        }
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending capture before the view goes away, so its callback does not update
        // coverView afterwards.
        disposeSubscription();
        super.onDestroyView();
    }

}
