/*
 * Progress bar that paints a progress/max label centred over itself. The label string is rebuilt
 * whenever setProgress or setMax is called. It is drawn after the bar in onDraw, in 10 sp text of
 * a fixed colour.
 */
package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 类描述：带进度文字显示的进度条
 */

public class TextProgressBar extends ProgressBar {
    private Paint textPaint;
    private String progressText;
    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void setProgress(int progress) {
        // The label is rebuilt first, from the new value and the current max: progress 3 with max
        // 10 gives 3/10.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // After the max changes, the label is rebuilt with the current progress, so its
        // denominator matches.
        setText(getProgress());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        this.textPaint.getTextBounds(this.progressText, 0, this.progressText.length(), rect);
        // Centres the text's bounding box by subtracting the box centre from the view centre. Text
        // bounds are measured from the baseline with a negative top, so y comes out as the
        // baseline that puts the middle of the glyphs at the middle of the view.
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();
        canvas.drawText(this.progressText, x, y, this.textPaint);
    }

    private void initPaint(){
        textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,getResources().getDisplayMetrics()));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#4d4275"));
    }

    private void setText(int progress) {
        progressText = progress + "/" + getMax();
    }
}
