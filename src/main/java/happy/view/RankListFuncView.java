/*
 * Shows a ranking list in a RecyclerView inside an XRefreshView, with a bottom bar for the user's
 * own rank and a close button. loadRankList fetches a URL and stores the user's rank and hide flag
 * in myRank and isHide. It then updates the bar through updateRankTip, parses DataList into
 * HallRankInfo items, and either replaces the shared rankList (type 271) or appends to it (type
 * 272). rankType, set by onValueChanged, and page, advanced by the refresh listener, build the URL
 * for each appended page. Only the three-argument constructor stores context and calls initView,
 * so the view fields are filled only when it is used.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.HallRankCopyAdapter;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.HallRankInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RankListFuncView
 */
public class RankListFuncView extends FrameLayout implements ValueChangeListener {

    private static final String TAG = RankListFuncView.class.getSimpleName();
    /**
     * Either supplied through setAdapter or created inside loadRankList on the first successful
     * response.
     */
    HallRankCopyAdapter adapter;
    /**
     * The same list instance is passed to the adapter's constructor, and item clicks index into it
     * by position.
     */
    private final List<HallRankInfo> rankList = new ArrayList<>();
    private int rankType;
    /**
     * Starts at 0 and is incremented before each appending request.
     */
    private int page;

    //我的排名
    private int myRank;
    //排名右侧的小提示
    private int tipState;
    //我的排名提示
    private TextView ownRankText;
    private ImageView closeButton;
    private ImageView toggleImage;
    private RelativeLayout bottomBar;
    private Context context;
    private RecyclerView recyclerView;
    private XRefreshView refreshView;
    ValueChangeListener switchTabListener;
    /**
     * 1 means the user's rank is hidden; any other value shows it. setMainSwitch resets it to 0
     * when the rank is shown.
     */
    private int isHide;
    /**
     * False until setMainSwitch reads the preference; loadRankList uses it when deciding whether
     * to drop the user's own row.
     */
    private boolean showRank;

    /**
     * Leaves context null and skips initView, so methods that use context or the view fields need
     * the three-argument constructor.
     */
    public RankListFuncView(@NonNull Context context) {
        super(context);
    }

    public RankListFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RankListFuncView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setSwitchTabListener(ValueChangeListener switchTabListener) {
        this.switchTabListener = switchTabListener;
    }

    /**
     * Changes the adapter mode and the type used for later URLs and resets page; nothing is
     * reloaded here.
     */
    @Override
    public void onValueChanged(int value, int type) {
        if(adapter!=null){
            adapter.setMode(value);
        }
        rankType = type;
        page = 0;
    }

    /**
     * Starts false; while it is true, the delayed request in setupRefresh is skipped.
     */
    private boolean weekStar = false;

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout directly to this FrameLayout.
        View view = inflater.inflate(R.layout.include_rank_list, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcy_ranking_list);
        refreshView = (XRefreshView) view.findViewById(R.id.xrv_rank);
        closeButton = (ImageView) view.findViewById(R.id.iv_colse_tip);
        bottomBar = (RelativeLayout) view.findViewById(R.id.rl_buttom_bar);
        ownRankText = (TextView) view.findViewById(R.id.tv_own_rank);
        toggleImage = (ImageView) view.findViewById(R.id.iv_room_toggle);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcy_ranking_list);
        refreshView = (XRefreshView) view.findViewById(R.id.xrv_rank);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        setSwitchTabListener(this);
        setupRefresh(true);

    }

    /**
     * Reads showRank from the "Setting" preferences, defaulting to true. If the rank is switched
     * off or isHide is 1, the hidden-rank text is shown. Otherwise isHide is cleared and the rank
     * is shown, for example "我当前排名：第5位" when myRank is 5.
     */
    public void setMainSwitch() {
        //总开关是否开启 true 就是开启
        showRank = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("showRank", true);
        LogUtil.error(TAG, "总开关是否开启" + showRank);
        if (!showRank || isHide == 1) {
            ownRankText.setText("您隐藏了您的排名");
            toggleImage.setImageResource(R.drawable.btn_ranking_off);
        } else {
            isHide = 0;
            ownRankText.setText("我当前排名：第" + myRank + "位");
            toggleImage.setImageResource(R.drawable.btn_ranking_on);
        }
    }

    private void setupRefresh(boolean isVisable) {
        //设置刷新头部
        XRefreshWbpViewHeader wbpHeader = new XRefreshWbpViewHeader(context);
        refreshView.setCustomHeaderView(wbpHeader);
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean b) {//下拉刷新
                // When CommonUtils.counter is 0, only the notNetworking toast is shown before the
                // same call on refreshView.
                if (CommonUtils.counter == 0) {
                    LogUtil.info(TAG, "notNetworking - xRefreshView onRefresh");
                    ToastUtil.show(context.getString(R.string.notNetworking));
                    refreshView.stopRefresh();
                } else {
                    refreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean b) {//上拉刷新
                LogUtil.error(TAG, "监听到下拉刷新");
                if (CommonUtils.counter == 0) {
                    LogUtil.info(TAG, "notNetworking - xRefreshView onLoadMore");
                    ToastUtil.show(context.getString(R.string.notNetworking));
                    refreshView.stopLoadMore();
                } else {
                    // After a 200 ms delay, page is advanced and the next page is requested as
                    // type 272 with the current rankType.
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!weekStar) {
                                LogUtil.error(TAG, "开始下拉刷新普调排行榜");
                                page++;
                                loadRankList(UrlBuilder.getTopListUrl(rankType, page), 272);
                            } else {
                                refreshView.stopLoadMore();
                                LogUtil.info(TAG, "周星无需拉刷新");
                            }
                        }
                    }, 200);
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(context.getString(R.string.today_no_hint));
                bottomBar.setVisibility(GONE);
                // Stores the close time under a key that includes the current user id.
                // loadRankList hides the bar whenever that time falls on today, so closing lasts
                // for the rest of the day.
                PrefUtils.putLong(context, "close_rank_time" + AppStatus.MYID, System.currentTimeMillis());
            }
        });

    }

    /**
     * 设置和刷新数据
     *
     * @param adapter
     */
    public void setAdapter(HallRankCopyAdapter adapter) {
        recyclerView.setVisibility(VISIBLE);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing while no adapter exists.
     */
    public void notifyDataChanged() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void finishRefresh() {
        refreshView.setLoadComplete(false);
        refreshView.resetLoadMore();
    }

    /**
     *
     * @param myRank 用户排名
     * @param tipState 显示不同状态的tip
     * @param isHide 是否隐藏排名
     */
    public void updateRankTip(int myRank, int tipState, int isHide) {
        String rankText = null;
        if (myRank == 0) {
            switch (tipState) {
                case 0://开播收到亲密度就可以上榜
                    bottomBar.setVisibility(VISIBLE);
                    rankText = "开播收到亲密度就可以上榜";
                    break;
                case 1:
                    bottomBar.setVisibility(VISIBLE);
                    rankText = "还不赶紧找个妹子聊聊";
                    break;
                case 2://你的家族尚未上榜
                    bottomBar.setVisibility(VISIBLE);
                    rankText = "你的家族尚未上榜";
                    break;
                case 3:
                    bottomBar.setVisibility(GONE);
                    break;
                default:
                    bottomBar.setVisibility(GONE);
                    rankText = "";
                    break;
            }
        } else {
            toggleImage.setVisibility(VISIBLE);
            bottomBar.setVisibility(VISIBLE);
            if (isHide == 1) {
                rankText = "您隐藏了您的排名";
                toggleImage.setImageResource(R.drawable.btn_ranking_off);
            } else {
                rankText = "我当前排名：第" + myRank + "位";
                toggleImage.setImageResource(R.drawable.btn_ranking_on);
            }
        }
        ownRankText.setText(rankText);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the close button.
     */
    public void hideBottomBar() {
        bottomBar.setVisibility(INVISIBLE);
    }

    public void loadRankList(String url, final int type) {
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.error(TAG, "排行榜数据===》" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a response with code 1 is processed; any other response leaves the list
                    // and the bar unchanged.
                    if (object.getInt("code") == 1) {
                        JSONObject data = object.getJSONObject("data");
                        if (object.has("rank")) {
                            myRank = Integer.parseInt(object.getString("rank"));
                            LogUtil.error("我的排名=========>" + myRank);
                        }
                        if (object.has("isHide")) {
                            isHide = object.getInt("isHide");
                            LogUtil.error("是否隐藏=========>" + isHide);
                        }
                        updateRankTip(myRank, tipState, isHide);
                        // The stored default of 1L never falls on today, so the bar stays visible
                        // until the close button has been pressed today.
                        if (DateUtils.isToday(PrefUtils.getLong(context, "close_rank_time" + AppStatus.MYID, 1L))) {
                            hideBottomBar();
                            LogUtil.error("当天点击过叉叉或者时间五分钟");
                        }
                            JSONArray jsonArray = data.getJSONArray("DataList");
                            if (jsonArray.length() > 0) {
                                List<HallRankInfo> rankInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HallRankInfo rankInfo = new HallRankInfo(jsonArray.getJSONObject(i));
                                    // An entry is kept when ranking is shown and not hidden, or
                                    // when it belongs to someone else. With showRank true and
                                    // isHide 1, the current user's own row is dropped.
                                    if (showRank && !(isHide == 1) || rankInfo.getUseridx() != DataCenter.getInstance().getCurLoginUser().getUserid()) {
                                        rankInfoList.add(rankInfo);
                                    }else{
                                        LogUtil.error(TAG, "把自己删掉");
                                    }
                                }
                                // Type 271 refills the same rankList instance in place. The
                                // adapter is reattached when the RecyclerView currently holds a
                                // different one; otherwise it is only notified.
                                if (type == 271) {
                                    if (rankList.size() > 0) {
                                        rankList.clear();
                                    }
                                    rankList.addAll(rankInfoList);
                                    if (adapter == null) {
                                        adapter = new HallRankCopyAdapter(rankList, context);
                                        setAdapter(adapter);
                                    } else {
                                        if (!(recyclerView.getAdapter() instanceof HallRankCopyAdapter)) {
                                            LogUtil.error(TAG, "重新设置 rankListAdapter");
                                            setAdapter(adapter);
                                        } else {
                                            notifyDataChanged();
                                        }
                                    }
                                    // The temporary list can be cleared because addAll has already
                                    // copied its entries into rankList.
                                    rankInfoList.clear();
                                } else if (type == 272) {
                                    if (adapter == null) {
                                        rankList.addAll(rankInfoList);
                                        adapter = new HallRankCopyAdapter(rankList, context);
                                        setAdapter(adapter);
                                    } else {

                                        // If no adapter exists yet, an appended page is simply
                                        // shown as the whole list.
                                        int loadMoreAdd = rankInfoList.size();
                                        //获取原先数量
                                        int itemCount = rankList.size();
                                        if (loadMoreAdd > 0) {
                                            rankList.addAll(rankInfoList);
                                            int all = rankList.size();
                                            rankInfoList.clear();
                                            UrlUtil.removeDuplicates(rankList);
                                            // count is how much rankList shrank across
                                            // removeDuplicates. With 20 existing rows, 10 fetched
                                            // and 2 removed, items from position 20 are notified
                                            // for a length of 8.
                                            int count = all - rankList.size();
                                            adapter.notifyItemRangeInserted(itemCount, loadMoreAdd - count);
                                            refreshView.stopLoadMore();
                                        }
                                    }
                                }
                                // Re-set after every non-empty response. A click reads the user id
                                // at that position in rankList and opens AnchorDetailActivity for
                                // it.
                                adapter.setOnItemClickListener(new HallRankCopyAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        int useridx = rankList.get(position).getUseridx();
                                        AnchorDetailActivity.start(context, useridx);
                                    }
                                });
                            } else {
                                // An empty DataList leaves rankList and the adapter untouched and
                                // shows the rank_no_data toast.
                                LogUtil.error(TAG, "data长度0 没有更多的数据");
                                ToastUtil.show(context.getString(R.string.rank_no_data));
                            }
                    }
                } catch (JSONException e) {
                    // A JSONException stops processing at the point where it occurs; fields
                    // already written, such as myRank and isHide, keep their new values.
                    e.printStackTrace();
                }
                if (type == 272) {
                    refreshView.stopLoadMore();
                }
            }
        });
    }
}
