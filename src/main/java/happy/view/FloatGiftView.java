/*
 * Queues items and shows them one at a time, each as an inflated view that scrolls from the right
 * edge of the screen off to the left at constant speed. The item at the head of pendingItems is
 * the one on screen; when its animation ends, the view is removed, the head is dropped and the
 * next item is shown. The listener fills each inflated view from its item, and release drops the
 * queue and the animator.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import happy.util.EmptyUtils;
import happy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 漂浮礼物的控件
 *
 */

public class FloatGiftView<T> {
    /**
     * Index 0 stays in the list while its view is animating and is removed only in onAnimationEnd.
     */
    private List<T> pendingItems = new ArrayList<>();//存放等待数据显示的集合
    private int screenWidth;//屏幕的宽
    private int itemLayoutId;//每个条目的布局id
    private int pageSize = 1;
    private int itemSpacing;
    private ViewGroup container;//父控件
    private Context context;
    private FloatGiftViewListener<T> itemShowListener;//显示礼物控件的监控
    private int position;//当前显示条目的位置
    private int viewHeight;//控件的高
    /**
     * The most recent animator; it is null before the first item and after release.
     */
    private ObjectAnimator animator;//动画

    /**
     * 保存父控件和条目布局，并获取屏幕宽度
     */
    public FloatGiftView(Context context, ViewGroup container, int itemLayoutId) {
        this.context = context;
        this.container = container;
        this.itemLayoutId = itemLayoutId;
        //获取屏幕的宽度
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 把多条数据添加到等待数据的集合中，并且执行显示
     */
    public void addItems(List<T> items) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        pendingItems.addAll(items);
        // Starts showing at once only if no animator exists yet, or if the last one has stopped
        // and the queue held nothing before this batch; otherwise the items wait for the running
        // animation's end callback.
        if (animator == null || (!animator.isRunning() && pendingItems.size() == items.size())) {
            showItem(pendingItems.get(0));
            position = 0;
        }
    }

    /**
     * 把一条数据添加到等待数据的集合中，并且执行显示
     */
    public void addItem(T item) {
        // Items that EmptyUtils treats as empty are ignored without being queued.
        if (EmptyUtils.isEmpty(item)) {
            return;
        }
        pendingItems.add(item);
        if (animator == null || (!animator.isRunning() && pendingItems.size() < 2)) {
            showItem(pendingItems.get(0));
            position = 0;
        }
    }

    /**
     * 获取item对象的值后拿到指定的布局
     */
    public void showItem(T item) {
        // Inflated without a root, then added to the container; the listener binds the data before
        // measuring, so the measured width reflects the real content.
        View contentView = LayoutInflater.from(context).inflate(itemLayoutId, null);
        container.addView(contentView);
        if (itemShowListener != null) {
            itemShowListener.onItemShow(item, contentView);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An UNSPECIFIED measure gives the view's natural size before layout, which startScroll
        // needs as its end point.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemWidth = contentView.getMeasuredWidth();
        viewHeight = contentView.getMeasuredHeight();
        startScroll(contentView, itemWidth);
    }

    /**
     * 礼物动画显示的流程
     */
    void startScroll(final View view, int itemWidth) {
        // The view travels from screenWidth to -itemWidth, so it starts just past the right edge
        // and ends fully off the left edge.
        animator = ObjectAnimator.ofFloat(view, "translationX", screenWidth, -itemWidth);
        animator.setInterpolator(new LinearInterpolator());//匀速移动
        // Duration is 2 ms per pixel travelled; for example, a 1080px screen and a 300px item give
        // 2760 ms, so every item moves at the same speed.
        animator.setDuration((screenWidth + itemWidth) * 2);//动画的持续时间
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.error("====", "动画结束");
                container.removeView(view);
                // The null check covers a callback arriving after release has set the queue to
                // null.
                if (pendingItems != null && pendingItems.size() > 0) {
                    pendingItems.remove(0);
                    if (pendingItems.size() > 0) {
                        showItem(pendingItems.get(0));
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling an ObjectAnimator also triggers onAnimationEnd, so a cancelled item
                // is still removed and the queue still advances.
                LogUtil.error("====", "动画取消");
            }
        });
        animator.start();
    }


    /**
     * Does nothing if no item was ever shown; afterwards pendingItems is null.
     */
    public void release() {
        if (animator != null) {
            clearAnimations();
            animator = null;
            pendingItems.clear();
            pendingItems = null;
        }
    }

    /**
     * 清除控件下的所有子控件(子控件的上的动画)
     */
    public void clearAnimations() {
        // Walks every child of the container, including views this class did not add.
        if (container != null) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = container.getChildAt(i);
                childAt.clearAnimation();
            }
        }
    }

    /**
     * 礼物显示的监听(通过数据和每个条目的布局获取礼物控件)
     */
    public interface FloatGiftViewListener<T> {
        void onItemShow(T item, View view);
    }

    public void setItemShowListener(FloatGiftViewListener<T> itemShowListener) {
        this.itemShowListener = itemShowListener;
    }
}
