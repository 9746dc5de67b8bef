/*
 * Slides a view that sits in a RelativeLayout in or out from the bottom by animating its
 * bottomMargin, from -height to 0 to slide in, or from 0 to -height to slide out. The constructor
 * sets the starting margin right away and makes the view visible; the final frame sets the exact
 * end margin and, when sliding out, hides the view with GONE.
 */
package happy.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class SlideAnimation extends Animation {
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;

    private RelativeLayout.LayoutParams layoutParams;
    private int targetHeight;
    private View target;
    private int direction;

    public SlideAnimation(View trigger, View target, int direction) {
        this.target = target;
        // The height is captured once, so the target must already be measured; a height of 0
        // produces no movement.
        this.targetHeight = this.target.getMeasuredHeight();
        this.layoutParams = (RelativeLayout.LayoutParams)target.getLayoutParams();
        this.direction = direction;
        if (this.direction == DIRECTION_IN)
            this.layoutParams.bottomMargin = -this.targetHeight;
        else
            this.layoutParams.bottomMargin = 0;

        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (interpolatedTime < 1.0f) {
            if (direction == DIRECTION_IN)
                layoutParams.bottomMargin = -targetHeight + (int) (targetHeight * interpolatedTime);
            else
                layoutParams.bottomMargin = -((int) (targetHeight * interpolatedTime));

            target.requestLayout();
        } else {
            // The last frame sets exact end values rather than relying on the truncated
            // interpolation.
            if (direction == DIRECTION_IN)
                layoutParams.bottomMargin = 0;
            else {
                layoutParams.bottomMargin = -targetHeight;
                target.setVisibility(View.GONE);
            }

            target.requestLayout();
        }
    }
}
