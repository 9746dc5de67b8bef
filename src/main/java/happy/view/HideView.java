/*
 * A plain View whose onDraw only calls View's own onDraw and adds nothing, so it takes up layout
 * space while showing at most what View itself draws, such as a background.
 */
package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class HideView extends View {
    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        return;
    }
}
