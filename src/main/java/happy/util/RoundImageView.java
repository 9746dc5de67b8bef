/*
 * Draws an ImageView clipped to a rounded rectangle the size of the view. Its normal drawing is
 * composited onto a white rounded-rect layer with SRC_IN.
 */
package happy.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final RectF rect = new RectF();
    /**
     * Multiplied by density in initPaints, so the default corner is 10 dp.
     */
    private float radius = 10;

    private final Paint xferPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);

        initPaints();
    }

    private void initPaints() {
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps the image only where the layer below has pixels, which is inside the
        // rounded rect drawn with fillPaint.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        radius = radius * getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels as given, without the density scaling applied to the default.
     */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = getWidth();
        final int h = getHeight();
        // rect is 0×0 until the first layout, so draw shows nothing before then.
        rect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the mask layer comes first, then a nested layer for the image, which is
        // composited with SRC_IN when it is restored. The restores pop the layers in reverse.
        canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.saveLayer(rect, xferPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

}
