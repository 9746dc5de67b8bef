/*
 * Shows week-star rankings as swipeable tabs. It first fetches the list of rank types, then builds
 * one RankListPage per named type and links a ViewPager to a MagicIndicator whose titles carry an
 * image. The Position extra is a type id, matched against the fetched list to pick the starting
 * tab. Each page loads its data only the first time it is shown, as tracked by loadedFlags. If the
 * type list comes back empty, the activity shows a toast and closes.
 */
package happy.ui.minetab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;

import com.base.BaseTitleActivity;
import com.google.gson.Gson;
import com.magicindicator.MagicIndicator;
import com.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalveren.hz.happy88.R;

import happy.entity.RankTypeListBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.ImageTitleAdapter;
import happy.ui.hometab.HomePagerAdapter;
import happy.util.EmptyUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekStarRankActivity extends BaseTitleActivity {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private int position, currentIndex;
    /**
     * Per-tab "already loaded" flags keyed by tab index. They are created in setupTabs, so
     * loadPage depends on the type list having arrived.
     */
    private SparseBooleanArray loadedFlags;

    /**
     * pageViews and pageAdapters are appended together, so one index refers to the same tab in the
     * pager and in loadPage.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<RankListPage> pageAdapters = new ArrayList<>();

    /**
     * The pos passed here is compared with rank type ids, not tab indexes; setupTabs turns it into
     * an index.
     */
    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, WeekStarRankActivity.class);
        intent.putExtra("Position", pos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);
        init();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Defaults to 0 when the extra is absent.
        position = intent.getIntExtra("Position", 0);
    }

    private void init() {
        initViews();
        setTitleBarText("");
        loadRankTypes();
    }

    private void initViews() {
        indicator = (MagicIndicator) findViewById(R.id.view_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void loadRankTypes() {
        // Id 0 fetches the list of rank types; each type's own list is fetched later with its id.
        ApiRequests.getRequest(UrlBuilder.getWeekTopListUrl(0), new EmptyCallback() {
            @Override
            public void onSuccess(String result) {
                RankTypeListBean bean = new Gson().fromJson(result, RankTypeListBean.class);
                if (!EmptyUtils.isEmpty(bean) && !EmptyUtils.isEmpty(bean.getData())
                        && !EmptyUtils.isEmpty(((RankTypeListBean.DataBean) bean.getData()).getDataList())) {
                    setupTabs(((RankTypeListBean.DataBean) bean.getData()).getDataList());
                } else {
                    ToastUtil.show("");
                    closePage();
                }
            }
        });
    }

    private void setupTabs(List<RankTypeListBean.DataBean.DataListBean> list) {
        ViewUtils.setVisibleOrGone(indicator,true);
        List<String> typeList = new ArrayList<>();
        List<String> photoList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(pageViews)) {
            pageViews.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // currentIndex becomes the index of the fetched entry whose id equals position; if
            // none matches, it keeps its previous value, 0 at first.
            if (position == list.get(i).getId()) {
                currentIndex = i;
            }
            // Entries without a name get no tab, title or page.
            if (EmptyUtils.isNotEmpty(list.get(i).getName())) {
                typeList.add(list.get(i).getName());
                photoList.add(list.get(i).getPhoto());
                RankListPage rankListPage = new RankListPage(this, UrlBuilder.getWeekTopListUrl(list.get(i).getId()));
                pageAdapters.add(rankListPage);
                pageViews.add(rankListPage.getContentView());
            }
        }
        loadedFlags = new SparseBooleanArray(typeList.size());

        HomePagerAdapter adapter = new HomePagerAdapter<>(pageViews);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With fewer than 5 types the titles are spread across the width; with 5 or more they
        // scroll.
        commonNavigator.setAdjustMode(list.size() < 5);
        ImageTitleAdapter imageTitleAdapter = new ImageTitleAdapter();
        imageTitleAdapter.setData(typeList, photoList);
        imageTitleAdapter.setOnTitleClickListener(new ImageTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                // A title tap moves the pager only when a different tab is chosen; the selection
                // then flows back through onPageSelected.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });

        commonNavigator.setAdapter(imageTitleAdapter);
        commonNavigator.setCurrentIndex(currentIndex, typeList.size());
        indicator.setNavigator(commonNavigator);
        // Forwards pager scroll events to the indicator so its highlight follows swipes, and loads
        // a tab the first time it is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // Selecting the item the pager is already on fires no onPageSelected, so the start tab is
        // loaded explicitly below; if the selection did fire, loadedFlags absorbs the repeat call.
        viewPager.setCurrentItem(currentIndex);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        loadPage(currentIndex);
    }

    private void loadPage(int page) {
        // An already loaded tab is skipped before the bounds check, and an out-of-range index is
        // ignored. autoRefresh on the page's refresh view starts its load, and the flag is set
        // only if the page exists.
        if (!loadedFlags.get(page)) {
            if (page < 0 || page >= pageAdapters.size()) return;
            RankListPage rankListPage = pageAdapters.get(page);
            if (rankListPage != null) {
                rankListPage.getRefreshView().autoRefresh();
                loadedFlags.put(page, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Asks each page to cancel its request before the activity is torn down.
        if (EmptyUtils.isNotEmpty(pageAdapters)) {
            for (RankListPage listPage : pageAdapters) {
                listPage.cancelRequest();
            }
        }
        super.onDestroy();
    }
}
