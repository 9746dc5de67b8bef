/*
 * Horizontal progress bar that draws the progress as a percent label riding along the bar. The
 * reached bar runs from the left edge to just before the label, and the unreached bar from just
 * after it to the right edge. Colors, sizes, the gap around the label and whether it is shown come
 * from XML attributes, with pixel defaults worked out from dp and sp. Measuring keeps the given
 * width and takes the height from the taller bar or the text, plus vertical padding.
 */
package happy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.zalveren.hz.happy88.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected Paint paint = new Paint();

    protected int textColor = 0xFFFC00D1;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources() is available for
     * these unit conversions.
     */
    protected int textSize = spToPx(10);
    protected int textOffset = dpToPx(10);

    protected int reachedBarHeight = dpToPx(2);
    /**
     * Takes textColor's default value here; initAttributes later sets reachedBarColor to the final
     * textColor when no reached color is given in XML.
     */
    protected int reachedBarColor = textColor;
    protected int unreachedBarColor = 0xFFD3D6DA;
    protected int unreachedBarHeight = dpToPx(2);

    protected int contentWidth;
    protected boolean shouldDrawText = true;

    protected static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_TEXT_SIZE = 10;//sp
    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFD3D6DA;
    private static final int DEFAULT_HEIGHT_DP = 2;
    private static final int DEFAULT_PROGRESS_HEIGHT = 2;//dp
    private static final int DEFAULT_OFFSET_DP = 10;//dp

    /**
     * Width is always the spec size; contentWidth is that width minus left and right padding and
     * is what onDraw lays the bar out in.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), expectHeight);
        contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * EXACTLY keeps the given size; otherwise the height fits the content, capped by the limit
     * under AT_MOST.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = paint.descent() - paint.ascent();
            float verticalPadding = getPaddingTop() + getPaddingBottom();
            // Example: bars of 4 px and 4 px, text height 30 px and padding 5 + 5 give 30 + 10 =
            // 40; under AT_MOST 32 that becomes 32.
            int result = (int) (Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)) + verticalPadding);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, size);
            } else {
                size = result;
            }
        }
        return size;
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        // The paint gets its size and color after initAttributes, so the measured text height uses
        // the XML text size.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);

        textColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, DEFAULT_TEXT_COLOR);
        // getDimension returns pixels, so an XML size replaces the sp-based default directly.
        textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, textSize);

        reachedBarColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedBarColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color,
                DEFAULT_UNREACHED_COLOR);
        reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, unreachedBarHeight);

        textOffset = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, textOffset);

        // Any value other than 0 hides the label; 0, also the default, shows it.
        int textVisible = attributes.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
        if (textVisible != 0) {
            shouldDrawText = false;
        }
        attributes.recycle();
    }

    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical middle, so both bars are drawn
        // along y = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        // Example: progress 40 of 100 in a 300 px content width puts the label at x = 0.4 * 300 =
        // 120.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (radio * contentWidth);
        String text = getProgress() + "%";

        float textWidth = paint.measureText(text);
        // ascent is negative, so this is the negative half of the text height; drawing at
        // -textHeight puts the baseline below the bar so the text is centered on it. With ascent
        // -28 and descent 8 the baseline lands at y = 10.
        float textHeight = (paint.descent() + paint.ascent()) / 2;

        // If the label would run past the right edge it is pinned there, and the unreached bar is
        // skipped because no room is left.
        if (progressPosX + textWidth > contentWidth) {
            progressPosX = contentWidth - textWidth;
            noNeedBg = true;
        }

        // The reached bar stops half the text offset before the label (integer half, so an offset
        // of 11 gives 5); it is not drawn when that end is at or left of x = 0.
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        if (shouldDrawText) {
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }

        // The unreached bar starts half the text offset after the label and runs to contentWidth.
        if (!noNeedBg) {
            float start = progressPosX + textWidth + textOffset / 2;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, contentWidth, 0, paint);
        }
        canvas.restore();
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
