/*
 * Builds a pull-to-refresh, paged grid for one home tab around a BaseQuickAdapter, without being
 * an Android Fragment itself. The constructor inflates the views and then runs setupList, the
 * optional header and setupRefresh, so subclass overrides of these run before the subclass's own
 * fields are assigned. Pull-down resets pageIndex to the first page and load-more increments it;
 * both go through requestData, which checks the network and calls setLocation with the stored city
 * and location, leaving subclasses to start the request. Responses end in bindData, which replaces
 * or appends items and decides whether load-more continues, or in onLoadFailed, which shows the
 * empty view or rolls the page back.
 */
package happy.ui.hometab.itemtab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.adapter.decoration.GridSpacingDecoration;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.NetworkUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;
import happy.view.CustomGridLayoutManager;

import java.util.List;

import retrofit2.Call;

public abstract class BaseTabListFragment<T, Holder extends BaseViewHolder> implements ItemTab {

    /**
     * Page numbers start at 1; many checks compare pageIndex with this to tell a fresh list from
     * an appended page.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Default page length; a page with fewer items than pageSize is taken as the last one.
     */
    public static final int PAGE_SIZE = 10;
    protected BaseQuickAdapter<T, Holder> adapter;
    private View contentView;
    public View emptyView;

    Fragment fragment;
    protected Context context;
    LayoutInflater inflater;
    private BDLocation location;
    private String cityName;
    private boolean withHeader;
    private AppCompatButton emptyButton;
    private TextView emptyText;
    private ImageView emptyImage;
    private View customEmptyView;
    boolean visible;
    /**
     * Increases on each load-more, returns to 1 on refresh, and drops by one when a later page
     * fails, so the same page is asked for again.
     */
    public int pageIndex = FIRST_PAGE;
    /**
     * Subclasses may lower this for a single bindData call and must restore PAGE_SIZE afterwards.
     */
    public int pageSize = PAGE_SIZE;

    private RecyclerView recyclerView;
    private XRefreshView refreshView;
    /**
     * Retrofit call set by subclasses; cancelled by cancelRequest when it is not already
     * cancelled.
     */
    public Call request;
    int position;
    boolean selected;
    OnStateChangeListener stateListener;
    int spanCount = 1;

    public BaseTabListFragment(Fragment fragment, LayoutInflater inflater, int spanCount, boolean withHeader) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.inflater = inflater;
        this.spanCount = spanCount;
        this.withHeader = withHeader;
        // initViews must come first, because init needs the RecyclerView and refresh view it
        // finds.
        initViews();
        init();
    }

    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    public abstract BaseQuickAdapter<T, Holder> createAdapter();

    protected void initViews() {
        contentView = inflater.inflate(getLayoutId(), null);
        refreshView = contentView.findViewById(R.id.refresh_view);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // Inflated without a parent and handed to the adapter later by showEmptyView.
        emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyButton = emptyView.findViewById(R.id.btn_empty);
    }

    protected void init() {
        setupList();
        if (withHeader) addHeader();
        setupRefresh();
    }

    protected void setupList() {
        // The adapter must exist before setupLoadMore; loadMoreListener is already set because
        // field initializers run before this constructor body.
        adapter = createAdapter();
        setupLoadMore();
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,不影响其子View的大小
        recyclerView.setAdapter(adapter);
        XRefreshWbpViewHeader header = new XRefreshWbpViewHeader(context);
        refreshView.setCustomHeaderView(header);
        pageIndex = FIRST_PAGE;
    }

    public void addHeader() {
    }

    /**
     * With no network the refresh is stopped and the current page is treated as failed, which also
     * rolls back a page that load-more had just advanced.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.log("BaseListFragment", "notNetworking - startHttpRequest");
            ToastUtil.show(context.getString(R.string.notNetworking));
            refreshView.stopRefresh();
            onLoadFailed();
        } else {
            setLocation(cityName, location);
        }
    }

    protected void setupLoadMore() {
        if (adapter != null && loadMoreListener != null && recyclerView != null) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // Adds the spacing decoration as a side effect, so each call adds one more decoration.
        getRecyclerView().addItemDecoration(createItemDecoration());
        return new CustomGridLayoutManager(context, spanCount);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new GridSpacingDecoration(spanCount, 15, true, withHeader);
    }

    protected void setupRefresh() {
        // Paging comes from the adapter's load-more, not from the refresh view's pull-up.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // The spinner is stopped after 400 ms whether or not the response has arrived.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 400);
                pageIndex = FIRST_PAGE;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }


    /**
     * Page 1 replaces the list and later pages append; an empty page 1 clears the list and shows
     * the empty view, while an empty later page only ends load-more.
     */
    protected void bindData(List<T> data) {
        if (refreshView == null || adapter == null)
            return;

        if (EmptyUtils.isNotEmpty(data)) {
            if (pageIndex <= FIRST_PAGE) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
        } else {
            if (pageIndex == FIRST_PAGE) adapter.setNewData(null);
        }

        if (EmptyUtils.isEmpty(data)) {
            if (pageIndex <= FIRST_PAGE) {
                showEmptyView();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // With pageSize 10, a page of 6 items ends load-more and a page of 10 lets the next
            // page be requested.
            if (data.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    public void onLoadFailed() {
        // A failed first page clears the list; a failed later page keeps the shown items and lets
        // the adapter offer a retry.
        if (pageIndex == FIRST_PAGE) {
            adapter.setNewData(null);
            showEmptyView();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    protected void showEmptyView() {
        // An Android view can have only one parent, so the empty view is removed from any earlier
        // parent before the adapter adds it again; removeAllViews also clears that parent's other
        // children.
        if (emptyView != null && emptyView.getParent() != null)
            ((ViewGroup) emptyView.getParent()).removeAllViews();

        if (customEmptyView == null) {
            if (emptyView.getParent() != null)
                ((ViewGroup) emptyView.getParent()).removeAllViews();
            adapter.setEmptyView(emptyView);
        } else {
            if (customEmptyView.getParent() != null)
                ((ViewGroup) customEmptyView.getParent()).removeAllViews();
            adapter.setEmptyView(customEmptyView);
        }
    }

    void setCustomEmptyView(View customEmptyView) {
        if (adapter == null) {
            return;
        }
        // Ignored before the adapter exists or when the view is unchanged; the new view is used
        // from the next showEmptyView call onward.
        if (customEmptyView == this.customEmptyView) {
            return;
        }
        this.customEmptyView = customEmptyView;
    }

    protected void showEmptyState(int resId, String text) {
        if (emptyText != null)
            emptyText.setText(text);
        if (emptyImage != null) {
            // A resource id of -1 means no image, so the image view is hidden.
            if (resId != -1) {
                ViewUtils.setVisibleOrGone(emptyImage, true);
                emptyImage.setImageResource(resId);
            } else {
                ViewUtils.setVisibleOrGone(emptyImage, false);
            }
        }
    }

    protected void setEmptyMessage(String emptyMessage, String buttonText, View.OnClickListener onClickListener) {
        if (emptyText != null) {
            emptyText.setText(emptyMessage);
        }
        // The image is hidden unless a button text is given, in which case the image and button
        // are shown together.
        ViewUtils.setVisibleOrGone(emptyImage, false);
        if (emptyButton != null) {
            if (EmptyUtils.isEmpty(buttonText)) {
                ViewUtils.setVisibleOrGone(emptyButton, false);
            } else {
                ViewUtils.setVisibleOrGone(emptyButton, true);
                emptyButton.setText(buttonText);
                // A null listener leaves any listener set by an earlier call on the button.
                if (onClickListener != null)
                    emptyButton.setOnClickListener(onClickListener);
                ViewUtils.setVisibleOrGone(emptyImage, true);
            }
        }
    }


    @Override
    public void setLocation(String cityName, BDLocation location) {
        this.cityName = cityName;
        this.location = location;
    }

    @Override
    public boolean hasRecommend() {
        return false;
    }

    @Override
    public void setPositionState(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }


    @Override
    public void setTopOffset(int top) {
        refreshView.setAppBarOffset(top);
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public void setRetryListener(View.OnClickListener listener) {
    }

    @Override
    public void cancelRequest() {
        if (request != null && !request.isCanceled())
            request.cancel();
    }

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            pageIndex++;
            requestData();
        }
    };

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isDataEmpty() {
        // True when there is no adapter yet or the adapter holds no items.
        return adapter == null || EmptyUtils.isEmpty(adapter.getData());
    }

    public View getContentView() {
        return contentView;
    }

    public void setStateListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean state);
    }

}
