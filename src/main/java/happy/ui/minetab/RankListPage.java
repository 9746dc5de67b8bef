/*
 * Displays one rank list. It fetches the URL given at construction, parses the response into
 * RankDateInfo with Gson, and feeds the entries to a RankItemAdapter, marking the first three of
 * the first page as top entries. Loading starts from outside through requestData. The shared
 * requestCallback either hands the converted items to onDataLoaded or reports loadFailed. Tapping
 * an entry opens that anchor's detail page and closes the hosting page.
 */
package happy.ui.minetab;

import android.view.LayoutInflater;
import android.view.View;

import com.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import happy.adapter.custom.RankItemAdapter;
import happy.entity.AnchorRankDataInfo;
import happy.entity.HallRankMultiTypeInfo;
import happy.entity.RankDateInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.ui.hometab.itemtab.BaseListView;
import happy.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListPage extends BaseListView<HallRankMultiTypeInfo, BaseViewHolder> {
    private String requestUrl;

    /**
     * The list starts in the empty state and stays there until data arrives.
     */
    public RankListPage(BaseActivity activity, String requestUrl) {
        super(activity, LayoutInflater.from(activity));
        this.requestUrl = requestUrl;
        showEmpty();
        setEmptyContentWithButton("", "", null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Delegates to loadData, which only creates the adapter and fetches nothing.
        return loadData();
    }

    public RankItemAdapter loadData() {
        return new RankItemAdapter();
    }

    /**
     * Left empty, so this list adds no load-more handling; after a successful load, loadMoreEnd
     * marks the list as complete.
     */
    @Override
    protected void bindLoadMore() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from this page's own adapter field rather than from the callback
                // argument. It opens the anchor detail by the entry's user idx, then closes the
                // current page.
                HallRankMultiTypeInfo info = (HallRankMultiTypeInfo) RankListPage.this.adapter.getData().get(position);
                AnchorRankDataInfo rankDataInfo = info.getData();
                AnchorDetailActivity.start(context, rankDataInfo.getUseridx());
                ((BaseActivity) context).closePage();
            }
        });
    }

    @Override
    public void requestData() {
        // The returned request handle is kept in request.
        request = ApiRequests.getRequest(requestUrl, requestCallback);
    }

    private EmptyCallback requestCallback = new EmptyCallback() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            loadFailed();
        }

        @Override
        public void onSuccess(String result) {
            if (EmptyUtils.isNotEmpty(result) && result.contains("")) {
                final Gson gson = new Gson();
                RankDateInfo rankDateInfo = gson.fromJson(result, RankDateInfo.class);
                if (rankDateInfo.getCode().equals("")) {
                    // 目前没有数据，排行榜无数据
                    if (pageIndex == 1 && (EmptyUtils.isEmpty(rankDateInfo)
                            || EmptyUtils.isEmpty(rankDateInfo.getData())
                            || EmptyUtils.isEmpty(((RankDateInfo.DataBean) rankDateInfo.getData()).getDataList()))) {
                        // On the first page, a missing body, missing data or an empty list counts
                        // as a failure. Otherwise the entries are shown and loading more is ended.
                        loadFailed();
                    } else {
                        onDataLoaded(convertToItems(((RankDateInfo.DataBean) rankDateInfo.getData()).getDataList()));
                        adapter.loadMoreEnd();
                    }
                } else {
                    loadFailed();
                }
            } else {
                loadFailed();
            }
        }
    };

    private List<HallRankMultiTypeInfo> convertToItems(List<AnchorRankDataInfo> list) {
        List<HallRankMultiTypeInfo> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Top-type items are made only on the first page or when the adapter holds nothing
            // yet. For example, a first page of 5 entries yields 3 TOP_RANK_TYPE items and then 2
            // LIST_RANK_TYPE items, while a later page yields all 5 as list items.
            if (pageIndex == 1 || EmptyUtils.isEmpty(adapter.getData())) {
                if (i < 3) {
                    itemList.add(new HallRankMultiTypeInfo(RankItemAdapter.TOP_RANK_TYPE, list.get(i)));
                } else {
                    itemList.add(new HallRankMultiTypeInfo(RankItemAdapter.LIST_RANK_TYPE, list.get(i)));

                }
            } else {
                itemList.add(new HallRankMultiTypeInfo(RankItemAdapter.LIST_RANK_TYPE, list.get(i)));
            }
        }
        return itemList;
    }
}
