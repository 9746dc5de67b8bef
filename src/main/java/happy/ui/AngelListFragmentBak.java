/*
 * Shows a grid of angels loaded page by page: fetchData asks ApiRequests for the current
 * pageIndex, and the result comes back later as a MessageEvent with action id 268, which onEvent
 * tags with the current column mode and hands to setData. The grid always has two spans, and the
 * span size lookup reads each item's single flag, so one-column mode means every item spans the
 * full row. Toggling the mode swaps the spacing decoration, clears the adapter, resets pageIndex
 * to 1 and refetches. For users whose getIs1V1 is not positive, a floating icon slides off screen
 * while the list scrolls, slides back when it stops, and opens the apply web page when tapped.
 */
package happy.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.adapter.decoration.GridSpacingDecoration;
import happy.adapter.custom.AngelItemAdapter;
import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.GetAngelListRst;
import happy.entity.MessageEvent;
import happy.net.ApiRequests;
import happy.ui.chat.CallRecordActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AngelListFragmentBak extends BaseListFragment {
    /**
     * Span counts for the decoration; the layout manager itself always keeps MODE_DOUBLE_COLUMN
     * spans.
     */
    private static final int MODE_SINGLE_COLUMN = 1;
    private static final int MODE_DOUBLE_COLUMN = 2;
    private final int pageSize = 15;
    /*所有控件定义*/
    private ImageView imgRight;
    private ImageView imgLeft;
    private TextView tvLeft;
    private SimpleDraweeView beAngelIcon;
    /**
     * Current layout mode, false (two columns) at start; onEvent reads it when items arrive, so
     * only pages fetched after a toggle carry the new mode.
     */
    private boolean singleColumn;
    /*列表布局管理器及间隙处理*/
    private GridLayoutManager gridLayoutManager;
    private GridSpacingDecoration itemDecoration;
    /*上一次动画是否为显示成为天使按钮*/
    private boolean beAngelHidden = true;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return newAngelAdapter();
    }

    @Override
    protected boolean shouldAutoLoad() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_angel_list_bak;
    }

    @Override
    public void initViews() {
        super.initViews();
        beAngelIcon = (SimpleDraweeView) rootView.findViewById(R.id.tv_beAngle);
        // The icon is a SimpleDraweeView, so the drawable goes through the Fresco helper rather
        // than setImageResource.
        ImageLoader.loadDrawable(beAngelIcon, R.drawable.to_be_angel);
        imgRight = (ImageView) rootView.findViewById(R.id.img_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.change_type_l);
        imgRight.setColorFilter(ContextCompat.getColor(context, R.color.black_80));
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        imgLeft = (ImageView) rootView.findViewById(R.id.img_left);
        tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.icon_recent_record);
        imgLeft.setColorFilter(ContextCompat.getColor(context, R.color.black_80));
        tvTitle.setText(R.string.tab_video_chat);
        tvLeft.setText(R.string.latest_call_record);
    }

    @Override
    protected void initData() {
        LogUtil.e("leo", "doLogicFunc");
        super.initData();
        ((AngelItemAdapter) adapter).openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                //通过这更改动画
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f)};
            }
        });
        ((AngelItemAdapter) adapter).isFirstOnly(false);//是否仅出现一次

        /*单列和双列切换*/
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLayoutMode();
            }
        });

        /*打开最近通话记录*/
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallRecordActivity.class);
                startActivity(intent);
            }
        });

            /*打开最近通话记录*/
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallRecordActivity.class);
                startActivity(intent);
            }
        });

        // Users with a positive getIs1V1 get the icon set to gone and no scroll listener, so the
        // slide animation never runs for them.
        if (DataCenter.getInstance().getCurLoginUser().getIs1V1() > 0) {
            ViewUtils.setVisibleOrGone(beAngelIcon, false);
        } else {
            ViewUtils.setVisibleOrGone(beAngelIcon, true);
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dragging and settling both slide the icon out; only a return to
                    // SCROLL_STATE_IDLE brings it back.
                    animateBeAngelIcon(newState == RecyclerView.SCROLL_STATE_IDLE);
                }
            });
        }

        /*跳转到申请成为天使的Web页面*/
        beAngelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply page gets the logged-in user's id appended as a uid query parameter.
                BeAngelWebActivity.open(context, getString(R.string.string_become_angle), UrlBuilder.beAngelPlaceHolder + "?uid=" + AppStatus.m_UserInfo.GetID());
            }
        });

        ((AngelItemAdapter) adapter).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, VideoPersonDetailActivity.class);
                // The detail screen receives the tapped item's user id under the "uid" extra.
                intent.putExtra("uid", ((GetAngelListRst.DataBean) adapter.getData().get(position)).getUserid());
                startActivity(intent);
            }
        });

        ((AngelItemAdapter) adapter).setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Returns 2 for items flagged single (a full row in the two-span grid), 1
                // otherwise, and 0 when the adapter has no data. For example, after switching to
                // one column every new item is flagged single, so each row holds one item.
                return EmptyUtils.isNotEmpty(((AngelItemAdapter) adapter).getData()) ? ((GetAngelListRst.DataBean) ((AngelItemAdapter) adapter).getData().get(position)).isSingle() ? 2 : 1 : 0;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // 268 is the action id fetchData passes to loadAngelList, so events from other requests
        // are ignored; a code of 1 marks success.
        if (messageEvent.getActionId() == 268) {
            if (messageEvent.getCode() == 1) {
                // The args are cast unchecked and must be an ArrayList of DataBean; every item
                // gets the singleColumn value current at arrival.
                setData(applySingleFlag((ArrayList<GetAngelListRst.DataBean>) messageEvent.getArgs(), singleColumn));
            } else {
                onRequestFailed();
                ToastUtil.show("天使列表获取失败");
            }
        }
    }

    /**
     * 使数据源标记为单双列
     */
    private ArrayList<GetAngelListRst.DataBean> applySingleFlag(ArrayList<GetAngelListRst.DataBean> dataBeanList, boolean flag) {
        // A null or empty list yields null rather than an empty list; otherwise the same list is
        // changed in place and returned.
        if (EmptyUtils.isEmpty(dataBeanList)) return null;
        for (GetAngelListRst.DataBean dataBean : dataBeanList) {
            dataBean.setSingle(flag);
        }
        return dataBeanList;
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Keeps references to both objects: toggleLayoutMode later removes this decoration and
        // replaces it.
        gridLayoutManager = new GridLayoutManager(context, MODE_DOUBLE_COLUMN);
        itemDecoration = new GridSpacingDecoration(MODE_DOUBLE_COLUMN, 15, true);
        getRecyclerView().addItemDecoration(itemDecoration);
        return gridLayoutManager;
    }

    protected AngelItemAdapter newAngelAdapter() {
        return new AngelItemAdapter();
    }


    /**
     * 切换布局
     */
    private void toggleLayoutMode() {
        // With no adapter the mode is left unchanged and a network toast is shown instead.
        if (adapter != null) {
            singleColumn = !singleColumn;
            if (singleColumn) {
                imgRight.setImageResource(R.drawable.change_type_s);
            } else {
                imgRight.setImageResource(R.drawable.change_type_l);
            }
            // The old decoration is removed first, because adding the new one alone would stack
            // both spacings on the list.
            getRecyclerView().removeItemDecoration(itemDecoration);
            itemDecoration = new GridSpacingDecoration(singleColumn ? MODE_SINGLE_COLUMN : MODE_DOUBLE_COLUMN, 15, true);
            getRecyclerView().addItemDecoration(itemDecoration);

            ((AngelItemAdapter) adapter).setNewData(null);
            pageIndex = 1;
            fetchData();
        } else
            ToastUtil.show(getString(R.string.check_your_network));
    }

    /**
     * 动画：显示或隐藏成为天使入口
     */
    private void animateBeAngelIcon(boolean show) {
        if (show) {
            // Each direction returns early if it was the last one run. For example, dragging and
            // then settling both call this with false, and the second call returns without
            // restarting the slide.
            if (beAngelHidden) return;
            beAngelIcon.animate()
                    .translationX(0)
                    .setInterpolator(new DecelerateInterpolator(2.0f))
                    .setDuration(800).start();
        } else {
            if (!beAngelHidden) return;
            beAngelIcon.animate()
                    .translationX(AppStatus.screenWidth + beAngelIcon.getWidth())
                    .setInterpolator(new AccelerateInterpolator(2.0f))
                    .setDuration(800).start();
        }
        beAngelHidden = show;
    }

    /**
     * 从网络获取数据
     */
    @Override
    protected void fetchData() {
        LogUtil.e("leo", "Angel list request");
        /*拉取天使列表，参数：页码索引*/
        ApiRequests.loadAngelList(pageIndex, 268, AppConstants.DEFAULT_CODE);
    }
}
