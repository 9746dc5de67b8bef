/*
 * Runs a chat room screen. It checks and sends public chat, private chat, temporary notices and
 * paid trumpet broadcasts through roomSession, and writes system prompts into chatLogView, some
 * with clickable recharge spans. It swaps the emoji and gift panels and switches audio on or off
 * for each mic through avModule, using anchorIds and anchorOnMicList. Every send path reuses the
 * single chatConfig object, and errorMessage keeps the last sent text. Audio calls require every
 * non-null anchorIds entry to parse as an integer id.
 */
package happy;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.NordaTra.AVModule;

import happy.application.AppStatus;
import happy.entity.RoomUser;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.util.ListFormatter;
import happy.util.LogUtil;
import happy.util.TextUtil;
import happy.view.AutoScrollTextView;
import happy.view.CategoryAdapter;
import happy.view.ChatListAdapter;
import happy.view.ClickableLinkMovementMethod;
import happy.view.ImageGridAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ChatRoom extends Activity {

    // ========== 媒体控制 ==========
    public static boolean enabled = true;
    /**
     * When true, openAudioShow returns at once, before posting any UI update. It is static, so it
     * is shared by every instance of this screen.
     */
    public static boolean audioShowBlocked = false;
    public static boolean isPaused = false;
    public static ChatListAdapter mainViewModel;

    // ========== 房间属性 ==========
    private TextView statusText;
    Button sendButton;
    /**
     * Copied into chatConfig.timeString only on the trumpet path; the chat path writes "0" there
     * instead.
     */
    private String roomId2;
    String myId;
    TabHost tabHost;
    EditText chatLogView;
    LinearLayout inputLayout;
    CheckBox muteCheck;
    RelativeLayout controlLayout;
    RelativeLayout giftPanel2;
    /**
     * 表情页
     */
    GridView emojiGrid;
    /**
     * 礼物页
     */
    private GridView giftGrid;
    private ImageGridAdapter emojiAdapter;
    CategoryAdapter giftAdapter2;
    Spinner nameSpinner;
    EditText chatInputMain;
    TextView goldCountView;
    TextView micTipSubText;
    /**
     * Shown as a decimal string in goldCountView by updateCounters.
     */
    int downloadedBytes;
    /**
     * Shown as a decimal string in micTipSubText by updateCounters.
     */
    int rowCount;

    private Timer tickTimer;
    ViewPager pager;
    List userList3;
    private LayoutInflater inflater;

    SeekBar volumeSeekBar;

    // ========== 麦位管理 ==========
    String currentMicId = null;
    /**
     * Thirteen mic slots, where null means an empty slot. Non-null entries go through
     * Integer.valueOf before every SetAudioStatus call.
     */
    String[] anchorIds = new String[13];
    /**
     * Raw list of String ids. When it is empty, openAudioShow treats every occupied slot as
     * audible; otherwise it keeps only one of them open.
     */
    private List anchorOnMicList = new ArrayList();

    // ========== 音视频 ==========
    AVModule avModule = null;
    /**
     * Together with isOpen, decides whether goToMainActivity calls cancelVideo(true).
     */
    boolean avInited = false;

    private int anchorCount = 0;
    /**
     * cancelAudioShowFor reads this value as the id of the mic now playing and passes it to
     * Integer.valueOf.
     */
    String lastMessage = null;
    boolean isOpen = true;
    private AutoScrollTextView autoScrollText = null;
    /**
     * Receives the image runnables posted at the start of openAudioShow and cancelAllAudio.
     */
    Handler uiHandler = null;
    ChatSession roomSession = null;
    /**
     * One ChatMessage reused by every send. Each path overwrites only some fields, so fields a
     * path does not assign keep the values set by earlier sends.
     */
    private ChatMessage chatConfig = new ChatMessage();
    /**
     * Together with a level of 11 or more, makes a public chat message visible.
     */
    private boolean adminFlag = false;
    /**
     * Holds the last text sent by chat or trumpet. sendChatMessage rejects new text equal to it,
     * ignoring case, so a chat that repeats the last trumpet text is refused too.
     */
    private String errorMessage = "";
    /**
     * Decides whether a private message is echoed locally before it is sent.
     */
    boolean connected = false;
    long lastSendTime = 0;

    private String lastGiftId = null;

    private String lastCoupon = null;

    // ========== Handler 声明 ==========
    Handler messageHandler;

    // ========== Listener 声明 ==========
    android.view.View.OnClickListener sendClickListener;
    android.view.View.OnClickListener giftClickListener;
    android.view.View.OnClickListener tabClickListener;

    // ========== ImageGetter 声明 ==========
    Html.ImageGetter imageGetter;

    // ========== BroadcastReceiver 声明 ==========
    BroadcastReceiver networkReceiver;

    /**
     * 显示系统消息
     *
     * @param bPrivate 是否私聊
     * @param sMessage 消息内容
     */
    protected void displaySysInfoMessage(boolean bPrivate, String sMessage) {
        LogUtil.info("ChatRoom", "onDisplaySysInfoMessage isPrivate,sMessage" + bPrivate + "," + sMessage);
        clearFirstInput();
        chatLogView.append("\n");
        try {
            // The prefix is wrapped in an orange FONT tag. imageGetter turns any img tags in
            // sMessage into drawables.
            Spanned span = Html.fromHtml("<FONT COLOR=\"#FF6600\">系统提示：</FONT>" + sMessage, imageGetter, null);
            LogUtil.info("ChatRoom", "显示系统消息==" + span.toString());
            // Only messages that mention one of the three keywords get clickable spans; all other
            // messages are appended as plain Spanned text.
            if (sMessage.contains("办理vip") || sMessage.contains("充值") || sMessage.contains("升级vip")) {

                // 为办理vip/充值/升级vip文字设置点击事件
                SpannableString style = new SpannableString(span);
                if (span.toString().indexOf("办理vip") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "办理vip");
                    int start = span.toString().indexOf("办理vip");
                    int end = span.toString().indexOf("办理vip");
                    // start equals end here, so the span covers exactly the keyword.
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                    style.setSpan(rechargeSpan, start, end + "办理vip".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (span.toString().indexOf("充值") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "充值");
                    int start = span.toString().indexOf("充值");
                    int end = span.toString().indexOf("充值");
                    style.setSpan(rechargeSpan, start, end + "充值".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (span.toString().indexOf("升级vip") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "升级vip");
                    style.setSpan(rechargeSpan, span.toString().indexOf("升级vip"),
                            span.toString().indexOf("升级vip") + "升级vip".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The movement method must be set for a RechargeSpan to receive taps.
                if (bPrivate) {
                    chatLogView.append(style);
                    chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else {
                    chatLogView.append(style);
                    chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                }

            } else {
                if (bPrivate) {
                    chatLogView.append(span);
                } else {
                    chatLogView.append(span);
                }

            }
        } catch (OutOfMemoryError oe) {
            if (bPrivate) {
                chatLogView.append(sMessage);
            } else {
                chatLogView.append(sMessage);
            }
            System.gc();
            oe.printStackTrace();
        }
        // Moving the cursor to the end scrolls the log to the newest line.
        if (bPrivate) {
            chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
        } else {
            chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
        }
    }

    /**
     * Call this after changing downloadedBytes or rowCount so the screen shows the new values.
     */
    protected void updateCounters() {
        goldCountView.setText(String.valueOf(downloadedBytes));
        micTipSubText.setText(String.valueOf(rowCount));
    }

    /**
     * 关闭当前麦的音频 cancelAudioShow
     *
     * @param waitMicId 等待的麦ID
     */
    public void cancelAudioShowFor(String waitMicId) {
        LogUtil.error("ChatRoom", "cancelAudioShow showMicID:" + lastMessage);
        // Null-aware comparison. If waitMicId equals lastMessage, that mic stays on. Otherwise
        // lastMessage, parsed as an integer, is set to status 0. For example, lastMessage "5" with
        // waitMicId "7" turns mic 5 off.
        if (lastMessage == null ? waitMicId != null : !lastMessage.equals(waitMicId)) {
            LogUtil.error("ChatRoom", "cancelAudioShow waitMicId:" + waitMicId);
            avModule.SetAudioStatus(Integer.valueOf(lastMessage), 0);
        }
    }

    /**
     * 发送聊天信息
     */
    protected void sendChatMessage() {
        String sText = "";
        String toUser = "";
        try {
            // Input that is only whitespace is rejected. Every rejection below switches to the
            // MsgChat tab so the prompt is visible, then returns without sending.
            if ("".equals(chatInputMain.getText().toString().trim())) {
                tabHost.setCurrentTabByTag("MsgChat");
                displaySysInfoMessage(true, "不能发送空消息...");
                return;
            } else if (((AppStatus) this.getApplicationContext()).isLoggedIn()) {
                boolean bPrivate;
                try {
                    // If no item is selected, the call throws here, and the exception is reported
                    // as no recipient being chosen.
                    toUser = nameSpinner.getSelectedItem().toString();
                } catch (Exception e) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "请选择消息发送对象...");
                    return;
                }
                LogUtil.info("ChatRoom", "发送消息 sToUserName，屏蔽公聊，屏蔽私聊：" + toUser + "," + roomSession.roomInfo.roomMuted + "," + roomSession.roomInfo.privateChatAllowed);
                // "所有人" is the broadcast target, with receiverId -1. The message is visible only
                // for level 11 or above or an admin.
                if (toUser.equals("所有人")) {
                    chatConfig.count = 0;
                    chatConfig.receiverId = -1;
                    chatConfig.senderName = "所有人";
                    chatConfig.visible = roomSession.selfUser.getLevel() >= 11 || adminFlag;
                    bPrivate = false;
                } else {
                    int nUser = getSelectedUserId();
                    // A result of 0 from getSelectedUserId means the id cannot be used.
                    if (nUser == 0) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "此人ID号错误，不能与之聊天...");
                        return;
                    }
                    chatConfig.receiverId = nUser;
                    // Compared with chatConfig.senderId, whatever value the shared object already
                    // holds.
                    if (chatConfig.receiverId == chatConfig.senderId) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "不能给自己发消息...");
                        return;
                    }
                    try {
                        // userMap is keyed by the string form of the id. A missing entry means the
                        // user has left the room.
                        RoomUser people = ((RoomUser) roomSession.roomInfo.userMap.get(String.valueOf(nUser).trim()));
                        if (people == null) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "您聊天的用户对象已不在房间内。");
                            return;
                        }
                        chatConfig.senderName = people.getName();
                        if (chatConfig.senderName == null) {
                            chatConfig.senderName = "";
                        }
                        // version receives the recipient's level. The guest checks below skip some
                        // restrictions when it equals 36.
                        chatConfig.version = people.getLevel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A named recipient gets a private message only while muteCheck is checked.
                    // Otherwise the message goes out as public with that receiverId.
                    bPrivate = muteCheck.isChecked();
                }
                chatConfig.content = "";
                chatConfig.extra = "Times New Roman";
                chatConfig.timeString = "0";
                sText = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())));
                LogUtil.info("ChatRoom", "m_Socket.m_myInfo.GetLevel(),GetLeader,str: " + roomSession.selfUser.getLevel() + "," + roomSession.selfUser.getLeader() + "," + sText);
                // Users at level 11 or above, or with leader 40, hit only the emoji cap. The
                // thresholds used with countParts are one above the limits named in the prompts:
                // 11 for 10, 2 for 1 and 3 for 2.
                if (roomSession.selfUser.getLevel() >= 11 || roomSession.selfUser.getLeader() == 40) {
                    if (TextUtil.countParts(sText, "<img src=") > 11) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "表情数不能超过10个");
                        return;
                    }

                } else if (!bPrivate) {
                    // Public chat from guests is blocked when their level is below 4 and the room
                    // is muted, unless version is 36. The 10-character limit counts the raw input
                    // length, not sText.
                    if (roomSession.selfUser.getLevel() < 4 && roomSession.roomInfo.roomMuted && chatConfig.version != 36) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "1-3级游客在房间里不能公聊，被管理员暂时屏蔽了，升级vip，无限制发言！");
                        return;
                    } else if (TextUtil.countParts(sText, "<img src=") > 2) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "游客发送公聊时，表情数不能超过1个，升级vip，无限制发言！");
                        return;
                    } else if (chatInputMain.getText().length() > 10) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "游客发送公聊时，最多能发送10个字符，升级vip，无限制发言！");
                        return;
                    }
                } else if (chatConfig.version != 36 && !roomSession.roomInfo.privateChatAllowed) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "房间里游客不能私聊，被管理员屏蔽了，升级vip，无限制发言！");
                    return;
                } else if (TextUtil.countParts(sText, "<img src=") > 3) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "游客发送悄悄话时，表情数不能超过2个，升级vip，无限制发言！");
                    return;
                } else if (chatInputMain.getText().length() > 10) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "游客发送悄悄话时，最多能发送10个字符，升级vip，无限制发言！");
                    return;
                }
                // Tags are replaced only after the emoji checks, and the 400-character limit is
                // measured on the result.
                sText = replaceImageTags(sText);
                if (sText.length() > 400) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "聊天内容最多能发送400个字符！");
                    return;
                } else if (errorMessage.equalsIgnoreCase(sText)) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "前后两句的聊天内容不能相同!");
                    return;
                } else {
                    LogUtil.info("ChatRoom", "可以发送聊天信息--bPrivate:" + bPrivate + "," + sText);
                    chatConfig.title = sText;
                    errorMessage = sText;
                    // Only private messages are echoed locally, and only while connected. When
                    // disconnected, a toast is shown but sendMessage below still runs.
                    if (bPrivate) {
                        if (!connected) {
                            Toast.makeText(this, "网络断开，请重新连接！", Toast.LENGTH_LONG).show();
                        } else {
                            displayChatMessage(chatConfig, bPrivate, true);
                        }
                    }
                    tabHost.setCurrentTabByTag("MsgChat");
                    roomSession.sendMessage(chatConfig, sText, bPrivate);
                    chatInputMain.setText("");
                    giftPanel2.setVisibility(View.GONE);
                    // Records the time of this successful send.
                    lastSendTime = System.currentTimeMillis();
                }
            } else {
                showLoginPrompt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开麦  openAudioShow
     *
     * @param showMicID 要打开音频的麦ID，为空时按麦位列表处理
     */
    public void openAudioShow(String showMicID) {
        LogUtil.verbose("ChatRoom", "openAudioShow start id , anchorOnMicList.size():" + showMicID + "," + anchorOnMicList.size());

        // The static flag is checked before anything is posted to the UI.
        if (audioShowBlocked) {
            LogUtil.warn("ChatRoom", "openAudioShow return.");
            return;
        }
        // Posted before any audio change, whichever branch runs.
        uiHandler.post(new SetImageTwoRunnable(this));
        try {
            // With no id and no listed anchors, every occupied slot is set to 1, or to 0 when
            // keepAudioOff is set.
            if (showMicID == null) {
                if (anchorOnMicList.size() == 0) {
                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (AppStatus.keepAudioOff) {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                                LogUtil.verbose("ChatRoom", "没人开麦，把音频都关了 i:" + i);
                            } else {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                            }
                        }
                    }
                } else {
                    // Opens the first slot in anchorIds order that is also in anchorOnMicList,
                    // records it in currentMicId and closes every other occupied slot. For
                    // anchorIds [null,"12","30"] and list ["30","12"], mic 12 opens and mic 30
                    // closes.
                    boolean one = false;

                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (anchorOnMicList.indexOf(anchorIds[i]) != -1 && !one) {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                                currentMicId = anchorIds[i];
                                LogUtil.verbose("ChatRoom", "只打开一路音频 i:" + i);
                                one = true;
                            } else {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                                LogUtil.verbose("ChatRoom", "其他的全关上 i:" + i);
                            }
                        }
                    }
                }

            } else {
                // With an id but no listed anchors, every occupied slot opens. When keepAudioOff
                // is set, the slots are left as they are rather than closed.
                if (anchorOnMicList.size() == 0) {
                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (AppStatus.keepAudioOff)
                                continue;
                            avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                        }
                    }
                } else {
                    // An id that is not in the list changes nothing. A listed id opens, and only
                    // the other listed anchors are closed; slots missing from the list keep their
                    // status.
                    if (anchorOnMicList.indexOf(showMicID) != -1) {
                        avModule.SetAudioStatus(Integer.valueOf(showMicID), 1);
                        LogUtil.verbose("ChatRoom", "openAudioShow id:" + showMicID);
                        currentMicId = showMicID;
                        if (anchorOnMicList.size() > 1) {
                            for (int i = 0; i < anchorOnMicList.size(); i++) {
                                if (!((String) anchorOnMicList.get(i)).equals(showMicID)) {
                                    avModule.SetAudioStatus(Integer.valueOf((String) anchorOnMicList.get(i)), 0);
                                    LogUtil.verbose("ChatRoom", "openAudioShow close mic anchorOnMicList.get(i):" + (String) anchorOnMicList.get(i));
                                }
                            }
                        }
                    }

                }
            }
        } catch (OutOfMemoryError oe) {
            System.gc();
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it hands off to dismissDialog.
     */
    public void closedialog(View view) {
        dismissDialog();
    }

    public void closeinputmainLayout(View view) {
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * 临时公告
     * sendNotice
     */
    protected void sendNotice() {
        // Empty means zero raw length, so input made only of whitespace passes this check.
        if (chatInputMain.getText().length() != 0) {
            System.out.println("King:" + roomSession.selfUser.getLeader());
            // Only leader values above 40 may post a notice. The value 40 itself, which the chat
            // path treats as privileged, is refused here.
            if (roomSession.selfUser.getLeader() > 40) {
                String roomNotice = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())));
                if (TextUtil.countParts(roomNotice, "<img src=") > 3) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "发送临时公告表情数不能超过3个");
                    return;
                }
                // The 100-character limit is measured after replaceImageTags.
                roomNotice = replaceImageTags(roomNotice);
                if (roomNotice.length() > 100) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "公告内容最多能发送100个字符！");
                    return;
                } else {
                    LogUtil.info("ChatRoom", "发送临时公告:" + myId + "," + roomNotice);
                    // myId must be numeric. Integer.parseInt throws NumberFormatException
                    // otherwise, and nothing in this method catches it.
                    roomSession.sendAnnouncement(Integer.parseInt(myId), roomNotice);
                    chatInputMain.setText("");
                    giftPanel2.setVisibility(View.GONE);
                    lastSendTime = System.currentTimeMillis();
                    return;
                }
            }
            tabHost.setCurrentTabByTag("MsgChat");
            displaySysInfoMessage(true, "权限不足,不能发送临时公告!");
            return;
        }
        tabHost.setCurrentTabByTag("MsgChat");
        displaySysInfoMessage(true, "不能发送空公告...");
    }


    /**
     * 发送小喇叭
     */
    protected void sendTrumpetMessage() {
        try {
            if (chatInputMain.getText().length() != 0) {
                // The balance is checked before the login check. With cash 999 the user gets the
                // insufficient-coins prompt even when logged out.
                if (roomSession.selfUser.cash >= 1000) {
                    String sText = "";
                    if (((AppStatus) this.getApplicationContext()).isLoggedIn()) {
                        chatConfig.count = 0;
                        chatConfig.receiverId = -1;
                        chatConfig.senderName = "所有人";
                        chatConfig.visible = true;
                        chatConfig.content = "";
                        chatConfig.extra = "Times New Roman";
                        chatConfig.timeString = roomId2;
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        // A "(HH:mm:ss)" timestamp is appended before counting. Its ten
                        // characters, such as "(12:34:56)", count toward the 100-character limit.
                        sText = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())) + "(" + sdf.format(new Date()) + ")");
                        if (TextUtil.countParts(sText, "<img src=") > 3) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "发送喇叭表情数不能超过3个");
                            return;
                        }
                        sText = replaceImageTags(sText);
                        if (sText.length() > 100) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "喇叭内容最多能发送100个字符！");
                            return;
                        } else {
                            LogUtil.info("ChatRoom", "可以发送小喇叭:" + sText);
                            chatConfig.title = sText;
                            // Recorded so that a following chat with the same text is rejected as
                            // a repeat.
                            errorMessage = sText;
                            tabHost.setCurrentTabByTag("MsgChat");
                            roomSession.sendTrumpet(chatConfig, sText);
                            chatInputMain.setText("");
                            giftPanel2.setVisibility(View.GONE);
                            return;
                        }
                    }
                    // Reached only when logged out with enough cash.
                    showLoginPrompt(0);
                    return;
                }
                tabHost.setCurrentTabByTag("MsgChat");
                displaySysInfoMessage(true, "发送喇叭需要消耗1000币,金币不足");
                return;
            }
            tabHost.setCurrentTabByTag("MsgChat");
            displaySysInfoMessage(true, "不能发送空喇叭...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendAutoScrollMessage() {
        // Sends message code 1156 to messageHandler with both args 0 and object 0. Nothing is sent
        // while autoScrollText is not scrolling.
        if (autoScrollText.scrolling) {
            messageHandler.sendMessage(messageHandler.obtainMessage(1156, 0, 0, Integer.valueOf(0)));
        }
    }


    protected void showGiftPanel() {
        try {
            // Hides the mute box, the control layout and the emoji grid first, so only the gift
            // grid stays visible.
            if (muteCheck.getVisibility() == View.VISIBLE) {
                muteCheck.setVisibility(View.GONE);
            }
            if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(View.GONE);
            }
            if (emojiGrid.getVisibility() == android.view.View.VISIBLE) {
                emojiGrid.setVisibility(android.view.View.GONE);
            }
            // The first call builds the panel through initGiftPanel. Later calls only show the
            // grid again if it is gone and refresh the coin text; if the grid is already visible,
            // nothing changes.
            if (giftAdapter2 == null) {
                LogUtil.warn("ChatRoom", "from onButtonMoreItem() to initGiftView()");
                initGiftPanel();
            } else if (giftGrid.getVisibility() == android.view.View.GONE) {
                giftGrid.setVisibility(android.view.View.VISIBLE);
                LogUtil.info("ChatRoom", "giftAdapter");
                updateCoinText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showChatPanel() {

        // Mirrors showGiftPanel. The gift grid is hidden, and the emoji list is loaded lazily
        // while emojiAdapter is null.
        if (giftGrid.getVisibility() == android.view.View.VISIBLE) {
            giftGrid.setVisibility(android.view.View.GONE);
        }
        if (emojiAdapter == null) {
            loadFaceList();
        } else if (emojiGrid.getVisibility() == android.view.View.GONE) {
            emojiGrid.setVisibility(android.view.View.VISIBLE);
        }
    }


    /**
     * 返回主界面
     */
    protected void goToMainActivity() {
        // Starts MainActivity without finishing this activity, and sets AppStatus.returnToMain
        // after the start call.
        Intent intent = new Intent();
        intent.setClass(ChatRoom.this, MainActivity.class);
        startActivity(intent);
        AppStatus.returnToMain = true;
        // Video is cancelled only when isOpen and avInited are both true.
        if (isOpen && avInited) {
            cancelVideo(true);
        }
        if (AppStatus.lastRoom != null) {
        }
        LogUtil.info("ChatRoom", "isOpen,isAudioOpen: " + isOpen + "," + enabled);
    }


    /**
     * Lets other components post to this screen's messageHandler.
     */
    public Handler getHandler() {
        return this.messageHandler;
    }


    public void cancelAllAudio() {
        // Posts SetImageOneRunnable, then sets every occupied slot to 0. anchorOnMicList and
        // currentMicId are left unchanged.
        uiHandler.post(new SetImageOneRunnable(this));
        try {
            LogUtil.verbose("ChatRoom", "cancelAudioShow--anchorIDList: " + ListFormatter.joinStrings(anchorIds));
            for (int i = 0; i < anchorIds.length; i++) {
                if (anchorIds[i] != null) {
                    avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                    LogUtil.verbose("ChatRoom", "cancelAudioShow i:" + i);
                }
            }
        } catch (OutOfMemoryError oe) {
            System.gc();
            oe.printStackTrace();
        } catch (Exception ex) {
            System.gc();
            ex.printStackTrace();
        }
    }

}
