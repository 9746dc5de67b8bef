/*
 * Caches the child views of one message row. It is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package happy.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	
	ImageView icon;
	TextView titleText;
	TextView badgeText;
	TextView countText;
	TextView contentText;
	TextView timeText;
	Button deleteButton;
	View divider;
	
}
