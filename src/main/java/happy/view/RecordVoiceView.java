/*
 * Draws a circular record button that shrinks when pressed and, once the shrink animation ends,
 * follows the finger horizontally while rings of dots are drawn around it. Dragging to the left
 * stop shows a cancel label and dragging to the right stop shows a send label; anywhere else the
 * microphone icon is drawn. The touch handler, the animation listeners and getCircleX all read and
 * write the shared circlePosition, recording and state fields, and getCircleX changes state while
 * drawing. notifyState turns the current state into one listener callback. Releasing reports send
 * or cancel, then animates the circle back to the centre and reports cancel when that animation
 * ends.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zalveren.hz.happy88.R;

import happy.util.DensityUtil;

public class RecordVoiceView extends View {
    private Paint circlePaint, dotPaint, textPaint;
    private Drawable icon;
    private Context context;
    /**
     * diameter is fixed at 360 px in onSizeChanged, and every drawing size comes from it: diameter
     * / 8 = 45 px is the edge stop and diameter / 4 = 90 px is the icon offset and label size.
     * circlePosition is the circle's current x.
     */
    private int diameter, circlePosition, centerX, centerY, screenWidth;
    private RecordStateListener recordStateListener;
    private Rect textBounds = new Rect();
    /**
     * Starts as STATE_IDLE, which notifyState reports through onReset.
     */
    private int state = RecordStateListener.STATE_IDLE;
    /**
     * moved becomes true once a drag leaves the dead zone around the centre. recording is true
     * from the end of the shrink animation, or from a setVolume call, until the return animation
     * ends.
     */
    private boolean moved, recording;
    /**
     * x at which the finger was released; the return animation interpolates from here back to
     * centerX.
     */
    private int lastPosition;
    private int width;

    /**
     * Pixel gap between the button edge and each dot ring.
     */
    int ringSpacing = 60;
    int dotCount = 16;
    /**
     * Number of rings drawn; setVolume replaces it.
     */
    int ringCount = 5;
    /**
     * Alpha digit of the innermost ring; each outer ring uses one less.
     */
    int colorLevel = 9;

    /**
     * notifyState maps START, SEND, NORMAL and CANCEL to the four matching callbacks, and any
     * other value (IDLE) to onReset.
     */
    public interface RecordStateListener {
        int STATE_IDLE = 4368;
        int STATE_START = 4369;
        int STATE_SEND = 4372;
        int STATE_NORMAL = 4370;
        int STATE_CANCEL = 4371;

        void onRecordStart();

        void onRecordSend();

        void onRecordCancel();

        void onRecordNormal();

        void onReset();
    }

    public RecordVoiceView(Context context) {
        this(context, null);
    }

    public RecordVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * No listener can be set yet during construction, so the notifyState call here fires no
     * callback.
     */
    private void init(Context context) {
        this.context = context;
        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(this.context, R.color.title_color_bak));
        circlePaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(ContextCompat.getColor(this.context, R.color.title_color_bak));
        dotPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // The right-hand send stop is measured against this screen width, not against the view
        // width w.
        screenWidth = DensityUtil.getScreenWidth(this.context);
        notifyState();
        icon = ContextCompat.getDrawable(this.context, R.drawable.icon_voice_record);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diameter = 360;
        this.width = w;

        centerY = h / 2;
        centerX = this.width / 2;
        // A resize puts the circle back at the horizontal centre.
        circlePosition = centerX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getCircleX runs first here, clamping circlePosition and updating state, so the branch
        // checks below see the clamped value.
        canvas.drawCircle(getCircleX(), diameter / 2f, diameter / 2f, circlePaint);

        // The label appears only when the circle sits exactly on a stop. With a 1080 px screen the
        // right stop is 1080 - 45 = 1035 and the left stop is 45.
        if (getCircleX() == screenWidth - diameter / 8) {
            drawLabel(canvas, "发送");
        } else if (circlePosition == diameter / 8f) {
            drawLabel(canvas, "取消");
        } else {
            // The icon is a 180 px square. Translating by x - 90 and y = 90 centres it on the
            // circle, whose centre y is 180.
            canvas.save();
            canvas.translate(getCircleX() - diameter / 4f, diameter / 4f);
            icon.setBounds(0, 0, diameter / 2, diameter / 2);
            icon.draw(canvas);
            canvas.restore();
        }

        if (recording) {
            drawDots(canvas);
        }
    }

    /**
     * Draws ringCount rings of dotCount dots around the circle centre, 22.5 degrees apart when
     * there are 16 dots. For ring j the radius is 180 + 60 * (j + 1), so 240 to 480 px for five
     * rings, and the dot radius is 15 - j.
     */
    private void drawDots(Canvas canvas) {
        canvas.save();
        canvas.translate(getCircleX(), diameter / 2f);
        float dotAngle = (float) (Math.PI * 2 / dotCount);
        for (int j = 0; j < ringCount; j++) {
            int radius = diameter / 2 + ringSpacing * (j + 1);
            for (int i = 0; i < dotCount; i++) {
                float tx = (float) (radius * Math.cos(i * dotAngle));
                float ty = (float) (radius * Math.sin(i * dotAngle));
                // Builds an ARGB string from a repeated alpha digit. With colorLevel 9, ring 0
                // gets "#99f25454" and ring 4 gets "#55f25454", so outer rings fade.
                dotPaint.setColor(Color.parseColor("#" + (colorLevel - j) + (colorLevel - j) + "f25454"));
                canvas.drawCircle(tx, ty, 15 - j, dotPaint);
            }
        }
        canvas.restore();
    }

    private void drawLabel(Canvas canvas, String text) {
        canvas.save();
        // Text size is diameter / 4 = 90 px. Shifting the baseline down by a third of the text
        // height centres the glyphs vertically on the circle.
        textPaint.setTextSize(diameter / 4f);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int width = textBounds.width();
        int height = textBounds.height();
        canvas.drawText(text, getCircleX() - width / 2f, diameter / 2f + height / 3f, textPaint);
        canvas.restore();
    }

    /**
     * Returns the x at which to draw the circle and, while recording, clamps the position and sets
     * state with no callback. The listener learns the result only on release. When not recording,
     * the circle always snaps to the centre.
     */
    private float getCircleX() {
        float x;

        if (!recording) {
            circlePosition = centerX;
            x = circlePosition;
        } else {
            if (circlePosition < diameter / 8f) {
                // circlePosition is below 45 here, so circlePosition - 45 is negative and the max
                // always gives 45. At exactly 45 neither strict test below matches, so state stays
                // CANCEL.
                circlePosition = Math.max(diameter / 8, circlePosition - diameter / 8);
                state = RecordStateListener.STATE_CANCEL;
            }

            if (circlePosition > screenWidth - diameter / 8f) {
                circlePosition = screenWidth - diameter / 8;
                state = RecordStateListener.STATE_SEND;
            } else if (circlePosition > diameter / 8 && circlePosition < screenWidth - diameter / 8) {
                state = RecordStateListener.STATE_NORMAL;
            }
            x = circlePosition;
        }
        return x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Consuming ACTION_DOWN by returning true is what delivers the later MOVE and UP
            // events to this view.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Stops any return animation still running so the new shrink starts from the
                // current scale.
                animate().cancel();
                animate().scaleX(0.55f).scaleY(0.55f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        circlePosition = centerX;
                        state = RecordStateListener.STATE_START;
                        notifyState();
                        invalidate();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        recording = true;
                        state = RecordStateListener.STATE_NORMAL;
                        notifyState();
                        invalidate();
                    }
                }).start();
                return true;
            // Moves are ignored until the shrink has finished. The position is stored on every
            // move, but no redraw happens until the finger leaves the dead zone of diameter / 6 =
            // 60 px either side of the centre. After that, every move redraws.
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    circlePosition = (int) event.getX();
                    if (moved) {
                        invalidate();
                    } else if (circlePosition < centerX - diameter / 6 || circlePosition > centerX + diameter / 6) {
                        moved = true;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A state left at CANCEL by the last draw is kept. Anything else is reported as a
                // send, including START when the finger lifts before the shrink finishes.
                if (state != RecordStateListener.STATE_CANCEL) state = RecordStateListener.STATE_SEND;
                notifyState();
                lastPosition = circlePosition;
                resetAnimation();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void resetAnimation() {
        // The animator's value runs from 0 to 1. It slides the circle from lastPosition to
        // centerX; for example, from 900 towards 540 it is at 720 halfway.
        animate().scaleX(1f).scaleY(1f).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                circlePosition = (int) (fraction * (centerX - lastPosition) + lastPosition);
                invalidate();
            }
        }).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends recording, recentres the circle and always reports cancel, which closes the
                // gesture whether or not a send was reported on release.
                recording = false;
                circlePosition = centerX;
                lastPosition = circlePosition;
                invalidate();
                state = RecordStateListener.STATE_CANCEL;
                notifyState();
            }
        }).setInterpolator(new AccelerateInterpolator()).start();
    }

    public void setRecordState(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    /**
     * Sets the ring count to the given volume and forces recording on, without redrawing. The next
     * draw shows that many rings, and 0 shows none.
     */
    public void setVolume(int volume) {
        recording = true;
        ringCount = volume;
    }

    /**
     * Does nothing until a listener is set.
     */
    private void notifyState() {
        if (recordStateListener != null) {
            switch (state) {
                case RecordStateListener.STATE_START:
                    recordStateListener.onRecordStart();
                    break;
                case RecordStateListener.STATE_SEND:
                    recordStateListener.onRecordSend();
                    break;
                case RecordStateListener.STATE_NORMAL:
                    recordStateListener.onRecordNormal();
                    break;
                case RecordStateListener.STATE_CANCEL:
                    recordStateListener.onRecordCancel();
                    break;
                default:
                    recordStateListener.onReset();
                    break;
            }
        }
    }
}
