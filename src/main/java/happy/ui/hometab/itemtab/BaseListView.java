/*
 * Builds a paged, pull-to-refresh grid list around a BaseQuickAdapter that subclasses create. Both
 * constructors inflate the views and then run init. init creates the adapter, wires load-more and
 * the grid layout, optionally runs onExtraInit, and attaches the refresh listener. All of these
 * hooks run from the base constructor, before a subclass's own field initializers and constructor
 * body. Pull-to-refresh resets pageIndex to 1, and scrolling near the end increments it; both
 * paths go through loadData to the subclass's requestData. The subclass reports back through
 * onDataLoaded or loadFailed, which choose between replacing, appending, ending load-more and
 * showing the empty view.
 */
package happy.ui.hometab.itemtab;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.adapter.decoration.GridSpacingDecoration;
import happy.util.EmptyUtils;
import happy.util.NetworkUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;
import happy.view.CustomGridLayoutManager;

import java.util.List;

import retrofit2.Call;

public abstract class BaseListView<T, Holder extends BaseViewHolder> {
    public static final int FIRST_PAGE = 1;
    LayoutInflater inflater;
    Fragment fragment;
    protected Context context;
    protected BaseQuickAdapter<T, Holder> adapter;

    /**
     * A 1-based page counter that requestData implementations read to choose the page. pageSize
     * both sets the preload threshold and is the full-page test in onDataLoaded.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public View emptyView;

    private View contentView;
    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private View customEmptyView;

    int spanCount = 1; //列数
    /**
     * When true, onExtraInit runs during init and the spacing decoration receives the flag. Only
     * the fragment constructor can set it; the context constructor leaves it false and spanCount
     * at 1.
     */
    private boolean extraInitEnabled;
    private TextView emptyText;
    private ImageView emptyImage;
    private AppCompatButton emptyButton;
    /**
     * Subclasses can store their in-flight call here so cancelRequest can cancel it.
     */
    public Call request;

    public BaseListView(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        initViews();
        init();
    }

    public BaseListView(Fragment fragment, LayoutInflater inflater, int spanCount, boolean extraInitEnabled) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.inflater = inflater;
        this.spanCount = spanCount;
        this.extraInitEnabled = extraInitEnabled;
        initViews();

        init();
    }

    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    protected void initViews() {
        // Inflated without a parent, so the owner must add getContentView() to its own container.
        contentView = inflater.inflate(getLayoutId(), null);
        refreshView = (XRefreshView) contentView.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // The default empty view is inflated once and edited in place by setEmptyContent and
        // setEmptyContentWithButton.
        emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyButton = (AppCompatButton) emptyView.findViewById(R.id.btn_empty);

    }

    protected void init() {
        setupAdapter();
        if (extraInitEnabled) {
            onExtraInit();
        }

        initListeners();
    }

    protected void setupAdapter() {
        adapter = createAdapter();
        // Integer division: with pageSize 10, load-more fires when 5 items remain.
        adapter.setPreLoadNumber(pageSize / 2);
        bindLoadMore();
        // createLayoutManager also adds a spacing decoration on each call. setupAdapter runs once
        // from init, so a single decoration is added.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        XRefreshWbpViewHeader header = new XRefreshWbpViewHeader(context);
        refreshView.setCustomHeaderView(header);
        pageIndex = 1;

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindLoadMore is reached from the constructor.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The page is advanced before the load. If the load fails, loadFailed steps it back so
            // the same page is requested again next time.
            pageIndex++;
            loadData();
        }
    };

    private void loadData() {
        // When offline, the refresh animation is stopped and the failure path runs. On page 1 that
        // clears the list and shows the empty view; on later pages it rolls pageIndex back.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context.getString(R.string.notNetworking));
            refreshView.stopRefresh();
            loadFailed();
            return;
        }
        requestData();

    }

    protected abstract BaseQuickAdapter<T, Holder> createAdapter();

    abstract public void requestData();

    protected void bindLoadMore() {
        if (adapter != null && loadMoreListener != null && recyclerView != null) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        getRecyclerView().addItemDecoration(new GridSpacingDecoration(spanCount, 15, true, extraInitEnabled));
        return new CustomGridLayoutManager(context, spanCount);
    }

    protected void initListeners() {
        // Pull-up loading in XRefreshView is disabled because paging comes from the adapter's
        // load-more listener, which is why onLoadMore is empty.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onLoadMore(boolean isSilent) {

            }

            @Override
            public void onRefresh(boolean isSilence) {
                // The header animation always stops after 400 ms, whether or not the request has
                // finished.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 400);
                pageIndex = 1;
                loadData();
            }

        });
    }

    public void setRefreshOffset(int refreshOffset) {
        if (refreshView != null) {
            refreshView.setAppBarOffset(refreshOffset);
        }
    }

    /**
     * Does nothing until both the refresh view and the adapter exist. With pageSize 10, a page-1
     * result of 7 items replaces the data and calls loadMoreEnd because 7 < 10. A page-3 result of
     * 10 items is appended and calls loadMoreComplete. An empty page-2 result keeps the data and
     * calls loadMoreEnd. An empty page-1 result clears the list and shows the empty view.
     */
    protected void onDataLoaded(List<T> items) {
        if (refreshView != null && adapter != null) {

            if (EmptyUtils.isNotEmpty(items)) {
                if (pageIndex <= 1) {
                    adapter.setNewData(items);
                } else {
                    adapter.addData(items);
                }
            } else {
                if (pageIndex == 1) {
                    adapter.setNewData(null);
                }
            }

            if (EmptyUtils.isEmpty(items)) {
                if (pageIndex <= 1) {
                    showEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                if (items.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Page 1 clears the list and shows the empty view. A later page is rolled back and the adapter
     * shows its load-more failure state, so the user can retry the same page.
     */
    public void loadFailed() {
        if (pageIndex == 1) {
            adapter.setNewData(null);
            showEmpty();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    protected void showEmpty() {
        // A custom view passed to setEmptyView takes precedence over the default empty view.
        if (customEmptyView == null) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setEmptyView(customEmptyView);
        }
    }


    /**
     * Ignored before the adapter exists or when the same view is passed again. The view is only
     * stored here and appears on the next showEmpty call.
     */
    void setEmptyView(View emptyView) {
        if (adapter == null || emptyView == this.customEmptyView) {
            return;
        }

        this.customEmptyView = emptyView;
    }


    /**
     * Pass -1 as iconResId to hide the icon; any other value shows the icon and sets it.
     */
    protected void setEmptyContent(@DrawableRes int iconResId, String message) {
        if (emptyText != null) {
            emptyText.setText(message);
        }

        if (emptyImage != null) {
            if (iconResId != -1) {
                ViewUtils.setVisibleOrGone(emptyImage, true);
                emptyImage.setImageResource(iconResId);
            } else {
                ViewUtils.setVisibleOrGone(emptyImage, false);
            }
        }
    }

    /**
     * The image is hidden first and shown again only when button text is given, so the image and
     * the button appear together. A null listener leaves any earlier click listener on the button
     * in place.
     */
    protected void setEmptyContentWithButton(String message, String btnText, @Nullable View.OnClickListener listener) {
        if (emptyText != null) {
            emptyText.setText(message);
        }

        ViewUtils.setVisibleOrGone(emptyImage, false);

        if (emptyButton != null) {
            if (EmptyUtils.isNullOrEmpty(btnText)) {
                ViewUtils.setVisibleOrGone(emptyButton, false);
            } else {
                ViewUtils.setVisibleOrGone(emptyButton, true);
                emptyButton.setText(btnText);
                if (listener != null) {
                    emptyButton.setOnClickListener(listener);
                }
                ViewUtils.setVisibleOrGone(emptyImage, true);
            }
        }
    }

    /**
     * No-op hook; it does nothing unless a subclass overrides it.
     */
    public void setEmptyClickListener(@Nullable View.OnClickListener listener) {

    }

    /**
     * Hook called from init, before the listeners are attached, and only when extraInitEnabled is
     * true.
     */
    public void onExtraInit() {

    }

    public void cancelRequest() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }


    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getContentView() {
        return contentView;
    }
}
