/*
 * Builds the personal center tab: a header with the logged-in user's details over a blurred copy
 * of their avatar, and a grid of function items fetched from the server. Once the activity is
 * created, initViews finds the views and hooks up pull-to-refresh, and then initData requests the
 * item list and fills the header. Pull-to-refresh asks ApiRequests to reload the current user with
 * id 265. The EventBus handler matches that same id and redraws the header on the main thread.
 * userInfoList is shared: the network callback appends to it and refreshFuncList hands it to the
 * item view.
 */
package happy.ui.minetab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.base.BaseHallFragment;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.listener.IResult;
import com.zalveren.hz.happy88.R;

import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.UserDetailBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.MainActivity;
import happy.util.CommonUtils;
import happy.util.FuncItemBean;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ScreenshotUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.PersonInfoHeadView;
import happy.view.PersonInfoItemFuncView;
import happy.view.PersonInfoItemFuncViewNew;
import happy.view.PullScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoFragment extends BaseHallFragment implements View.OnClickListener {

    private PersonInfoHeadView headView;
    private PersonInfoItemFuncView funcView;
    private PersonInfoItemFuncViewNew newFuncView;
    private LinearLayout dotLayout;
    /**
     * Set in onAttach by casting the context, so this fragment must be attached to a MainActivity.
     */
    private MainActivity mainActivity;

    /**
     * Filled only by the network callback in loadUserInfoList. Entries are appended and the list
     * is never cleared here.
     */
    private List<FuncItemBean> userInfoList = new ArrayList<>();

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    protected void initData() {
        loadUserInfoList();
        refreshHeadInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before initData runs, since refreshHeadInfo checks headView and
        // writes to newFuncView.
        initViews();
        initData();
    }

    public void initViews() {
        newFuncView = (PersonInfoItemFuncViewNew) rootView.findViewById(R.id.view_func_item_new);
        headView = (PersonInfoHeadView) rootView.findViewById(R.id.person_info_head);
        PullScrollView pullScrollView = (PullScrollView) rootView.findViewById(R.id.pull_scrollview);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dotLayout);
        // userInfoList is still empty at this point; the real items are passed in after the
        // request in loadUserInfoList succeeds.
        refreshFuncList();
        pullScrollView.setView(headView);
        pullScrollView.setOnRefreshListener(new PullScrollView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current user, tagged with 265. The result arrives through onEvent,
                // which matches the same id.
                ApiRequests.loadCurrentUser(265);
            }
        });
    }

    private void refreshFuncList() {
        if (newFuncView != null) {
            newFuncView.addGameCenters(userInfoList);
        }
    }

    private void refreshHeadInfo() {
        // Skipped until initViews has found the header. newFuncView is used inside too, and both
        // come from the same initViews call.
        if (headView != null) {
            UserDetailBean currentUser = DataCenter.getInstance().getCurLoginUser();
            ImageLoader.loadImage(mainActivity, currentUser.getHeadImg(),
                    new IResult<Bitmap>() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            // If the avatar fails to load, the bundled default head image is
                            // blurred instead, so the header still gets a background.
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaulthead);
                            }
                            ScreenshotUtils.applyBlurBackground(bitmap, headView, mainActivity);
                        }
                    });

            headView.setUserInfo(currentUser);
            newFuncView.updateUserDetail(currentUser);
        }
    }

    private void loadUserInfoList() {
        // The user id comes from the logged-in user, or 0 if there is none. A 0 then falls back to
        // the id saved in preferences under "USER"/"idx", whose default "0" keeps parseInt from
        // failing when nothing is saved. For example, with no user and no saved id, idx stays 0
        // and the URL is built for id 0.
        UserDetailBean currentUser = DataCenter.getInstance().getCurLoginUser();
        int idx;
        if (currentUser != null) {
            idx = currentUser.getUserid();
        } else {
            idx = 0;
        }
        if (idx == 0) {
            idx = Integer.parseInt(PrefUtils.getString(mainActivity, "USER", "idx", "0"));
        }

        String url = UrlBuilder.getMyTabUrl(idx);
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {

                    LogUtil.error("GAME", result);
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("Status");
                    // Only Status 0 counts as success. Each element of Info becomes a
                    // FuncItemBean, and the grid is refreshed once after all of them are added. A
                    // JSON error partway through leaves the earlier items in the list without a
                    // refresh.
                    if (status == 0) {
                        JSONArray array = jsonObject.getJSONArray("Info");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            FuncItemBean bean = new FuncItemBean(object);
                            userInfoList.add(bean);
                        }
                        refreshFuncList();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only action 265, the reply to the pull-to-refresh reload, is handled. A non-null user
        // bean triggers a header redraw, which reads the user again from DataCenter rather than
        // using the bean.
        if (event.getActionId() == 265) {
            UserDetailBean bean = (UserDetailBean) event.getArgs();
            if (bean != null) {
                refreshHeadInfo();
            } else {
                ToastUtil.show("");
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                // Every click reaches the default branch. The network toast shows only when
                // CommonUtils.counter is 0 and the fragment is attached to an activity.
                if (CommonUtils.counter == 0 && mainActivity != null) {
                    ToastUtil.show(getString(com.zalveren.hz.happy88.R.string.check_your_network));
                }
        }
    }


    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // All dots are reset to unselected, then the dot at position is selected if that child
            // exists. A position past the last dot leaves every dot unselected.
            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_unselect);
            }
            if (position < dotLayout.getChildCount()) {
                if (dotLayout.getChildAt(position) != null) {
                    dotLayout.getChildAt(position).setBackgroundResource(R.drawable.dot_select);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
