/*
 * Shows a non-negative integer as a row of one-digit wheels, most significant digit first.
 * updateDigits keeps the wheels list and the child views in the same order and adds or removes
 * leading wheels when the digit count changes. The layout-change listener gives new leading wheels
 * their digits after they are laid out. setNum chooses between a wheel scroll and a scale pop and
 * reports completion through AnimationEndListener.
 */
package happy.view.number;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends LinearLayout {

    private List<WheelView> wheels = new ArrayList<>();

    /**
     * -1 means no number is shown yet; updateDigits treats it as zero existing digits.
     */
    private int num = -1;
    private int previousNum;
    private Context context;
    private LayoutParams layoutParams;
    private AnimationEndListener animationEndListener;
    private boolean animating;
    /**
     * Holds the digits added (positive) or removed (negative) by the last length change; the
     * same-length path leaves it unchanged.
     */
    private int changedDigitCount;

    public NumberWheelView(Context context) {
        this(context, null);
    }

    public NumberWheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NumberWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // One params object, 16 dp wide, is shared by every wheel.
        layoutParams = new LayoutParams(dpToPx(16), LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int count = getChildCount();
                int viewCount = String.valueOf(num).length();

                // Acts only after a length increase, once the child count equals the digit count;
                // the field keeps its value, so later layout changes fill the same leading digits
                // again.
                if (changedDigitCount > 0 && changedDigitCount <= viewCount && count == viewCount) {
                    for (int i = 0; i < changedDigitCount; i++) {
                        if (i < viewCount) {
                            ((WheelView) getChildAt(i)).setCurrentItem(Integer.valueOf(String.valueOf(num).substring(i, i + 1)), animating, false);
                        }
                    }
                }
            }
        });
    }

    public void setNum(int num, boolean animation) {
        previousNum = this.num;
        this.num = num;
        if (!animation) {
            animating = false;
            setVisibility(VISIBLE);
            updateDigits(num, previousNum, animating);
            notifyAnimationEnd();
        } else {
            if (getVisibility() == VISIBLE) {
                // While shown, only a rise of 10 or more scrolls the wheels: 40 to 55 scrolls,
                // while 40 to 45 pops instead.
                animating = num - previousNum > 9;
            } else {
                setVisibility(VISIBLE);
                // When first shown, any value of two or more digits scrolls; a single digit pops.
                animating = num > 9;
            }
            updateDigits(num, previousNum, animating);

            if (animating) {
                // On the scroll path, completion is reported after a fixed 500 ms, not when the
                // wheels stop.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyAnimationEnd();
                    }
                }, 500);
            } else {
                startScaleAnimation();
            }
        }
    }

    private void notifyAnimationEnd() {
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
    }

    private synchronized void updateDigits(int num, int prevNum, boolean animation) {
        if (num < 0) {
            return;
        }
        String numStr = String.valueOf(num);
        String prevNumStr = String.valueOf(prevNum);
        int viewCount = numStr.length();
        // A prevNum of -1 counts as zero digits, so the first number takes the growth branch and
        // creates every wheel.
        int prevViewCount = (prevNum == -1 ? 0 : prevNumStr.length());
        int range = getChangedDigitCount(num, prevNum);
        WheelView wheel = null;

        if (viewCount == prevViewCount) {
            int wheelCount = wheels.size();

            for (int i = 0; i < wheelCount; i++) {
                if (i < viewCount) {
                    wheel = wheels.get(i);
                    // The third argument is true for the trailing range wheels: 123 to 145 gives
                    // range 2, so wheels 1 and 2 get true and wheel 0 gets false.
                    wheel.setCurrentItem(Integer.valueOf(numStr.substring(i, i + 1)), animation, wheelCount - i <= range);
                }
            }
        } else if (viewCount > prevViewCount) {
            changedDigitCount = viewCount - prevViewCount;

            // Each extra digit gets a new wheel at the front, so existing wheels keep the lower
            // digits.
            for (int i = 0; i < changedDigitCount; i++) {
                if (wheels.size() <= viewCount) {
                    wheel = createWheel();
                    wheels.add(i, wheel);
                    addView(wheel, i);
                }
            }
            int wheelCount = wheels.size();
            for (int i = 0; i < wheelCount; i++) {
                // Skips the new leading wheels; the layout listener sets their digits.
                if (i >= changedDigitCount && i < viewCount) {
                    wheel = wheels.get(i);
                    wheel.setCurrentItem(Integer.valueOf(numStr.substring(i, i + 1)), animation, wheelCount - i < range);
                }
            }
        } else {
            // Negative here, it counts the leading wheels to drop: 120 to 95 removes one.
            changedDigitCount = viewCount - prevViewCount;
            for (int i = 0; i < -changedDigitCount; i++) {
                removeViewAt(0);
                wheels.remove(0);
            }
            for (int i = 0; i < wheels.size(); i++) {
                if (i < viewCount) {
                    wheel = wheels.get(i);
                    wheel.setCurrentItem(Integer.valueOf(numStr.substring(i, i + 1)), animating, true);
                }
            }
        }
    }

    /**
     * Counts the trailing digits that changed, or returns -1. Example: 129 to 130 compares 1 = 1,
     * then 3 > 2, so it returns 3 - 1 = 2. An equal or smaller number gives -1, while a longer
     * number or a negative prevNum gives the full digit count.
     */
    private int getChangedDigitCount(int nowNum, int prevNum) {
        if (nowNum >= 0 && nowNum >= prevNum) {
            String numStr = String.valueOf(nowNum);
            String prevNumStr = String.valueOf(prevNum);
            int viewCount = numStr.length();
            int prevViewCount = prevNumStr.length();
            if (prevNum < 0) {
                return viewCount;
            } else {
                if (viewCount == prevViewCount) {
                    for (int i = 0; i < viewCount; i++) {
                        if (Integer.valueOf(numStr.substring(i, i + 1)) > Integer.valueOf(prevNumStr.substring(i, i + 1))) {
                            return viewCount - i;
                        }
                    }
                    return -1;
                } else {
                    return viewCount > prevViewCount ? viewCount : -1;
                }
            }
        } else {
            return -1;
        }
    }

    private void startScaleAnimation() {
        ObjectAnimator xAni = ObjectAnimator.ofFloat(this, "scaleX",1.5f,0.8f,1);
        ObjectAnimator yAni = ObjectAnimator.ofFloat(this, "scaleY",1.5f,0.8f,1);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(xAni).with(yAni);
        // The scale pops from 1.5 to 0.8 to 1 on both axes over 5000 ms, and the listener fires
        // only at the end.
        mAnimatorSet.setDuration(5 * 1000);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyAnimationEnd();
            }
        });
        mAnimatorSet.start();
    }

    private WheelView createWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setLayoutParams(layoutParams);
        NumericWheelAdapter adapter = new NumericWheelAdapter(0, 9);
        adapter.setContext(context);
        // Each wheel cycles the digits 0 to 9, shows one item at a time and is disabled.
        wheel.setAdapter(adapter).setCyclic(true).setVisibleItems(1).setInterpolator(new AccelerateDecelerateInterpolator()).setEnabled(false);
        return wheel;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding resets every wheel to 0 first, so the next show starts from zero.
        if (visibility != VISIBLE) {
            for (WheelView wheelView : wheels) {
                wheelView.setCurrentItem(0);
            }
        }
        super.setVisibility(visibility);
    }

    public void setOnAnimatorListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    public int dpToPx(float dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 1.75 is 17.5, and adding 0.5 gives 18 px.
        return (int) (dp * density + 0.5F);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
