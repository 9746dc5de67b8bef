/*
 * Shows live anchors as a grid of MultiLiveData rows. When the first page is short or fails, it
 * appends a follow-list block after a title row. bindData resets titleIndex and wraps the page's
 * items. When page 1 has 4 or fewer items, bindData sets preloadPending and fires the follow-list
 * request. liveCallback then records titleIndex at the current data size, rebuilds the spacing
 * decoration around it, appends a title and the fetched items, and ends load-more. openLive
 * rebuilds a plain anchor list and corrects the clicked position for the title row.
 */
package happy.ui.hometab.itemtab;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import happy.adapter.decoration.GridSpacingDecoration;
import happy.entity.LiveResult;
import happy.entity.MultiLiveData;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.EmptyUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseLiveListFragment {
    /**
     * Set when a follow-list fetch is wanted and cleared once it succeeds. It gates requestData
     * and whether load-more is set up.
     */
    private boolean preloadPending;
    private GridSpacingDecoration gridDecoration;
    private final int smallListLimit = 4;
    /**
     * Adapter position of the title row, or -1 when no title row has been added; bindData resets
     * it for each new page.
     */
    private int titleIndex = -1;
    private EmptyCallback liveCallback = new EmptyCallback() {
        @Override
        public void onSuccess(String response) {
            // Responses that fail these checks, carry a rejected code, or contain no data go to
            // onError. onError only clears the list when it is empty, so an already-shown first
            // page stays.
            if (EmptyUtils.isNotNullOrEmpty(response) && response.contains("")) {
                LiveResult result = new Gson().fromJson(response, LiveResult.class);
                if (!result.getCode().equals("")) {
                    onError("");
                    return;
                }
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    // A success is used only while a preload is pending. For example, with 3 main
                    // items shown, titleIndex becomes 3, the title row sits at 3, and followed
                    // anchors start at position 4.
                    if (preloadPending) {
                        titleIndex = adapter.getData().size();
                        // The decoration is replaced rather than changed, so the spacing accounts
                        // for the title row at the new titleIndex.
                        getRecyclerView().removeItemDecoration(gridDecoration);
                        gridDecoration = new GridSpacingDecoration(spanCount, 15, true, false, titleIndex);
                        getRecyclerView().addItemDecoration(gridDecoration);
                        adapter.addData(new MultiLiveData());
                        adapter.addData(toMultiItems(false, result.getData()));
                        // Paging ends after the appended block. Clearing preloadPending stops a
                        // later response from appending the block again.
                        adapter.loadMoreEnd();
                        preloadPending = false;
                    }
                } else {
                    onError("");
                }

            } else {
                onError("");
            }
        }

        @Override
        public void onError(String msg) {
            if (EmptyUtils.isEmpty(adapter.getData())) {
                setEmptyMessage("", "", null);
                adapter.setNewData(null);
            }
        }
    };

    public LiveListFragment(Fragment fragment, LayoutInflater inflater, int spanCount, int type) {
        super(fragment, inflater, spanCount, false, type);
        showEmptyView();
        setEmptyMessage("", "", null);
        setRetryListener(null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveMultiItemAdapter(context, spanCount);
    }

    @Override
    protected void setupRefresh() {
        super.setupRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openLive(position);
            }
        });

        // Title rows and any unknown type take the full row width; live rows take one column. With
        // spanCount 2, a title spans 2 and each anchor spans 1.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int type = ((MultiLiveData) adapter.getData().get(i)).getDataType();
                int size = spanCount;
                if (type == MultiLiveData.TYPE_TITLE) {
                    size = spanCount;
                } else if (type == MultiLiveData.TYPE_LIVE) {
                    size = 1;
                }
                return size;
            }
        });
    }

    @Override
    protected void setupLoadMore() {
        // Paging is not set up while the follow-list block is pending.
        if (!preloadPending) {
            super.setupLoadMore();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        gridDecoration = new GridSpacingDecoration(spanCount, 15, true, false, titleIndex);
        return gridDecoration;
    }

    @SuppressLint("CheckResult")
    private void openLive(final int clickIndex) {
        // Off the main thread, collects the distinct non-empty beans in adapter order and skips
        // rows that have no bean. The result is delivered on the main thread.
        Observable.fromArray(new List[]{adapter.getData()})
                .concatMap(new Function<List, ObservableSource<MultiLiveData>>() {
                    @Override
                    public ObservableSource<MultiLiveData> apply(List multiLiveData) throws Exception {
                        return Observable.fromIterable(multiLiveData);
                    }
                })
                .filter(new Predicate<MultiLiveData>() {
                    @Override
                    public boolean test(MultiLiveData multiLiveData) throws Exception {
                        return EmptyUtils.isNotNullOrEmpty(multiLiveData.getDataBean());
                    }
                })
                .map(new Function<MultiLiveData, LiveResult.DataBean>() {
                    @Override
                    public LiveResult.DataBean apply(MultiLiveData multiLiveData) {
                        return multiLiveData.getDataBean();
                    }
                })
                .distinct()
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LiveResult.DataBean>>() {
                    @Override
                    public void accept(List<LiveResult.DataBean> dataList) throws Exception {
                        // the header item shifts every position after titleIndex by one
                        if (titleIndex > -1) {
                            // With titleIndex 3, a click on position 5 opens bean index 4, while a
                            // click on position 2 opens index 2.
                            if (clickIndex < titleIndex) {
                                activityProvider.enterLiveRoom(dataList.get(clickIndex), visible, 1, dataList);
                            } else {
                                activityProvider.enterLiveRoom(dataList.get(clickIndex - 1), visible, 1, dataList);
                            }
                        } else {
                            activityProvider.enterLiveRoom(dataList.get(clickIndex), visible, 1, dataList);
                        }
                        // After the room is opened, the whole collected list is also passed to
                        // postItemsEvent.
                        postItemsEvent(dataList);
                    }
                });


    }

    @Override
    protected void bindData(List list) {
        // Each fresh page starts without a title row, so the decoration is rebuilt with -1.
        titleIndex = -1;
        getRecyclerView().removeItemDecoration(gridDecoration);
        gridDecoration = new GridSpacingDecoration(spanCount, 15, true, false, titleIndex);
        getRecyclerView().addItemDecoration(gridDecoration);
        if (EmptyUtils.isNotEmpty(list)) {
            // Only page 1 can trigger the follow-list fetch, so later short pages do not.
            if (list.size() <= 4 && pageIndex == 1) {
                preloadPending = true;
                requestData();
            }
        }
        // Main-page items are wrapped with the header flag set to true; follow-list items in
        // liveCallback are wrapped with false.
        super.bindData(toMultiItems(true, list));
    }


    private List<MultiLiveData> toMultiItems(boolean showHeader, List<LiveResult.DataBean> dataBeans) {
        List<MultiLiveData> multiItems = new ArrayList<>();
        for (LiveResult.DataBean dataBean : dataBeans) {
            multiItems.add(new MultiLiveData(showHeader, dataBean));
        }
        return multiItems;
    }

    @Override
    public void onLoadFailed() {
        // A page-1 failure also requests the follow list, and then the base failure handling runs.
        if (pageIndex == 1) {
            preloadPending = true;
            requestData();
        }

        super.onLoadFailed();
    }

    @Override
    public void setLocation(String type, BDLocation location) {
        super.setLocation(type, location);
        // A location update refetches only when the list has 4 or fewer items. Even then,
        // requestData sends nothing unless preloadPending is set.
        if (adapter != null && (EmptyUtils.isEmpty(adapter.getData()) || adapter.getData().size() <= 4)) {
            requestData();
        }
    }

    private void requestData() {
        // The request is sent only while a preload is pending, and its result is handled by
        // liveCallback.
        if (preloadPending) {
            ApiRequests.loadFollowList(liveCallback);
        }
    }
}
