/*
 * Draws a face-capture overlay: a white layer over the whole view with a transparent circular
 * window, decorated according to the current status. In motion status an orange arc around the
 * window shows progress, with a prompt above the circle and an orange pill-shaped tip near its
 * bottom. In progress status the window is dimmed and an icon spins at its centre, and each frame
 * requests the next. In success status a tick is drawn in two strokes by two chained animators,
 * and the finished listener is called at the end. onLayout must run before onDraw, because it
 * computes the centre, radius and face rectangle that every drawing step uses.
 */
package cn.welvarex.liveness.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.welvarex.liveness.R;

/**
 * Acts as the shared update listener for the two tick animators; onAnimationUpdate tells them
 * apart by identity.
 */
public class FaceDetectRoundView extends View implements ValueAnimator.AnimatorUpdateListener {
    public static final float faceRatio = 0.7f;
    /**
     * onLayout makes the circle radius 67% of half the width and lifts the centre by 10% of half
     * the height.
     */
    public static final float centerXRatio = 0.33f;
    public static final float centerYRatio = 0.1f;
    /**
     * Both texts start empty, so onDraw skips them until a non-empty value is set.
     */
    private String motionText = "", errorTip = "";//错误提示
    public static final int STATUS_NONE = -1;
    public static final int STATUS_MOTION = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_SUCCESS = 2;
    /**
     * Fraction of one lap, from 0 up to just under 1, that sets the spinning icon's angle in
     * progress status.
     */
    private float spinProgress = 0;
    private int currentStatus = STATUS_NONE;
    public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public static final int COLOR_ORANGE = Color.parseColor("#FF8030");
    public static final int COLOR_DARK_BLUE = Color.parseColor("#0A233D");
    public static final int COLOR_MASK = Color.parseColor("#66000000");

    private Paint whitePaint, motionTextPaint, tipTextPaint, arcPaint, tipBgPaint, clearPaint, maskPaint, tickPaint;
    private Rect faceRect;
    private Path circlePath = new Path();
    private ValueAnimator progressAnimator;
    /**
     * Both are percentages from 0 to 100; progress is what the arc shows and targetProgress is the
     * quarter step it animates toward.
     */
    private int progress, targetProgress;


    public static final int ARC_PADDING_DP = 20;
    public static final int STROKE_WIDTH_DP = 5;
    public static final int TITLE_TEXT_SIZE_SP = 24;
    public static final int TIP_TEXT_SIZE_SP = 20;
    public static final int TIP_BG_WIDTH_DP = 158;
    public static final int TIP_BG_HEIGHT_DP = 40;

    private float centerX;
    private float centerY;
    private float circleRadius;

    /**
     * Reused output buffers for PathMeasure.getPosTan, so no arrays are created during drawing.
     */
    private float[] position = new float[2];
    private float[] tangent = new float[2];
    private Matrix iconMatrix = new Matrix();
    private final Bitmap iconBitmap;

    private ValueAnimator showAnimator, completeAnimator;
    private Path tickLongPath, tickShortPath, tickShortSegment, tickLongSegment;
    private float tickLongProgress, tickShortProgress;
    private PathMeasure pathMeasure;
    /**
     * Half the icon's height, so the success circle has the same size as the spinning icon.
     */
    private float tickRadius;


    public Rect getFaceRoundRect() {
        return faceRect;
    }

    /**
     * Each call with STATUS_SUCCESS restarts the tick animation from the short stroke; other
     * statuses only trigger a redraw.
     */
    public void setCurrentStatus(int status) {
        currentStatus = status;
        if (currentStatus == STATUS_SUCCESS && showAnimator != null) {
            showAnimator.start();
        }
        invalidate();

    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * A null text is ignored, and an unchanged text skips the redraw; an empty string hides the
     * prompt.
     */
    public void setCurrentMotion(String string) {
        if (string != null && !string.equals(motionText)) {
            motionText = string;
            invalidate();
        }
    }

    /**
     * The scaled value is snapped up to a quarter of the arc. For example, 0.15 gives 0.15 × 1.273
     * × 360 ≈ 68.7, so the target is 25; 0.3 gives ≈ 137.5, so 50; 0.5 gives ≈ 229.1, so 75; 0.6
     * gives ≈ 275, so 100. A proportion of zero or less leaves targetProgress unchanged.
     */
    public void setFaceProportion(float proportion) {
        float tmp = proportion * 1.273F * 360.0F;
        if (tmp > 0.0F && tmp < 90.0F)
            targetProgress = 25;
        else if (tmp > 0.0F && tmp < 180.0F)
            targetProgress = 50;
        else if (tmp > 0.0F && tmp < 270.0F)
            targetProgress = 75;
        else if (tmp > 0.0F)
            targetProgress = 100;
        // Nothing to animate when the arc already shows the target quarter.
        if (targetProgress == progress)
            return;
        animateProgress(progress, targetProgress, 500);
    }

    /**
     * Same rules as setCurrentMotion: null is ignored, and an empty string hides the orange tip.
     */
    public void setErrorTip(String string) {
        if (string != null && !string.equals(errorTip)) {
            errorTip = string;
            invalidate();
        }
    }

    /**
     * Jumps progress to fromValue, then animates it to toValue over animateTime milliseconds,
     * redrawing on each frame through setProgress.
     */
    public void animateProgress(int fromValue, int toValue,
                                int animateTime) {
        progress = fromValue;
        // While an earlier animation runs, the call only resets progress and returns; the running
        // animator keeps moving toward its own end value.
        if (progressAnimator != null && progressAnimator.isRunning())
            return;
        progressAnimator = ValueAnimator.ofInt(fromValue, toValue);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(animateTime);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
                setProgress(((Integer) paramValueAnimator.getAnimatedValue()).intValue());
            }
        });
        progressAnimator.start();
    }

    public void setProgress(int paramInt) {
        progress = paramInt;
        invalidate();
    }

    /**
     * Turns the percentage into the fraction of a full turn the arc sweeps; 75 gives 0.75, which
     * is 270 degrees.
     */
    private float getRatio() {
        return progress * 1.0F / 100;
    }

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own bitmap, so the CLEAR-mode circle in onDraw
        // erases the white fill to transparent.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        float f = dpToPx(STROKE_WIDTH_DP);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(COLOR_WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);
        whitePaint.setDither(true);

        motionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        motionTextPaint.setColor(COLOR_DARK_BLUE);
        motionTextPaint.setTextAlign(Paint.Align.CENTER);
        motionTextPaint.setStyle(Paint.Style.FILL);
        motionTextPaint.setFakeBoldText(true);
        motionTextPaint.setTextSize(spToPx(TITLE_TEXT_SIZE_SP));
        motionTextPaint.setAntiAlias(true);
        motionTextPaint.setDither(true);

        tipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipTextPaint.setColor(COLOR_WHITE);
        tipTextPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint.setStyle(Paint.Style.FILL);
        tipTextPaint.setTextSize(spToPx(TIP_TEXT_SIZE_SP));
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setDither(true);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(COLOR_ORANGE);
        arcPaint.setStrokeWidth(f);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);

        tipBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipBgPaint.setColor(COLOR_ORANGE);
        tipBgPaint.setStrokeWidth(f);
        tipBgPaint.setStyle(Paint.Style.FILL);
        tipBgPaint.setAntiAlias(true);
        tipBgPaint.setDither(true);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(COLOR_MASK);
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(dpToPx(3));
        tickPaint.setColor(COLOR_WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);

        tickShortPath = new Path();
        tickLongPath = new Path();
        tickShortSegment = new Path();
        tickLongSegment = new Path();
        pathMeasure = new PathMeasure();
        // The short stroke takes 160 ms and the long stroke 150 ms; onAnimationUpdate starts the
        // second animator when the first ends.
        showAnimator = ValueAnimator.ofFloat(0, 1);
        showAnimator.setDuration(160);
        completeAnimator = ValueAnimator.ofFloat(0, 1);
        completeAnimator.setDuration(150);
        showAnimator.addUpdateListener(this);
        completeAnimator.addUpdateListener(this);

        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_request_progress);
        // The tick circle is sized from the same bitmap that spins in progress status.
        tickRadius = iconBitmap.getHeight() / 2f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example for a 1080×1920 view: centre x is 540 and half height is 960, so the lifted
        // centre y is 864 and the radius is 361.8. faceRect is then (178, 502, 901, 1225) after
        // int truncation.
        float centerX = (right - left) / 2.0F;
        float centerY = (bottom - top) / 2.0F;
        float finalCenterY = centerY - (centerYRatio * centerY);
        float circleRadius = centerX - (centerXRatio * centerX);
        // The rectangle is rebuilt only on first layout or when the bounds changed; the centre and
        // radius fields are refreshed on every call.
        if (faceRect == null || changed) {
            faceRect = new Rect((int) (centerX - circleRadius), (int) (finalCenterY - circleRadius),
                    (int) (centerX + circleRadius), (int) (finalCenterY + circleRadius));
        }

        this.centerX = centerX;
        this.centerY = finalCenterY;
        this.circleRadius = circleRadius;
    }

    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // Paints the whole view white, then clears a disc of circleRadius to open the transparent
        // face window.
        canvas.drawPaint(whitePaint);
        canvas.drawCircle(centerX, centerY, circleRadius, clearPaint);

        if (currentStatus == STATUS_MOTION) {
            Rect rectF = getFaceRoundRect();
            // The arc's bounds are faceRect grown by 20 dp on every side, so the arc rings the
            // window with a gap.
            RectF invateRectF = new RectF((float) rectF.left - dpToPx(ARC_PADDING_DP), (float) rectF.top - dpToPx(ARC_PADDING_DP),
                    (float) rectF.right + dpToPx(ARC_PADDING_DP), (float) rectF.bottom + dpToPx(ARC_PADDING_DP));
            // A start angle of 270 degrees is the top of the circle, and the sweep runs clockwise
            // by the progress fraction.
            canvas.drawArc(invateRectF, 270.0F, 360.0F * getRatio(), false, arcPaint);
            if (!TextUtils.isEmpty(motionText)) {
                // The text is centred on the circle's x, with its baseline 60 dp above the top of
                // the circle.
                canvas.drawText(motionText, centerX, centerY - dpToPx(60) - circleRadius, motionTextPaint);
            }
            if (!TextUtils.isEmpty(errorTip)) {
                // The pill is 158 units wide and spans from 80 dp to 40 dp above the circle's
                // bottom; using half its height as the corner radius gives round ends.
                float tipBgWidth = spToPx(TIP_BG_WIDTH_DP) * 0.5f;
                float tipBgHeight = spToPx(TIP_BG_HEIGHT_DP) * 0.5f;
                RectF tipRectF = new RectF(centerX - tipBgWidth, centerY + circleRadius - dpToPx(80), centerX + tipBgWidth, centerY + circleRadius - dpToPx(40));
                canvas.drawRoundRect(tipRectF, tipBgHeight, tipBgHeight, tipBgPaint);
                // The baseline sits 52 dp above the circle's bottom, which places the text inside
                // the pill.
                canvas.drawText(errorTip, centerX, centerY + circleRadius - dpToPx(52), tipTextPaint);
            }

        } else if (currentStatus == STATUS_PROGRESS) {
            canvas.drawCircle(centerX, centerY, circleRadius, maskPaint);
            circlePath.reset();
            circlePath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);

            // The circle path is rebuilt and measured each frame, so the lap length follows the
            // current radius.
            PathMeasure pathMeasure = new PathMeasure(circlePath, false);
            float totalDistance = pathMeasure.getLength();
            // Adding 0.01 per frame and wrapping at 1 makes one lap every 100 frames.
            spinProgress += 0.01;
            if (spinProgress >= 1) {
                spinProgress = 0;
            }
            pathMeasure.getPosTan(totalDistance * spinProgress, position, tangent);

            int width = iconBitmap.getWidth();
            int height = iconBitmap.getHeight();
            iconMatrix.reset();

            //计算出中心点旋转角度
            float degrees = (float) (Math.atan2(tangent[1], tangent[0]) * 180.0 / Math.PI);
            // The rotation is the tangent's direction in degrees, applied about the bitmap's own
            // centre. The translation then places that centre on the circle's centre, so the icon
            // turns in place.
            iconMatrix.postRotate(degrees, width / 2.0F, height / 2.0F);
            iconMatrix.postTranslate(centerX - width / 2.0F, centerY - height / 2.0F);

            canvas.drawBitmap(iconBitmap, iconMatrix, null);
            // Requesting another frame from onDraw keeps the spin running for as long as the
            // status stays STATUS_PROGRESS.
            invalidate();
        } else if (currentStatus == STATUS_SUCCESS) {
            canvas.drawCircle(centerX, centerY, circleRadius, maskPaint);
            canvas.drawCircle(centerX, centerY, tickRadius, tickPaint);
            // Both strokes are laid out in units of tickRadius around the centre; the short stroke
            // ends exactly where the long one begins.
            tickShortPath.moveTo(centerX - tickRadius * 0.4f, centerY - tickRadius * 0.1f);
            tickShortPath.lineTo(centerX - tickRadius * 0.07f, centerY + tickRadius * 0.2f);
            tickLongPath.moveTo(centerX - tickRadius * 0.07f, centerY + tickRadius * 0.2f);
            tickLongPath.lineTo(centerX + tickRadius * 0.5f, centerY - tickRadius * 0.35f);
            pathMeasure.nextContour();
            pathMeasure.setPath(tickShortPath, false);
            // Only the first tickShortProgress share of the short stroke's length is copied out
            // and drawn.
            pathMeasure.getSegment(0, tickShortProgress * pathMeasure.getLength(), tickShortSegment, true);
            canvas.drawPath(tickShortSegment, tickPaint);

            // The long stroke appears only once the short stroke's animator has reached its end
            // value of 1.0.
            if (tickShortProgress == 1.0f) {
                pathMeasure.nextContour();
                pathMeasure.setPath(tickLongPath, false);
                pathMeasure.getSegment(0, tickLongProgress * pathMeasure.getLength(), tickLongSegment, true);
                canvas.drawPath(tickLongSegment, tickPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the progress arc's animator is cancelled here; the tick animators are left as they
        // are.
        if (progressAnimator != null)
            progressAnimator.cancel();
    }

    /**
     * Adds 0.5 as a rounding offset but returns a float; for example, 20 dp at density 3 gives
     * 60.5.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5F;
    }

    /**
     * Uses scaledDensity, so the result also follows the user's font size setting.
     */
    public float spToPx(float sp) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return sp * fontScale + 0.5F;
    }

    /**
     * Each frame stores its animator's value and redraws. When the short stroke reaches 1.0 the
     * long-stroke animator starts, and when the long stroke reaches 1.0 the listener is notified
     * after a final redraw.
     */
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.equals(showAnimator)) {
            tickShortProgress = (float) animation.getAnimatedValue();
            invalidate();
            if (tickShortProgress == 1.0f) {
                completeAnimator.start();
            }
        } else if (animation.equals(completeAnimator)) {
            tickLongProgress = (float) animation.getAnimatedValue();
            if (tickLongProgress == 1.0f) {
                invalidate();
                if (finishedListener != null)
                    finishedListener.onFinished();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Called once the long tick stroke has finished drawing in success status.
     */
    public interface AnimatorFinishedListener {
        void onFinished();
    }

    AnimatorFinishedListener finishedListener;

    public void setAnimatorFinishedListener(AnimatorFinishedListener listener) {
        this.finishedListener = listener;
    }
}
