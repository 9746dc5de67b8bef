package happy.ui.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.decoration.GridSpacingDecoration;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.BaseResponseBean;
import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.UserDetailBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.view.LinearInterceptRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频聊天界面
 */

public class LiveChatMessageFragment extends BaseFragment {

    private View rootView;
    private LinearInterceptRecyclerView recyclerView;
    private TextView moreButton;

    private LiveChatMessageAdapter adapter;
    private LinearLayoutManager layoutManager;

    private int unreadCount;
    private boolean pendingScroll;
    private boolean atBottom;
    private ChatListener chatListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_live_chat_message, container, false);
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LinearInterceptRecyclerView) rootView.findViewById(R.id.recycler_view);
        moreButton = (TextView) rootView.findViewById(R.id.chat_more);
        setupRecyclerView();
        setupListeners();
    }

    private void setupRecyclerView() {
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setHasFixedSize(true);
        adapter = new LiveChatMessageAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setContext(context);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 8, false));
    }

    private void setupListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    updateBottomState(true);
                    if (!atBottom) {
                        pendingScroll = true;
                        updateMoreButton();
                    } else {
                        resetUnread();
                    }
                }
            }

        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewType = adapter.getItemViewType(position);
                if (viewType == LiveChatMessageAdapter.TYPE_ATTENTION) {
                    LiveMessageItem messageItem = (LiveMessageItem) LiveChatMessageFragment.this.adapter.getData().get(position);
                    if (!messageItem.isSelected()) followAnchor(messageItem.getCode(), view, messageItem);
                } else if (viewType == LiveChatMessageAdapter.TYPE_SYSTEM) {
                    if (null != chatListener) {
                        String url = LiveChatMessageFragment.this.adapter.getData().get(position).getUrl();
                        chatListener.onUserClick(UrlBuilder.appendCommonParams(url));
                    }
                }
            }
        });
        adapter.setListener(new LiveChatMessageAdapter.ChatItemListener() {
            @Override
            public void onSpanClick(int id) {
                if (null != chatListener) {
                    chatListener.onSpanClick(id);
                }
            }

            @Override
            public void onLotteryRequested() {
                if(null != chatListener) {
                    chatListener.onLotteryRequested();
                }
            }
        });
    }

    public interface ChatListener {
        void onLotteryRequested();

        void onFollowSucceeded(int anchor);

        void onUserClick(String strUrl);

        void onSpanClick(int id);
    }


    public void addMessage(LiveMessageItem message) {
        if (null == recyclerView || null == adapter) return;
        if (EmptyUtils.isEmpty(message)) return;
        appendMessage(message);
        if (!pendingScroll) {
            scrollToBottom();
        }
        LogUtil.log(tag, "ADD Message: " + message.getIndex() + " == content:" + message.getMessage());
        updateBottomState(false);
        if (!atBottom && pendingScroll) {
            unreadCount = unreadCount + 1;
            updateMoreButton();
        }
    }

    private void appendMessage(LiveMessageItem message) {
        if(EmptyUtils.isEmpty(adapter.getData())) {
            adapter.addData(message);
            return;
        }
        LiveMessageItem lastMsg = adapter.getData().get(adapter.getData().size() - 1);
        if(message.getIndex() == LiveMessageItem.TYPE_TEXT && lastMsg.getIndex() == LiveMessageItem.TYPE_TEXT
                && lastMsg.getMessage().equals(message.getMessage())) return;
        if(message.getIndex() == LiveMessageItem.TYPE_RICH && lastMsg.getIndex() == LiveMessageItem.TYPE_RICH
                && lastMsg.getMessage().equals(message.getMessage())) return;
        if (message.getIndex() == LiveMessageItem.TYPE_ALERT && message.getMessage().contains("进入房间")) {
            if (lastMsg.getMessage().contains("进入房间") && lastMsg.getIndex() == LiveMessageItem.TYPE_ALERT
                    && (lastMsg.getFirstId() == 1 || lastMsg.getFirstValue() == 1)) {
                adapter.getData().remove(adapter.getData().size() - 1);
                adapter.getData().add(message);
                adapter.notifyItemChanged(adapter.getData().size() - 1);
            } else {
                adapter.addData(message);
            }
        } else {
            adapter.addData(message);
        }
    }

    private void updateBottomState(boolean scroll) {
        if (null == recyclerView
                || null == layoutManager) {
            return;
        }
        int lastVisiBle = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        atBottom = lastVisiBle == lastCompletelyVisibleItemPosition;
        if (!scroll && !atBottom && !pendingScroll) {
            final View view = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
            if (null != view) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollBy(0, view.getBottom());
                    }
                });
            }
        }
    }

    private void updateMoreButton() {
        if (0 == unreadCount) return;
        if (null == moreButton) {
            return;
        }
        if (unreadCount < 99) {
            moreButton.setText(String.format(context.getString(R.string.chat_more_string), unreadCount, ""));

        } else {
            moreButton.setText(String.format(context.getString(R.string.chat_more_string), 99, "+"));
        }
        ViewUtils.setVisibleOrGone(moreButton, true);
    }

    private void scrollToBottom() {
        if (null == adapter) return;
        if (unreadCount <= 5 && 0 != unreadCount) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        resetUnread();
    }

    private void resetUnread() {
        pendingScroll = false;
        unreadCount = 0;
        ViewUtils.setVisibleOrGone(moreButton, false);
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * 关注主播
     */
    public void followAnchor(final int anchorId, final View view, final LiveMessageItem item) {
        if (anchorId == AppStatus.MYID) {
            ToastUtil.show("自己不能关注自己");
        } else {
            ApiRequests.getRequest(UrlBuilder.getFollowOneUrl(anchorId), new EmptyCallback() {
                @Override
                public void onSuccess(String response) {
                    BaseResponseBean baseResponseBean = new Gson().fromJson(response, BaseResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        if (anchorId == AVConfig.peerid) {
                            UserDetailBean userDetailBean = DataCenter.getInstance().getCurLoginUser();
                            userDetailBean.setFollow(String.valueOf(Integer.parseInt(userDetailBean.getFollow()) + 1));
                            ((ImageView) view).setImageResource(R.drawable.chat_atten);
                            item.setSelected(true);
                            if (null != chatListener) chatListener.onFollowSucceeded(anchorId);
                            addMessage(new LiveMessageItem(userDetailBean.getNickName() + "\t关注了主播", 3));
                        } else {
                            ToastUtil.show("关注成功");
                        }
                        EventBus.getDefault().post(new MessageEvent().setActionId(278));
                    } else if ("1002".equals(baseResponseBean.getCode())) {
                        ((ImageView) view).setImageResource(R.drawable.chat_atten);
                    } else {
                        ToastUtil.show(baseResponseBean.getMsg());
                    }
                }
            });
        }
    }

    public void clearMessages() {
        if(null != adapter) {
            adapter.setNewData(null);
            pendingScroll = false;
        }
    }
}
