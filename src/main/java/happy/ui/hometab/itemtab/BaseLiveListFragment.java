/*
 * Shows one tab's live list: requests pages for a city name, removes repeated users, and binds the
 * result through the paging logic of the base list. A refresh or load-more reaches setLocation,
 * which records the page URL in DataCenter and starts the request whose callback parses the
 * response. Success goes through showLiveItems, an RxJava pipeline that drops users already listed
 * before bindData runs; failures go to onLoadFailed. A tapped item enters a room and posts the
 * current list as a sticky EventBus event. cancelRequest stops both the HTTP call and the
 * pipeline.
 */
package happy.ui.hometab.itemtab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.AVConfig;
import happy.entity.DataCenter;
import happy.entity.LiveResult;
import happy.entity.MessageEvent;
import happy.live.ActivityProvider;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseLiveListFragment extends BaseTabListFragment {
    private final String tag = BaseLiveListFragment.class.getSimpleName();
    /**
     * Keys the request URL stored in DataCenter and is copied into AVConfig.tab before an event is
     * posted; it is assigned only after the base constructor has run createAdapter and
     * setupRefresh, so those overrides must not read it.
     */
    int tabId;
    /**
     * Subscription of the latest dedup pipeline, captured in doOnSubscribe so cancelRequest can
     * dispose it.
     */
    private Disposable disposable;

    BaseLiveListFragment(Fragment fragment, LayoutInflater inflater, int spanCount, boolean withHeader, int tabId) {
        super(fragment, inflater, spanCount, withHeader);
        this.tabId = tabId;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveItemAdapter(context, spanCount, R.layout.item_hot_living_anchor, 4645);
    }

    @Override
    protected void setupRefresh() {
        super.setupRefresh();
        // Reads activityProvider only at click time, so it works even though that field is
        // initialized after the base constructor calls setupRefresh.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                activityProvider.enterRoom(1, position, visible, adapter.getData());
                postItemsEvent(adapter.getData());
            }
        });
    }

    /**
     * Both paths set the empty text first, so it is in place whenever onLoadFailed shows the empty
     * view.
     */
    private EmptyCallback requestCallback = new EmptyCallback() {
        @Override
        public void onError(String errorMessage) {
            super.onError(errorMessage);
            setEmptyMessage("暂无数据", "", null);
            onLoadFailed();
        }

        @Override
        public void onSuccess(String response) {
            setEmptyMessage("暂无数据", "", null);
            // A body that is empty or has no "{" is treated as a failure before Gson is tried.
            if (!EmptyUtils.isNotEmpty(response) || !response.contains("{")) {
                onLoadFailed();
                return;
            }
            Log.e(tag, response);
            LiveResult result = new Gson().fromJson(response, LiveResult.class);
            // Only code "1" is success; an empty first page counts as a failure, while an empty
            // later page reaches bindData, which ends load-more.
            if (result.getCode().equals("1")) {
                if (pageIndex == 1 && EmptyUtils.isEmpty(result.getData())) {
                    onLoadFailed();
                } else {
                    ArrayList<LiveResult.DataBean> dataBeanList = result.getData();
                    LogUtil.e("Data:" + (dataBeanList == null ? 0 : dataBeanList.size()) + " PageIndex:" + pageIndex);
                    onDataChanged(dataBeanList);
                    showLiveItems(dataBeanList);
                }
            } else {
                onLoadFailed();
            }
        }
    };

    /**
     * Hook that receives each successful page before duplicates are removed; does nothing here.
     */
    protected void onDataChanged(List listItems) {
    }

    @SuppressLint("CheckResult")
    private void showLiveItems(final ArrayList<LiveResult.DataBean> pageData) {
        if (EmptyUtils.isEmpty(pageData)) {
            bindData(pageData);
        } else {
            final int itemsCount = pageData.size();
            // On the first page the old items are dropped up front and the filter below lets every
            // item through.
            if (pageIndex == FIRST_PAGE) {
                adapter.getData().clear();
            }
            Observable.just(pageData).flatMap(new Function<List<LiveResult.DataBean>, ObservableSource<LiveResult.DataBean>>() {
                @Override
                public ObservableSource<LiveResult.DataBean> apply(List<LiveResult.DataBean> dataBeans) throws Exception {
                    return Observable.fromIterable(dataBeans);
                }
            }).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposableData) throws Exception {
                    disposable = disposableData;
                }
            }).distinct(new Function<LiveResult.DataBean, Integer>() {
                @Override
                public Integer apply(LiveResult.DataBean dataBean) throws Exception {
                    return dataBean.getUserid();
                }
            }).filter(new Predicate<LiveResult.DataBean>() { //列表中不存在该用户时才会加入
                @Override
                public boolean test(LiveResult.DataBean dataBean) throws Exception {
                    return pageIndex == FIRST_PAGE || !adapter.getData().contains(dataBean);
                }
            }).toList().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LiveResult.DataBean>>() {
                @Override
                public void accept(List<LiveResult.DataBean> newItems) throws Exception {
                    // A full page that loses items to dedup would otherwise look like the last
                    // page: 10 received, 3 duplicates, 7 kept, so pageSize becomes 7, 7 < 7 is
                    // false, bindData calls loadMoreComplete, and pageSize is then reset.
                    if (EmptyUtils.isNotEmpty(newItems) && newItems.size() < pageSize && itemsCount >= pageSize)
                        pageSize = newItems.size();

                    bindData(newItems);
                    pageSize = PAGE_SIZE;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A pipeline error binds nothing: the empty view on page 1, end of load-more
                    // on later pages.
                    bindData(null);
                }
            });
        }
    }

    void postItemsEvent(List listItems) {
        MessageEvent event = new MessageEvent();
        event.setArgs(listItems);
        // The tab id is set before posting; postSticky keeps the event for subscribers that
        // register later.
        AVConfig.tab = tabId;
        event.setActionId(264);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void setLocation(String cityName, BDLocation location) {
        super.setLocation(cityName, location);
        // Only a null location with a non-empty city starts a request, so refresh and load-more,
        // which call this with the stored values, do nothing otherwise.
        if (location == null && EmptyUtils.isNotEmpty(cityName)) {
            DataCenter.getInstance().getMainTabRequestMap().put(tabId, UrlBuilder.getLiveListUrl(pageIndex, cityName));
            request = ApiRequests.loadByTypeAndText(pageIndex, cityName, requestCallback);
        }
    }

    ActivityProvider activityProvider = new ActivityProvider() {
        @Override
        public Activity getActivity() {
            return (Activity) context;
        }
    };

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        // Disposing also drops a pipeline still running, so its results never reach bindData.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
