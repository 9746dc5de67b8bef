/*
 * On a touch-down while hasData is false, restores the favorites screen to its hasData state,
 * relabels the edit button, shows delete marks if there are entries, and consumes the event.
 */
package happy;

import android.view.MotionEvent;
import android.view.View;

class FavoriteTouchListener implements View.OnTouchListener {
    final FavoriteActivity activity;

    FavoriteTouchListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN && !activity.hasData) {
            activity.hasData = true;
            FavoriteActivity.editButton.setText("编辑");
            if(FavoriteActivity.favoriteAdapter != null && !FavoriteActivity.favoriteAdapter.isListEmpty()) {
            	FavoriteActivity.favoriteAdapter.setShowDelete(true);
            }

            return true;
        } else {
            // Other actions, and any touch while hasData is already true, are not consumed and go
            // on to other handlers.
            return false;
        }
    }
}
