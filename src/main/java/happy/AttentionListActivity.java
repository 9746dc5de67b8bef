/*
 * Shows a paged list of either the attention list or the fans list for one user, chosen by a
 * boolean intent extra. Each row's follow icon can follow or unfollow that user in place. The
 * start methods put the uid and the flag into the intent, and handleIntent reads them back. The
 * flag then sets the title, adapter mode, empty state and which paged request requestData sends.
 * Page responses pass through listCallback into setData. Follow actions go through
 * newFollowCallback, which flips the row's state and icon when the server answers code "1".
 */
package happy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.base.BaseListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.adapter.custom.AttentionItemAdapter;
import happy.application.AppStatus;
import happy.entity.AttentionListBean;
import happy.entity.BaseResponseBean;
import happy.entity.MessageEvent;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AttentionListActivity extends BaseListActivity {
    /**
     * Intent extra keys: start writes them and handleIntent reads them back.
     */
    private static final String uidExtraKey = "EXTRA_UID";
    private static final String typeExtraKey = "EXTRA_TYPE";
    /**
     * True selects the attention list and false the fans list; handleIntent sets it to true when
     * the extra is absent.
     */
    private boolean showAttention;//显示关注列表
    /**
     * User whose list is loaded; -1 when there was no logged-in ID or the extra was missing.
     */
    private int uid;
    /**
     * Kept only so onDestroy can cancel them; each new follow action overwrites actionCall, so
     * only the most recent action can be cancelled.
     */
    private Call listCall;
    private Call actionCall;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return buildAdapter();
    }

    public static void start(Context context, boolean showAttention) {
        // Takes the logged-in user's ID parsed as an int, or -1 when there is no user info or its
        // ID is empty.
        start(context, AppStatus.m_UserInfo == null || TextUtils.isEmpty(AppStatus.m_UserInfo.GetID()) ? -1 : Integer.valueOf(AppStatus.m_UserInfo.GetID()), showAttention);
    }

    public static void start(Context context, int uid, boolean showAttention) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra(uidExtraKey, uid);
        intent.putExtra(typeExtraKey, showAttention);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title branch reads showAttention after super.onCreate returns, so the flag must
        // already hold the intent's value by then.
        super.onCreate(savedInstanceState);

        if (showAttention) {
            setTitleBarText(getString(R.string.string_mine_attention));
        } else {
            setTitleBarText(getString(R.string.string_mine_fans));
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to uid -1 and the attention list.
        if (getIntent() != null) {
            uid = getIntent().getIntExtra(uidExtraKey, -1);
            showAttention = getIntent().getBooleanExtra(typeExtraKey, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list_title;
    }

    protected AttentionItemAdapter buildAdapter() {
        // Passes the list mode to the adapter once, when it is built.
        return new AttentionItemAdapter(showAttention);
    }

    @Override
    protected void requestData() {
        // pageIndex comes from the base list class, and both requests share listCallback, so
        // paging and failure handling are the same for either list.
        if (showAttention) {
            listCall = ApiRequests.loadPaged(uid, pageIndex, listCallback);
        } else {
            listCall = ApiRequests.loadPagedByCategory(uid, pageIndex, listCallback);
        }
    }

    @Override
    protected void setup() {
        super.setup();
        if (showAttention) {
            setEmptyState(R.drawable.nofollow, getString(R.string.string_list_no_attention));
        } else {
            setEmptyState(R.drawable.nofanc, getString(R.string.fan_no));
        }
        ((AttentionItemAdapter) adapter).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on a row opens the detail screen for that row's user ID.
                AttentionListBean.AttentionBean attention = (AttentionListBean.AttentionBean) adapter.getData().get(position);
                AnchorDetailActivity.start(context, attention.getUserid());
            }
        });
        ((AttentionItemAdapter) adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow icon acts; clicks on other child views are ignored.
                if (view.getId() == R.id.iv_attentionOrFans) {
                    AttentionListBean.AttentionBean attention = (AttentionListBean.AttentionBean) adapter.getData().get(position);
                    // In the attention list the bean's attention flag shows whether the user is
                    // followed, while in the fans list a positive fid counts as followed. Followed
                    // rows go through a confirm dialog before unfollowing. Unfollowed rows are
                    // followed at once, with false passed as their prior state.
                    if (showAttention) {
                        if (attention.isAttention()) {
                            showDeleteDialog(attention.getUserid(), position);
                        } else {
                            actionCall = ApiRequests.loadByStatus(attention.getUserid(), newFollowCallback(position, false));
                        }
                    } else {
                        if (attention.getFid() > 0) {
                            showDeleteDialog(attention.getUserid(), position);
                        } else {
                            actionCall = ApiRequests.loadByStatus(attention.getUserid(), newFollowCallback(position, false));
                        }
                    }
                }
            }
        });
    }

    private void showDeleteDialog(final int userId, final int position) {
        // Back presses and outside touches cannot dismiss the dialog, and only the positive button
        // sends loadByLevel, with true passed as the row's prior state.
        new AlertDialog.Builder(this).setTitle(R.string.reminder)
                .setIcon(R.drawable.icon).setCancelable(false)
                .setMessage(R.string.delete_att)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        actionCall = ApiRequests.loadByLevel(userId, newFollowCallback(position, true));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * attention is the row's state before the request: true for an unfollow and false for a
     * follow. On code "1" the bean and the icon both take the opposite value. For example, an
     * unfollow passes true, so the bean becomes false and the icon becomes following_added. Action
     * 278 is then posted on the default EventBus. position is the one captured at tap time. An
     * error leaves the row unchanged.
     */
    private EmptyCallback newFollowCallback(final int position, final boolean attention) {
        return new EmptyCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                BaseResponseBean responseBean = new Gson().fromJson(body, BaseResponseBean.class);
                if ("1".equals(responseBean.getCode())) {
                    ((AttentionListBean.AttentionBean) ((AttentionItemAdapter) adapter).getData().get(position)).setAttention(!attention);
                    updateItemIcon(position, attention ? false : true);
                    EventBus.getDefault().post(new MessageEvent().setActionId(278));
                }
            }
        };
    }

    private void updateItemIcon(int position, boolean attention) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so an
        // off-screen row gets only the bean change made by the caller.
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            AttentionItemAdapter.ViewHolder holder = (AttentionItemAdapter.ViewHolder) viewHolder;
            if (attention) {
                holder.getAttentionButton().setImageResource(R.drawable.following_followed);
            } else {
                holder.getAttentionButton().setImageResource(R.drawable.following_added);
            }
        }
    }

    /**
     * Shared by both list requests. Code "1" hands the page to setData. Any other code shows a
     * toast and, like a network error, reports onLoadFailed to the base list.
     */
    private EmptyCallback listCallback = new EmptyCallback() {
        @Override
        public void onError(String error) {
            super.onError(error);
            onLoadFailed();
        }

        @Override
        public void onSuccess(String body) {
            AttentionListBean listBean = new Gson().fromJson(body, AttentionListBean.class);
            if (listBean.getCode().equals("1")) {
                setData(listBean.getData());
            } else {
                ToastUtil.show(R.string.string_get_attention_list_failed);
                onLoadFailed();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // A null field means that kind of request was never sent, so there is nothing to cancel.
        if (listCall != null) {
            listCall.cancel();
        }
        if (actionCall != null) {
            actionCall.cancel();
        }
        super.onDestroy();
    }
}
