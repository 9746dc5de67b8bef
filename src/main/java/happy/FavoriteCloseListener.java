/*
 * Click handler that closes the favorites screen it was created for.
 */
package happy;

import android.view.View;

class FavoriteCloseListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteCloseListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
