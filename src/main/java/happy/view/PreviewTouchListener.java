/*
 * Closes the shared preview dialog on any touch and posts message 0x4f2 to the adapter's handler.
 * It then recycles the preview bitmap to free its memory. Returning false leaves the touch
 * unconsumed.
 */
package happy.view;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements android.view.View.OnTouchListener {
	final PreviewClickListener clickListener;
	final  DebateAdapter owner;
	
	PreviewTouchListener(PreviewClickListener previewclicklistener, DebateAdapter debateadapter) {
		clickListener = previewclicklistener;
		owner = debateadapter;
		
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		clickListener.owner.dialog.dismiss();
		clickListener.owner.handler.sendMessage(clickListener.owner.handler
				.obtainMessage(0x4f2, null));
		if (clickListener.owner.defaultBitmap != null) {
			clickListener.owner.fixImage.setImageBitmap(null);
			clickListener.owner.defaultBitmap.recycle();
			clickListener.owner.defaultBitmap = null;
		}
		return false;
	}
}
