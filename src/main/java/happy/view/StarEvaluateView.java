/*
 * Draws a row of rating stars and sets the rating from a tap. Sizes, star count and both images
 * come from XML attributes, and the fill image is pre-rendered into a star-sized bitmap used as a
 * paint shader. A touch-down maps its x position to a star count through setStarMark, which
 * notifies the listener and redraws. onDraw paints the empty stars, then filled squares for the
 * rating, and records the drawn value in lastMark, so tapping the current rating again lowers it
 * by one.
 */
package happy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalveren.hz.happy88.R;

import happy.util.LogUtil;

/**
 * 类描述：星级评论的的自定义View
 */

public class StarEvaluateView extends View {
    private int starSpacing = 0;
    private int starSize;
    private int starCount = 5;
    private Drawable starDrawable;
    private Bitmap shaderBitmap;
    private int starMark = 0;
    private Context context;
    private Paint paint;
    //记录上一次的星级。
    private int lastMark = -1;
    private StarCheckListener checkListener;

    public StarEvaluateView(Context context) {
        this(context, null, 0);
    }

    public StarEvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarEvaluateView);
        // Attributes are read by index into the StarEvaluateView styleable. The defaults are
        // spacing 0, size 20 px and count 20. starSize must be read before the fill drawable,
        // because drawableToBitmap sizes its bitmap with it.
        starSpacing = (int) typedArray.getDimension(2, 0);
        starSize = (int) typedArray.getDimension(4, 20);
        starCount = typedArray.getInteger(1, 20);
        starDrawable = typedArray.getDrawable(3);
        shaderBitmap = drawableToBitmap(typedArray.getDrawable(0));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (shaderBitmap != null) {
            // CLAMP with a bitmap exactly one star in size means that a square drawn at the canvas
            // origin shows the whole fill image once.
            BitmapShader bitmapShader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
        }
    }

    public void setStarMark(float rating) {
        // Rounds up, so any part of a star counts: 2.25 becomes 3. If 3 was the mark last drawn,
        // the result drops to 2.
        starMark = (int) Math.ceil(rating);
        //与上一次星级相同时减少一颗星
        if(lastMark == starMark){
            starMark -= 1;
        }
        if (checkListener != null) {
            checkListener.onStarChecked(starMark);
        }
        invalidate();
    }

    public void setStarCheckListener(StarCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs. For example, 5 stars of 20 px with 4 px spacing give
        // 5*20 + 4*4 = 116 by 20.
        int measureWidth = starSize * starCount + starSpacing * (starCount - 1);
        int measureHeight = starSize;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without both images, or when the count is zero or negative.
        if (starCount <= 0 || shaderBitmap == null || starDrawable == null) {
            return;
        }
        //画背景星星
        for (int i = 0; i < starCount; i++) {
            // Star i starts at (spacing + size) * i, the same stride that onMeasure uses.
            starDrawable.setBounds((starSpacing + starSize) * i, 0, (starSpacing + starSize) * i + starSize, starSize);
            starDrawable.draw(canvas);
        }

        // For two or more stars, the first filled square is drawn at the origin and the canvas
        // moves one stride per extra star, keeping the shader aligned with each star. For 0 or 1,
        // one rect is drawn starSize * starMark wide, which is empty for 0.
        if(starMark > 1){
            canvas.drawRect(0,0,starSize,starSize,paint);
            for (int i = 0; i < starMark - 1; i++) {
                canvas.translate(starSpacing + starSize, 0);
                canvas.drawRect(0, 0, starSize, starSize, paint);
            }
        }else{
            canvas.drawRect(0, 0, starSize * starMark, starSize, paint);
        }

        LogUtil.e("星级",starMark + " = " + lastMark);
        // Stored at draw time, so setStarMark compares against what was last shown.
        lastMark = starMark;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        if (touchX < 0) {
            touchX = 0;
        }
        if (touchX > getMeasuredWidth()) {
            touchX = getMeasuredWidth();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch x is clamped to the view, then divided by one star's share of the width.
                // Width 200 with 5 stars gives 40 per star, so x = 90 yields 2.25 and a rating of
                // 3.
                float oneStarWidth = 1f * getMeasuredWidth() / starCount;
                setStarMark(touchX / oneStarWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    private Bitmap drawableToBitmap(Drawable shaderDrawable) {
        if (shaderDrawable == null) {
            return null;
        }
        // Renders the drawable into a starSize-square bitmap.
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shaderDrawable.setBounds(0, 0, starSize, starSize);
        shaderDrawable.draw(canvas);
        return bitmap;
    }

    public interface StarCheckListener {
        void onStarChecked(int starMark);
    }
}
