/*
 * RecyclerView that keeps its parent from taking touch events unless the finger moves mostly up or
 * down. On ACTION_DOWN it blocks parent interception and records the start point; on each
 * ACTION_MOVE it lets the parent intercept only once vertical travel passes the touch slop while
 * horizontal travel stays under twice that. The event then goes to RecyclerView's normal handling.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HorizanRecyclerView extends RecyclerView {


    private float downX;
    private float downY;
    private int touchSlop;
    private int pendingDirection;
    private int pendingOffset;
    private int pendingFlags;

    public HorizanRecyclerView(Context context) {
        this(context, null);
    }

    public HorizanRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * touchSlop is the platform's scaled distance a touch must move before it counts as a scroll.
     */
    public HorizanRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                //通知父视图不要拦截本视图的触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                float dY = Math.abs(moveY - downY);
                float dX = Math.abs(moveX - downX);
                // With touchSlop 8: dY 12 and dX 10 lets the parent intercept; dY 12 and dX 20
                // keeps it blocked because horizontal travel is at least 16.
                if(dY > touchSlop && dX < touchSlop * 2){
                    //纵向滑动距离过大 拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
