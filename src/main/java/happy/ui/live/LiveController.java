package happy.ui.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.MicUserInfo;
import happy.entity.PKGiftRankBean;
import happy.entity.UserInfo;
import happy.room.Protocol;
import happy.room.RecordLayouts;
import happy.ui.MicListFragment;
import happy.ui.video.PKVideoFragment;
import happy.util.ToastUtil;
import happy.util.UrlUtil;

import java.util.List;

/**
 * The room's PK, guard and mic-link tools of LiveShowActivity (its liveController): it answers the room socket's
 * PK messages with the PK panel (both anchors and their scores), buys guards, and relays mic-link requests and answers.
 */
public class LiveController implements PkPanel.PkListener {
    private final LiveShowActivity activity;
    public PkPanel pkPanel;
    /** Shows the anchor that viewers asked for a mic-link; opens the mic list. */
    public View micRequestView;
    public MicAudioFragment micFragment;
    /** The anchor's PK video: his camera and the other anchor's, mixed and pushed. */
    public PKVideoFragment pkVideo;
    private int micUserId;

    public LiveController(LiveShowActivity activity) {
        this.activity = activity;
        TextView requestView = new TextView(activity);
        requestView.setText("连麦申请");
        requestView.setVisibility(View.GONE);
        requestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MicListFragment().show(LiveController.this.activity.getSupportFragmentManager(), "mic");
            }
        });
        micRequestView = requestView;
        if (activity.giftContainer != null) {
            activity.giftContainer.addView(requestView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    private int myId() {
        return (int) AppStatus.MYID;
    }

    /** The room socket's PK, guard and mic messages; false for any other. */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1624: // PK invite to me, or my invite refused by the room server
            case 1636: // the same for a random PK
                onPkInvite((RecordLayouts.LargeRecord) msg.obj);
                return true;
            case 1625: // the invitee's answer, to both anchors
                onPkReply((RecordLayouts.LargeRecord) msg.obj);
                return true;
            case 1627: // PK state, to everyone in both rooms
                onPkState((Protocol.PkStateRecord) msg.obj);
                return true;
            case 1641: // the anchors' PK start: where to push
                if (LiveShowActivity.isAnchor) startPkVideo((Protocol.PkStartRecord) msg.obj);
                return true;
            case 1628: { // scores
                RecordLayouts.AlternatingRecord r = (RecordLayouts.AlternatingRecord) msg.obj;
                if (pkPanel != null) pkPanel.updateScores(r.size, r.extent, r.kind, r.mode);
                return true;
            }
            case 1629: // PK over
                stopPk();
                return true;
            case 1631: // gift ranks of both sides
                if (pkPanel != null) pkPanel.setRankData((List<PKGiftRankBean>) msg.obj, activity.livePanel);
                return true;
            case 1635: // guard list changed; with a record: someone became a guard
                if (msg.obj instanceof RecordLayouts.EightIntRecord) {
                    RecordLayouts.EightIntRecord r = (RecordLayouts.EightIntRecord) msg.obj;
                    activity.livePanel.showSystemMessage(activity.livePanel.getNickName(r.mask) + " 成为了主播的守护", false);
                }
                return true;
            case 1291: // a mic-link request to me
                onMicRequest((RecordLayouts.IntArrayRecord) msg.obj);
                return true;
            case 1292: // the answer to a mic-link request, to both sides
                onMicReply((RecordLayouts.IntArrayRecord) msg.obj);
                return true;
            case 1293: // mic-link over
                switchMic(false, 0);
                return true;
        }
        return false;
    }

    // ---- PK ------------------------------------------------------------------------------------

    private void onPkInvite(final RecordLayouts.LargeRecord r) {
        if (r.flags == AVConfig.peerid) { // my own invite came back: the room server could not pass it on
            ToastUtil.show(r.version == -2 ? "对方正在PK中" : r.version == -3 ? "您正在PK中" : "对方不在直播");
            activity.livePanel.stopPkEntrance();
            return;
        }
        String name = decodeName(r.label);
        new AlertDialog.Builder(activity).setTitle("PK邀请").setMessage(name + " 邀请你PK")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        r.version = 1;
                        activity.roomSocket.sendPkInvite(r);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        r.version = 0;
                        activity.roomSocket.sendPkInvite(r);
                    }
                }).create().show();
    }

    private void onPkReply(RecordLayouts.LargeRecord r) {
        if (r.version == 1) {
            activity.livePanel.stopPkEntrance();
            activity.livePanel.setPkIds(r.flags, r.flags == AVConfig.peerid ? r.offset : r.owner);
        } else if (r.flags == AVConfig.peerid) {
            ToastUtil.show("对方拒绝了您的PK邀请");
        }
    }

    private void onPkState(Protocol.PkStateRecord r) {
        if (r.state == PkPanel.stateStart) {
            if (pkPanel == null) {
                pkPanel = new PkPanel(activity);
                pkPanel.setListener(this);
                pkPanel.setPkLayout(true);
            }
            pkPanel.setPkUsers(r.inviterName, r.inviteeName, r.inviterId, r.inviteeId);
            pkPanel.checkAttention(r.inviterId, r.inviteeId);
            pkPanel.setState(PkPanel.stateStart, r.seconds);
            activity.livePanel.setPkState(true);
        } else if (r.state == PkPanel.stateEnd && pkPanel != null) {
            pkPanel.setState(PkPanel.stateEnd, r.seconds);
        }
    }

    private void startPkVideo(Protocol.PkStartRecord r) {
        if (pkVideo != null) return;
        pkVideo = PKVideoFragment.newInstance(r.inviterId == myId(), false, "pk" + r.inviterId + "_" + r.inviteeId, myId(), r.inviterId, r.inviteeId);
        activity.addFragment(R.id.LiveShow_Video, pkVideo);
        pkVideo.playVideo(UrlUtil.bytesToString(r.pushUrl));
    }

    private void stopPk() {
        if (pkVideo != null) {
            Fragment f = pkVideo;
            pkVideo = null;
            activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        if (pkPanel != null) {
            PkPanel panel = pkPanel;
            pkPanel = null;
            panel.setPkLayout(false);
            panel.reset();
        }
        activity.livePanel.setPkState(false);
    }

    private static String decodeName(byte[] b64) {
        try {
            return new String(Base64.decode(UrlUtil.bytesToString(b64), Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onStateChanged(int newState) {
    }

    /** The PK's end show is over: the anchor who started the PK closes it. */
    @Override
    public void onCountdownEnd() {
        if (LiveShowActivity.isAnchor && activity.roomSocket != null) {
            activity.roomSocket.sendPkStop();
        }
    }

    @Override
    public void onWinnerShown(String name, int winnerId) {
        activity.livePanel.showSystemMessage(winnerId == 0 ? "PK平局" : name + " 赢得了PK", false);
    }

    @Override
    public void onUserClick(int userId) {
        activity.livePanel.showPersonInfo(userId);
    }

    @Override
    public void onAttentionSuccess(int userId) {
    }

    // ---- guard ---------------------------------------------------------------------------------

    /** Buys (idx 0) or takes over by PK (idx = that guard) the anchor's guard of the given level at the given price. */
    public void buyGuard(int idx, int guardType, int price) {
        if (activity.roomSocket != null) {
            activity.roomSocket.sendGuardBuy(myId(), AVConfig.peerid, idx, guardType, price);
        }
    }

    // ---- mic-link ------------------------------------------------------------------------------

    /** From the user card: 1311 voice, 1316 video mic-link with user arg1 (seat arg2). */
    public void sendToWork(Message msg) {
        if (activity.roomSocket != null) {
            activity.roomSocket.sendConnectRequest(msg.what, 0, msg.arg2, myId(), msg.arg1);
        }
    }

    /** Offers the viewer a mic-link with the anchor. */
    public void showRecommendMic(final int myId, final int peerId) {
        new AlertDialog.Builder(activity).setMessage("申请与主播连麦？")
                .setPositiveButton("申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.roomSocket.sendConnectRequest(1311, 0, AVConfig.Npos, myId, peerId);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    public void showMicStartTip(String head, String text) {
        activity.livePanel.showSystemMessage(text, false);
    }

    private void onMicRequest(final RecordLayouts.IntArrayRecord r) {
        if (LiveShowActivity.isAnchor) {
            UserInfo u = activity.roomSocket.roomInfo.getUser(String.valueOf(r.id));
            MicUserInfo info = u == null ? new MicUserInfo(String.valueOf(r.id), String.valueOf(r.id), "", 0, 0)
                    : new MicUserInfo(String.valueOf(r.id), u.GetName(), u.getM_sUserPhoto(), u.GetLevel(), u.getConsumptionLevel());
            activity.roomClient.micRequestList.add(info);
            micRequestView.setVisibility(View.VISIBLE);
            return;
        }
        new AlertDialog.Builder(activity).setMessage("主播邀请您连麦")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.roomSocket.sendConnectReply(r.type, r.start, r.id, myId(), 1);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.roomSocket.sendConnectReply(r.type, r.start, r.id, myId(), 0);
                    }
                }).create().show();
    }

    private void onMicReply(RecordLayouts.IntArrayRecord r) {
        int other = r.end == myId() ? r.id : r.end;
        if (r.values[0] == 1) {
            if (!LiveShowActivity.isAnchor || micUserId != other) switchMic(true, other);
        } else if (r.end == myId()) {
            ToastUtil.show("对方拒绝了连麦");
        }
    }

    /** Starts (the RTC channel of the room, with user userId) or ends the mic-link. */
    public void switchMic(boolean on, int userId) {
        if (on) {
            if (micFragment != null) return;
            micUserId = userId;
            micFragment = MicAudioFragment.newInstance("mic" + AVConfig.m_nRoomID, myId(), userId);
            activity.addFragment(R.id.LiveShow_Video, micFragment);
        } else if (micFragment != null) {
            Fragment f = micFragment;
            micFragment = null;
            micUserId = 0;
            activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    public void release() {
        switchMic(false, 0);
        if (pkPanel != null || pkVideo != null) stopPk();
    }
}
