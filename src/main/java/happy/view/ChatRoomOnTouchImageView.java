/*
 * Image view that claims every touch gesture and only logs its down, up, move and cancel actions;
 * two listener-shaped methods log clicks and long clicks.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ChatRoomOnTouchImageView extends ImageView {
    
    private final String tag = "ChatRoomOnTouchImageView";
    
    public ChatRoomOnTouchImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    /**
     * Returning true for every action claims the whole gesture, so the parent gets none of it, and
     * since super.onTouchEvent is never called the view's built-in click handling does not run.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        switch(event.getAction()) { 
            case MotionEvent.ACTION_DOWN: 
                Log.d(tag, "onTouchEvent action:ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP: 
                Log.d(tag, "onTouchEvent action:ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(tag, "onTouchEvent action:ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(tag, "onTouchEvent action:ACTION_CANCEL");
                break;
        }  
        return true;  
    }  
    
    public void onClick(View view) {
        Log.d(tag, "onClick");
    }

    /**
     * Returns false, which under the long-click listener contract means the long click is not
     * consumed.
     */
    public boolean onLongClick(View view) {
        Log.d(tag, "onLongClick");
        return false;
    }
    
}
