/*
 * Holds the name, avatar, badge and action button views of one row, together with the
 * AccountAdapter that created it.
 */
package happy.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ActionItemHolder {
	final AccountAdapter owner;
	public TextView name;
	public ImageView avatar;
	public ImageView badge;
	public Button actionButton;

	ActionItemHolder(AccountAdapter owner) {
		this.owner = owner;
	}
}
