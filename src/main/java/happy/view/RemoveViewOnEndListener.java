package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes a Favorlayout item out of the layout when its animation ends.
 */
public class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    private final Favorlayout layout;
    private final View target;

    public RemoveViewOnEndListener(Favorlayout layout, View target) {
        this.layout = layout;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(target);
    }
}
