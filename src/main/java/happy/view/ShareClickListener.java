/*
 * Opens the share popup for one list row. On click, it goes ahead only when the adapter reports
 * view type 2 or 3 for the stored position. It then builds a OnekeyShare, wraps it in a
 * ShareItemClickListener tied back to this listener, and shows the popup over the debate_topic
 * view.
 */
package happy.view;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.SharePopupWindow;

import happy.entity.RoomVoiceInfo;

class ShareClickListener implements android.view.View.OnClickListener {
	final DebateAdapter owner;
	final int position;
	final RoomVoiceInfo voice;

	ShareClickListener(DebateAdapter debateadapter, int position,
			RoomVoiceInfo roomvoiceinfo) {
		owner = debateadapter;
		this.position = position;
		voice = roomvoiceinfo;


	}

	public void onClick(View view) {
		int viewType = owner.getItemViewType(position);
		if (viewType == 3 || viewType == 2) {
			OnekeyShare onekeyshare = new OnekeyShare();
			android.widget.AdapterView.OnItemClickListener onitemclicklistener = new ShareItemClickListener(
					this, onekeyshare);
			// The popup is stored on the adapter so ShareItemClickListener can dismiss it through
			// owner.owner.sharePopup.
			owner.sharePopup = new SharePopupWindow(owner.context,
					onitemclicklistener);
			// Gravity 81 is BOTTOM (80) combined with CENTER_HORIZONTAL (1), so the popup sits at
			// the bottom centre of the screen.
			owner.sharePopup.showAtLocation((View) owner.context.findViewById(R.id.debate_topic),
					81, 0, 0);

		}
	}
}
