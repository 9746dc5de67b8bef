/*
 * Shrinks a TextView's font until its current text fits on one line inside the view's width, less
 * the padding and compound drawables. The fit runs after every draw, steps down one pixel at a
 * time from the current size, and never raises the size again. The new size is applied with
 * setTextSize, which triggers another layout and draw, and so another fit.
 */
package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SingleLineZoomTextView extends TextView {

  private float baseTextSize;
  private Paint measurePaint;

  /**
   * Resize the font so the specified text fits in the text box assuming the
   * text box is the specified width.
   */
  private void fitTextToWidth(String text, int boxWidthPx) {
    // Before layout the width is 0, so nothing is changed.
    if (boxWidthPx > 0) {

      baseTextSize = getTextSize();
      measurePaint = new Paint();
      // Measuring uses a copy of the view's paint, so the trial sizes don't touch the text being
      // drawn.
      measurePaint.set(this.getPaint());

      int totalPadding = 0;
      Drawable[] drawables = this.getCompoundDrawables();
      // Adds the bound widths of all four compound drawables; slots without a drawable are
      // skipped.
      for (int i = 0; i < drawables.length; i++) {
        if (drawables[i] != null) {
          totalPadding += drawables[i].getBounds().width();
        }
      }

      totalPadding +=
          getPaddingLeft() + getPaddingRight() + this.getCompoundDrawablePadding();

      // For example, a width of 300 with 10 px padding each side, one 40 px drawable and 8 px
      // drawable padding leaves 232 px for the text.
      boxWidthPx -= totalPadding;
      int trueBoxWidthPx = boxWidthPx;

      float textWidth = measureTextWidth(baseTextSize, text);
      // Stops once the text fits or the size reaches 0. If the available width is 0 or less, the
      // size is left unchanged.
      while (trueBoxWidthPx > 0 && textWidth > trueBoxWidthPx && baseTextSize > 0) {
        measurePaint.setTextSize(--baseTextSize);
        textWidth = measureTextWidth(baseTextSize, text);
      }

      // getTextSize returns pixels, so the result is applied in pixel units.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
    }
  }

  private float measureTextWidth(float textSize, String text) {
    measurePaint.setTextSize(textSize);
    return measurePaint.measureText(text);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String str = getText().toString();
    int boxWidth;
    boxWidth = getWidth();
    fitTextToWidth(str, boxWidth);
  }

  public SingleLineZoomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SingleLineZoomTextView(Context context) {
    super(context);
  }
}
