/*
 * Live list page that only starts showing the empty view with a loading message; all loading comes
 * from the base list class.
 */
package happy.ui.hometab.itemtab;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public class PlainListFragment extends BaseLiveListFragment {

    public PlainListFragment(Fragment fragment, LayoutInflater inflater, int spanCount, int tabId) {
        super(fragment, inflater, spanCount, false, tabId);
        showEmptyView();
        setEmptyMessage("加载中...", "", null);
    }
}
