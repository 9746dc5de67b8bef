/*
 * Live list page that places up to two muted video previews above the list, fed by a separate
 * recommendation request made on the first page. The adapter receives three headers in order: a
 * 1x1 placeholder, the recommendation header, and the empty view. The empty view is added after
 * layout so it can match the content height. hasRecommend marks a fetched recommendation not yet
 * shown; showRecommend consumes it. Previews are shown only while the tab is selected. Each
 * preview slot holds its own player fragment, which cancelRequest releases.
 */
package happy.ui.hometab.itemtab;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.LiveResult;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.video.VideoTxPlayFragment;
import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendFragment extends BaseLiveListFragment {

    /**
     * Latest recommendation entries. Only the first two are ever bound to players.
     */
    private ArrayList<LiveResult.DataBean> recommendList;
    private View headerView;
    private VideoTxPlayFragment leftPlayer;
    private VideoTxPlayFragment rightPlayer;
    private boolean hasRecommend;
    private View leftVideoView;
    private View rightVideoView;
    public static final String PAGE_NAME = "HotItemPage";
    /**
     * These two constants are only compared with currentState to keep the pause and resume methods
     * from repeating their work.
     */
    private final int PAUSED_STATE = 8;
    private final int ACTIVE_STATE = 4;
    private int currentState = ACTIVE_STATE;

    public VideoRecommendFragment(Fragment fragment, LayoutInflater inflater, int spanCount, int tabId) {
        super(fragment, inflater, spanCount, true, tabId);
    }

    @Override
    public void addHeader() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        adapter.addHeaderView(view);
        initHeader();
        // Posting defers this until the content view has been laid out, so getHeight returns its
        // real height rather than zero.
        getContentView().post(new Runnable() {
            @Override
            public void run() {
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentView().getHeight()));
                adapter.addHeaderView(emptyView);
                ViewUtils.setVisibleOrGone(emptyView, true);
                setEmptyMessage("加载中...", "", null);
            }
        });
    }

    @Override
    public void setLocation(String cityName, BDLocation location) {
        super.setLocation(cityName, location);

        // Recommendations are requested only for the first page, so a location update during
        // paging does not refetch them.
        if (pageIndex == FIRST_PAGE) {
            requestRecommend();
        }
    }

    private void requestRecommend() {
        ApiRequests.getRequest(UrlBuilder.getRenqiRecommendUrl(pageIndex), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                // A blank or non-JSON response returns without touching the header, which
                // initHeader already hid.
                if (!EmptyUtils.isNotEmpty(response) || !response.contains("{"))
                    return;
                LiveResult result = new Gson().fromJson(response, LiveResult.class);
                if (!result.getCode().equals("1") || !EmptyUtils.isNotEmpty(result.getData())) {
                    setHeaderVisible(false);
                    return;
                }
                hasRecommend = true;
                recommendList = result.getData();

                if (EmptyUtils.isEmpty(recommendList)) {
                    setHeaderVisible(false);
                } else {
                    setEmptyMessage("暂无数据", "", null);
                    // Data arriving while another tab is current is kept, and hasRecommend stays
                    // true so the page can call showRecommend later.
                    if (tabId == position && selected) showRecommend();
                }
            }
        });
    }

    private void initHeader() {
        headerView = inflater.inflate(R.layout.header_video_recommend, null);
        // The header stays hidden until recommendation data is shown. Hiding it here also notifies
        // any state listener.
        setHeaderVisible(false);
        leftVideoView = headerView.findViewById(R.id.video_left);
        rightVideoView = headerView.findViewById(R.id.video_right);
        adapter.addHeaderView(headerView);
    }

    private void setHeaderVisible(boolean isVisible) {
        if (stateListener != null)
            stateListener.onStateChanged(isVisible);

        ViewUtils.setVisibleOrGone(headerView, isVisible);
    }

    @Override
    public boolean hasRecommend() {
        return hasRecommend;
    }

    public void showRecommend() {
        // Nothing happens when unselected, so hasRecommend stays set for a later call.
        if (!selected) return;
        if (EmptyUtils.isEmpty(recommendList)) {
            setHeaderVisible(false);
        } else {
            setHeaderVisible(true);
            // With three entries, item 0 goes to the left view and item 1 to the right; the rest
            // are ignored. With one entry only the left view is bound.
            if (recommendList.size() > 1) {
                bindPlayer(leftVideoView, recommendList.get(0).getONePlayUrl(), recommendList.get(0).getHeadimg(), recommendList.get(0).getUserid(), 0);
                bindPlayer(rightVideoView, recommendList.get(1).getONePlayUrl(), recommendList.get(1).getHeadimg(), recommendList.get(1).getUserid(), 1);
            } else {
                bindPlayer(leftVideoView, recommendList.get(0).getONePlayUrl(), recommendList.get(0).getHeadimg(), recommendList.get(0).getUserid(), 0);
            }
            // Clearing the flag makes hasRecommend report false until the next successful fetch.
            hasRecommend = false;
        }
    }

    private void bindPlayer(View view, final String url, final String coverImgUrl, int userId, final int index) {
        if (view == null || EmptyUtils.isEmpty(url)) return;
        // The stream URL gets extra parameters built from the host's user id before playback.
        final String playUrl = CommonUtils.appendVideoParams(url, userId);

        // Creation runs whenever either slot is empty. The new player goes into the fragment's
        // child manager inside the clicked view's container, and it opens the room at the tapped
        // index with the full recommendation list.
        if (leftPlayer == null || rightPlayer == null) {
            VideoTxPlayFragment player = VideoTxPlayFragment.newInstance(true);
            player.addToManager(player, fragment.getChildFragmentManager(), view.getId());
            player.setMute(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityProvider.enterRoom(1, index, visible, recommendList);
                    postItemsEvent(recommendList);
                }
            });

            if (index == 0)
                leftPlayer = player;
            else if (index == 1)
                rightPlayer = player;
        }

        if (getPlayer(index) != null) {
            // Mute is applied again 20 ms later, after playback has been started below.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlayer(index).setMute(true);
                }
            }, 20);
            getPlayer(index).setCoverUrl(coverImgUrl);
            getPlayer(index).playVideo(playUrl);
        }
    }

    /**
     * Maps slot index to its player: 0 to left, 1 to right, any other value to null.
     */
    private VideoTxPlayFragment getPlayer(int positon) {
        if (positon == 0)
            return leftPlayer;
        else if (positon == 1)
            return rightPlayer;

        return null;
    }

    @Override
    protected void onDataChanged(List listItems) {
        // The empty view is shown only for an empty first page. The message is reset either way.
        ViewUtils.setVisibleOrGone(emptyView, EmptyUtils.isEmpty(listItems) && (pageIndex == FIRST_PAGE));
        setEmptyMessage("暂无数据", "", null);
    }

    @Override
    public void onLoadFailed() {
        // A first-page failure with no items just reveals the header-based empty view instead of
        // using the base failure handling.
        if (pageIndex == FIRST_PAGE && EmptyUtils.isEmpty(adapter.getData())) {
            ViewUtils.setVisibleOrGone(emptyView, true);
        } else {
            super.onLoadFailed();
        }
    }


    @Override
    public void cancelRequest() {
        // Players are released after the base cancel, but their references stay set, so bindPlayer
        // does not create new ones.
        super.cancelRequest();
        if (leftPlayer != null) {
            leftPlayer.releaseResources();
        }
        if (rightPlayer != null) {
            rightPlayer.releaseResources();
        }
    }

    public void pausePlayers() {
        // The state check makes repeated calls no-ops until resumePlayers flips the state back.
        if (currentState != PAUSED_STATE) {
            if (leftPlayer != null) {
                leftPlayer.startPlayback();
            }
            if (rightPlayer != null) {
                rightPlayer.startPlayback();
            }
            currentState = PAUSED_STATE;
        }
    }

    public void resumePlayers() {
        // The state check makes repeated calls no-ops until pausePlayers runs again. The initial
        // state already counts as active.
        if (currentState != ACTIVE_STATE) {
            if (leftPlayer != null) {
                leftPlayer.pausePlayback();
            }
            if (rightPlayer != null) {
                rightPlayer.pausePlayback();
            }
            currentState = ACTIVE_STATE;
        }
    }

}
