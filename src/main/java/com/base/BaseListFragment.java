/*
 * Base for paged list screens. It puts a RecyclerView inside an XRefreshView, asks the subclass
 * for an adapter and for fetchData, and turns the results into list updates. After the view is
 * created, the views are looked up and the adapter is installed. Page 1 is then requested at once,
 * unless shouldAutoLoad is true, in which case the first request waits for onFirstVisible.
 * Pull-down refresh resets pageIndex to 1, and the adapter's load-more callback increments it
 * before each request. The subclass reports back through setData or onRequestFailed, which read
 * pageIndex to decide between replacing, appending, ending paging or showing the empty view.
 */
package com.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalveren.hz.happy88.R;

import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.NetworkUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;

import java.util.List;

/**
 * BaseListFragment
 * A base fragment for list view
 * ---------------------------------------------------------------
 * 属性：包含一个列表，可以带下拉刷新和加载更多
 * 方法：需要实现列表适配器的创建
 */
public abstract class BaseListFragment<T, Adapter extends BaseQuickAdapter> extends BaseHallFragment {

    public static final int INITIAL_PAGE = 1;    //只是为了可读性

    /**
     * One-based page that the next fetchData loads. setData and onRequestFailed read it after the
     * request, so it must still name the page that was requested.
     */
    protected int pageIndex = INITIAL_PAGE;       //页面索引
    /**
     * A page shorter than this is taken as the last one; with 10, a page of 4 items ends
     * load-more.
     */
    protected int pageSize = 10;                  //每页加载多少条 默认10

    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    protected View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;

    protected Adapter adapter;
    protected boolean isRefreshing;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initData, because setupRecyclerView and setupRefreshView use
        // the fields set here.
        initViews();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    protected void initViews() {
        refreshView = rootView.findViewById(R.id.refresh_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // Inflated without a parent so it can later be handed to the adapter as its empty view.
        emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage = emptyView.findViewById(R.id.iv_empty);
    }

    protected void initData() {
        setupRecyclerView();
        setupRefreshView();
    }

    @Override
    protected void onFirstVisible() {
        if (shouldAutoLoad()) {
            requestData();
        }
    }

    /**
     * 返回true表明不会在创建的时候请求数据，而是在onLazyLoad中请求。
     * 为false的时候是在Fragment创建时自动请求数据(初始化adapter时调用)
     *
     * @return 子类可以重写此方法，是否在onLazyLoad中加载数据
     */
    protected boolean shouldAutoLoad() {
        return false;
    }

    /**
     * 开始请求处理
     */
    protected void requestData() {
        /* 判断网络是否可用 */
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // With no network, fetchData is never called; the header is stopped and the failure
            // path runs, which also undoes a load-more page increment.
            LogUtil.log("BaseListFragment", "notNetworking - startHttpRequest");
            ToastUtil.show(getString(R.string.notNetworking));
            if (refreshView != null) {
                refreshView.stopRefresh();
            }
            onRequestFailed();
            return;
        }

        /*
        通常会在这一周期中请求网络数据，子类需要注意：
        1.当前页面是否已经显示给用户了，请求的时候应该知道这一点；
        2.请求成功调用setData方法来给列表设置数据；
        3.请求失败调用onRequestFailed方法处理；
        */
        fetchData();
    }

    protected abstract void fetchData();

    protected void setupRecyclerView() {
        adapter = createAdapter();
        // Called after createAdapter because the listener is only attached when adapter is
        // non-null.
        setLoadMoreListener();

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // 刷新样式
        XRefreshWbpViewHeader header = new XRefreshWbpViewHeader(context);
        refreshView.setCustomHeaderView(header);

        // 每次数据第一次加载时
        pageIndex = INITIAL_PAGE;

        if (!shouldAutoLoad()) {
            requestData();
        }
    }

    /**
     * 加载更多的监听设置，子类可以重写并改变样式
     */
    protected void setLoadMoreListener() {
        if (enableLoadMore() && adapter != null && loadMoreListener != null && recyclerView != null) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    /**
     * Whether the list loads its next page when scrolled to the end.
     */
    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * The subclass can override this method to use another LayoutManager
     *
     * @return a LayoutManager to layout recyclerView
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * 创建适配器，必须要实现的
     */
    protected abstract Adapter createAdapter();

    /**
     * 注册刷新监听器
     */
    protected void setupRefreshView() {
        // Footer pull-up is off, so further pages come only from the adapter's load-more listener
        // and onLoadMore below stays empty.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh(boolean pullDown) {
                isRefreshing = true;
                //400毫秒后结束刷新头的刷新状态
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                        isRefreshing = false;
                    }
                }, 400);
                pageIndex = INITIAL_PAGE;
                requestData();
            }

            @Override
            public void onLoadMore(boolean pullUp) {
                //no needed
            }
        });
    }

    /**
     * 加载数据完成后调用此处理结果，刷新或加载View，显示数据，处理异常
     */
    protected void setData(List<T> items) {
        if (refreshView == null || adapter == null) {
            return;
        }
        // Page 1 with items replaces the list and later pages append. An empty page 1 clears the
        // list, while an empty later page leaves the existing rows.
        if (EmptyUtils.isNotEmpty(items)) {
            if (pageIndex <= 1) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
        } else if (pageIndex == 1) {
            adapter.setNewData(null);
        }
        // With pageSize 10: page 1 with 10 items gives loadMoreComplete, so reaching the end
        // requests page 2. Page 2 with 4 items is appended and gives loadMoreEnd. An empty page 1
        // shows the empty view, and an empty page 3 gives loadMoreEnd.
        if (EmptyUtils.isEmpty(items)) {
            // no data
            if (pageIndex <= 1) {
                setEmptyView(emptyView);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (items.size() < pageSize) {
                // size is less than pageSize, so there is no more data
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 页面请求失败
     */
    protected void onRequestFailed() {
        // On a later page, the increment from loadMoreListener is rolled back so the next
        // load-more asks for the same page; a failed page 3 leaves pageIndex at 2.
        if (pageIndex == 1) {
            setEmptyView(emptyView);
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Moves to the next page before requesting it; onRequestFailed undoes this step if the
            // request fails.
            pageIndex++;
            requestData();
        }
    };

    protected void setEmptyView(View view) {
        if (adapter != null) {
            adapter.setEmptyView(view);
        }
    }

    /**
     * 空数据时的显示
     *
     * @param emptyDrawable empty drawable,-1 no image
     */
    protected void setEmptyState(int emptyDrawable, String content) {
        if (emptyText != null) {
            emptyText.setText(content);
        }
        if (emptyImage != null) {
            // -1 hides the image; any other value is used as a drawable resource id.
            if (emptyDrawable != -1) {
                ViewUtils.setVisibleOrGone(emptyImage, true);
                emptyImage.setImageResource(emptyDrawable);
            } else {
                ViewUtils.setVisibleOrGone(emptyImage, false);
            }
        }
    }

    protected XRefreshView getRefreshView() {
        return refreshView;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
