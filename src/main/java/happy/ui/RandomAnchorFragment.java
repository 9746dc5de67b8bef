/*
 * Shows a horizontal strip of anchors fetched from a caller-supplied URL, with a left title and a
 * right label that re-fetches when tapped. newInstance writes the arguments into a Bundle and
 * readArguments reads them back. onViewCreated fills in the titles and calls loadAnchors. On the
 * first successful load, the callback builds the adapter; later loads only replace its data. An
 * optional listener gets each parsed result, or null on error or empty data, and showTitle keeps
 * the container visible whatever the outcome.
 */
package happy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.BaseFragment;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.RandomArchorAdapter;
import happy.adapter.decoration.SpacingItemDecoration;
import happy.entity.LiveResult;
import happy.live.ActivityProvider;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.ViewUtils;

public class RandomAnchorFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.anchor_left)
    TextView anchorLeft;
    @BindView(R.id.anchor_right)
    TextView anchorRight;
    @BindView(R.id.random_rv)
    RecyclerView randomRv;
    @BindView(R.id.random_container)
    LinearLayout randomContainer;
    @BindView(R.id.view_space)
    View viewSpace;

    /**
     * These empty defaults match the defaults readArguments uses when a key is absent.
     */
    private String leftTitle = "";
    private String rightTitle = "";
    private String requestUrl = "";
    private boolean showTitle;
    private boolean showLiving;
    private RandomArchorAdapter adapter;
    private Unbinder unbinder;
    private LiveResultListener listener;

    /**
     * Resolves the Activity from BaseFragment's mContext for openLive in the item click; mContext
     * must be an Activity at click time, or the cast throws ClassCastException.
     */
    ActivityProvider activityProvider = new ActivityProvider() {
        @Override
        public Activity getActivity() {
            return (Activity) RandomAnchorFragment.this.mContext;
        }
    };

    public static RandomAnchorFragment newInstance(String leftTitle, String rightTitle, String requestUrl) {
        return newInstance(leftTitle, rightTitle, requestUrl, false);
    }

    public static RandomAnchorFragment newInstance(String leftTitle, String rightTitle, String requestUrl, boolean showLiving) {
        return newInstance(leftTitle, rightTitle, requestUrl, showLiving, false);
    }

    /**
     * These Bundle keys must match those in readArguments, and the flags are stored as isShowTitle
     * and isShowLiving. Both shorter overloads pass showTitle=false, and the three-argument one
     * also passes showLiving=false.
     */
    public static RandomAnchorFragment newInstance(String leftTitle, String rightTitle, String requestUrl, boolean showLiving, boolean showTitle) {
        Bundle args = new Bundle();
        args.putString("leftTitle", leftTitle);
        args.putString("rightTitle", rightTitle);
        args.putString("requestUrl", requestUrl);
        args.putBoolean("isShowTitle", showTitle);
        args.putBoolean("isShowLiving", showLiving);
        RandomAnchorFragment fragment = new RandomAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        leftTitle = arguments.getString("leftTitle", "");
        rightTitle = arguments.getString("rightTitle", "");
        requestUrl = arguments.getString("requestUrl", "");
        showTitle = arguments.getBoolean("isShowTitle", false);
        showLiving = arguments.getBoolean("isShowLiving", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_random_anchor, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views. After that, loadAnchors
        // sees randomContainer as null and sends no request.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        anchorLeft.setText(leftTitle);
        anchorRight.setText(rightTitle);
        anchorRight.setOnClickListener(this);
        // With a title the spacer is hidden; without one it is shown.
        if (showTitle)
            ViewUtils.setVisibleOrGone(viewSpace, false);
        else
            ViewUtils.setVisibleOrGone(viewSpace, true);
        // The view hierarchy is new here, so clearing the adapter forces the first successful load
        // to attach a fresh adapter, layout manager and decoration to the new RecyclerView.
        adapter = null;
        loadAnchors();
    }

    public void loadAnchors() {
        if (randomContainer != null) {
            ApiRequests.getRequestByUrl(TAG, requestUrl, new EmptyCallback() {

                @Override
                public void onError(String message) {
                    setContainerVisible(false);
                    if (listener != null)
                        listener.onResult(null);
                }

                @Override
                public void onSuccess(String message) {
                    LiveResult rst = new Gson().fromJson(message, LiveResult.class);
                    // Success needs a non-null parse, code "1" and non-empty data. Anything else
                    // reports null to the listener and hides the container, unless showTitle is
                    // set.
                    if (!EmptyUtils.isNull(rst) && "1".equals(rst.getCode()) && !EmptyUtils.isEmpty(rst.getData())) {
                        if (listener != null)
                            listener.onResult(rst);
                        setContainerVisible(true);
                        // The layout manager, spacing decoration and click listener are set only
                        // when the adapter is built. Repeated refreshes from the right label
                        // therefore do not stack extra decorations.
                        if (adapter == null) {
                            adapter = new RandomArchorAdapter();
                            adapter.setHighlighted(showLiving);
                            randomRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            randomRv.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(mContext, 5.0F)));
                            randomRv.setAdapter(adapter);
                            // Opens the detail page only when showLiving is off and the anchor is
                            // neither online nor recently broadcasting; every other case opens the
                            // live room. Example: showLiving=false, isOnline=false,
                            // recent_broadcasting=true goes to openLive.
                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                LiveResult.DataBean bean = (LiveResult.DataBean) adapter.getData().get(position);
                                //是否正在直播或者正在录播
                                if (!showLiving && !bean.getIsOnline() && !bean.getRecent_broadcasting())
                                    AnchorDetailActivity.start(mContext, bean.getUserid());
                                else
                                    activityProvider.openLive((LiveResult.DataBean) adapter.getData().get(position), 1);
                            });
                        }
                        // Replaces the whole list with the new data instead of appending to it.
                        adapter.setNewData(rst.getData());
                    } else {
                        if (listener != null)
                            listener.onResult(null);
                        setContainerVisible(false);
                    }
                }
            });
        }
    }

    private void setContainerVisible(boolean visible) {
        //有标题时始终显示，否则根据结果显示或隐藏
        if (showTitle)
            ViewUtils.setVisibleOrGone(randomContainer, true);
        else
            ViewUtils.setVisibleOrGone(randomContainer, visible);
    }

    public void setListener(LiveResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The right label is the only view given this listener, so a tap on it re-requests the
        // list.
        loadAnchors();
    }

    public interface LiveResultListener {
        void onResult(LiveResult rst);
    }

}
