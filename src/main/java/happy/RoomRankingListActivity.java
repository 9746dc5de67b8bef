/*
 * Shows a room's ranking list in a two-column grid inside a pull-to-refresh view, with tabs that
 * switch between a daily and an overall range and a bottom bar that shows the viewer's own rank.
 * The first load, every pull-down and every tab change call loadRank for the current rangeType.
 * loadRank parses the JSON with Gson, updates the bottom bar, may drop the viewer's own entry, and
 * then either builds the adapter or replaces its users. When the bottom bar reports a hide toggle,
 * a toggle request is sent and the current range is reloaded on success. onCreate runs initViews
 * before initData because the load callbacks touch those views.
 */
package happy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.base.BaseTitleActivity;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.UserRankAdapter;
import happy.application.AppStatus;
import happy.entity.RoomRankInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.LogUtil;
import happy.util.UrlBuilder;
import happy.view.combinationView.RankBottomView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 房间排行榜
 */
public class RoomRankingListActivity extends BaseTitleActivity implements RankBottomView.OnRankHideListener {

    private static final String TAG = RoomRankingListActivity.class.getSimpleName();

    private TabLayout tabLayout;

    private RecyclerView rankRecyclerView;

    private String title = "亲密度贡献榜";

    private RankBottomView rankBottomView;

    private int myRank;
    WindowManager windowManager;


    private List<RoomRankInfo.DataBean.UsersBean> users = new ArrayList<>();
    /**
     * The viewer's own entry. It is set only when myRank falls inside the returned list and is not
     * reset between loads.
     */
    private RoomRankInfo.DataBean.UsersBean myUser;
    private XRefreshView refreshView;
    UserRankAdapter adapter;
    /**
     * Replaced on each successful load from the response's hidden flag and passed to the bottom
     * bar.
     */
    private boolean hidden = true;
    /**
     * Tab position 0 maps to 1 and position 1 maps to 0, so the default value matches the first
     * tab.
     */
    private int rangeType = 1; // 0.总榜 1.日榜
    private TextView emptyView;
    String hostIdx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_rank_list);

        initViews();

        setupListeners();

        initData();
    }

    @Override
    protected void onResume() {
        // Keeps the soft keyboard hidden each time the screen resumes.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        super.onResume();
    }

    private void setupListeners() {
        rankBottomView.setHideChange(this);
        // A pull-down reloads whichever range is currently selected. The refresh spinner is
        // stopped in loadRank's success and failure callbacks.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                loadRank(rangeType);
            }
        });

        rankBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any other tab position leaves rangeType unchanged, and the list still reloads.
                switch (tab.getPosition()) {
                    case 0:
                        LogUtil.e(TAG, "选中日榜");
                        rangeType = 1;
                        break;
                    case 1:
                        LogUtil.e(TAG, "选中总榜");
                        rangeType = 0;
                        break;
                }
                loadRank(rangeType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        windowManager = getWindowManager();
        // May be null if the extra is missing. It is passed as is to every ranking and toggle URL.
        hostIdx = getIntent().getStringExtra("hostidx");
        loadRank(rangeType);
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.tv_empty);
        tabLayout = (TabLayout) findViewById(R.id.tl_room_range);
        rankBottomView = (RankBottomView) findViewById(R.id.rl_buttom_bar);

        rankRecyclerView = (RecyclerView) findViewById(R.id.rcv_room_rank);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // With two spans, positions 1 and 2 take one span each and share a row, while every other
        // position fills a full row. For example, item 0 is row one, items 1 and 2 are row two,
        // and item 3 onward take one row each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 1 || position == 2) {
                    return 1;
                }
                return 2;
            }
        });

        rankRecyclerView.setLayoutManager(layoutManager);
        rankRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        setTitleBarText(title);

        refreshView = (XRefreshView) findViewById(R.id.xrv_room_rank);
    }

    private void loadRank(int rangType) {

        // Requires AppStatus.m_UserInfo to be set already. The request carries the viewer id, the
        // host id and the range value.
        String url = UrlBuilder.getLoveRankUrl(AppStatus.m_UserInfo.GetID(), hostIdx, rangType);
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onFailure() {
                super.onFailure();
                refreshView.stopRefresh();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                refreshView.stopRefresh();
                LogUtil.e(TAG, "房间排行榜信息" + response);

                // Hidden before parsing, so a "no data" message left from a previous failed code
                // disappears on every success.
                emptyView.setVisibility(View.GONE);
                RoomRankInfo rankInfo = new Gson().fromJson(response, RoomRankInfo.class);
                // Only code "1" updates the list. Any other code shows the empty text and leaves
                // the adapter's current users on screen.
                if (rankInfo.getCode().equals("1")) {
                    hidden = rankInfo.getData().isIshidden();
                    myRank = Integer.parseInt(rankInfo.getData().getMyrank());
                    users = rankInfo.getData().getUsers();
                    // A rank of 0 or above 100 counts as unranked, and the bar shows a prompt
                    // instead of a rank. For a rank of 37 with 50 users, users.get(36) becomes
                    // myUser and the bar shows rank 37.
                    if (myRank > 100 || myRank == 0) {
                        rankBottomView.setRankText("送点礼物给主播就可以上榜");
                    } else {
                        if (myRank - 1 < users.size()) {
                            myUser = users.get(myRank - 1);// 下标从0开始，排名从1开始
                        }
                        rankBottomView.updateRank(hidden, myRank);
                    }
                    // When the own entry is known, the bar says its rank is not visible, and
                    // hidden is true, that entry is taken out of the list before display. indexOf
                    // returns -1 when the kept entry is not in this response's list, and then
                    // nothing is removed.
                    if (myUser != null && !rankBottomView.isRankVisible() && hidden) {
                        int index = users.indexOf(myUser);
                        if (index != -1) {
                            users.remove(index);
                        }

                    }
                    // The adapter is created on the first success only. Later loads hand it the
                    // new list.
                    if (adapter == null) {
                        adapter = new UserRankAdapter(users, RoomRankingListActivity.this);
                        rankRecyclerView.setAdapter(adapter);
                        // The click handler reads the users field at click time, so positions
                        // index the most recent list.
                        adapter.setOnItemClickListener(new UserRankAdapter.OnUserRankClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                //进入用户资料显示
                                int userid = users.get(position).getUseridx();
                                AnchorDetailActivity.start(RoomRankingListActivity.this, userid);
                            }
                        });
                    } else {
                        adapter.replaceUsers(users);
                    }

                } else {
                    showEmpty();
                }
            }
        });

    }

    /**
     * Failures are not overridden here. A parse error is printed, and any code other than "1"
     * skips the reload.
     */
    private void reloadAfterUpdate() {
        // 修改隐身排名后，重新加载当前排名
        String url = UrlBuilder.getToggleLoveRankUrl(AppStatus.m_UserInfo.GetID(), hostIdx);
        ApiRequests.getRequest(url, new EmptyCallback() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        loadRank(rangeType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("暂无数据");
    }

    // 隐身开启与关闭
    @Override
    public void onRankHide() {
        // Called by RankBottomView through setHideChange.
        reloadAfterUpdate();
    }
}
