/*
 * Spinning ring loading indicator. Measuring sizes the ring to the smaller side of the view;
 * drawing paints a faint full circle and a white arc of 100 degrees starting at startAngle. A
 * repeating value animator turns startAngle through a full circle each second and redraws on every
 * frame until stopAnimation ends it.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVCircularRing extends View {

    private Paint paint;
    private float diameter = 0;
    private float padding = 0;
    private float startAngle = 0f;
    ValueAnimator animator;

    public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);
        initPaint();

    }

    public LVCircularRing(Context context) {
        this(context,null);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * diameter is the smaller measured side, so the ring fits a non-square view at its top left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getMeasuredWidth() > getMeasuredHeight()){
            diameter = getMeasuredHeight();
        }else{
            diameter = getMeasuredWidth();
        }
        // Padding is a fixed 5 px, keeping the 8 px stroke inside the view bounds.
        padding = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha 100 of 255 gives a see-through white track under the moving arc.
        paint.setColor(Color.argb(100,255,255,255));
        canvas.drawCircle(diameter/2, diameter/2, diameter/2-padding, paint);
        paint.setColor(Color.WHITE);
        // The arc sweeps 100 degrees clockwise from startAngle and is not closed to the center.
        canvas.drawArc(new RectF(padding, padding, diameter - padding, diameter - padding), startAngle, 100, false, paint);
    }


    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    /**
     * Stopping first keeps only one animator driving startAngle when this is called again.
     */
    public void startAnimation(){
        stopAnimation();
        createAnimator(0.f, 1f, 1000);
    }

    /**
     * Sets a finite repeat count, then cancel and end, to halt the infinite animator; does nothing
     * before the first startAnimation.
     */
    public void stopAnimation(){
        if (animator != null) {
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    /**
     * The result is also kept in animator, which stopAnimation uses.
     */
    private ValueAnimator createAnimator(float start, float end, long millis){
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float per = (float) valueAnimator.getAnimatedValue();
                // Maps the animated fraction 0..1 to 0..360 degrees; at 0.25 the arc starts at 90
                // degrees.
                startAngle = per * 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }





}
