/*
 * Shows a bottom dialog that lists the guards of the current room (AVConfig.peerid). initViews
 * sends one request. On success the first entry is removed and shown in a header block, and the
 * rest go to a GuardAdapter. On error or empty data, an empty view replaces the list. Tapping the
 * header's PK button or a list row opens PkGuardBottomDialogFragment for that guard, and the
 * become button opens BecomeGuardBottomDialogFragment. Each of these paths first passes
 * checkCanGuard and then closes this dialog. pageNum chooses between replacing and appending data,
 * but nothing in this class changes it from 1.
 */
package happy.ui.guard;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.dialog.BaseDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.adapter.custom.GuardAdapter;
import happy.adapter.decoration.LineDividerDecoration;
import happy.entity.AVConfig;
import happy.entity.GuardBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.combinationView.ArchorLevelView;

import java.util.List;

public class GuardListBottomDialogFragment extends BaseDialogFragment implements GuardAdapter.GuardActionListener {

    @BindView(R.id.guard_first_name)
    TextView guardFirstName;
    @BindView(R.id.guard_first_sex)
    ImageView guardFirstSex;
    @BindView(R.id.guard_first_level)
    ArchorLevelView guardFirstLevel;
    @BindView(R.id.guard_first)
    LinearLayout guardFirst;
    @BindView(R.id.guard_first_idx)
    TextView guardFirstIdx;
    @BindView(R.id.guard_first_time)
    TextView guardFirstTime;
    @BindView(R.id.guard_pk)
    ImageView guardPk;
    @BindView(R.id.guard_line)
    View guardLine;
    @BindView(R.id.guard_line1)
    View guardLine1;
    @BindView(R.id.guard_become)
    ImageView guardBecome;
    @BindView(R.id.guard_list)
    RecyclerView guardList;
    @BindView(R.id.guard_list_container)
    RelativeLayout guardListContainer;
    @BindView(R.id.guard_list_head)
    SimpleDraweeView guardListHead;
    @BindView(R.id.guard_list_first)
    FrameLayout guardListFirst;
    @BindView(R.id.guard_first_level_iv)
    ImageView guardFirstLevelIv;

    private GuardAdapter adapter;
    /**
     * 1 means the first page: the response replaces the list and its first entry becomes the
     * header. Any other value appends the data to the adapter.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gurad_list;
    }

    @NonNull
    @Override
    protected void initViews(View view) {
        loadGuardList();
        guardBecome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCanGuard shows its own toast when it refuses, so nothing else is needed
                // here.
                if (checkCanGuard()) {
                    dismiss();
                    BecomeGuardBottomDialogFragment fragment = new BecomeGuardBottomDialogFragment();
                    fragment.showIfNotShown(getFragmentManager());
                }
            }
        });
        // A tap on the root view that no child consumes closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Refuses when the static LiveShowActivity.isAnchor flag is set, or else when the host
     * activity's isStreamInto is set. The else makes only one toast appear. When context is not a
     * LiveShowActivity, only the anchor check applies.
     */
    private boolean checkCanGuard() {
        boolean flag = true;
        if (LiveShowActivity.isAnchor) {
            ToastUtil.show("不能自己开守护哟");
            flag = false;
        } else if (context instanceof LiveShowActivity) {
            if (((LiveShowActivity) context).isStreamInto) {
                ToastUtil.show("隐身状态下不能成为守护哟");
                flag = false;
            }
        }
        return flag;
    }

    private void loadGuardList() {
        ApiRequests.request(tag, UrlBuilder.getGuardListUrl(AVConfig.peerid), new EmptyCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                if (guardList != null) initAdapter(); // an answer after the dialog closed finds no list
                showEmptyView();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Runs before parsing so that showEmptyView and finishLoadMore, which both return
                // early without an adapter, have one to work on.
                initAdapter();
                GuardBean bean = new Gson().fromJson(response, GuardBean.class);
                // Needs a non-null bean, code "1" and a non-empty data list. Anything else goes to
                // the empty view.
                if (!EmptyUtils.isNull(bean) && "1".equals(bean.code) && !EmptyUtils.isEmpty(bean.data)) {
                    if (pageNum == 1) {
                        //移除第一个守护,放在前头
                        GuardBean.VGuardBean firstBean = bean.data.remove(0);
                        showFirstGuard(firstBean);
                        adapter.setNewData(bean.data);
                    } else {
                        adapter.addData(bean.data);
                    }
                    finishLoadMore(bean.data);
                } else {
                    showEmptyView();
                    // A null bean passes null, which finishLoadMore treats as empty and ends
                    // loading more.
                    finishLoadMore(bean == null ? null : bean.data);
                }
            }
        });
    }

    private void showFirstGuard(final GuardBean.VGuardBean bean) {
        if (bean != null) {
            guardFirstName.setText(bean.myname);
            ImageLoader.loadImage(guardListHead, bean.photo_web);
            guardFirstIdx.setText("IDX: " + bean.idx);
            // Endday must be an integer type for %d, or String.format throws at run time.
            guardFirstTime.setText(String.format("剩余时间: %d天", bean.Endday));
            guardFirstLevel.setLevel(bean.mob_level, bean.level);
            // Example: GuardType 2 looks up the drawable "guard_level2" in the given package.
            // getIdentifier returns 0 when no drawable has that name.
            guardFirstLevelIv.setImageResource(context.getResources().getIdentifier("guard_level" + bean.GuardType, "drawable", "com.zalveren.hz.happy88"));
            guardPk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPkDialog(bean);
                }
            });
            // 1 shows the male icon. Any other value, including 0, shows the female one.
            if (bean.userSex == 1) {
                guardFirstSex.setImageResource(R.drawable.icon_male);
            } else {
                guardFirstSex.setImageResource(R.drawable.icon_female);
            }
        }
    }

    private void showEmptyView() {
        // Acts only on the first page and only once initAdapter has run. It hides dividers, the PK
        // button and the level view, but leaves the header texts as they were.
        if (adapter == null || pageNum != 1) return;

        guardLine.setVisibility(View.GONE);
        guardLine1.setVisibility(View.GONE);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
        emptyView.setBackgroundColor(Color.WHITE);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.empty_guard);
        ivEmpty.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        guardPk.setVisibility(View.GONE);
        guardFirstLevel.setVisibility(View.GONE);
    }

    private void finishLoadMore(List<GuardBean.VGuardBean> data) {
        if (adapter == null) return;
        // Fewer than 5 rows means the last page. Example: 5 rows call loadMoreComplete and 4 call
        // loadMoreEnd. On the first page the count excludes the removed header entry.
        if (EmptyUtils.isEmpty(data) || data.size() < 5) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void initAdapter() {
        // Built once. Later calls keep the same adapter, so the divider decoration and listener
        // are not added twice.
        if (adapter == null) {
            adapter = new GuardAdapter();
            guardList.setLayoutManager(new LinearLayoutManager(context));
            guardList.setItemAnimator(null);
            // The divider is 0.5 dp, converted to pixels for the current screen density.
            guardList.addItemDecoration(new LineDividerDecoration(DensityUtil.dp2px(context, 0.5f)));
            guardList.setAdapter(adapter);
            adapter.setListener(this);
        }
    }

    @Override
    public void onGuardClick(GuardBean.VGuardBean bean) {
        showPkDialog(bean);
    }

    /**
     * Shares checkCanGuard with the become button. This dialog is dismissed before the PK dialog
     * is shown on the same fragment manager.
     */
    private void showPkDialog(GuardBean.VGuardBean bean) {
        if (checkCanGuard()) {
            dismiss();
            PkGuardBottomDialogFragment fragment = PkGuardBottomDialogFragment.newInstance(bean);
            fragment.showIfNotShown(getFragmentManager());
        }
    }
}
