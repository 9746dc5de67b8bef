/*
 * Spawns icon views that float away from a start point along random curves. addFavor adds an
 * ImageView showing one of eighteen drawables, using the shared bottom-center layout params, then
 * plays createItemAnimator: a 500 ms set followed by a 3000 ms ValueAnimator. That animator moves
 * a PointF between positions taken from LiveKeyCache, using a BezierPointEvaluator given two
 * random control points. A FloatingAnimatorUpdateListener and a RemoveViewOnEndListener, each
 * built from this layout and the view, are attached. onMeasure records the container height that
 * randomPoint depends on.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import happy.util.BezierEvaluator;
import happy.util.LiveKeyStore;

import java.util.Random;

public class Favorlayout extends RelativeLayout {
    // drawables
    private Drawable[] drawables;
    private Drawable favorIcon0, favorIcon1, favorIcon2, favorIcon3, favorIcon4, favorIcon5, favorIcon6, favorIcon7,
            favorIcon8, favorIcon9, favorIcon10, favorIcon11, favorIcon12, favorIcon13, favorIcon14, favorIcon15, favorIcon16, favorIcon17;


    private int itemWidth;
    private int itemHeight;

    // layout
    private LayoutParams itemParams;

    // interpolators
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Holds four interpolators, one of which is picked at random for each item.
     */
    private Interpolator interpolators[];

    private Random random = new Random();

    private int containerWidth;
    private int containerHeight;

    /**
     * This constructor skips initDrawables, so drawables, itemParams and interpolators stay null
     * and addFavor cannot run on such an instance.
     */
    public Favorlayout(Context context) {
        super(context);
    }

    public Favorlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the drawables, layout params and interpolators that addFavor
        // relies on.
        initDrawables();
    }

    /**
     * 组合动画
     */
    private Animator createItemAnimator(View starget) {
        AnimatorSet startsetAnimator=createSetAnimator(starget);
        ValueAnimator valueAnimator= createValueAnimator(starget);
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially lets the 500 ms set finish before the 3000 ms path begins.
        animatorSet.playSequentially(startsetAnimator, valueAnimator);
        // An interpolator set on the outer set is passed to its child animations, replacing the
        // linear one given to the first set.
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(starget);
        return animatorSet;

    }

    /**
     * 初始化平移控制点,上中,下部
     */
    private PointF randomPoint(int div) {
        PointF pointF = new PointF();
        // x lies in [zanX - 200, zanX + 199], spreading control points about 200 pixels to either
        // side of the start column.
        pointF.x = (float) (random.nextInt(400) + LiveKeyStore.getZanLayoutX() - 200);
        // y is taken from [0, containerHeight - 101] and divided by div. When containerHeight is
        // 100 or less, including before the first measure, when it is still 0, y is 0.
        // With a height of 1000 and div 2, y falls in [0, 449].
        pointF.y = random.nextInt(Math.max(containerHeight-100, 1))/div;
        return pointF;
    }


    private AnimatorSet createSetAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setTarget(view);
        return animatorSet;
    }

    private void initDrawables() {
        drawables = new Drawable[18];
        favorIcon0 = getResources().getDrawable(2130837662);
        favorIcon1 = getResources().getDrawable(2130837663);
        favorIcon2 = getResources().getDrawable(2130837664);
        favorIcon3 = getResources().getDrawable(2130837665);
        favorIcon4 = getResources().getDrawable(2130837666);
        favorIcon5 = getResources().getDrawable(2130837667);
        favorIcon6 = getResources().getDrawable(2130837597);
        favorIcon7 = getResources().getDrawable(2130837598);
        favorIcon8 = getResources().getDrawable(2130837599);
        favorIcon9 = getResources().getDrawable(2130837600);
        favorIcon10 = getResources().getDrawable(2130837601);
        favorIcon11 = getResources().getDrawable(2130837602);
        favorIcon12 = getResources().getDrawable(2130837887);
        favorIcon13 = getResources().getDrawable(2130837888);
        favorIcon14 = getResources().getDrawable(2130837889);
        favorIcon15 = getResources().getDrawable(2130837890);
        favorIcon16 = getResources().getDrawable(2130837891);
        favorIcon17 = getResources().getDrawable(2130837892);

        drawables[0] = favorIcon0;
        drawables[1] = favorIcon1;
        drawables[2] = favorIcon2;
        drawables[3] = favorIcon3;
        drawables[4] = favorIcon4;
        drawables[5] = favorIcon5;
        drawables[6] = favorIcon6;
        drawables[7] = favorIcon7;
        drawables[8] = favorIcon8;
        drawables[9] = favorIcon9;
        drawables[10] = favorIcon10;
        drawables[11] = favorIcon11;
        drawables[12] = favorIcon12;
        drawables[13] = favorIcon13;
        drawables[14] = favorIcon14;
        drawables[15] = favorIcon15;
        drawables[16] = favorIcon16;
        drawables[17] = favorIcon17;
        // Width comes from the intrinsic height and height from the intrinsic width, each scaled
        // by 2/3 in integer math; a 90-pixel icon gives 90*2/3 = 60.
        itemWidth = favorIcon0.getIntrinsicHeight()*2/3;
        itemHeight = favorIcon0.getIntrinsicWidth()*2/3;
        // This single LayoutParams instance, anchored at the bottom center, is reused by every
        // item view.
        itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        itemParams.addRule(CENTER_HORIZONTAL,TRUE);
        itemParams.addRule(ALIGN_PARENT_BOTTOM,TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }
    private ValueAnimator createValueAnimator(View starget) {
        // Dividing by 2 keeps the first control point in the upper half of the usable height,
        // while p2 can fall anywhere in it.
        PointF p1= randomPoint(2);
        PointF p2= randomPoint(1);
        BezierEvaluator evaluator = new  BezierEvaluator(p1,p2);
        int x=LiveKeyStore.getZanLayoutX();
        int y=LiveKeyStore.getZanLayoutY();
        // The path starts 90 pixels above the cached y and ends at y = 200, both at the cached x.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,new PointF(x,y-90), new PointF(x,200));//平移动画
        animator.addUpdateListener(new FloatingAnimatorUpdateListener(this,starget));
        animator.setTarget(starget);
        animator.setDuration(3000);
        return animator;
    }


    public void addFavor() {
        ImageView imgView = new ImageView(getContext());
        // nextInt(18) covers indexes 0 to 17, matching the array length.
        imgView.setImageDrawable(drawables[random.nextInt(18)]);
        imgView.setLayoutParams(itemParams);
        addView(imgView);
        Animator animator = createItemAnimator(imgView);
        // The end listener is attached before start so that it is in place when the animation
        // ends.
        animator.addListener(new RemoveViewOnEndListener(this,imgView));
        animator.start();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on every measure pass; randomPoint reads containerHeight for its vertical
        // range.
        containerWidth = getMeasuredWidth();
        containerHeight = getMeasuredHeight();
    }
}
