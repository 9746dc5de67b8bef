package happy.view;

import android.view.View;

/**
 * Told by HandImageRecyclerView which child it treats as visible.
 */
public interface ItemScrollListener {
    void onItemScrollChanged(View view, int position);
}
