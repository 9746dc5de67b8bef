/*
 * Draws text with an outline by keeping a second TextView built from the same attributes, whose
 * paint strokes the glyphs 4 px wide in white. Each measure pass copies this view's text into the
 * outline view when the two differ. Measure and layout pass the same specs and bounds to it, and
 * onDraw paints it first, so the normal fill text lands on top of the stroke.
 */
package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvarex.liveness.R;

public class StrokeTextView extends TextView {
    /**
     * Not attached to any parent. This view measures, lays out and draws it by hand.
     */
    private TextView outlineView = null;
    public StrokeTextView(Context context) {
        super(context);
        outlineView = new TextView(context);
        initOutline();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context,attrs);
        initOutline();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context,attrs,defStyle);
        initOutline();
    }

    public void initOutline() {
        final TextPaint outlinePaint = outlineView.getPaint();
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(getResources().getColor(R.color.white));
        outlineView.setGravity(getGravity());
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final CharSequence outlineText = outlineView.getText();
        // The text is only synced here, so a text change shows on the outline after the next
        // measure pass.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            outlineView.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        // The order creates the effect: stroke first, then the fill drawn over it.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }
}
