/*
 * Caches the views of one feed row so each is found once per inflated layout; FeedAdapter fills
 * every field.
 */
package happy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FeedItemHolder {
	ImageView avatar; // avatar image
	TextView nameView; // room id view
	TextView subtitleView; // bicker title view
	ImageView typeIcon; // icon shown for some room states
	View divider; // divider
	TextView badgeView; // play count
	/**
	 * FeedAdapter hides it on every bind.
	 */
	ProgressBar progress;
}
