/*
 * Drives a chat room screen that shows anchors' video in pager slots and appends chat, system and
 * gift lines to text logs. Anchors are tracked by slot in anchorIds; addAnchor fills a slot only
 * when the session's anchor ID list agrees. openVideo, cancelVideo and switchAnchor then ask the
 * AV module to turn video on for the current slot and off for its neighbours. Video outputs are
 * attached lazily, with one output container cached per slot. Reconnect progress and several UI
 * steps are posted as numbered messages to messageHandler, and gift lines are rendered from HTML
 * with image getters and clickable spans.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.NordaTra.AVModule;

import happy.application.AppStatus;
import happy.entity.GiftItemEntity;
import happy.entity.RoomUser;
import happy.message2.ChatSession;
import happy.message2.GiftItem;
import happy.util.AppUtils;
import happy.util.DateUtil;
import happy.util.GameConfig;
import happy.util.ListFormatter;
import happy.util.LogUtil;
import happy.view.CategoryAdapter;
import happy.view.ChatListAdapter;
import happy.view.ClickableLinkMovementMethod;
import happy.view.ImageGridAdapter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatRoom extends Activity {

    public static ChatListAdapter mainViewModel;
    public static boolean enabled = true;
    /**
     * When true, gift lines, system messages and opening video are all skipped; cancelling video
     * still runs.
     */
    public static boolean audioShowBlocked = false;
    public static boolean statusFlag = false;
    /**
     * Cancelled and cleared together with refreshTask in switchAnchor, and only when refreshTask
     * is non-null.
     */
    private Timer refreshTimer;
    RelativeLayout bottomBar;
    private TextView headerText;
    private TextView titleText;
    RelativeLayout controlLayout;
    EditText chatLogView;
    EditText chatLog;
    ImageView closeIcon;
    RelativeLayout bottomLayout2;
    private ImageGridAdapter emojiAdapter;
    CategoryAdapter giftAdapter2;
    Spinner nameSpinner;
    private NotificationManager notificationManager;
    EditText messageInput;
    EditText nicknameInput;
    Spinner giftSpinner;
    ViewPager pager;
    List userList3;
    private RoomController roomController;
    private LinearLayout bottomLayout4;
    private ViewGroup.LayoutParams layoutParams;
    private ViewGroup container;
    SeekBar volumeSeekBar;
    /**
     * Slot index to LinearLayout; openVideo shows every entry on a click, and attachLineOutputs
     * uses the entry as the parent of a new output container.
     */
    private SparseArray faceImageCache = new SparseArray();
    /**
     * Slot index to ImageView; hidden when video is opened by a click and shown again when it is
     * cancelled by a click.
     */
    private SparseArray avatarCache = new SparseArray();
    /**
     * Slot index to ImageView; setVideoIconVisible toggles only the entry for the current page.
     */
    SparseArray anchorIconMap = new SparseArray();
    /**
     * Slot index to the container returned by InsertLinePut, filled once per slot and reused
     * afterwards.
     */
    private SparseArray avatarCache2 = new SparseArray();
    String currentMicId = null;
    /**
     * Anchor user ID strings by slot, where null means an empty slot; its length bounds every
     * index accepted by addAnchor and switchAnchor.
     */
    String anchorIds[] = new String[13];
    AVModule avModule = null;
    boolean avInited = false;
    /**
     * Incremented on each accepted addAnchor call; the value 1 marks the first anchor, which
     * decides whether the pager is moved.
     */
    private int anchorCount = 0;
    boolean isOpen = true;
    private TimerTask refreshTask = null;
    /**
     * onConnectionError shows a toast for error code 2 only when this is 1 or 2.
     */
    int connectState = 0;
    Handler uiHandler = null;
    ChatSession roomSession = null;
    Map userNameMap = null; // <str> userName,<str> userID
    /**
     * reconnect returns at once while this is true and sets it from the result of connectServer.
     */
    boolean connected = false;
    /**
     * Guards the copy of userNameMap taken in getSelectedUserId.
     */
    private Object mapLock = new Object();
    Handler messageHandler;
    View.OnClickListener sendClickListener;
    View.OnClickListener giftClickListener;
    View.OnClickListener tabClickListener;
    private int leftLineId;
    private int rightLineId;
    private Html.ImageGetter emojiImageGetter;
    private Html.ImageGetter avatarImageGetter;
    BroadcastReceiver networkReceiver;


    /**
     * 将左右线路输出插入到指定图像位置的容器中
     *
     * @param pos 在avatarCache2数组中的索引
     */
    private void attachLineOutputs(int pos, int leftLine, int rightLine) {
        // The video show is set up on the first call, while avInited is false, before avModule is
        // used below.
        if (avInited == false)
            initVideoShow();
        // One output container is inserted per slot and cached, so later calls for the same pos
        // add lines to that container instead of inserting another layer.
        if (avatarCache2.get(pos) == null) {
            avatarCache2.put(pos, avModule.InsertLinePut(
                    (ViewGroup) faceImageCache.get(pos), layoutParams));// InsertLinePut:在指定层上插入线路
        }
        container = ((ViewGroup) avatarCache2.get(pos));
        // The left line goes to output position 0 and the right line to 1; both IDs are kept in
        // leftLineId and rightLineId.
        avModule.AddLineOutput((ViewGroup) avatarCache2.get(pos), leftLine, 0);
        avModule.AddLineOutput((ViewGroup) avatarCache2.get(pos), rightLine, 1);
        leftLineId = leftLine;
        rightLineId = rightLine;
    }

    /**
     * Records sUserID as the anchor of slot index, but only when it is not already in a slot and
     * the session's anchorIdList holds the same numeric ID at that index. The first anchor either
     * moves the pager to its slot or, if that slot is already current, posts message 1143 with the
     * index; later anchors post 1143 only when their slot is current. Any exception, such as a
     * non-numeric ID or an anchorIdList shorter than index, is printed and the slot may stay
     * empty.
     */
    private void addAnchor(int index, String sUserID) {
        int anchorIDList[];
        int tempUserID;

        // Out-of-range indices and a null ID are ignored without any message.
        if (index < 0 || index >= anchorIds.length)
            return;

        if (sUserID == null)
            return;

        try {
            // indexOfAnchor returning -1 means the ID is in no slot, so the same anchor is never
            // counted twice.
            boolean isAnchorExist = indexOfAnchor(sUserID) != -1;
            if (!isAnchorExist) { // 不存在于主持人列表中，才能添加

                anchorIDList = roomSession.roomData.anchorIdList;
                LogUtil.info("ChatRoom", "增加主播 AnchorList:" + ListFormatter.joinInts(anchorIDList));
                tempUserID = anchorIDList[index];

                // A non-numeric ID throws NumberFormatException here, which the outer catch
                // prints.
                int userId = Integer.valueOf(sUserID).intValue();

                // Example: anchorIdList[2] is 1001 and sUserID is "1001", so slot 2 is filled and
                // anchorCount rises; with "1002" nothing changes.
                if (tempUserID == userId) {
                    anchorIds[index] = sUserID;
                    anchorCount++;
                    LogUtil.info("ChatRoom", "addAnchorList sUserID,index of anchorIDList:" + sUserID + ", " + index);
                    if (anchorCount == 1) {
                        if (currentPageIndex() != index) {
                            // Pager items are the slot plus 130, so slot 0 is item 130, the same
                            // offset switchAnchor uses.
                            pager.setCurrentItem(index + 130);
                        } else { // 直接显示视频秀
                            setMicName2(sUserID);
                            messageHandler.sendMessage(messageHandler.obtainMessage(1143, index, 0));
                        }

                        LogUtil.info("ChatRoom", "addAnchorList 进来的是第一个主播，则直接打开视频.");
                    } else {
                        if (index == currentPageIndex()) {
                            setMicName2(sUserID);
                            messageHandler.sendMessage(messageHandler.obtainMessage(1143, index, 0));
                            LogUtil.info("ChatRoom", "addAnchorList 当前视频空缺的话，打开视频;.");
                        }
                    }

                    RoomUser u = null;
                    // 先在visitorMap中查找，找不到再在memberMap中查找
                    if (roomSession.roomData.visitorMap != null
                            && !roomSession.roomData.visitorMap.isEmpty()) {
                        u = (RoomUser) roomSession.roomData.visitorMap
                                .get(sUserID);
                    }

                    if (u == null) {
                        if (roomSession.roomData.memberMap != null && !roomSession.roomData.memberMap.isEmpty()) {
                            u = (RoomUser) roomSession.roomData.memberMap
                                    .get(sUserID);
                        }
                    }

                    // A user found in neither map still fills the slot; only the system line
                    // naming the new host is skipped.
                    if (u != null) {
                        displaySysInfoMessage(false, u.name
                                + "成为主持人");
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Clears any locked orientation request so the system picks the orientation again.
     */
    private void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Converts any value to text, a null becoming "null", and escapes HTML special characters so
     * names and memos appear as text instead of being parsed as markup.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Appends a received gift to chatLog as two parts: a grey sender-to-receiver line, then the
     * item name, its picture, the bold count, the unit and any memo. Item details come from
     * AppStatus.giftList by index, with 2001 and 2002 overriding them, and an item with no picture
     * produces no output at all. Afterwards it refreshes the coin text and hands the resolved
     * names to showRunningText. Any failure is logged and may leave the log partly appended.
     */
    private void showLuxuriousItemMessage(GiftItem item) {
        // closeIcon is hidden even when audioShowBlocked stops the rest of the method.
        if (closeIcon.getVisibility() == View.VISIBLE)
            closeIcon.setVisibility(View.GONE);
        if (audioShowBlocked)
            return;
        try {
            // 取得奢侈品名称
            String itemName = String.valueOf(item.itemIndex), unitName = "个";
            String picName = "", fileName = null;
            LogUtil.info("ChatRoom", "onDisplayLuxuriousItemMessage()::Item.m_nItemIndex=" + item.itemIndex);
            Iterator iter = AppStatus.giftList.iterator();
            while (iter.hasNext()) {
                GiftItemEntity obj = (GiftItemEntity) iter.next();
                // obj.index is a string; a non-numeric entry throws here and ends the whole method
                // through the outer catch.
                if ((Integer.valueOf(obj.index)).intValue() == item.itemIndex) {
                    itemName = obj.itemName;
                    picName = obj.picName;
                    fileName = obj.picName;
                    unitName = obj.unitName;
                    break;
                }
            }

            // These two indices are fixed here and win even when giftList also matched them.
            if (item.itemIndex == 2001) {
                picName = "2001.bmp";
                unitName = "艘";
                itemName = "宇宙飞船";
                fileName = "2001.bmp";
            } else if (item.itemIndex == 2002) {
                picName = "2002.bmp";
                unitName = "枚";
                itemName = "巡航导弹";
                fileName = "2002.bmp";
            }

            if (TextUtils.isEmpty(picName)) {
                return;
            }

            StringBuffer fromS = new StringBuffer(10000);
            // Prop items also show each side's channel name in brackets and user ID in
            // parentheses; a platform ID of 0 is looked up as channel "3", so sender "A" with ID 7
            // becomes "[name of 3]A(7)".
            if (GameConfig.isPropId(item.itemIndex)) {
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                if (item.fromPlatformId == 0) {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            (new Short((short) 3)).toString()) + "]");
                } else {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            String.valueOf(item.fromPlatformId)) + "]");
                }
                fromS.append(htmlText(item.fromUserName));
                fromS.append(("(" + item.fromUserId + ")"));
                fromS.append("</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\"> " + "送给" + " " + "</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                if (item.toPlatformId == 0) {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            (new Short((short) 3)).toString()) + "]");
                } else {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            String.valueOf(item.toPlatformId)) + "]");
                }
                fromS.append(htmlText(item.toUserName));
                fromS.append(("(" + item.toUserId + ")"));
                fromS.append("</FONT>");
            } else {
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                fromS.append(htmlText(item.fromUserName));
                fromS.append("</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\"> " + "送给" + " " + "</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                fromS.append(htmlText(item.toUserName));
                fromS.append("</FONT>");
            }
            clearFirstInput();

            Spanned se = null;
            // If parsing with the image getter throws, a plain sender and receiver line without
            // channel names or IDs is parsed instead.
            try {
                se = Html.fromHtml(fromS.toString(), emojiImageGetter, null);
            } catch (Exception e) {
                String sst = "<FONT COLOR=\"#a5a5a5\">" + htmlText(item.fromUserName)
                        + "</FONT>" + "<FONT COLOR=\"#a5a5a5\"> " + "送给" + " "
                        + "</FONT>" + "<FONT COLOR=\"#a5a5a5\">"
                        + htmlText(item.toUserName) + "</FONT>";
                se = Html.fromHtml(new StringBuffer(10000)
                        .append(sst).toString());
            }
            chatLog.append("\n");
            try {

                // Names become clickable only when both IDs are room members and the receiver is
                // not -1; a null memberMap throws and falls back to the plain line in the catch.
                if (roomSession.roomData.memberMap
                        .containsKey(String.valueOf(item.fromUserId))
                        && item.toUserId != -1
                        && roomSession.roomData.memberMap
                        .containsKey(String.valueOf(item.toUserId))) {
                    SpannableString ss = highlightNames(se,
                            item.fromUserName, item.toUserName,
                            item.fromUserId, item.toUserId);
                    chatLog.append(ss);
                    chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else {
                    chatLog.append(se);
                }
            } catch (Exception err) {
                err.printStackTrace();
                chatLog.append(se);
            }
            StringBuffer sb = new StringBuffer(10000);
            sb.append(itemName);
            // The picture is resolved by avatarImageGetter from this src name when the HTML is
            // parsed.
            sb.append("<img src='" + picName + "'/>");
            sb.append("<b>");
            sb.append(String.valueOf(item.sendNum));
            sb.append("</b>");
            sb.append(unitName);
            // 尾部备注
            if (item.memo != null) {
                if (GameConfig.isPropId(item.itemIndex)) {
                    sb.append(new StringBuilder().append("<FONT COLOR=\"#0000FF\">")
                            .append("打开/关闭动画").append("&nbsp&nbsp").append("</FONT>").toString());
                    sb.append(item.memo.trim().equals("") ? "<FONT COLOR=\"#FF2525\">" + DateUtil.getInstance().formatNow("MM.dd HH:mm") + "</Font>" : "<FONT COLOR=\"#FF2525\">赠言:" + htmlText(item.memo) + " " + DateUtil.getInstance().formatNow("MM.dd HH:mm") + "</Font>");
                } else {
                    sb.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }
            }

            try {
                Spanned spannedString = Html.fromHtml(sb.toString(), avatarImageGetter, null);
                SpannableString ss = null;
                ss = new SpannableString(spannedString);
                int start = 0;
                int end = 0;
                // Offsets are taken from the rendered text, not from sb, because tags and the
                // image change positions; a missing label gives -1 and no span is set.
                start = spannedString.toString().indexOf("打开/关闭动画");
                end = start + "打开/关闭动画".length();
                if (start >= 0) {
                    ss.setSpan(new AnimationToggleSpan(this), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                chatLog.append(ss);
                chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
            } catch (OutOfMemoryError e) {
                System.gc();
                StringBuffer sb2 = new StringBuffer(10000);
                sb2.append(itemName);
                sb2.append("<b>");
                sb2.append(String.valueOf(item.sendNum));
                sb2.append("</b>");
                sb2.append(unitName);
                // 尾部备注
                if (item.memo != null) {
                    sb2.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }

                Spanned spannedString2 = Html.fromHtml(sb2.toString());
                chatLog.append(spannedString2);
                e.printStackTrace();
            } catch (Exception e) {
                StringBuffer sb2 = new StringBuffer(10000);
                sb2.append(itemName);
                sb2.append("<b>");
                sb2.append(String.valueOf(item.sendNum));
                sb2.append("</b>");
                sb2.append(unitName);
                // 尾部备注
                if (item.memo != null) {
                    sb2.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }

                Spanned spannedString2 = Html.fromHtml(sb2.toString());
                chatLog.append(spannedString2);
                e.printStackTrace();
            } finally {
                // Runs after every branch, moving the caret to the end so the log shows the newest
                // line.
                chatLog.setSelection(chatLog.getText().length(), chatLog
                        .getText().length());
            }
            updateCoinText();


            // fileName is the giftList picture or the fixed 2001/2002 file, and stays null only
            // when no picture was found, a case that already returned.
            showRunningText(item, unitName, itemName, fileName);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("ChatRoom", "onDisplayLuxuriousItemMessage()::Exception=" + e.toString());
        }
    }

    /**
     * Only the icon of currentPageIndex() changes; icons of other slots keep their state.
     */
    private void setVideoIconVisible(Boolean isShow) {
        if (isShow) {

            ((ImageView) anchorIconMap.get(currentPageIndex())).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) anchorIconMap.get(currentPageIndex()))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Requests video on for the current slot's anchor and off for the previous and next slots, so
     * only the visible slot asks for a stream; empty slots are skipped. A click first shows every
     * face layout, hides every avatar image and hides the volume bar. Nothing happens while
     * audioShowBlocked is set.
     */
    private void openVideo(boolean isClick) {
        if (audioShowBlocked) {
            return;
        }

        if (isClick) {
            // Keys are read as 0 to size()-1, so the caches are expected to hold every slot from 0
            // without gaps.
            for (int i = 0; i < faceImageCache.size(); i++) {
                ((LinearLayout) faceImageCache.get(i)).setVisibility(View.VISIBLE);
                ((ImageView) (avatarCache.get(i))).setVisibility(View.GONE);
            }

            volumeSeekBar.setVisibility(View.GONE);
        }

        // ImageSetRunnable runs later on uiHandler's thread, after the video requests below have
        // been sent.
        uiHandler.post(new ImageSetRunnable(this));

        final String sUserID = anchorIds[currentPageIndex()];

        LogUtil.info("ChatRoom", "openVideoShow isOpen，item,isClick:" + isOpen + "," + currentPageIndex()
                + "," + isClick);

        setVideoIconVisible(true);

        try {
            if (sUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(sUserID).intValue(), 1); // 请求打开当前图像位置的视频
            }

            String preUserID = anchorIds[previousPageIndex()];
            if (preUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(preUserID).intValue(), 0); // 请求关闭上一图像位置的视频
            }

            String nextUserID = anchorIds[nextPageIndex()];
            if (nextUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(nextUserID).intValue(), 0); // 请求关闭下一图像位置的视频
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

    }

    /**
     * After a page change, shows the video of the anchor in curItem when the AV side is
     * initialised and that slot holds a positive numeric ID. Before initialisation it falls back
     * to slot 0 when at least one anchor exists and moves the pager to item 130, which is slot 0.
     * In both cases a pending refreshTask is cancelled.
     */
    private void switchAnchor(int curItem) {
        if (avInited == true) {
            if (curItem >= 0 && curItem < anchorIds.length && anchorIds[curItem] != null) {
                final String userIDTemp = anchorIds[curItem];

                final int userId = Integer.valueOf(userIDTemp).intValue();

                LogUtil.info("ChatRoom", "切换主播 -- nUserID,index:" + userId + "," + curItem);
                if (userId > 0) {
                    showAnchorVideo(curItem);
                }
            }
        } else if (anchorCount >= 1 && anchorIds[0] != null) {
            LogUtil.info("ChatRoom", "切换主播   未初始化 -- videoNumber,anchorIDList[0]:" + anchorCount
                    + "," + anchorIds[0]);
            showAnchorVideo(0);
            pager.setCurrentItem(130);
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
            // Both are set to null after cancelling, so a later call finds refreshTask null and
            // does not cancel the timer again.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Code 2 is handled inside the room: a toast only while connectState is 1 or 2, then
     * resetRoomState and the activity stays open. Any other code shows the message, releases
     * resources, stops effects and threads, and finish() runs in finally even when that cleanup
     * throws.
     */
    final void onConnectionError(int errorCode, String errorMessage) {
        switch (errorCode) {
            case 2:
                if (connectState == 1
                        || connectState == 2) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                }

                resetRoomState();
                break;
            default:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                releaseResources();
                try {
                    stopEffect(Boolean.valueOf(true));
                    closeThreads();
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    finish();
                }
                break;
        }
    }

    /**
     * Counterpart of openVideo: hides the current slot's icon and requests video off for the
     * current, previous and next slots, skipping empty slots and a null avModule. A click also
     * shows every avatar image again. Unlike openVideo it runs while audioShowBlocked is set and
     * catches exceptions from non-numeric IDs.
     */
    private void cancelVideo(boolean isClick) {
        setVideoIconVisible(false);

        final String sUserID = anchorIds[currentPageIndex()];

        LogUtil.info("ChatRoom", "取消视频cancelVideoShow isVideoOpen,获取当前的视频位置item,isClick:"
                + isOpen + "," + currentPageIndex() + "," + isClick);

        try {
            if (avModule != null && sUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(sUserID).intValue(), 0); // 请求关闭当前图像位置的视频
            }

            final String preUserID = anchorIds[previousPageIndex()];
            if (avModule != null && preUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(preUserID).intValue(), 0); // 请求关闭上一图像位置的视频
            }

            final String nextUserID = anchorIds[nextPageIndex()];
            if (avModule != null && nextUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(nextUserID).intValue(), 0); // 请求关闭下一图像位置的视频
            }
        } catch (Exception err) {
            err.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

        if (isClick) {
            for (int i = 0; i < avatarCache.size(); ++i) {
                ((ImageView) (avatarCache.get(i))).setVisibility(View.VISIBLE);
            }
        }

        uiHandler.post(new ImageResetRunnable(this));
    }

    /**
     * 根据下拉列表选择的名字获取用户ID
     */
    private int getSelectedUserId(int select) {
        // With select 0 the sender spinner's name is searched, otherwise the receiver spinner's;
        // selectedName starts as the sender so the 0 case needs no extra branch.
        String fromName = nameSpinner.getSelectedItem().toString(); // 送礼者
        String selectedName = fromName;// 送礼者
        if (select != 0) {
            selectedName = giftSpinner.getSelectedItem().toString();// 接收者
        }

        synchronized (mapLock) {
            // The loop treats keys as user IDs and values as names, iterating a copy taken while
            // mapLock is held.
            Map temp = new HashMap(userNameMap); //资源迁移到局部代码块里面
            int userId = 0;
            // Returns the first ID whose name matches, so with duplicate names HashMap order
            // decides; empty keys and failing entries are skipped, and no match gives 0. Example:
            // {"15":"Tom","22":"Ann"} with "Ann" selected returns 22.
            for (Iterator iter = temp.keySet().iterator(); iter.hasNext(); ) {
                try {
                    String userIdTmp = (String) iter.next();
                    if (userIdTmp == null || userIdTmp.equals(""))
                        continue;
                    String userName = (String) temp.get(userIdTmp);
                    if (userName.equals(selectedName)) {
                        userId = Integer.parseInt(userIdTmp);
                        return userId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return userId;
        }
    }


    /**
     * Posts a notification with text as ticker and body under a title from a string resource;
     * tapping it relaunches ChatRoom through a launcher-style intent. Above API 11 it uses
     * Notification.Builder, otherwise the old constructor, and sound or vibration defaults are
     * added only when AppStatus.settings enables them. Both branches use the same notify ID, so
     * each call replaces the previous notification.
     */
    @SuppressLint("NewApi")
    private void showNotification(String text) {
        CharSequence title = getString(2131230879);
        CharSequence tickerText = text;

        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(this, ChatRoom.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(contentIntent)
                    .setSmallIcon(2130837791)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2130837792))
                    .setTicker(tickerText)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false).setContentTitle(title)
                    .setContentText(tickerText);
            Notification notification = builder.getNotification();

            // Assigning flags replaces whatever the builder set, leaving FLAG_AUTO_CANCEL so a tap
            // clears the notification although setAutoCancel(false) was called above.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                if (AppStatus.settings != null) {
                    if (AppStatus.settings.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.settings.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(2130903087, notification);
        } else {
            Notification notification = new Notification(
                    2130837792, tickerText,
                    System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                if (AppStatus.settings != null) {
                    if (AppStatus.settings.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.settings.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notification.setLatestEventInfo(this, title, tickerText, contentIntent);
            notificationManager.notify(2130903087, notification);
        }
    }

    /**
     * Enables or disables the nickname and message fields together, so they never differ.
     */
    private void setInputEnabled(boolean isEnabled) {
        if (isEnabled) {
            nicknameInput.setEnabled(true);
            messageInput.setEnabled(true);
        } else {
            nicknameInput.setEnabled(false);
            messageInput.setEnabled(false);
        }
    }

    /**
     * Makes one reconnect attempt unless already connected; times only numbers the status text,
     * for example 3 gives "正在重新建立连接...第3次连接". connectServer is called only when AppUtils.mode is
     * 11 or 22, otherwise a network message is posted. On success connected is set, message 1143
     * is posted for the current slot if video was initialised, then 1267; on failure a text is
     * posted as 1132. All UI changes go through messageHandler.
     */
    private void reconnect(int times) {
        if (connected) {
            return;
        }

        LogUtil.info("ChatRoom", "ReConnect");
        if (AppUtils.mode == 11 || AppUtils.mode == 22) {
            String reconnectString = "正在重新建立连接..." + "第" + times + "次连接";
            messageHandler.sendMessage(messageHandler.obtainMessage(1132, reconnectString));
            if (!connectServer()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(1132, 0, 0, "服务器连接失败，请稍后再试..."));
                connected = false;
            } else {
                connected = true;
                if (avInited)
                    messageHandler.sendMessage(messageHandler.obtainMessage(1143, currentPageIndex(), 0, Integer.valueOf(0)));
                messageHandler.sendMessage(messageHandler.obtainMessage(1267));
            }
        } else {
            messageHandler.sendMessage(messageHandler.obtainMessage(1132, "网络未连接，请重设网络！"));
        }
    }

    /**
     * Appends an HTML system message to chatLogView after a blank line and a header; messages
     * containing "加入游戏" are dropped, as is everything while audioShowBlocked is set. A null
     * message throws inside the try and is only printed.
     */
    private void appendSystemMessage(String message) {
        if (audioShowBlocked) {
            return;
        }

        try {
            if (!message.contains("加入游戏")) {
                Spanned se = Html.fromHtml(message);
                chatLogView.append("\n\n");
                chatLogView.append("【“+Start.PLAT_NAME_CHINESE+”消息】：\n");
                chatLogView.append(se);
                chatLogView.setMovementMethod(ClickableLinkMovementMethod
                        .getInstance());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
