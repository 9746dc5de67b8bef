/*
 * Hosts the shared Cocos2dx view from the Cocos2dxUtils singleton inside this fragment's layout
 * and forwards play requests to it. Several requests first fetch images through
 * ImagePairDownloader and call play only in the download callback. As a CocosPlay listener it also
 * plays webp files: it overlays a SimpleDraweeView on the container, removes it when the animation
 * stops and reports back to Cocos. refresh detaches the listener before clearing, and addCocosView
 * attaches it again when the view is created.
 */
package happy.ui.animation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.ui.animation.base.BaseAnimationFragment;
import happy.ui.animation.utils.ANIMATION_TYPE;
import happy.ui.animation.utils.ImagePairDownloader;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;

import org.cocos2dx.utils.Cocos2dxUtils;

/*
 * cocos 界面
 */

public class CocosFragment extends BaseAnimationFragment implements Cocos2dxUtils.CocosPlay {
    /**
     * Caches the inflated layout so later onCreateView calls return the same view instead of
     * adding the Cocos view again.
     */
    private ViewGroup container;
    private Context context;
    private FrameLayout.LayoutParams layoutParams;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls reuse the cached container.
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.fragment_cocos, container, false);
            addCocosView();

        }
        return this.container;

    }

    /**
     * Creates the Cocos frame lazily on the singleton and detaches it from any earlier parent
     * first, because a View can have only one parent and addView would throw otherwise.
     * Registering this fragment as listener routes playWebp calls here.
     */
    private void addCocosView() {
        if (container != null) {
            if (Cocos2dxUtils.getInstance().getFrameOut() == null) {
                Cocos2dxUtils.getInstance().initCocos2dxView(getActivity());
            }
            if (Cocos2dxUtils.getInstance().getFrameOut().getParent() != null) {

                ((ViewGroup) Cocos2dxUtils.getInstance().getFrameOut().getParent()).removeView(Cocos2dxUtils.getInstance().getFrameOut());
            }
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(Cocos2dxUtils.getInstance().getFrameOut(), layoutParams);
            Cocos2dxUtils.getInstance().addListener(this);
        }
    }

    /**
     * Plays a webp file stored under the app's files directory in a full-screen overlay. The url
     * is appended directly to that directory's path, so it must start with its own separator.
     */
    @Override
    public void playWebp(String url) {
        LogUtil.error(tag, "进入playWebp");
        final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        Uri uri = new Uri.Builder()
                .scheme("file")
                .path(context.getFilesDir().getAbsolutePath() + url)
                .build();
        LogUtil.error(tag, "path:" + uri.getPath());
        // The three-argument callback acts only when imageInfo is non-null. It sizes the view to
        // the full screen and, for an animatable of the a_2 type, attaches frame and stop handlers
        // and starts it.
        com.facebook.fresco.helper.controller.SingleImageControllerListener listener = new com.facebook.fresco.helper.controller.SingleImageControllerListener(simpleDraweeView) {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo != null) {
                    LogUtil.error("tao_webp", "onFinalImageSet");
                    LogUtil.error("tao_webp", animatable instanceof com.facebook.fresco.animation.drawable.AnimatedDrawable2 + "");
                    ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                    layoutParams.width = AppStatus.screenWidth;
                    layoutParams.height = AppStatus.screenHeight;
                    simpleDraweeView.setLayoutParams(layoutParams);
                    if ((animatable instanceof com.facebook.fresco.animation.drawable.AnimatedDrawable2)) { // 判断是否是动图
                        com.facebook.fresco.animation.drawable.AnimatedDrawable2 animatedDrawable = (com.facebook.fresco.animation.drawable.AnimatedDrawable2) animatable;

                        // b posts the view's removal to the container and calls appPlayWebpFinish
                        // right away, so Cocos is told before the removal runs.
                        animatedDrawable.setAnimationListener(new com.facebook.fresco.animation.drawable.BaseAnimationListener() {
                            @Override
                            public void onAnimationStop(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable) {
                                LogUtil.error(tag, "onAnimationStop");
                                container.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.error(tag, "移除view");
                                        container.removeView(simpleDraweeView);
                                        simpleDraweeView.clearAnimation();
                                    }
                                });
                                LogUtil.error(tag, "callbackCocosManagePlayWebp");
                                Cocos2dxUtils.getInstance().appPlayWebpFinish();
                            }

                            @Override
                            public void onAnimationFrame(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable, int frameNumber) {
                                super.onAnimationFrame(drawable, frameNumber);
                                // Stops the drawable when the frame number equals g() minus one.
                                if (drawable.getFrameCount() - 1 == frameNumber) {
                                    drawable.stop();
                                }
                            }
                        });
                        // Starts the animatable only if it is not already running, so it never
                        // starts twice.
                        if (!animatedDrawable.isRunning()) {
                            animatedDrawable.start();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                LogUtil.error(tag, "onFailure" + throwable.getMessage());
                super.onFailure(id, throwable);
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(simpleDraweeView);
                    }
                });
                Cocos2dxUtils.getInstance().appPlayWebpFinish();
            }
        };
        com.facebook.fresco.helper.ImageLoader.loadImage(simpleDraweeView, uri, AppStatus.screenWidth, AppStatus.screenHeight, null, listener, false);
        // The add is posted so it runs on the UI thread, whichever thread calls playWebp.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.addView(simpleDraweeView);
            }
        });

    }

    /**
     * 播放带用户图片的动效，需要时先下载图片
     *
     * @param action   动作效果
     * @param fromUser 来源用户名
     * @param fromAva  来源用户头像
     * @param toUser   接受用户名
     * @param toAva    接收用户头像
     */
    public void playNotice(final int action, String fromUser, final String fromAva, final String toUser, String toAva) {
        // When both fromUser and fromAva are empty, plays at once with those empty values.
        // Otherwise both go through UrlUtil.formatUrl and the chained download, and the effect
        // plays only if both results are non-empty; if either is empty nothing plays. Both calls
        // pass toUser in playOnce's count position and toAva in its toUser position.
        if (EmptyUtils.isNullOrEmpty(fromUser) && EmptyUtils.isNullOrEmpty(fromAva)) {
            playOnce(action, fromUser, toUser, "", fromAva, toAva, "", 1);

        } else {
            ImagePairDownloader.downloadChained(context, UrlUtil.formatUrl(fromUser), UrlUtil.formatUrl(fromAva), new ImagePairDownloader.DownloadPairCallback() {
                @Override
                public void onResult(String fromUserUrl, String fromAvaUrl) {
                    if (EmptyUtils.isNotEmpty(fromUserUrl) && EmptyUtils.isNotEmpty(fromAvaUrl)) {
                        playOnce(action, fromUserUrl, toUser, "", fromAvaUrl, toAva, "", 1);
                    }
                }
            });
        }
    }

    /**
     * 等级
     *
     * @param action   动作效果
     * @param fromUser 来源用户名
     * @param fromAva  来源用户头像
     * @param count    次数
     */
    public void playLevelEffect(int action, String fromUser, String fromAva, String count) {
        // Forwards straight to the singleton; no download step.
        Cocos2dxUtils.getInstance().playUserLevelEffect(action, fromUser, fromAva, count);
    }

    /**
     * 主播动作
     *
     * @param action   动作效果
     * @param fromUser 来源用户名
     * @param fromAva  来源用户头像
     * @param count    次数
     */
    public void playAnchorEffect(int action, String fromUser, String fromAva, String count) {
        Cocos2dxUtils.getInstance().playAnchorAction(action, fromUser, fromAva, count);
    }

    /**
     * 播放默认动效
     */
    public void playDefaultEffect() {
        // Plays fixed action 35 once with every text argument empty.
        playOnce(35, "", "", "", "", "", "", 1);
    }

    /**
     * 按动效类型播放
     *
     * @param action  动作效果
     * @param picUrl  图片url
     * @param repeat  重复次数
     * @param leaveAt 描述
     */
    public void playEffectByType(int action, String picUrl, String leaveAt, int repeat) {
        // Three action codes map to ANIMATION_TYPE values and play once with type.getType() as the
        // action, ignoring repeat. For example, 25000 leads to playTypedEffect(golden.getType(),
        // ...). Any other code, such as 100, goes to playFallbackEffect with its own number and
        // the given repeat count. Both URLs are formatted before the download.
        ANIMATION_TYPE type = null;
        switch (action) {
            case 204:
                type = ANIMATION_TYPE.approach6;
                break;
            case 25000:
                type = ANIMATION_TYPE.golden;
                break;
            case 888888:
                type = ANIMATION_TYPE.boxawards;
                break;
        }
        if (type != null) {
            playTypedEffect(type.getType(), UrlUtil.formatUrl(picUrl), UrlUtil.formatUrl(leaveAt));
        } else {
            playFallbackEffect(action, UrlUtil.formatUrl(picUrl), UrlUtil.formatUrl(leaveAt), repeat);
        }
    }

    /**
     * 播放编号44的动效
     */
    public void playAlternateEffect() {
        playOnce(44, "", "", "", "", "", "", 1);
    }

    /**
     * 先获取图片再播放
     *
     * @param action  动作效果
     * @param picUrl  图片url
     * @param leaveAt 描述
     */
    private void playTypedEffect(final int action, String picUrl, String leaveAt) {
        // The callback always plays, even with empty results. The picture result goes in the
        // fromUser position and the leaveAt result in the fromAva position, with repeat fixed at
        // 1.
        ImagePairDownloader.downloadPair(context, picUrl, leaveAt, new ImagePairDownloader.DownloadPairCallback() {

            @Override
            public void onResult(String picUrl, String leaveAt) {
                playOnce(action, picUrl, "", "", leaveAt, "", "", 1);
            }
        });
    }

    /**
     * 先获取图片再播放
     *
     * @param action  动作效果
     * @param picUrl  图片url
     * @param leaveAt 描述
     */
    private void playFallbackEffect(final int action, String picUrl, String leaveAt, final int repeat) {
        // Like playTypedEffect, but plays through playLooped with the caller's repeat count.
        ImagePairDownloader.downloadPair(context, picUrl, leaveAt, new ImagePairDownloader.DownloadPairCallback() {
            @Override
            public void onResult(String picUrl, String leaveAt) {
                playLooped(action, picUrl, "", "", leaveAt, "", "", repeat);
            }
        });
    }

    /**
     * @param action  动作效果
     * @param leaveAt 描述
     * @param repeat  重复次数
     */
    private void playLooped(int action, String fromUser, String count, String combo, String fromAva, String leaveAt, String posion, int repeat) {
        // Differs from playOnce only in the ninth argument to play, 1 here and 0 there.
        Cocos2dxUtils.getInstance().play(action, fromUser, count, combo, fromAva, leaveAt, posion, repeat, 1, true);
    }

    /**
     * @param action   动作效果
     * @param fromUser 来源用户名
     * @param toUser   接受用户
     * @param repeat   重复次数
     */
    private void playOnce(int action, String fromUser, String count, String combo, String fromAva, String toUser, String posion, int repeat) {
        Cocos2dxUtils.getInstance().play(action, fromUser, count, combo, fromAva, toUser, posion, repeat, 0, true);
    }

    @Override
    public void refresh() {
        // Removes the listener before clearing, so no further playWebp calls reach this fragment.
        Cocos2dxUtils.getInstance().delListener();
        Cocos2dxUtils.getInstance().clear();
    }

    public void clearCocos() {
        // Clears the Cocos scene but keeps this fragment registered as listener, unlike refresh.
        Cocos2dxUtils.getInstance().clear();
    }
}
