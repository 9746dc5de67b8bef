/*
 * Holds the avatar, name and id views of one user row, plus the adapter that created it.
 */
package happy.view;

import android.widget.ImageView;
import android.widget.TextView;

class UserItemHolder {
	public ImageView avatar; // avatar image
	public TextView nameView; // username view
	public TextView idView; // userid view
	final UserListAdapter owner;

	UserItemHolder(UserListAdapter owner) {
		this.owner = owner;
	}
}
