/*
 * Container that can be dragged around its parent with a finger, moving by raw screen deltas
 * through setX and setY on each move event. A release that ends within 5 px of the press on both
 * axes goes to the normal touch handling, so it can act as a click. A drag is consumed.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VideoMobileView extends RelativeLayout {

    private Context context = null;
    float lastRawX;
    float lastRawY;
    float currentRawX;
    float currentRawY;
    float downX;
    float downY;
    public VideoMobileView(Context context) {
        super(context);
        this.context = context;
    }

    public VideoMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMobileView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            lastRawX=event.getRawX();
            lastRawY=event.getRawY();
            downX=lastRawX;
            downY=lastRawY;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentRawX=event.getRawX();
            currentRawY=event.getRawY();
            // Uses raw screen coordinates, which do not shift as the view moves, and applies only
            // the change since the previous event.
            float x=getX()+(currentRawX-lastRawX);
            float y=getY()+(currentRawY-lastRawY);
            setX(x);
            setY(y);
            lastRawX=currentRawX;
            lastRawY=currentRawY;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, a press at (100, 200) with a last move at (103, 202) gives deltas under
            // 5 on both axes, so the release is treated as a tap.
            if((Math.abs(lastRawX-downX)<5)&&(Math.abs(lastRawY-downY)<5)){
                return super.onTouchEvent(event);
            }else{
                downX=currentRawX;
                downY=currentRawY;
            }

        } else {
            // ACTION_DOWN also ends here after recording its position, so the superclass sees the
            // press and a later tap can complete as a click.
            return super.onTouchEvent(event);
        }
        return true;
    }
}
