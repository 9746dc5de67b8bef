/*
 * Shows the end-of-call summary and, on the user side, a rating form. newInstance packs role,
 * duration, cost, avatar and peer id into arguments; handleArguments unpacks them, and
 * onViewCreated binds views, applies the role through setAnchor and fills duration and cost
 * through setViewData. For users, setEvaluateView loads impression labels into a four-column grid
 * and tracks the star count, and the evaluate button sends stars plus up to three selected label
 * ids for userId, closing the activity on success. Anchors see only an end button that closes the
 * activity.
 */
package happy.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.BaseHallFragment;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.EvaluateFlexItemAdapter;
import happy.entity.BaseResponseBean;
import happy.entity.UserImpressionListBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.DateUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;
import happy.view.StarEvaluateView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 一对一视频通话结束
 */

public class VideoEndFragment extends BaseHallFragment {
    private static final String TAG = "VideoEndFragment";
    private static final String ANCHOR_KEY = "EXTRA_ANCHOR";
    private static final String VIDEO_TIME_KEY = "EXTRA_VIDEO_TIME";
    private static final String VIDEO_COST_KEY = "EXTRA_VIDEO_COAST";
    private static final String USER_HEAD_KEY = "EXTRA_USER_HEAD";
    private static final String USER_ID_KEY = "EXTRA_USER_ID";

    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_video_cost)
    TextView tvVideoCost;
    @BindView(R.id.tv_video_cost_sub)
    TextView tvVideoCostSub;
    @BindView(R.id.btn_video_end)
    AppCompatButton btnVideoEnd;

    @BindView(R.id.view_evaluate)
    View viewEvaluate;
    @BindView(R.id.rv_evaluate_label)
    RecyclerView rvEvaluateLabel;
    @BindView(R.id.btn_evaluate)
    AppCompatButton btnEvaluate;
    @BindView(R.id.view_star)
    StarEvaluateView viewStar;

    private EvaluateFlexItemAdapter impressionAdapter;
    /**
     * Starting star rating, pushed into viewStar before any touch and replaced by each
     * onStarChecked.
     */
    private int starMark = 3;

    // 标签
    private String label1 = "0";
    /**
     * Label slots default to the string "0", which is what a submit sends for a slot no selected
     * label filled.
     */
    private String label2 = "0";
    private String label3 = "0";
    private boolean anchor;
    private int videoTime;
    private Long videoCost;
    private String userHead;
    private String userId;
    private Unbinder unbinder;
    /**
     * Held so onDestroyView can cancel requests still in flight.
     */
    private Call impressionCall;
    private Call commentCall;

    public static VideoEndFragment newInstance(boolean anchor, int videoTime, long videoCost, String userId) {
        return newInstance(anchor, videoTime, videoCost, "", userId);
    }

    public static VideoEndFragment newInstance(boolean anchor, int videoTime, long videoCost, String userHead, String userId) {
        VideoEndFragment fragment = new VideoEndFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ANCHOR_KEY, anchor);
        bundle.putInt(VIDEO_TIME_KEY, videoTime);
        bundle.putLong(VIDEO_COST_KEY, videoCost);
        bundle.putString(USER_HEAD_KEY, userHead);
        bundle.putString(USER_ID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Each getter falls back to its default when the key is missing, so a fragment built
        // without newInstance shows zero time and cost.
        anchor = bundle.getBoolean(ANCHOR_KEY, false);
        videoTime = bundle.getInt(VIDEO_TIME_KEY, 0);
        videoCost = bundle.getLong(VIDEO_COST_KEY, 0L);
        userHead = bundle.getString(USER_HEAD_KEY, "");
        userId = bundle.getString(USER_ID_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView");
        return super.onCreateView(inflater, group, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_end;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e(TAG, "onViewCreated");
        unbinder = ButterKnife.bind(this, view);

        // setAnchor must follow ButterKnife.bind, since it writes to tvVideoCostSub and toggles
        // views that are null before binding.
        setAnchor(anchor);
        setViewData(videoTime, videoCost, userHead);
    }

    public void setViewData(int videoTime, long videoCost, String userHead) {
        LogUtil.e(TAG, "setViewData");

        // Public and callable from outside, so it does nothing while the views are unbound, before
        // onViewCreated or after onDestroyView; userHead is accepted but not used here.
        if (tvVideoTime != null && tvVideoCost != null) {
            LogUtil.e(TAG, "setViewData " + videoTime + "," + videoCost);
            // The duration is scaled by 1000 before formatting, so 90 becomes 90000.
            tvVideoTime.setText(DateUtil.formatDuration(videoTime * 1000));
            String costText = videoCost + "";
            // Costs above 10000 are shown as a float fraction of 10000 with the 万 suffix, so 25000
            // becomes "2.5万"; 10000 and below print the plain number.
            tvVideoCost.setText(videoCost > 10000 ? videoCost / (float) 10000 + "万" : costText);
            LogUtil.e(TAG, "setViewData end");
        }
    }

    /**
     * 设置主播或用户身份
     */
    private void setAnchor(boolean anchor) {
        LogUtil.e(TAG, "setAnchor");
        tvVideoCostSub.setText(!this.anchor ? R.string.string_single_video_cost : R.string.string_single_video_profit);
        // Anchors get only the end button; users get only the evaluation panel.
        ViewUtils.setVisibleOrGone(btnVideoEnd, anchor);
        ViewUtils.setVisibleOrGone(viewEvaluate, !anchor);
        if (!this.anchor) {
            // 用户端
            setEvaluateView();
        } else {
            LogUtil.e(TAG, "主播端");
        }
    }

    /**
     * 评价管理管理
     */
    private void setEvaluateView() {
        LogUtil.e(TAG, "setEvaluateView");
        // The label request starts at once; on error a toast is shown and the grid stays empty.
        impressionCall = ApiRequests.loadTopList(new EmptyCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                LogUtil.e(TAG, "getImpressionList failed "+error);
                ToastUtil.show(R.string.string_get_impression_failed);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.e(TAG, "getImpressionList success");
                UserImpressionListBean bean = new Gson().fromJson(response, UserImpressionListBean.class);
                setImpressionList((ArrayList<UserImpressionListBean.UserImpressionBean>) bean.getData());
            }
        });

        viewStar.setStarMark(starMark);
        viewStar.setStarCheckListener(new StarEvaluateView.StarCheckListener() {
            @Override
            public void onStarChecked(int markNum) {
                // Each star change updates starMark and rechecks whether submit may be enabled.
                starMark = markNum;
                updateEvaluateButton();
            }
        });
    }

    private void setImpressionList(ArrayList<UserImpressionListBean.UserImpressionBean> beans) {
        // A null or empty list leaves the grid without an adapter, so impressionAdapter stays null
        // and updateEvaluateButton keeps submit disabled.
        if (!EmptyUtils.isEmpty(beans)) {
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            rvEvaluateLabel.setLayoutManager(manager);
            impressionAdapter = new EvaluateFlexItemAdapter(beans, VideoEndFragment.this);
            rvEvaluateLabel.setAdapter(impressionAdapter);
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluate() {
        readSelectedLabels();
        // Submission is refused with a toast when no star is set or the first label slot is empty.
        if (starMark == 0 || EmptyUtils.isEmpty(label1)) {
            ToastUtil.show(R.string.string_comment_first);
        } else {
            // Sends peer id, star count and the three label slots; the call is kept so
            // onDestroyView can cancel it.
            commentCall = ApiRequests.loadByKeyword(userId, starMark, label1, label2, label3, new EmptyCallback() {
                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtil.show(R.string.string_comment_failed);
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    BaseResponseBean bean = new Gson().fromJson(response, BaseResponseBean.class);
                    // Only a response whose isSuccess holds closes the activity; any other answer,
                    // or an error, shows the failure toast and leaves the form open.
                    if (bean.isSuccess()) {
                        if (getActivity() != null) {
                            ActivityCompat.finishAfterTransition(getActivity());
                        }
                    } else {
                        ToastUtil.show(R.string.string_comment_failed);
                    }
                }
            });
        }
    }

    /**
     * 更新提交按钮点击状态
     */
    public void updateEvaluateButton() {
        // Enabled only when at least one star is set, the label grid has loaded and the adapter
        // reports a non-empty selection; every other case disables it.
        if (starMark > 0 && impressionAdapter != null && EmptyUtils.isNotEmpty(impressionAdapter.getSelectedIds())) {
            btnEvaluate.setEnabled(true);
        } else {
            btnEvaluate.setEnabled(false);
        }
    }

    /**
     * 获取选中的印象标签
     */
    private void readSelectedLabels() {
        ArrayList<String> labels = impressionAdapter.getSelectedIds();
        // label2 and label3 are reset on each read so an unselected slot goes out as "0".
        label2 = "0";
        label3 = "0";
        // Only the first three selected ids are used: with ids [a, b] the slots become a, b and
        // "0", and any fourth id is ignored.
        if (!EmptyUtils.isEmpty(labels) && labels.size() >= 1) {
            label1 = labels.get(0);
            if (labels.size() >= 2) {
                label2 = labels.get(1);
                if (labels.size() >= 3) {
                    label3 = labels.get(2);
                }
            }
        }
    }

    @OnClick({R.id.btn_video_end, R.id.btn_evaluate})
    public void viewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_video_end:
                // getActivity is null once the fragment is detached, and then nothing is closed.
                if (getActivity() != null) {
                    ActivityCompat.finishAfterTransition(getActivity());
                }
                break;
            case R.id.btn_evaluate:
                submitEvaluate();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first, then any pending label or comment request is cancelled, before
        // the base class tears down the view.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (impressionCall != null) {
            impressionCall.cancel();
        }
        if (commentCall != null) {
            commentCall.cancel();
        }
        super.onDestroyView();
    }
}
