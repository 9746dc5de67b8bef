/*
 * Shows one paged list of users for userId: either followed users or fans, depending on
 * showFollowing. It builds on BaseListView, which supplies paging, the adapter and the empty view.
 * requestData picks the endpoint, attentionCallback hands results or failures back to the base,
 * and onDataLoaded sets a list-specific empty message when the first page is empty. Row taps open
 * that user's profile. For the follow icon, rows with a positive fid go through a confirmation
 * dialog before ApiRequests.loadByLevel, while other rows call ApiRequests.loadByStatus directly.
 * A successful response updates the row's data and icon and posts a MessageEvent.
 */
package happy.ui.anchor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.AttentionItemAdapter;
import happy.entity.AttentionListBean;
import happy.entity.IntResponseBean;
import happy.entity.MessageEvent;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.hometab.itemtab.BaseListView;
import happy.util.EmptyUtils;
import happy.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Description:关注/粉丝列表
 */
public class AttentionListPage extends BaseListView<AttentionListBean.AttentionBean, AttentionItemAdapter.ViewHolder> {
    /**
     * Fixed at construction; it chooses both the request endpoint and the empty-state text.
     */
    private boolean showFollowing;//如果是true，则显示关注的人，否则显示粉丝列表
    private int userId;
    /**
     * Latest follow-state request from a row. A new one replaces it, and cancelRequest cancels it.
     */
    private Call attentionCall;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Delegates to loadData, which builds an AttentionItemAdapter with its flag set to false.
        return loadData();
    }

    public AttentionListPage(BaseActivity context, int userId, boolean showFollowing) {
        super(context, LayoutInflater.from(context));
        this.showFollowing = showFollowing;
        this.userId = userId;
        // Starts in the empty state, with no button action, until the first page arrives.
        showEmpty();
        setEmptyContentWithButton("", "", null);
    }

    public AttentionItemAdapter loadData() {
        return new AttentionItemAdapter(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionListBean.AttentionBean item = (AttentionListBean.AttentionBean) adapter.getData().get(position);
                // Opens another AnchorDetailActivity for the tapped user, so profiles can stack.
                AnchorDetailActivity.start(context, item.getUserid());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_attentionOrFans) {
                    AttentionListBean.AttentionBean item = (AttentionListBean.AttentionBean) adapter.getData().get(position);
                    // A positive fid sends the row through the confirmation dialog and then
                    // loadByLevel with flag true. Otherwise loadByStatus runs at once with flag
                    // false.
                    if (item.getFid() > 0) {
                        showConfirmDelete(item.getUserid(), position);
                    } else {
                        attentionCall = ApiRequests.loadByStatus(item.getUserid(), createFollowCallback(position, false));
                    }
                }
            }
        });
    }

    @Override
    public void requestData() {
        if (showFollowing) {
            // pageIndex and request belong to the base class. Storing the call lets the base
            // cancelRequest stop it.
            request = ApiRequests.loadPaged(userId, pageIndex, attentionCallback);
        } else {
            request = ApiRequests.loadPagedByCategory(userId, pageIndex, attentionCallback);
        }
    }

    @Override
    protected void onDataLoaded(List<AttentionListBean.AttentionBean> result) {
        super.onDataLoaded(result);
        // Applies only when the first page leaves the adapter empty; an empty later page keeps the
        // rows already shown.
        if (pageIndex == 1 && EmptyUtils.isEmptyList(adapter.getData())) {
            if (showFollowing) {
                setEmptyContent(R.drawable.nofollow, context.getString(R.string.string_list_no_attention));
            } else {
                setEmptyContent(R.drawable.nofanc, context.getString(R.string.fan_no));
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only OK or Cancel closes it. OK sends the request with
     * flag true for the row at position.
     */
    private void showConfirmDelete(final int userId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.setTitle(R.string.reminder)
                .setIcon(R.drawable.icon)
                .setCancelable(false)
                .setMessage(R.string.delete_att)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        attentionCall = ApiRequests.loadByLevel(userId, createFollowCallback(position, true));
                    }
                })
                .setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private EmptyCallback attentionCallback = new EmptyCallback() {
        @Override
        public void onError(String err) {
            super.onError(err);
            loadFailed();
        }

        @Override
        public void onSuccess(String res) {
            Gson gson = new Gson();
            AttentionListBean bean = gson.fromJson(res, AttentionListBean.class);
            // Only code "1" counts as success. Any other code shows a toast and reports failure
            // through loadFailed, as a network error does.
            if (bean.getCode().equals("1")) {
                onDataLoaded((List) bean.getData());
            } else {
                ToastUtil.show(R.string.string_get_attention_list_failed);
                loadFailed();
            }
        }
    };

    /**
     * Flag false turns attention on and stores the server's returned id as fid; flag true turns
     * attention off and sets fid to 0. For example, confirming on a row with fid 5 leaves it with
     * fid 0 and the following_added icon. Errors only show a toast and leave the row unchanged.
     */
    private EmptyCallback createFollowCallback(final int position, final boolean follow) {
        return new EmptyCallback() {
            @Override
            public void onError(String err) {
                ToastUtil.show(err);
            }

            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                IntResponseBean bean = gson.fromJson(res, IntResponseBean.class);
                if ("1".equals(bean.getCode())) {
                    ((AttentionListBean.AttentionBean) adapter.getData().get(position)).setAttention(!follow);
                    if (!follow) {
                        ((AttentionListBean.AttentionBean) adapter.getData().get(position)).setFid(bean.getData());
                    } else {
                        ((AttentionListBean.AttentionBean) adapter.getData().get(position)).setFid(0);
                    }
                    updateFollowIcon(position, !follow);
                    EventBus.getDefault().post(new MessageEvent().setActionId(278));
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        };
    }

    private void updateFollowIcon(int position, boolean followed) {
        // The holder is null when the row is off screen. In that case only the data model changes
        // here.
        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(position);
        if (holder != null) {
            AttentionItemAdapter.ViewHolder itemHolder = (AttentionItemAdapter.ViewHolder) holder;
            if (followed) {
                ToastUtil.show("");
                itemHolder.getAttentionButton().setImageResource(R.drawable.following_followed);
            } else {
                ToastUtil.show("取消关注成功");
                itemHolder.getAttentionButton().setImageResource(R.drawable.following_added);
            }
        }
    }

    @Override
    public void cancelRequest() {
        // Also cancels the row follow request, so the activity's onDestroy stops it along with the
        // page request.
        super.cancelRequest();
        if (attentionCall != null && !attentionCall.isCanceled()) {
            attentionCall.cancel();
        }
    }
}
