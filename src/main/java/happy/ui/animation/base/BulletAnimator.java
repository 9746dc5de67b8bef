/*
 * Plays queued items on a fixed set of track views, with one item per track at a time. Each view
 * passed in gets its own animator from createAnimator, and a map links each animator back to its
 * view. enqueue adds an item to a pending list and hands it to the first idle track. When an
 * animator ends, its view is hidden and the next pending item starts on it, so the queue drains as
 * tracks free up. Subclasses turn items into views and set each run from the item's measured
 * width.
 */
package happy.ui.animation.base;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import happy.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BulletAnimator<T> implements Animator.AnimatorListener {
    private List<View> views;
    private List<T> pendingItems;
    private List<Animator> animators;
    private HashMap<Animator, View> animatorViews;
    protected Context context;

    /**
     * setupViews runs before initAnimators, so a subclass must not touch animators there; with no
     * views passed in, no animators are built.
     */
    public BulletAnimator(Context context, View... bulletViews) {

        this.views = Arrays.asList(bulletViews);

        this.context = context;
        setupViews();
        initAnimators();
    }

    /**
     * deliver a item to queue and trigger anim
     */
    public void enqueue(T item) {
        if (EmptyUtils.isEmpty(pendingItems)) {
            pendingItems = new ArrayList<>();
        }

        pendingItems.add(item);

        startNextAnimator();
    }

    /**
     * A track counts as free when its animator is not running or its view is GONE, and only one
     * item starts per call. Example: with two tracks both busy, a third enqueued item waits in
     * pendingItems until one track's end callback calls this again.
     */
    private void startNextAnimator() {

        if (EmptyUtils.isEmpty(pendingItems)) {
            return;
        }

        for (Animator animator : animators) {
            Log.e("BaseBulletAnimator1", "" + animator.isRunning() + "  " + getAnimatedView(animator).getVisibility());
            if (!animator.isRunning() || getAnimatedView(animator).getVisibility() == View.GONE) {
                setAnimatorVisible(animator, true);
                attachNextView(animator);
                animator.start();
                break;
            }
        }
    }

    /**
     * The head of the queue is removed even when toView returns null, so that item is dropped. The
     * view's width, measured with no size limits, goes to applyProgress, and the view is added to
     * the track only if it has no parent yet.
     */
    private void attachNextView(Animator animator) {
        ViewGroup parentView = (ViewGroup) animatorViews.get(animator);
        if (parentView == null) return;

        View bulletView = toView(pendingItems.remove(0));

        if (bulletView == null)
            return;

        applyProgress(animator, measureWidth(bulletView));
        if (bulletView.getParent() == null) {
            parentView.addView(bulletView);
        }
    }

    private void initAnimators() {
        if (!EmptyUtils.isEmpty(views)) {
            animators = new ArrayList<>();
            animatorViews = new HashMap<>();

            for (int i = 0; i < views.size(); i++) {
                Animator animator = createAnimator(views.get(i));
                animator.addListener(this);
                animatorViews.put(animator, views.get(i));
                animators.add(animator);
            }
        }
    }


    protected abstract Animator createAnimator(View view);

    protected abstract View toView(T item);

    protected abstract void setupViews();

    protected abstract void applyProgress(Animator animator, float progress);

    public void reset() {
        // cleared first: a cancel ends the animator, whose end starts the next queued item
        if (pendingItems != null) {
            pendingItems.clear();
        }

        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    private float measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    @Override
    public void onAnimationStart(Animator animator, boolean b) {


    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Whichever end overload the platform calls leads to onAnimatorFinished, and a cancel reaches
     * it through the same path.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        onAnimatorFinished(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean b) {
        onAnimatorFinished(animator);

    }

    /**
     * The track is hidden first, so startNextAnimator sees it as free through the GONE check.
     */
    private void onAnimatorFinished(Animator animator) {
        setAnimatorVisible(animator, false);
        Log.e("BaseBulletAnimator1", "  onAnimationEnd" + getAnimatedView(animator).getVisibility());
        startNextAnimator();
    }

    private void setAnimatorVisible(Animator animator, boolean visible) {
        View view = getAnimatedView(animator);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View getAnimatedView(Animator animator) {
        return animatorViews == null ? null : animatorViews.get(animator);
    }
}
