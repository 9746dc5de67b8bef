/*
 * Plain holder for the widgets of one debate list row, letting the row be bound without repeated
 * view lookups. All widget fields are public for the binding code to set, while the adapter
 * reference is fixed at construction.
 */
package happy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DebateViewHolder {

	final DebateAdapter owner;
	public ImageView avatarImage;
	public TextView nameText;
	public TextView timeText;
	public ImageView faceImage;
	public TextView topicText;
	public ImageView thumbImage;
	public TextView blueText;
	public TextView redText;
	public TextView likeCount;
	public TextView replyCount;
	public RelativeLayout rootLayout;
	public LinearLayout blueLayout;
	public LinearLayout redLayout;
	public ImageView shareImage;
	public ImageView arrowImage;
	public LinearLayout actionLayout;
	public TextView voteText;
	public TextView ratioText;
	public ProgressBar progressBar;
	public View replyButton;
	public View resendButton;
	public View shareButton;

	public DebateViewHolder(DebateAdapter adapter) {
		owner = adapter;
	}
}
