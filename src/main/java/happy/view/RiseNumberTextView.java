/*
 * Animates a TextView's text from a start value to an end value over a set duration, using a
 * linear ValueAnimator. setRange selects float mode, which shows each frame with two decimals.
 * setIncrement selects integer mode, which renders each frame through CommonUtils.buildImgHtml and
 * Html.fromHtml, with imageGetter turning each image source into a drawable resource. start
 * ignores calls while the animating flag is set. The flag clears on the final frame, when the end
 * listener is called.
 */
package happy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import happy.util.CommonUtils;

public class RiseNumberTextView extends TextView implements RiseAnimator {
  /**
   * 根据数字的位数获得位数的值
   */
  static int digitCount(int n) {
    // Finds the first limit that n does not exceed. For example, 1234 stops at 9999 (index 3) and
    // returns 4, and any n of 9 or less, negatives included, returns 1.
    int index = 0;
    while (n > DIGIT_LIMITS[index]) {
      index++;
    }
    return index + 1;
  }

  /**
   * 数字的范围<br>
   * index 0 => 0-9<br>
   * index 1 => 0-99 <br>
   * index 2 => 0-999<br>
   * ...<br>
   */
  static final int[] DIGIT_LIMITS = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999,
      999999999, Integer.MAX_VALUE};

  static final HashMap<Character, Integer> charIndexMap = new HashMap<Character, Integer>();

  /**
   * 当前动画的mode：1 以整数进行动画，2 以小数进行动画
   */
  private int mode = 2;

  /**
   * 动画时间
   */
  private long duration = 1500;

  /**
   * 动画开始值，和结束值
   */
  private float startValue, endValue;

  /**
   * 动画状态
   */
  private int animating = STATUS_PAUSE;

  /**
   * 表示动画正在执行
   */
  private static final int STATUS_RUNNING = 1;
  /**
   * 表示动画暂停
   */
  private static final int STATUS_PAUSE = 0;

  /**
   * 动画控制器
   */
  private ValueAnimator animator;

  /**
   * 格式
   */
  private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
  /**
   * Called from the update callback on the final frame, not when the animation is cancelled.
   */
  private OnEndListener endListener = null;

  /**
   * 将资源id解析为图片
   */
  final Html.ImageGetter imageGetter = new Html.ImageGetter() {
    @Override public Drawable getDrawable(String source) {
      // 获取图片
      int res = Integer.parseInt(source);
      Drawable drawable = getResources().getDrawable(res);
      // 设定边长
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      return drawable;
    }
  };

  public RiseNumberTextView(Context context) {
    super(context);
  }

  public RiseNumberTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor, which is the one used when inflating from XML, sets the red colour
    // and a 15 sp text size.
    setTextColor(context.getResources().getColor(R.color.rise_number_text_color_red));
    setTextSize(15);
  }

  public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public boolean isAnimating() {
    return animating == STATUS_RUNNING;
  }

  /**
   * 以小数进行动画
   */
  private void animateFloat() {
    // Stops any previous animator before building a new one, so only one animator drives the text.
    if (animator != null) {
      animator.end();
      animator = null;
    }
    animator = ValueAnimator.ofFloat(startValue, endValue);
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The frame value goes through its string form and is formatted with "##0.00". For
        // example, 3.14159 shows as "3.14" and 0.5 as "0.50".
        setText(decimalFormat.format(Float.parseFloat((animation.getAnimatedValue().toString()))));
        // The fraction reaches 1 only on the last frame, so this is where the running status
        // clears and the end listener fires.
        if (animation.getAnimatedFraction() >= 1) {
          animating = STATUS_PAUSE;
          if (endListener != null) {
            endListener.onEnd();
          }
        }
      }
    });
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }

  /**
   * 以整数进行动画
   */
  private void animateInt() {
    if (animator != null) {
      animator.end();
      animator = null;
    }
    // Both bounds are truncated toward zero; a start of 9.8 animates from 9.
    animator = ValueAnimator.ofInt((int) startValue, (int) endValue);
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        setText(Html.fromHtml(
            CommonUtils.buildImgHtml(animation.getAnimatedValue().toString()), imageGetter,
            null));
        if (animation.getAnimatedFraction() >= 1) {
          animating = STATUS_PAUSE;
          if (endListener != null) {
            endListener.onEnd();
          }
        }
      }
    });
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    decimalFormat = new DecimalFormat("##0.00");
  }

  /**
   * Values set by setRange or setIncrement take effect only through this call.
   */
  @Override public void start() {
    if (!isAnimating()) {
      animating = STATUS_RUNNING;
      if (mode == 1) {
        animateInt();
      } else {
        animateFloat();
      }
    }
  }

  @Override public void cancel() {
    // Cancelling skips the final frame, so the end listener is not called.
    if (animator != null && isAnimating()) {
      animator.cancel();
      animating = STATUS_PAUSE;
    }
  }

  public String getAnimatedNum() {
    // Returns null before any animation has been built.
    return animator != null && animator.getAnimatedValue() != null ? animator.getAnimatedValue()
        .toString() : null;
  }

  /**
   * The end value comes first in the arguments. Calling this switches to float mode but does not
   * start the animation.
   */
  @Override public void setRange(float end, float start) {
    endValue = end;
    mode = 2;
    startValue = start;
  }

  @Override public void setIncrement(int increment, float bottom) {
    // The increment becomes the end value and bottom becomes the start, in integer mode.
    endValue = increment;
    mode = 1;
    startValue = bottom;
  }

  @Override public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * 设置动画结束监听器
   */
  @Override public void setOnEndListener(OnEndListener listener) {
    endListener = listener;
  }

  public interface OnEndListener {
    void onEnd();
  }
}
