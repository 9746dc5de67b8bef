/*
 * Paged list screen built on BaseTitleActivity. onCreate sets the layout, binds views, finds the
 * refresh view and RecyclerView, inflates the empty view, builds the adapter and loads page 1.
 * Pull-to-refresh resets pageIndex, and the adapter's load-more callback increments it. Both paths
 * go through loadData, which calls the subclass's requestData. The subclass reports results to
 * setData or onLoadFailed, which replace or append rows, show the empty view and set the adapter's
 * load-more state.
 */
package com.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalveren.hz.happy88.R;

import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;

import java.util.List;

/**
 * 务必在布局文件上添加上refresh view和ReyclerView控件。
 */
public abstract class BaseListActivity<T, Adapter extends BaseQuickAdapter> extends BaseTitleActivity {

    public static final int FIRST_PAGE = 1;

    protected View emptyView;
    protected int pageIndex = FIRST_PAGE;
    /**
     * In setData, a page shorter than pageSize is treated as the last page. A subclass that
     * requests a different size must change this value to match.
     */
    protected int pageSize = 10;
    protected Adapter adapter;

    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        setup();
    }

    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    protected void initViews() {
        refreshView = (XRefreshView) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
    }

    protected void setup() {
        setupRecyclerView();
        setRefreshListener();
    }

    protected void loadData() {
        // When CommonUtils.counter is 0, no request is made. A no-network toast shows, refreshing
        // stops, and onLoadFailed rolls the page back.
        if (CommonUtils.counter == 0) {
            LogUtil.debug(tag, "notNetworking - startHttpRequest");
            ToastUtil.show(getString(R.string.notNetworking));
            refreshView.stopRefresh();
            onLoadFailed();
        } else {
            requestData();
        }
    }

    protected abstract void requestData();

    protected void setupRecyclerView() {
        // The adapter must exist before setLoadMoreListener runs, because that method skips when
        // adapter is null. initViews has already set recyclerView.
        adapter = createAdapter();
        //用于设置加载更多监听。
        setLoadMoreListener();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        XRefreshWbpViewHeader header = new XRefreshWbpViewHeader(this);
        refreshView.setCustomHeaderView(header);
        // Resetting to page 1 first makes the initial result replace the adapter data instead of
        // being appended.
        pageIndex = FIRST_PAGE;
        loadData();
    }

    protected abstract Adapter createAdapter();

    protected void setLoadMoreListener() {
        if (adapter != null && loadMoreListener != null && recyclerView != null) {
            //loadMoreListener是个RequestLoadMoreListener接口
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    //RequestLoadMoreListener接口
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // pageIndex is advanced before the request is sent. If that load fails, onLoadFailed
            // steps it back.
            ++pageIndex;
            loadData();
        }
    };


    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected void setRefreshListener() {
        // The view's own pull-up loading is disabled, so paging comes only from the adapter's
        // load-more.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean pullToRefresh) {
                // The refresh header is stopped after 400 ms whether or not the reload has
                // finished.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 400);
                pageIndex = FIRST_PAGE;
                loadData();
            }

            @Override
            public void onLoadMore(boolean pullLoadMore) {
            }

        });
    }

    /**
     * 设置adapter数据，第一页时替换数据，之后追加数据。
     */
    protected void setData(List<T> data) {
        if (refreshView == null || adapter == null) {
            return;
        }
        if (EmptyUtils.isNotEmpty(data)) {
            if (pageIndex <= 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
        } else {
            // An empty first page clears the existing rows, so a refresh that returns nothing
            // leaves no stale data.
            if (pageIndex == 1) {
                adapter.setNewData(null);
            }
        }

        //是否显示空View和是否隐藏进度
        if (EmptyUtils.isEmpty(data)) {
            if (pageIndex <= 1) {
                setEmptyView(emptyView);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // With pageSize 10, a page of 7 items calls loadMoreEnd and no further loads are
            // requested. A full page of 10 calls loadMoreComplete and keeps paging open.
            if (data.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    protected void onLoadFailed() {
        // On page 1, only the empty view is shown. On later pages the index is stepped back so a
        // retry asks for the same page. For example, a failed page 3 leaves pageIndex at 2, and
        // the next load-more requests 3 again.
        if (pageIndex == 1) {
            setEmptyView(emptyView);
        } else {
            --pageIndex;
            adapter.loadMoreFail();
        }
    }

    protected void setEmptyView(View emptyView) {
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * 设置EmptyView的图片和文字，若图片传-1则隐藏。
     */
    protected void setEmptyState(int emptyImageRes, String emptyTextString) {
        // The null checks let this run before initViews has found the views.
        if (emptyText != null) {
            emptyText.setText(emptyTextString);
        }
        if (emptyImage != null) {
            if (emptyImageRes != -1) {
                ViewUtils.setVisibleOrGone(emptyImage, true);
                emptyImage.setImageResource(emptyImageRes);
            } else {
                ViewUtils.setVisibleOrGone(emptyImage, false);
            }
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected XRefreshView getRefreshView() {
        return refreshView;
    }

}
