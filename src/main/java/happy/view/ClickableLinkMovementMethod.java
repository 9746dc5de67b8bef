/*
 * Makes clickable spans in a TextView respond to taps. On press it selects the span under the
 * finger and records the position; on release it fires the span only if the finger moved at most
 * 10 pixels each way, so a scroll that starts on a link does not open it. Touches off a link clear
 * the selection and fall through to the default touch handling.
 */
package happy.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理SpannableString里超链接的点击
 * 
 *
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
	
	/**
	 * One lazily created instance is shared, so every TextView using it shares the recorded press
	 * coordinates.
	 */
	static ClickableLinkMovementMethod instance;
	
	private int downX;
    private int downY;
    private int upX;
    private int upY;

	public static ClickableLinkMovementMethod getInstance() {
		if(null == instance){
			instance = new ClickableLinkMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates to layout coordinates by removing
            // padding and adding the scroll offset, before looking up the character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                	upX = (int) event.getX();
                	upY = (int) event.getY();
                	//防抖，避免点击跟滑屏动作重叠的bug
                    if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
                        // Example: a press at (100, 40) and a release at (108, 47) clicks, but a
                        // release at (100, 60) does not.
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    downX = (int) event.getX();
                	downY = (int) event.getY();
                }

                // Returning here skips Touch.onTouchEvent for presses and releases that land on a
                // link.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
	}
}
