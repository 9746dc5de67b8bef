/*
 * Builds the show and hide animations for menu items, either loaded from XML resources or
 * assembled in code as an AnimationSet. The set's start is delayed by the item's position, so
 * items move one after another. The offsetX and offsetY helpers turn an angle in degrees and a
 * radius into pixel offsets. Each call returns a new animation object.
 */
package happy.view;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画构造器。<br>
 * 
 */
public class AnimationHelper {
    /**
     * 加载<显示>菜单项的动画
     */
    public static Animation loadEnterAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.enter);
    }

    /**
     * 创建<显示>动画，按位置延时启动.
     */
    public static Animation createEnterAnimation(Context context, int position, long duration, int x, int y) {
        // Passing false lets each child keep its own interpolator instead of one shared by the
        // whole set.
        AnimationSet as = new AnimationSet(false);
        // 如果设置false，则最后一帧效果会消失
        as.setFillAfter(false);
        // 只使用start
        as.setFillBefore(true);
        // 使用fillBefore
        as.setFillEnabled(true);

        // ====== 旋转
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(context, R.anim.item_rotate_in);
        rotateAnim.setDuration(duration);
        // ====== 平移
        TranslateAnimation transAnim = new TranslateAnimation(x, 0, y, 0);
        // The translation waits a third of the duration, capped at 250 ms, and runs at least 400
        // ms. For duration 500 the offset is 250 and the length is max(250, 400) = 400; for
        // duration 150 they are 50 and 400.
        long transStartOffset = duration <= 250 ? duration / 3 : 250;
        long transDuration = (duration - transStartOffset) > 400 ? (duration - transStartOffset) : 400;
        transAnim.setDuration(transDuration);
        transAnim.setStartOffset(transStartOffset);
        transAnim.setInterpolator(context, R.anim.item_translate_in);
        // ===== 透明渐变
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        // The fade ends exactly when the translation ends: with duration 500 it lasts 10 ms and
        // starts at 400 + 250 - 10 = 640 ms.
        long alphaDuration = duration < 10 ? (duration / 10) : 10;
        alphaAnim.setDuration(alphaDuration);
        alphaAnim.setStartOffset(transDuration + transStartOffset - alphaDuration);
        // 将3个动画组合
        as.addAnimation(alphaAnim);
        as.addAnimation(rotateAnim);
        as.addAnimation(transAnim);
        // 按位置延时启动
        as.setStartOffset(position * 30);
        as.start();
        as.startNow();
        return as;
    }

    /**
     * Returns the negated cosine part truncated toward zero: angle 0 and radius 100 give -100,
     * while angle 90 gives 0 because the tiny floating-point cosine truncates away.
     */
    public static int offsetX(float angle, int radius) {
        double cos = Math.cos(Math.toRadians(angle));
        return Double.valueOf(radius * (-1) * cos).intValue();
    }

    /**
     * Works like offsetX but with the sine, so angle 90 and radius 100 give -100 and angle 0 gives
     * 0.
     */
    public static int offsetY(float angle, int radius) {
        double sin = Math.sin(Math.toRadians(angle));
        return Double.valueOf(radius * (-1) * sin).intValue();
    }

    /**
     * 加载<收缩>菜单项的动画
     */
    public static Animation loadExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.exit);
    }

    /**
     * 创建<收缩>动画，按位置延时启动
     */
    public static Animation createExitAnimation(Context context, int position, long duration, int x, int y) {
        AnimationSet as = new AnimationSet(false);
        as.setFillAfter(false);
        as.setFillBefore(true);
        as.setFillEnabled(true);

        // 渐变动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        long alphaDuration = duration < 60 ? duration / 4 : 60;
        alphaAnim.setDuration(alphaDuration);
        alphaAnim.setStartOffset(0);
        // 位移动画
        TranslateAnimation transAnim = new TranslateAnimation(0, x, 0, y);
        transAnim.setStartOffset(0);
        // The translation starts at once and moves from the view's rest position to (x, y) over
        // the full duration.
        transAnim.setDuration(duration);
        transAnim.setInterpolator(context, R.anim.item_translate_out);

        // 旋转动画
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(context, R.anim.item_rotate_out);
        long rotateStartOffset = duration > 150 ? 100 : (duration / 3);
        rotateAnim.setDuration(duration - rotateStartOffset);
        rotateAnim.setStartOffset(rotateStartOffset);

        as.addAnimation(transAnim);
        // 相对第一次动画的延时
        as.setStartOffset(position * 30);
        return as;
    }

    public static Animation loadFadeAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade);
    }

}
