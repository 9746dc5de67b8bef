/*
 * Hosts the home screen: it loads the banner list, wires the rank, go-live, search and stealth
 * buttons, and creates a HomeTabController that owns the tab strip and pager. Fragment pause,
 * resume, visibility and view destruction are forwarded to the controller, and so are permission
 * results and app bar offsets. EventBus messages update the stealth button or reload the follow
 * tab. The controller calls back into setBannerVisible to show or hide the banner for each page.
 */
package happy.ui.hometab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.BaseHallFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.SearchActivity;
import happy.constants.AppConstants;
import happy.banner.BannerLayout;
import happy.banner.BannerPictureAdapter;
import happy.entity.GetOperatingResult;
import happy.entity.MessageEvent;
import happy.entity.UserDetailBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.MainActivity;
import happy.util.EmptyUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.webPage.WebViewBannerActivity;
import happy.webPage.WebViewRankListActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页容器 Fragment
 * 负责：Banner 轮播、搜索栏、顶部操作栏（排行/开播/隐身）、通过 HomeTabController 管理指示器/ViewPager
 */
public class MainFragment extends BaseHallFragment {

    /**
     * The stealth button is shown or hidden by event 265 according to the user's base level.
     */
    private SimpleDraweeView stealthButton;
    private ImageView rankButton;
    private SimpleDraweeView liveButton;
    private FrameLayout searchLayout;
    private AppBarLayout appBarLayout;
    private BannerLayout bannerLayout;

    private HomeTabController tabController;
    private BannerPictureAdapter bannerAdapter;

    /**
     * stealthEnabled is toggled locally and passed to every tab. When pendingRefresh is true, the
     * next onResume reloads the follow tab.
     */
    private boolean stealthEnabled = false;
    private boolean pendingRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_list;
    }

    @Override
    protected boolean useEventBus() {
        // Registers the fragment with EventBus so that onEvent receives MessageEvent posts.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up before the banner request, because its result writes to
        // bannerLayout.
        initView();
        loadBanner();
    }

    private void initView() {
        stealthButton = rootView.findViewById(R.id.tv_beAngle);
        rankButton = (ImageView) rootView.findViewById(R.id.iv_rank);
        liveButton = (SimpleDraweeView) rootView.findViewById(R.id.iv_open_live);
        searchLayout = (FrameLayout) rootView.findViewById(R.id.fl_hall_search);
        bannerLayout = rootView.findViewById(R.id.view_banner);
        appBarLayout = rootView.findViewById(R.id.view_appbar);

        // Tabs and clicks are set up only after every view lookup, because setClick uses these
        // fields.
        initTabs();

        com.facebook.fresco.helper.ImageLoader.loadDrawable(liveButton, R.drawable.icon_start_live);
    }

    private void loadBanner() {
        // Requests the banner list for the default code and this app's package name.
        ApiRequests.getRequest(UrlBuilder.getOperatingPositionUrl(AppConstants.DEFAULT_CODE, activity.getPackageName()),
                new EmptyCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtil.show("加载活动列表失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            GetOperatingResult getOperatingResult = new Gson().fromJson(response, GetOperatingResult.class);
                            if (getOperatingResult != null) {
                                // Only code "1" is applied; any other code leaves the banner as it
                                // was without a message.
                                if (getOperatingResult.getCode().equals("1")) {
                                    loadBanners(getOperatingResult.getData());
                                }
                            }
                        } else {
                            // A null response shows the same message as a failed request.
                            ToastUtil.show("加载活动列表失败");
                        }
                    }
                });
    }

    private void loadBanners(List<GetOperatingResult.DataBean> dataBeans) {
        if (!EmptyUtils.isEmpty(dataBeans)) {
            // The adapter is built only once, from the first non-empty list. Later calls reuse it
            // and its original data.
            if (bannerAdapter == null) {
                bannerAdapter = new BannerPictureAdapter(dataBeans);

                bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked item is read from the adapter's own data at the clicked
                        // position.
                        GetOperatingResult.DataBean dataBean = (GetOperatingResult.DataBean) adapter.getData().get(position);

                        // An isJump value of 1 opens the page with its jump link and share fields;
                        // any other value passes only the title and URL.
                        if (dataBean.getIsJump() == 1) {
                            WebViewBannerActivity.start(activity, dataBean.getOptitle(), UrlBuilder.buildUrl(dataBean.getOplink()),
                                    "", dataBean.getJumpLink(), dataBean.getShareDescription(),
                                    dataBean.getShareTitle(), WebViewBannerActivity.class);
                        } else {
                            WebViewBannerActivity.start(activity, dataBean.getOptitle(), UrlBuilder.buildUrl(dataBean.getOplink()));
                        }
                    }
                });
            }
            bannerLayout.setAdapter(bannerAdapter);
            // Showing the banner here passes the adapter check in setBannerVisible.
            setBannerVisible(true);
        }
    }

    /**
     * 初始化 Tab 控制器
     */
    protected void initTabs() {
        // The controller applies any cached tab list at once and requests a fresh one.
        tabController = new HomeTabController(this, rootView);

        setClick();
    }

    /**
     * 绑定按钮点击事件
     */
    private void setClick() {
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewRankListActivity.start(activity, "周月星榜", UrlBuilder.getRankUrl());
            }
        });

        liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is checked for null and is assumed to be a MainActivity.
                if (activity != null) {
                    ((MainActivity) activity).openLiveIfVerified();
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity.class));
            }
        });

        stealthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and the icon, then passes the new state to every tab.
                if (stealthEnabled) {
                    stealthEnabled = false;
                    stealthButton.setImageResource(R.drawable.no_strealth);
                } else {
                    stealthEnabled = true;
                    stealthButton.setImageResource(R.drawable.strealth);
                }
                if (tabController != null) {
                    tabController.onVisibilityChanged(stealthEnabled);
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Passes each app bar offset on to the page currently shown.
                tabController.onAppBarOffset(offset);
            }
        });
    }

    /**
     * 设置 Banner 可见性
     */
    public void setBannerVisible(boolean visible) {
        // The banner shows only when both the caller asks for it and an adapter exists. For
        // example, a request to show it before banner data arrives still leaves it gone.
        ViewUtils.setVisibleOrGone(bannerLayout, visible && bannerAdapter != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getActionId()) {
            // Event 265 carries a UserDetailBean: a base level of 200 or more shows the stealth
            // button with the icon for the current state, and a lower level hides it.
            case 265:
                UserDetailBean userDetailBean = (UserDetailBean) event.getArgs();
                if (userDetailBean.getBaseLevel() >= 200) {
                    ViewUtils.setVisibleOrGone(stealthButton, true);
                    if (!stealthEnabled) {
                        stealthButton.setImageResource(R.drawable.no_strealth);
                    } else {
                        stealthButton.setImageResource(R.drawable.strealth);
                    }
                } else {
                    ViewUtils.setVisibleOrGone(stealthButton, false);
                }
                break;
            // Event 278 reloads the follow tab at once, so a pending refresh is no longer needed.
            case 278:
                if (tabController != null) {
                    tabController.refreshFollowTab();
                }
                pendingRefresh = false;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded because the controller's PermissionHelper completes the location request from
        // this result.
        if (tabController != null) {
            tabController.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the hot tab's players while the fragment is not in front.
        if (tabController != null) {
            tabController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabController != null) {
            tabController.resume();
            // A pending follow refresh runs after the hot tab has resumed.
            if (pendingRefresh) {
                tabController.refreshFollowTab();
                pendingRefresh = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Released before the base teardown and then nulled, so later lifecycle calls skip the
        // controller.
        if (tabController != null) {
            tabController.release();
            tabController = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Visibility changes reported by the base class map to the controller's resume and pause.
        if (tabController != null) {
            if (isVisible) {
                tabController.resume();
            } else {
                tabController.pause();
            }
        }
    }
}
