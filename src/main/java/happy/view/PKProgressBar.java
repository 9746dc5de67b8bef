package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The PK score bar (activity_liveshow): the left side's share of both scores, the local anchor's side in red. */
public class PKProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long left, right;
    private boolean localLeft = true;

    public PKProgressBar(Context context) {
        super(context);
    }

    public PKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PKProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the two scores; localIsLeft: the left score is this room's. */
    public void setAnimProgress(long leftScore, long rightScore, boolean localIsLeft) {
        left = leftScore;
        right = rightScore;
        localLeft = localIsLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long total = left + right;
        float split = total <= 0 ? getWidth() / 2f : getWidth() * (left / (float) total);
        paint.setColor(localLeft ? Color.RED : Color.BLUE);
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(localLeft ? Color.BLUE : Color.RED);
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
