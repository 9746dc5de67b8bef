/*
 * Draws progress as a ring: a full circle stroked in the unreached colour, with an arc in the
 * reached colour sweeping progress / max of 360 degrees. onMeasure forces a square size and
 * recomputes radius and maxStrokeWidth, which onDraw then uses. The paint, bar heights and colours
 * come from HorizontalProgressBarWithNumber.
 */
package happy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalveren.hz.happy88.R;

public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

  /**
   * Starts at 30 dp, is replaced by the styled attribute if one is set, and is recomputed on every
   * measure.
   */
  private int radius = dpToPx(30);

  /**
   * Wider of the two strokes; half of it lies outside the circle's path on each side, so it is
   * reserved around the ring.
   */
  private int maxStrokeWidth;

  public RoundProgressBarWidthNumber(Context context) {
    this(context, null);
  }

  public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The reached arc is 2.5 times thicker than the track; a 4 px track gives a 10 px arc.
    reachedBarHeight = (int) (unreachedBarHeight * 2.5f);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
    // Reads the first attribute of the styleable, falling back to the current radius.
    radius = (int) ta.getDimension(0, radius);
    ta.recycle();

    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);  // 抗锯齿
    paint.setDither(true);     // 防抖动
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  //<editor-fold desc="测量，绘制">

  //重写这个方法，采集控件宽高
  @Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 取出最大的画笔宽度,这样圆不会被画笔宽度截断
    maxStrokeWidth = Math.max(reachedBarHeight, unreachedBarHeight);

    // 获得控件的有效宽高
    int expect = radius * 2 + maxStrokeWidth + getPaddingLeft() + getPaddingRight();
    // The same expected size serves both axes. With radius 90, stroke 10 and no padding, the
    // expected size is 190.
    int width = resolveSize(expect, widthMeasureSpec);
    int height = resolveSize(expect, heightMeasureSpec);
    int realWidth = Math.min(width, height);

    //重新更新radius
    radius = (realWidth - getPaddingLeft() - getPaddingRight() - maxStrokeWidth) / 2;
    setMeasuredDimension(realWidth, realWidth);
  }

  /**
   * 重写这个方法来绘制控件
   *
   * @param canvas canvas
   */
  @Override protected synchronized void onDraw(Canvas canvas) {
    canvas.save();
    // Offsetting by padding plus half the stroke keeps the ring's outer edge inside the view.
    canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(unreachedBarColor);
    paint.setStrokeWidth(unreachedBarHeight);
    canvas.drawCircle(radius, radius, radius, paint);

    //draw reach circle
    paint.setColor(reachedBarColor);
    paint.setStrokeWidth(reachedBarHeight);
    // For example, progress 25 of max 100 sweeps 90 degrees.
    float sweepAngle = getProgress() * 1.0f / getMax() * 360;
    // The arc starts at -45 degrees, which is up and to the right of the centre, and runs
    // clockwise.
    canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), -45, sweepAngle, false, paint);

    paint.setStyle(Paint.Style.FILL);
    canvas.restore();
  }
  //</editor-fold>
}
