/*
 * Bottom-sheet list of pending mic-link requests in a live room, letting the user accept or reject
 * each one. The list is a reversed copy of the activity's roomClient.micRequestList. Accepting
 * sends the reply on a background AsyncTask, switches the activity into mic mode, shows a start
 * tip and closes the sheet. Rejecting sends the reply and removes the entry from both the copy and
 * the shared list. A sticky EventBus event with action id 281 rebuilds the copy from the shared
 * list and switches the mic off if the user in the event is the one accepted here. The fragment
 * registers with EventBus in initViews and unregisters in onDestroy.
 */
package happy.ui;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.adapter.custom.MicAdapter;
import happy.entity.MessageEvent;
import happy.entity.MicUserInfo;
import happy.ui.pk.BottomSheetDialogFragment;
import happy.util.ListUtil;
import happy.util.LogUtil;
import happy.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicListFragment extends BottomSheetDialogFragment {

    RecyclerView recyclerView;
    MicAdapter micAdapter;
    ArrayList<MicUserInfo> micUsers;
    ImageView noDataView;
    /**
     * Id of the request accepted from this sheet; it stays null until one is accepted.
     */
    String currentUserId;

    @Override
    public int getLayoutId() {
        return R.layout.fm_mic_list;
    }

    @Override
    protected void initViews() {
        // Because the subscription is sticky, registering here delivers the last posted sticky
        // MessageEvent at once, before the list below is built.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_mic);
        noDataView = (ImageView) contentView.findViewById(R.id.iv_no_data);
        // A copy, so the adapter's list and the activity's shared list are separate objects, and
        // any removal has to be done on both.
        micUsers = new ArrayList<MicUserInfo>(((LiveShowActivity) getContext()).roomClient.micRequestList);

        ListUtil.reverse(micUsers);
        // With no requests, no adapter is created and only the empty-state image shows.
        if (micUsers.size() > 0) {
            noDataView.setVisibility(View.GONE);
            micAdapter = new MicAdapter(micUsers);
            recyclerView.setAdapter(micAdapter);
            micAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //同意连麦
                        case R.id.iv_mic_agree:
                            // Remembered so that a later 281 event naming this user ends the mic
                            // link.
                            currentUserId = micUsers.get(position).getUserId();

                            setMicConnected(true, Integer.parseInt(micUsers.get(position).getUserId()));
                            //直播开始连麦
                            ((LiveShowActivity) getContext()).switchMic(true, Integer.parseInt(micUsers.get(position).getUserId()));
                            ((LiveShowActivity) getContext()).liveController.showMicStartTip(micUsers.get(position).getUserHead(), "连麦开始，佩戴耳机，连麦双方效果更加");
                            dismiss();
                            break;
                        //拒绝连麦
                        case R.id.iv_mic_disagree:
                            setMicConnected(false, Integer.parseInt(micUsers.get(position).getUserId()));
                            ToastUtil.show("拒绝了对方");
                            ((LiveShowActivity) getContext()).roomClient.micRequestList.remove(micUsers.get(position));
                            micUsers.remove(position);
                            ((LiveShowActivity) getContext()).liveController.micRequestView.setVisibility(View.GONE);
                            micAdapter.notifyDataSetChanged();
                            // The empty-state image reappears once the shared list has no requests
                            // left.
                            if (((LiveShowActivity) getContext()).roomClient.micRequestList.size() < 1) {
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            });

        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    //更新最新的列表数据，eventbus通知回调刷新
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent event) {
        // Only action id 281 is handled; all other events are ignored.
        if (event.getActionId() == 281) {
            // micAdapter is null when the sheet opened with no requests, so in that case the list
            // is not refreshed here even if the shared list now has entries.
            if (micAdapter != null) {
                micUsers.clear();
                micUsers.addAll(((LiveShowActivity) getContext()).roomClient.micRequestList);
                ListUtil.reverse(micUsers);
                micAdapter.notifyDataSetChanged();
            }
            MicUserInfo micUserInfo = (MicUserInfo) event.getArgs();
            String userId = micUserInfo.getUserId();
            // While no request has been accepted, currentUserId is null and equals returns false,
            // so no mic switch happens.
            if (userId.equals(currentUserId)) {
                LogUtil.e("用户离开，下麦");
                ((LiveShowActivity) getContext()).switchMic(false, 0);
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The reply is sent off the main thread. The activity is captured once up front, and the
     * background task reaches roomClient through it; the task's result is not used.
     */
    private void setMicConnected(final boolean connected, final int userId) {
        final LiveShowActivity activity = (LiveShowActivity) getContext();
        if (((LiveShowActivity) getContext()).roomClient != null) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    activity.roomClient.sendMicReply(connected, userId);
                    LogUtil.e("发送连麦回复包");
                    return false;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                }
            }.execute();
        }
    }
}
