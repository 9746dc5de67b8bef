/*
 * Puts a scratch-off cover over a TextView's text. setup fills an offscreen bitmap with a colour
 * and turns handling on, and onDraw paints that bitmap over the text. Touch strokes build a
 * smoothed path that is drawn into the bitmap with a DST_IN paint of alpha 0, which makes the
 * stroked pixels transparent. Lifting the finger commits the stroke, wipes the whole cover and
 * shows a reward dialog until its button has been pressed once.
 */
package happy.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
    private Canvas scratchCanvas;
    private Path scratchPath;
    private Paint scratchPaint;
    private Bitmap scratchBitmap;

    /**
     * lastX and lastY are the last accepted touch point, which serves as the control point of the
     * next curve segment. minMove is the distance a finger must travel on one axis before a point
     * is accepted.
     */
    private float lastX;
    private float lastY;
    private float minMove;

    /**
     * Stays false until setup runs, so drawing and touches skip the cover until then.
     */
    private boolean enabled = false;
    /**
     * Becomes true only when the dialog's confirm button is pressed; until then every finger lift
     * shows the dialog again.
     */
    boolean rewardShown = false;// 是否显示获得推广奖励

    public ScratchTextView(Context context) {
        super(context);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enabled) {
            // The bitmap is drawn before the current path is applied to it, so a stroke's erasing
            // shows on the following frame.
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
            scratchCanvas.drawPath(scratchPath, scratchPaint);
        }
    }

    @SuppressLint("NewApi")
    public void setup(int resid, int strokewidth, float minMove) {
        this.minMove = minMove;
        scratchPaint = new Paint();
        // With DST_IN the result keeps the destination scaled by the source alpha, so an alpha of
        // 0 clears every pixel the stroke covers.
        scratchPaint.setAlpha(0);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scratchPaint.setAntiAlias(true);
        scratchPaint.setDither(true);
        scratchPaint.setStyle(Paint.Style.STROKE);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStrokeWidth(strokewidth);


        scratchPath = new Path();
        scratchBitmap = Bitmap.createBitmap(getLayoutParams().width, getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);
        scratchCanvas.drawColor(resid);
        enabled = true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    beginStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = event.getX();
                    y = event.getY();
                    continueStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    x = event.getX();
                    y = event.getY();
                    endStroke(x, y);
                    invalidate();
                    break;
            }
        }
        // Returns true for every event, even before setup, so the view always receives the whole
        // gesture.
        return true;
    }

    private void beginStroke(float x, float y) {
        // Each stroke starts a fresh path at the touch point.
        scratchPath.reset();
        scratchPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void continueStroke(float x, float y) {
        float dX = Math.abs(x - lastX);
        float dY = Math.abs(y - lastY);
        // Moves smaller than minMove on both axes are skipped. Otherwise a quadratic curve goes to
        // the midpoint, with the previous point as control. For example, from (10,10) to (30,14)
        // with minMove 5, dX is 20 and the curve ends at (20,12).
        if (dX >= minMove || dY >= minMove) {
            scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }

    }

    private void endStroke(float x, float y) {
        scratchPath.lineTo(x, y);
        scratchCanvas.drawPath(scratchPath, scratchPaint);
        scratchPath.reset();
        // After the final stroke is committed, the whole cover is wiped, so one finger lift
        // reveals all of the text.
        clearScratch();
        if (!rewardShown) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle("推广奖励").setMessage("恭喜您获得推广奖励，奖励已发到您的包裹，您可以登陆“+Start.PLAT_NAME_CHINESE+”PC客户端进行查看").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rewardShown = true;
                    dialog.dismiss();
                }
            }).create();

            alertDialog.show();

        }

    }

    public void clearScratch() {
        Paint paint = new Paint();
        // CLEAR mode with drawPaint sets every pixel of the cover bitmap to transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        scratchCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.invalidate();

    }
}
