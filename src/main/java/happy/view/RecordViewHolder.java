/*
 * Holds the child views of one record row so bindView can fill them without further lookups.
 */
package happy.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder  {
	
	ImageView icon;
	TextView nameText;
	TextView timeText;
	TextView numberText;
	TextView statusText;
	TextView priceText;
	Button deleteButton;
	View divider;
	
}
