package happy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.ViewGroup;

import com.base.BaseFragmentActivity;
import com.base.BasePushFragment;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.GiftItems;
import happy.entity.UserInfo;
import happy.entity.giftdata.GiftItemData;
import happy.live.ActivityProvider;
import happy.room.AVProtocol;
import happy.room.ChatMessage;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.room.HallMsgCenter;
import happy.room.ResultInfo;
import happy.room.RoomMessageHandler;
import happy.ui.animation.CocosFragment;
import happy.ui.live.LiveController;
import happy.ui.live.LiveMessageItem;
import happy.ui.video.VideoRtmpPushFragment;
import happy.ui.video.VideoTxPlayFragment;
import happy.util.CrystalFormatter;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;
import happy.view.LiveShowFactory;

import com.google.gson.Gson;

import happy.entity.UserDetailBean;
import happy.entity.UserDetailResponseBean;

/**
 * The live room: the video, the overlay (LiveShowFactory) and the room socket (RoomMessageHandler), whose messages
 * uiHandler hands to the overlay. The room comes from AVConfig (set by ActivityProvider and the other entries).
 */
public class LiveShowActivity extends BaseFragmentActivity {
    public static boolean isAnchor;
    public static boolean isRoomEntered;

    public LiveShowFactory livePanel;
    public RoomMessageHandler roomSocket;
    /** The same socket under the name the mic list uses. */
    public RoomMessageHandler roomClient;
    public ViewGroup giftContainer;
    public CocosFragment cocosFragment;
    public VideoTxPlayFragment playFragment;
    /** The anchor's PK, guard and mic-link tools. */
    public LiveController liveController;
    private BasePushFragment pushFragment;
    public boolean roomReady, isInvisible, isStreamInto;
    public long enterTimeMillis;
    public String cityOwnerId, defenderId;
    private boolean exited;

    public final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = getResources().getDrawable(getResources().getIdentifier(source, "drawable", getPackageName()));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /** The room socket's messages, handed to the overlay. */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (exited || livePanel == null) return;
            switch (msg.what) {
                case 1134: // entered (the server lets no one into a room that is not live)
                    isRoomEntered = true;
                    roomReady = true;
                    AppStatus.inRoomIsLiving = true;
                    livePanel.updateLiveHome(roomSocket.roomInfo.getUserListSize());
                    break;
                case 1135: // refused: the reason the socket names
                case 1177: // kicked out
                    ToastUtil.show((String) msg.obj);
                    exitRoom();
                    break;
                case 1133: // connection lost
                    if (!isRoomEntered) exitRoom();
                    break;
                case 1176: // room info
                    livePanel.updateLiveHome(roomSocket.roomInfo.getUserListSize());
                    break;
                case 1127: // user list
                    livePanel.updateUserList((UserInfo) msg.obj, 0);
                    livePanel.updateLiveHome(roomSocket.roomInfo.getUserListSize());
                    break;
                case 1130: { // a user entered
                    UserInfo user = (UserInfo) msg.obj;
                    livePanel.updateUserList(user, 0);
                    livePanel.updateLiveHome(roomSocket.roomInfo.getUserListSize());
                    livePanel.showSystemMessage(user.GetName() + " 进入房间", false);
                    livePanel.showEnterRoom(user.getIntID(), user.GetName(), user.GetLevel(), 0);
                    break;
                }
                case 1131: { // a user left
                    UserInfo user = (UserInfo) msg.obj;
                    livePanel.updateUserList(user, 1);
                    livePanel.updateLiveHome(roomSocket.roomInfo.getUserListSize());
                    break;
                }
                case 1126: // public chat
                case 1125: // whisper
                    showChat((ChatMessage) msg.obj, msg.what == 1125);
                    break;
                case 1124: // the room's refusal of a chat line
                case 2023:
                    livePanel.showSystemMessage((String) msg.obj);
                    break;
                case 1167: // horn
                    if (msg.obj instanceof ChatMessage) livePanel.addChatMessage((ChatMessage) msg.obj);
                    else ToastUtil.show((String) msg.obj);
                    break;
                case 1288: // muted
                case 1289: // unmuted
                    livePanel.setStopTextTalk(msg.arg1, msg.what == 1288);
                    livePanel.showSystemMessage(livePanel.getNickName(msg.arg1) + (msg.what == 1288 ? " 被禁言" : " 被解除禁言"));
                    break;
                case 1276: // someone followed the anchor
                    livePanel.showSystemMessage(livePanel.getNickName(msg.arg1) + "\t关注了主播", false);
                    break;
                case 1279: // the room's answer to requestUserInfo: that user's data; his card
                    livePanel.showPersonInfo(new Gson().fromJson((String) msg.obj, UserDetailBean.class).getUserid());
                    break;
                case 1128: // a gift in the room
                    livePanel.addGift((GiftItemData) msg.obj);
                    break;
                case 1637: // own gift sent
                case 1233: // own coins changed
                    livePanel.hideFloatPanel();
                    break;
                case 1318: // too few coins
                    livePanel.showLackCoinDialog();
                    break;
                case 1328: // the room's answer to a bag gift (JSON), to the 背包 page
                    if (livePanel.floatPanel != null) livePanel.floatPanel.callJs((String) msg.obj);
                    break;
                case 1132: // a gift refused
                    livePanel.showSystemMessage((String) msg.obj);
                    break;
                case 1129: // a big gift in the room
                    livePanel.addWordAnimation((GiftItemData) msg.obj);
                    break;
                case 1280: // the anchor's intimacy (arg1 the anchor), and today's (2025)
                case 2025:
                    if (msg.what == 2025) AVConfig.dayOnlineCount = (Long) msg.obj;
                    else if (msg.arg1 == AVConfig.peerid) AVConfig.onlineCount = Long.parseLong((String) msg.obj);
                    livePanel.intimacyText.setText("亲密度日:" + CrystalFormatter.format(AVConfig.dayOnlineCount) +
                            "/总:" + CrystalFormatter.format(AVConfig.onlineCount));
                    break;
                case 1306: { // a box opened (result 1), the boxes left; or none to open
                    AVProtocol.MultiBlobRecord box = (AVProtocol.MultiBlobRecord) msg.obj;
                    livePanel.boxKeyNum.setText(String.valueOf(box.count));
                    if (box.result != 1) livePanel.showSystemMessage("没有可开的宝箱");
                    break;
                }
                case 1308: // what the box held
                    livePanel.showSystemMessage("开宝箱获得" + msg.obj + "币", false);
                    break;
                case 1329: // a system message (JSON), a dialog where it asks for one
                    livePanel.handleLiveMessage(new LiveMessageItem((String) msg.obj));
                    break;
                case 1150: // the room's notice
                    livePanel.showSystemMessage(((ResultInfo) msg.obj).message, false);
                    break;
                case 1277: // the anchor leaves for a moment / is back
                case 1284: // a big gift's notice
                case 1285: // hot news
                case 1295: // an intimacy record's notice
                    if (msg.obj != null) livePanel.showSystemMessage((String) msg.obj, false);
                    break;
                case 1630: // the anchor's PK reward
                    livePanel.showSystemMessage("PK首胜奖励" + msg.obj + "币", false);
                    break;
                case 1638: // the anchor's PK win streak
                    livePanel.pkWinStreakText.setText(msg.arg1 + "连胜");
                    livePanel.setPkWinStreakVisible(msg.arg1 > 0);
                    break;
                case 1635: // the room's guard list: its count on the guard label, then on to the controller
                    livePanel.setGuardCount(roomSocket.roomInfo.guardList.size());
                default:
                    if (liveController != null) liveController.handleMessage(msg); // PK, guard, mic
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveshow);
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        isStreamInto = getIntent().getBooleanExtra("isStreathInto", false);
        isRoomEntered = false;
        enterTimeMillis = System.currentTimeMillis();
        giftContainer = (ViewGroup) findViewById(R.id.liveshow_main);
        roomSocket = new RoomMessageHandler(this, uiHandler, false);
        roomClient = roomSocket;
        cocosFragment = new CocosFragment();
        addFragment(R.id.liveshow_main, cocosFragment);
        if (isAnchor) {
            pushFragment = new VideoRtmpPushFragment();
            addFragment(R.id.LiveShow_Video, pushFragment);
            pushFragment.playVideo(AVConfig.PushUrl);
        } else {
            playFragment = VideoTxPlayFragment.newInstance(-1);
            addFragment(R.id.LiveShow_Video, playFragment);
            playFragment.playVideo(AVConfig.flvPlayUrl);
        }
        livePanel = new LiveShowFactory(this);
        liveController = new LiveController(this);
        HallMsgCenter.getInstance().onEnterLive(this, isAnchor);
        roomSocket.setLoginInfo(String.valueOf(AppStatus.MYID), AppStatus.m_UserInfo.GetPassword(), AVConfig.peerid, false);
        roomSocket.setCredentials(UserCache.getAccount(), "");
        final String host = AVConfig.m_sIP;
        final int port = AVConfig.m_nPort;
        new Thread(new Runnable() {
            @Override
            public void run() {
                roomSocket.connect(host, port);
            }
        }, "room-connect").start();
    }

    private void showChat(ChatMessage chat, boolean whisper) {
        UserInfo from = roomSocket.roomInfo.getUser(String.valueOf(chat.colorFromUser));
        String name = whisper ? chat.sFromUser + getString(R.string.live_sendmsgat) + chat.sToUser : chat.sFromUser;
        livePanel.handleChatMessage(chat.sChatContent, name + getString(R.string.live_sendmsgcolon) + chat.sChatContent,
                chat.colorFromUser, 1, from == null ? 0 : from.GetLevel()); // 1: a user's line "name：text"
    }

    @Override
    public void onBackPressed() {
        if (isAnchor) livePanel.showAnchorLeave(); // the end stats first; their "leave" button exits
        else exitRoom();
    }

    @Override
    protected void onDestroy() {
        exitRoom();
        super.onDestroy();
    }

    /** Leaves the room: the socket closes (the server tells the room), the video stops, back to where we came from. */
    public void exitRoom() {
        if (exited) return;
        exited = true;
        isRoomEntered = false;
        AppStatus.inRoomIsLiving = false;
        uiHandler.removeCallbacksAndMessages(null);
        HallMsgCenter.getInstance().onLeaveLive(this, isAnchor);
        if (roomSocket != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    roomSocket.close();
                }
            }, "room-close").start();
        }
        if (playFragment != null) playFragment.releaseResources();
        if (pushFragment != null) pushFragment.releaseResources();
        if (liveController != null) liveController.release();
        if (livePanel != null) livePanel.releaseHandler();
        if (!isFinishing()) finish();
    }

    /** Goes to another anchor's room (a horn's link): his room bean, then the room again. */
    public void switchAnchor(int userId) {
        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl(userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                UserDetailResponseBean bean = new Gson().fromJson(response, UserDetailResponseBean.class);
                if (bean == null || bean.getData() == null || bean.getData().getLiveRoomInfo() == null) {
                    ToastUtil.show("主播不在直播");
                    return;
                }
                ActivityProvider.setRoom(bean.getData().getLiveRoomInfo());
                exitRoom();
                startActivity(new Intent(LiveShowActivity.this, LiveShowActivity.class).putExtra("isAnchor", false));
            }
        });
    }

    public int getGuardLevel(int userId) {
        return roomSocket == null ? -1 : roomSocket.roomInfo.getGuardLevel(userId);
    }

    /** 0 = the city owner, 1 = his defender, -1 = neither. */
    public int getRankState(UserInfo user) {
        if (user == null) return -1;
        if (user.GetID().equals(cityOwnerId)) return 0;
        if (user.GetID().equals(defenderId)) return 1;
        return -1;
    }

    public boolean isRoomUser(int userId) {
        return roomSocket != null && roomSocket.roomInfo.m_mapUserList.containsKey(String.valueOf(userId));
    }

    /** The pusher of an anchor's room; a viewer has none. */
    public BasePushFragment getPushFragment() {
        return pushFragment;
    }

    private boolean muted;

    public void toggleAudio() {
        muted = !muted;
        if (playFragment != null) playFragment.setMute(muted);
    }

    /** A horn-like notice (the daily star) shown as a bullet. */
    public void forwardChatMessage(ChatMessage msg) {
        livePanel.addChatMessage(msg);
    }

    public void closeHomeList() {
        if (livePanel.homeLinearView != null) livePanel.homeLinearView.setVisibility(android.view.View.GONE);
    }

    public void showFollowTip() {
        livePanel.showFollowPrompt();
    }

    /** The anchor's push volume (test builds); a viewer pushes nothing. */
    public void setPushVolume(int volume) {
    }

    /** A gift of the catalogue to the user toId (GiftDialog -> LiveShowFactory.GiftSendTask); the room answers 1057537. */
    public boolean sendGift(int toId, GiftItems.ItemBean item, int count) {
        if (roomSocket == null || item == null || count <= 0) return false;
        roomSocket.conferItem(Integer.parseInt(item.getIndex()), toId, count, false);
        return true;
    }

    /** Guard purchase (idx: the guard taken over by PK, 0 = none): the room socket's 35754759. */
    public void buyGuard(int idx, int guardType, int price) {
        liveController.buyGuard(idx, guardType, price);
    }

    /** Mic-link (1311 voice / 1316 video invites of user arg1). */
    public void sendToWork(Message msg) {
        liveController.sendToWork(msg);
    }

    public void showRecommendMic(int myId, int peerId) {
        liveController.showRecommendMic(myId, peerId);
    }

    public void switchMic(boolean on, int userId) {
        liveController.switchMic(on, userId);
    }
}
