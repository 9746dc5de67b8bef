/*
 * Dismisses the popup when a touch is released below the combined height of the image container
 * and the bottom hint container plus one pixel. Every touch event is consumed.
 */
package happy.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalveren.hz.happy88.R;

import happy.util.LogUtil;

class VotePicTouchListener implements View.OnTouchListener {
	final VotePicPopupWindow popup;

	VotePicTouchListener(VotePicPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int heighty = this.popup.contentView.findViewById(
				R.id.vote_pic_image_container).getHeight();
		int height = this.popup.contentView
				.findViewById(R.id.vote_pic_bottom_hint_container).getHeight();
		int y = (int) event.getY();
		LogUtil.info("VotePicPopupWindow", "heighty,height,y" + heighty + ","
				+ height + "," + y);
		// For heights 600 and 80, a release at y 700 dismisses, while a release at y 681 does not.
		if (event.getAction() == MotionEvent.ACTION_UP && y > (heighty + height + 1))
			this.popup.dismiss();
		return true;
	}
}
