/*
 * Closes the shared preview dialog on any touch and posts message 0x4f2 to the adapter's handler.
 * It then recycles the preview bitmap to free its memory. Returning false leaves the touch
 * unconsumed.
 */
package happy.view;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements android.view.View.OnTouchListener {
	final PreviewClickListener owner2;
	final  DebateAdapter owner;
	
	PreviewTouchListener(PreviewClickListener previewclicklistener, DebateAdapter debateadapter) {
		owner2 = previewclicklistener;
		owner = debateadapter;
		
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		owner2.owner.dialog.dismiss();
		owner2.owner.handler.sendMessage(owner2.owner.handler
				.obtainMessage(0x4f2, null));
		if (owner2.owner.defaultBitmap != null) {
			owner2.owner.fixImage.setImageBitmap(null);
			owner2.owner.defaultBitmap.recycle();
			owner2.owner.defaultBitmap = null;
		}
		return false;
	}
}
