/*
 * Scrolls queued adapter items across the child rows declared in XML, one animator per row.
 * setAdapter registers the layout as an observer and builds the animators, so each adapter add
 * calls update and then playNext. playNext puts the next item into a free row and starts that
 * row's animator. When an animator ends, its row is recycled and hidden and playNext runs again,
 * so the queue drains one item per free row. animatorViews and animators are the state shared by
 * these steps.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import happy.util.DensityUtil;
import happy.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BulletLayout extends LinearLayout implements Animator.AnimatorListener, Observer {

    private Context context;
    //同时进行多个布局滚动时保存动画与View的对应关系
    private HashMap<Animator, View> animatorViews;
    /**
     * Holds the animators in child order so playNext tries rows from top to bottom, which the
     * HashMap's key order does not give.
     */
    private List<Animator> animators;
    private BaseBulletAdapter adapter;

    /**
     * A null adapter is ignored. The rows must already be children when this runs, because
     * animators are built only here and never for children added later.
     */
    public void setAdapter(BaseBulletAdapter adapter) {
        if (adapter == null) return;
        adapter.registerObserver(this);
        this.adapter = adapter;
        bindChildren();
    }

    public BulletLayout(Context context) {
        this(context, null);
    }

    public BulletLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        animatorViews = new HashMap<>();
        animators = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    private void bindChildren() {
        //必须在初始话xml布局中就添加好子view
        if (getChildCount() != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                Animator animator = adapter.createAnimator(view);
                animator.addListener(this);
                animatorViews.put(animator, view);
                animators.add(animator);
            }
        }
    }

    /**
     * Starts at most one row per call, because it returns after the first start; each add and each
     * finished animation triggers one call.
     */
    private void playNext() {
        if (!EmptyUtils.isNullOrEmpty(adapter) && !EmptyUtils.isEmpty(adapter.getItems())) {
            for (Animator animator : animators) {
                Log.e("animator", animator.isRunning() + " 是否正在运行");
                // A row is free when its animator is not running or its row has the adapter's
                // hidden visibility, which onAnimationFinished sets just before calling here. For
                // example, with row 0 running and row 1 idle, row 1 gets the next item.
                if (!animator.isRunning() || getView(animator).getVisibility() == adapter.getHiddenVisibility()) {
                    setItemVisible(animator, true);
                    loadContent(animator);
                    animator.start();
                    return;
                }
            }
        }
    }

    /**
     * Fills a row, which must be a ViewGroup, with the next queued item; a row holds one item at a
     * time. The item is measured before the animator starts so the adapter can set the travel
     * distance from its width. A row is widened for items wider than the screen: a 1500 px item on
     * a 1080 px screen makes the row 1500 px wide.
     */
    private void loadContent(Animator animator) {
        Object object = adapter.pop();
        if (object == null) return;
        ViewGroup parentView = (ViewGroup) animatorViews.get(animator);
        if (parentView == null) return;
        if (parentView.getChildCount() > 0) parentView.removeAllViews();
        View view = adapter.createView(object);
        if (view != null) {
            float width = measureWidth(view);
            adapter.setAnimationOffset(animator, width);
            if (width > DensityUtil.getScreenWidth(context)) {
                parentView.getLayoutParams().width = (int) width;
            }
            parentView.addView(view);
        }
    }

    private float measureWidth(View view) {
        // UNSPECIFIED with size 0 lets the view report its natural width, with no limit from the
        // row.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);
        return view.getMeasuredWidth();
    }

    /** Starts showing the queued items (LiveShowFactory.startBullets). */
    public void start() {
        playNext();
    }

    public void stopAll() {
        if (EmptyUtils.isEmpty(animatorViews) || EmptyUtils.isNullOrEmpty(adapter)) return;
        // The queue is emptied first so that the end callback, which cancel fires for a running
        // animator, finds nothing for playNext to start.
        adapter.clearItems();
        for (Animator animator : animatorViews.keySet()) {
            animator.cancel();
            ((ViewGroup) animatorViews.get(animator)).clearAnimation();
            ((ViewGroup) animatorViews.get(animator)).removeAllViews();
        }
    }

    public void reset() {
        // Needs an adapter to have been set, since the adapter is used after stopAll returns.
        // Unregistering keeps later adds from restarting playback.
        stopAll();
        adapter.unregisterObservers();
    }

    private void onAnimationFinished(Animator animation) {
        if (adapter != null && animatorViews != null) {
            // The base adapter's recycleView empties the row, so the finished item's view is
            // released before the row is reused.
            adapter.recycleView(animation, animatorViews.get(animation));
        }
        setItemVisible(animation, false);
        this.playNext();
    }

    private void setItemVisible(Animator animator, boolean visible) {
        View v = getView(animator);
        if (v != null && adapter != null) {
            // The base adapter hides with GONE, which gives up the row's space; adapters that
            // return INVISIBLE keep the other rows from shifting.
            v.setVisibility(visible ? View.VISIBLE : adapter.getHiddenVisibility());
        }
    }

    private View getView(Animator animator) {
        return animatorViews == null ? null : animatorViews.get(animator);
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    /**
     * Overriding the two-argument form replaces the interface default that would forward to the
     * one-argument form, so one end event finishes the row only once.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.e("animator", " onAnimationStart回掉");

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("animator", " onAnimationEnd回掉");
        onAnimationFinished(animation);

    }

    /**
     * Does nothing here; the end callback that follows a cancel does the finishing work.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        Log.e("animator", " onAnimationCancel回掉");

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.e("animator", " onAnimationRepeat回掉");

    }

    /**
     * Called from the adapter's notifyChanged on the thread that added the item.
     */
    @Override
    public void update(Observable observable, Object data) {
        playNext();
    }
}
