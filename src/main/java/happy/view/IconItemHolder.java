/*
 * Holds the views of one icon row so they are looked up once; showCheckMark reveals the check mark
 * if it was bound.
 */
package happy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IconItemHolder {
	ImageView icon;
	TextView title;
	ImageView checkMark;
	TextView subtitle;
	
	public void showCheckMark() {
		if (this.checkMark != null)
			this.checkMark.setVisibility(View.VISIBLE);
	}
}
