/*
 * Caches the child views of one user list row, so a recycled row can be rebound without looking
 * them up again. It also keeps the adapter that created it.
 */
package happy;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

    public ImageView levelIcon;
    final UserListAdapter adapter;
    public ImageView leaderIcon;
    public TextView nameText;
    public TextView idText;
    public ImageButton actionButton;

    UserViewHolder(UserListAdapter l) {
        adapter = l;
    }
}
