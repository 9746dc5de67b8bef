/*
 * An EditText that can report whether a touch was marked consumed during handling, instead of the
 * normal result. touchConsumed is reset before each event goes to the parent class. When
 * interceptTouch is set, the method returns that flag in place of the parent's result.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 用于捕获事件被控件消耗掉的EDITTEXT
 * 
 *
 */
public class TouchAwareEditText extends EditText {
	
	boolean interceptTouch;
	boolean touchConsumed;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 在事件解析前重设标记
		 */
		touchConsumed = false;
		boolean r = super.onTouchEvent(event);
		/**
		 * 如果需要捕获，返回事件是否被消耗
		 * 否则正常返回
		 */
		return interceptTouch ? touchConsumed : r;
	}
	
	public TouchAwareEditText(Context context, AttributeSet attrs){
		super(context, attrs);
	}


}
