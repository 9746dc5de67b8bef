/*
 * Builds the per-item animations for items laid out on an arc around a centre point.
 * createInAnimation pulls an item from its offset back to its resting place and fades it at the
 * end; createOutAnimation pushes it from rest out to its offset. computeOffsetX and computeOffsetY
 * turn an angle and radius into that offset. Each set is delayed by 30 ms per item index, so items
 * move one after another. The three loaders wrap animation resources.
 */
package happy.view;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.zalveren.hz.happy88.R;

public class ItemAnimations {

    public static Animation createInAnimation (
    		Context context, int at, long duration, int x, int y) {
        // Rotates from 0 to 0 degrees, so it turns nothing by itself; only its timing and
        // interpolator are set.
        RotateAnimation rotate = new RotateAnimation(0, 0,
    	Animation.RELATIVE_TO_SELF, 0.5f,
    	Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(context,
                R.anim.sat_item_in_rotate_interpolator);
        rotate.setDuration(duration);

        // Moves from (x, y) back to zero, in pixels relative to the view's own position.
        TranslateAnimation translate = new TranslateAnimation(x, 0, y, 0);

        final long start;
        // Translation starts after a third of a short duration, otherwise after 250 ms. Its length
        // is the remainder, but at least 400 ms. Example: duration 600 gives start 250 and dur 400
        // (350 raised to 400); duration 900 gives start 250 and dur 650.
        if (duration <= 250) {
            start = duration/3;
        } else {
            start = 250;
        }

        final long dur = (duration - start) > 400 ? (duration - start) : 400;
        translate.setDuration(dur);
        translate.setStartOffset(start);
        translate.setInterpolator(
                context,
                R.anim.sat_item_anticipate_interpolator);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // The fade lasts 10 ms, or duration/10 when duration is under 10 (for example 8 gives 0).
        // It is placed so it ends exactly when the translation ends, at start+dur.
        long alphaDuration = duration < 10 ? duration/10 : 10;
        alpha.setDuration(alphaDuration);
        alpha.setStartOffset(start+dur-alphaDuration);

        // false lets each child keep its own interpolator. Fill-before with fill enabled holds the
        // first frame during the start offset, and fillAfter false returns the view to normal when
        // the set finishes.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.setFillBefore(true);
        set.setFillEnabled(true);
        set.addAnimation(alpha);
        set.addAnimation(rotate);
        set.addAnimation(translate);

        // Stagger by index: item 3 begins 90 ms after item 0.
        set.setStartOffset(at * 30);
        set.start();
        set.startNow();

        return set;
    }

    public static Animation createOutAnimation (
    		Context context,
    		int at, long duration, int x, int y) {
        AlphaAnimation a = new AlphaAnimation(0, 1f);

        long alphaDuration = duration < 60 ? duration/4 : 60;
        a.setDuration(alphaDuration);
        a.setStartOffset(0);

        TranslateAnimation t = new TranslateAnimation(0, x, 0, y);
        t.setStartOffset(0);
        t.setDuration(duration);
        t.setInterpolator(context,
                R.anim.sat_item_overshoot_interpolator);

        RotateAnimation rotate = new RotateAnimation(0, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(context,
                R.anim.sat_item_out_rotate_interpolator);

        final long start;
        if (duration <= 150) {
            start = duration/3;
        } else {
            start = 100;
        }

        rotate.setDuration(duration-start);
        rotate.setStartOffset(start);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.setFillBefore(true);
        set.setFillEnabled(true);
        // The returned set carries this translation, which runs from rest to (x, y) over the full
        // duration with an overshoot interpolator.
        set.addAnimation(t);

        set.setStartOffset(at * 30);

        return set;
    }


    public static Animation loadLeftRotateAnimation(Context ctx) {
    	return AnimationUtils.loadAnimation(ctx, R.anim.sat_main_rotate_left);
    }
    public static Animation loadRightRotateAnimation(Context ctx) {
    	return AnimationUtils.loadAnimation(ctx, R.anim.sat_main_rotate_right);
    }
    public static Animation loadClickAnimation(Context ctx) {
    	return AnimationUtils.loadAnimation(ctx, R.anim.sat_item_anim_click);
    }

    /**
     * Both offsets are the negated cosine or sine of the angle in degrees, times the radius,
     * truncated toward zero. Example with radius 100: angle 0 gives x -100 and y 0; angle 90 gives
     * x 0 (about -6e-15 truncated) and y -100.
     */
    public static int computeOffsetX(float angle, int radius) {
        return Double
            .valueOf(-1 * radius * Math.cos(Math.toRadians(angle)))
            .intValue();
    }

    public static int computeOffsetY(float angle, int radius) {
        return Double
            .valueOf(-1 * radius * Math.sin(Math.toRadians(angle)))
            .intValue();
    }
}
