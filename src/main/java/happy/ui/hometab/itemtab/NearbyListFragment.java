/*
 * Live list page that loads nearby streams for a location. setLocation starts the request, and the
 * shared nearbyCallback turns its response into bound data or a load failure. The retry path
 * clears the list and shows an empty view with a retry action. The empty view shows a loading
 * message from construction until the first response arrives.
 */
package happy.ui.hometab.itemtab;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import happy.entity.DataCenter;
import happy.entity.LiveResult;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.EmptyUtils;
import happy.util.UrlBuilder;

public class NearbyListFragment extends BaseLiveListFragment {

    public NearbyListFragment(Fragment fragment, LayoutInflater inflater, int spanCount, int tabId) {
        super(fragment, inflater, spanCount, false, tabId);
        showEmptyView();
        setEmptyMessage("加载中...", "", null);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        // The adapter is cleared first so the failure message is visible instead of stale items.
        adapter.setNewData(null);
        showEmptyView();
        setEmptyMessage("定位失败", "重新定位", listener);
    }

    @Override
    public void setLocation(String cityName, BDLocation location) {
        super.setLocation(cityName, location);
        if (location != null) {
            // The request URL is also stored in the shared main-tab request map under tabId. That
            // only happens in this branch, so a missing location leaves no stored URL.
            request = ApiRequests.loadNearby(pageIndex, location.getLongitude(), location.getLatitude(), location.getCountry(), location.getProvince(), location.getCity(), 1, nearbyCallback);
            DataCenter.getInstance().getMainTabRequestMap().put(tabId, UrlBuilder.getNearbyHostUrl(pageIndex, location.getLongitude(), location.getLatitude(), location.getCountry(), location.getProvince(), location.getCity(), 1));
        } else {
            // Without a location the request still goes out, with zero coordinates, empty region
            // strings and a final flag of 0 instead of 1.
            request = ApiRequests.loadNearby(pageIndex, 0.0, 0.0, "", "", "", 0, nearbyCallback);
        }
    }

    private EmptyCallback nearbyCallback = new EmptyCallback() {
        @Override
        public void onError(String errorMessage) {
            super.onError(errorMessage);
            setEmptyMessage("暂无数据", "", null);
            onLoadFailed();
        }

        @Override
        public void onSuccess(String response) {
            // The message is switched before any branch, so every later failure shows this text
            // instead of the loading one.
            setEmptyMessage("暂无数据", "", null);
            // Empty or non-JSON bodies are rejected before Gson parses them.
            if (!EmptyUtils.isNotEmpty(response) || !response.contains("{")) {
                onLoadFailed();
                return;
            }
            LiveResult result = new Gson().fromJson(response, LiveResult.class);
            if (result.getCode().equals("1")) {
                // An empty result counts as a failure only on the first page, where it means
                // nothing to show. On later pages it is passed to bindData.
                if (pageIndex == FIRST_PAGE && EmptyUtils.isEmpty(result.getData())) {
                    onLoadFailed();
                } else {
                    bindData(result.getData());
                }
            } else {
                onLoadFailed();
            }
        }
    };
}
