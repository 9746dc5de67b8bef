/*
 * Toggles the favorites screen between its two edit states by flipping hasData and relabelling the
 * shared edit button. When the adapter has entries, it also switches the delete marks on the
 * adapter.
 */
package happy;

import android.view.View;

class FavoriteEditListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteEditListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(activity.hasData) {
            FavoriteActivity.editButton.setText("清除");
            activity.hasData = false;
            if(FavoriteActivity.favoriteAdapter != null && !FavoriteActivity.favoriteAdapter.isListEmpty()) {
            	FavoriteActivity.favoriteAdapter.setShowDelete(false);
            }
        } else {
            FavoriteActivity.editButton.setText("编辑");
            activity.hasData = true;
            if(FavoriteActivity.favoriteAdapter != null && !FavoriteActivity.favoriteAdapter.isListEmpty()) {
            	FavoriteActivity.favoriteAdapter.setShowDelete(true);
            	// On the switch back to hasData true, clearAll is called on the adapter right
            	// after the delete marks are shown.
            	FavoriteActivity.favoriteAdapter.clearAll();
            }
        }

    }
}
