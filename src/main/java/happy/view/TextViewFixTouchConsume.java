/*
 * EditText that reports a touch as handled only when it lands on a clickable link, so taps
 * elsewhere fall through to the parent. onTouchEvent clears touchHandled, lets the movement method
 * run through the superclass, then returns the flag. The nested FixLinkMovementMethod sets that
 * flag when it finds a ClickableSpan under the finger, and fires the span on release only if the
 * finger barely moved.
 */
package happy.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用于区分点击文本中的链接与点击整个文本。
 */
public class TextViewFixTouchConsume extends EditText{
	boolean touchHandled;
	/**
	 * When false, the view returns its normal touch result instead of the link flag.
	 */
	boolean   consumeTouch  = true;



	public TextViewFixTouchConsume(Context context) {
		super(context);
	}
	
	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchHandled = false;
		boolean superResult = super.onTouchEvent(event);
		if(consumeTouch) {
			return touchHandled;
		}
		return superResult;
	}
	
	public static class FixLinkMovementMethod extends LinkMovementMethod {
		static FixLinkMovementMethod instance;
		private int downX;
		private int downY;
		private int upX;
		private int upY;

		
		/**
		 * Lazily created shared instance, so the stored press coordinates are shared by every
		 * widget that uses it.
		 */
		public static FixLinkMovementMethod getInstance() {
			if(instance == null) {
				instance = new FixLinkMovementMethod();
			}
			return instance;
		}
		
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Converts view coordinates into text-layout coordinates by removing padding and
				// adding scroll, then finds the character offset under the touch.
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
						upX=(int) event.getX();
						upY=(int) event.getY();
						// The click fires only if the release lands within 10 px of the press on
						// both axes, so a drag that starts on a link does not open it.
						if((Math.abs(upX-downX)<=10)&&(Math.abs(upY-downY)<=10)){
							link[0].onClick(widget);
						}
					} else if (action == MotionEvent.ACTION_DOWN) {
						// Highlights the link text on press.
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
						downX=(int) event.getX();
						downY=(int) event.getY();
					}
					// Marks the touch as handled, so TextViewFixTouchConsume.onTouchEvent returns
					// true.
					if (widget instanceof TextViewFixTouchConsume) {
						((TextViewFixTouchConsume) widget).touchHandled = true;
					}
					return true;
				} else {
					// Touches outside links clear any highlight and fall back to normal scrolling.
					Selection.removeSelection(buffer);
					return Touch.onTouchEvent(widget, buffer, event);
				}
			}
			return Touch.onTouchEvent(widget, buffer, event);
		}
		
		
	}
}
