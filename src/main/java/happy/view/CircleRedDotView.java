/*
 * Custom view that paints one filled, anti-aliased circle whose radius, center and color come from
 * layout attributes at inflation; the other two constructors leave the defaults of zero radius at
 * the origin in red.
 */
package happy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalveren.hz.happy88.R;

public class CircleRedDotView extends View {

    private float radius = 0;// 半径

    private float centerX = 0;

    private float centerY = 0;

    private int color = Color.RED; // 默认颜色是红

    private Context context;

    public static final int DEFAULT_COLOR = Color.RED;

    public static final int FLAG_NONE = 0;

    public static final int FLAG_VISIBLE = 0;

    public static final int FLAG_HIDDEN = 0;

    public CircleRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by position in the styleable: index 0 gives the color, 1 the radius,
        // 2 and 3 the center, each falling back to 0 or red; recycle must come after the last
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleRedDotView);

        radius = typedArray.getDimension(1, 0);
        centerX = typedArray.getDimension(2, 0);
        centerY = typedArray.getDimension(3, 0);
        color = typedArray.getColor(0, DEFAULT_COLOR);
        typedArray.recycle();

    }

    public CircleRedDotView(Context context) {
        super(context);

    }

    public CircleRedDotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is built on every draw; the coordinates are in the view's own pixels.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL); // 填充效果
        paint.setAntiAlias(true); // 是否抗锯齿
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

}
