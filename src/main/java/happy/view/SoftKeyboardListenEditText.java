/*
 * EditText that reports the soft keyboard showing and hiding to a KeyboardListener, using two
 * signals. One is a back key pressed while this view has focus. The other is, on each global
 * layout pass, this view's on-screen top edge crossing two thirds of the screen height. The layout
 * signal fires only when this view is registered with a ViewTreeObserver, and the keyboardShown
 * flag makes each crossing report once.
 */
package happy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

/**
 * 类描述：监听软键盘弹出关闭的EditText
 */

public class SoftKeyboardListenEditText extends AppCompatEditText implements ViewTreeObserver.OnGlobalLayoutListener {
    private KeyboardListener listener;
    /**
     * Full display height in pixels, read once at construction.
     */
    private float screenHeight;
    private boolean keyboardShown;

    public SoftKeyboardListenEditText(Context context) {
        this(context,null);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenHeight();
    }

    private void initScreenHeight(){
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // On a back key-down, the listener is told the keyboard hid and default handling runs.
        // Returning false leaves the event unconsumed, so the keyboard can still close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(listener != null){
                listener.onKeyboardHidden();
            }
            super.onKeyPreIme(keyCode, event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        if (listener != null) {
            // With a 1920 px screen the threshold is 1280. A top edge above that line means the
            // keyboard pushed the view up; below it means the view is back down.
            if(keyboardShown && rect.top > screenHeight * 2 / 3){
                keyboardShown = false;
                listener.onKeyboardHidden();
            }
            if(!keyboardShown && rect.top < screenHeight * 2 / 3){
                keyboardShown = true;
                listener.onKeyboardShown();
            }
        }
    }

    public interface KeyboardListener{
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
