/*
 * Plays a world-broadcast banner inside a parent ViewGroup. It moves from queued item to animation
 * chain and back to the queue. Items that arrive during an animation wait in a FIFO list. When an
 * item is idle it fills the banner, then chains four ValueAnimators: the background slides in, the
 * content bounces in, the content slides out and the background slides out. Each stage's end
 * listener starts the next one. The last one hides the banner and starts the next queued item. The
 * animating flag and currentAnimator are shared between these stages. recycle() cancels the
 * current stage and detaches the banner from the parent.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.BulleScreenWorldBean;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class BulletScreenWorldView {


    private View bulletView;
    private Context context;
    private ViewGroup parent;
    private TextView contentText, numText;
    private SimpleDraweeView giftImage, iconImage;
    /**
     * Becomes true when the first stage starts and false in hide(), which runs after the last
     * stage or on any cancel. Between those points enqueue() queues instead of displaying.
     */
    private boolean animating;
    private int screenWidth;
    private View contentLayout, bgView;
    private List<BulleScreenWorldBean> pendingBeans = new ArrayList<>();
    /**
     * Always points to the stage that was started most recently, so recycle() can stop whichever
     * one is running.
     */
    private ValueAnimator currentAnimator;
    private final String contentFormat;

    /**
     * The format string is loaded before initView and bindViews, and the banner is inflated and
     * attached hidden, so each later display only rebinds data.
     */
    public BulletScreenWorldView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        contentFormat = context.getString(R.string.bulle_screen_world_content);
        initView();
        bindViews();
    }

    private void initView() {
        bulletView = View.inflate(context, R.layout.bulle_screen_world_view, null);
        bulletView.setVisibility(View.GONE);
        parent.addView(bulletView);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private void bindViews() {
        bgView = bulletView.findViewById(R.id.screen_world_bg);
        contentText = bulletView.findViewById(R.id.screen_world_content);
        giftImage = bulletView.findViewById(R.id.screen_world_gift);
        iconImage = bulletView.findViewById(R.id.screen_world_icon);
        numText = bulletView.findViewById(R.id.screen_world_num);
        contentLayout = bulletView.findViewById(R.id.screen_world_view);
    }

    /**
     * A bean that arrives while a banner is running is queued and played after the current one
     * finishes its full chain.
     */
    public void enqueue(BulleScreenWorldBean bean) {
        if (isAnimating()) {
            pendingBeans.add(bean);
        } else {
            display(bean);
        }
    }

    /**
     * Starts right away with no animating check, so calling it directly during a running chain
     * starts a second chain on the same views.
     */
    public void display(BulleScreenWorldBean bean) {
        bindData(bean);
        startEnterAnimation();
    }

    private void startEnterAnimation() {
        // Slides the background from one screen width off the right edge to 0 over 1.5 s. Content
        // is set to the same off-screen offset at the start so it stays hidden until the bounce
        // stage.
        ValueAnimator animator = currentAnimator = ValueAnimator.ofFloat(screenWidth, 0);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (bulletView != null) {
                    bgView.setTranslationX(screenWidth);
                    contentLayout.setTranslationX(screenWidth);
                    bulletView.setVisibility(View.VISIBLE);
                }
                // The flag is set here, when the animator starts, rather than in display().
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startBounceAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hide();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                bgView.setTranslationX(translationX);
            }
        });

        animator.start();
    }

    private void startBounceAnimation() {
        // Moves the content from screenWidth to 0 over 4 s. The bounce interpolator overshoots and
        // settles at 0.
        ValueAnimator animator = currentAnimator = ValueAnimator.ofFloat(screenWidth, 0);
        animator.setDuration(4000);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startSlideOutAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel in any stage hides the banner and clears the flag, so the chain stops
                // and no queued item is started from that point.
                hide();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                contentLayout.setTranslationX(translationX);
            }
        });

        animator.start();
    }

    private void startSlideOutAnimation() {
        // Target is minus the content's own width as measured now. The anticipate interpolator
        // first pulls slightly right, then moves left until the content sits just past the left
        // edge.
        ValueAnimator animator = currentAnimator = ValueAnimator.ofFloat(0, -(float) contentLayout.getWidth());
        animator.setDuration(2000);
        animator.setInterpolator(new AnticipateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startBgSlideOut();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hide();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                contentLayout.setTranslationX(translationX);
            }
        });

        animator.start();
    }

    private void startBgSlideOut() {
        // Moves the background left by its own width over 1.5 s, leaving it fully off the left
        // edge.
        ValueAnimator animator = currentAnimator = ValueAnimator.ofFloat(0, -(float) bgView.getWidth());
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // hide() clears the flag before the next bean is displayed. The head of the queue
                // is shown first and then removed, which keeps the queue FIFO.
                hide();
                if (!pendingBeans.isEmpty()) {
                    BulleScreenWorldBean bean = pendingBeans.get(0);
                    display(bean);
                    pendingBeans.remove(bean);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hide();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                bgView.setTranslationX(translationX);
            }
        });

        animator.start();
    }

    private void bindData(BulleScreenWorldBean bean) {
        // The content format takes the sender's and receiver's names in that order, and the result
        // is parsed as HTML.
        contentText.setText(Html.fromHtml(String.format(contentFormat, bean.getUserName(), bean.getToUserName())));
        // The gift count is turned into image HTML and resolved through imageGetter, so each img
        // source must be a drawable resource id written as a decimal number.
        numText.setText(Html.fromHtml(CommonUtils.buildImgHtml(bean.getGiftNum()), imageGetter, null));
        com.facebook.fresco.helper.ImageLoader.loadImageSmall(giftImage, UrlUtil.formatUrl(bean.getGiftUrl()));
        // An empty photo URL hides the avatar so it takes no space; otherwise the avatar is shown
        // again and loaded, because an earlier bean may have hidden it.
        if (TextUtils.isEmpty(bean.getPhotoUrl())) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            com.facebook.fresco.helper.ImageLoader.loadImageSmall(iconImage, UrlUtil.formatUrl(bean.getPhotoUrl()));
        }
    }

    /**
     * Listeners are removed before cancel() so that the cancel callback doesn't run hide() on a
     * view being torn down. bulletView is set to null last, and no more items can be shown after
     * this call.
     */
    public void recycle() {
        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
            currentAnimator.removeAllUpdateListeners();
            currentAnimator.cancel();
            currentAnimator = null;
        }
        parent.removeView(bulletView);
        bgView.clearAnimation();
        contentLayout.clearAnimation();
        bulletView.clearAnimation();
        bulletView = null;
    }


    private void hide() {
        animating = false;
        if (bulletView != null)
            bulletView.setVisibility(View.GONE);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Parses the img source as an integer resource id; a non-numeric source makes Integer.parseInt
     * throw. Bounds are set to the drawable's intrinsic size because Html draws image spans using
     * the drawable's bounds.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };
}
