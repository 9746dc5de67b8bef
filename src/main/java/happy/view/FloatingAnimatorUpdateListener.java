package happy.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * Moves a Favorlayout item to each point of its path.
 */
public class FloatingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View target;

    public FloatingAnimatorUpdateListener(Favorlayout layout, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        target.setX(pointF.x);
        target.setY(pointF.y);
    }
}
