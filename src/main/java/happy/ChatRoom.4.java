/*
 * Shows room events in the chat room: fireworks broadcasts, gift messages, scrolling gift banners
 * and status-bar notifications; it also runs a keyword search over the current user tab and keeps
 * a favourites list in cachedGifts. Each event method builds an HTML string from colored FONT tags
 * and img tags. It turns that string into a Spanned with Html.fromHtml and one of the ImageGetter
 * fields, then appends it to chatLogView or chatLog; if the image-aware parse throws, a plain-text
 * variant is used instead. Scroll, fade and clear runnables run on uiHandler, while messageHandler
 * and uiHandler2 receive numbered messages so other code can react. Shared state lives in instance
 * fields (user lists, roomSession, views) and in static flags.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.entity.GiftItemEntity;
import happy.entity.ImageItem;
import happy.entity.RoomUser;
import happy.message2.ChatSession;
import happy.message2.FireworkMessage;
import happy.message2.GiftItem;
import happy.util.AppUtils;
import happy.util.GameConfig;
import happy.util.LogUtil;
import happy.util.Mp3Encoder;
import happy.view.AutoScrollTextView;
import happy.view.ClickableLinkMovementMethod;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天房
 */
public class ChatRoom extends Activity {
    /**
     * Source of roomInfo.userMap, keyed by user id as a decimal string and holding RoomUser
     * values, and of myInfo, whose account number and balance showChatMessage copies into the
     * header views.
     */
    ChatSession roomSession = null;

    public static boolean enabled = true;
    /**
     * Static, so it is shared by every instance; when true, showChatMessage only hides closeIcon
     * and writes nothing to chatLog.
     */
    public static boolean audioShowBlocked = false;
    public static boolean isPaused = false;
    private ImageView avatarImage;
    private AutoScrollTextView autoScrollText = null;
    Handler messageHandler;
    /**
     * Held by searchList while it scans userList, so other code that locks on the same object
     * cannot change the list mid-scan.
     */
    private Object dataLock = new Object();
    /**
     * showFireworks sends a status-bar notification only while this is true, so a bonus is
     * announced only when the room is not on screen.
     */
    private boolean isBackground = false;

    private RelativeLayout bottomLayout;

    Html.ImageGetter imageGetter;

    /**
     * When true, showChatMessage puts a level icon from AppStatus.levelIcons in front of both the
     * sender and receiver names.
     */
    boolean showLevelIcons = false;

    /**
     * These runnables are posted on uiHandler; stopEffect removes scrollTask, fadeTask and
     * hideRunnable, then schedules clearRunnable one second later if asked.
     */
    Runnable scrollTask;
    Runnable fadeTask;
    Runnable clearRunnable;
    private Runnable hideRunnable;

    View.OnClickListener sendClickListener;
    View.OnClickListener giftClickListener;
    View.OnClickListener tabClickListener;

    private Html.ImageGetter avatarImageGetter;
    private TextView accountView;
    private TextView balanceView;

    /**
     * This room's id as a decimal string; showFireworks parses it and compares it with the event's
     * roomId to decide whether the full notice is shown.
     */
    private String roomId2;

    /**
     * Its widthPixels sets the text size of the scrolling gift banner in showRunningText.
     */
    private DisplayMetrics displayMetrics;

    private Html.ImageGetter emojiImageGetter;

    ImageView closeIcon;

    ViewPager pager;
    private AutoScrollTextView scrollText;
    TextView countText;

    private NotificationManager notificationManager;

    /**
     * Working list that searchList scans; its entries are Maps with an "id" key and an optional
     * "name" key, and it is filled from the current tab's list only while empty.
     */
    List userList;
    private List userList2;
    /**
     * Filled by searchList with the userList entries whose name or id contains the keyword; it is
     * cleared at the start of each search.
     */
    List searchResults;
    private List adminList;
    /**
     * Besides being the source for tab 904 in searchList, this list is the favourites list that
     * updateFavorite adds to and removes from.
     */
    private List cachedGifts;

    /**
     * Tab code that searchList uses to pick the source list: 901 takes adminList, 902 takes
     * userList2, 904 takes cachedGifts, and any other value adds nothing.
     */
    int pageCount;

    /**
     * Fireworks notices are appended here, while gift lines from showChatMessage go to chatLog.
     */
    EditText chatLogView;
    EditText chatLog;

    /**
     * stopEffect stops this and sets it to null, so each effect needs a new instance.
     */
    Mp3Encoder effectAnimator = null;

    Handler uiHandler2;

    SeekBar volumeSeekBar;

    String currentMicId = null;
    Handler uiHandler = null;

    /**
     * searchList sets this true after it has scanned a non-empty user list and false when it gets
     * a null keyword.
     */
    boolean isPlaying = false;

    BroadcastReceiver receiver;

    /**
     * Writes a fireworks or 财神 broadcast into chatLogView as a series of lines. For this room
     * only, it first adds a red notice and may notify. For every room it then adds a room line
     * with an icon, an item icon line and a descriptive line that ends with the event message.
     */
    private void showFireworks(FireworkMessage obj) {
        LogUtil.info("ChatRoom",
                "onDisplayFireworks sendpeople: " + obj.fromUserName);
        LogUtil.info("ChatRoom", "onDisplayFireworks 道具id: "
                + obj.itemId);
        LogUtil.info("ChatRoom", "onDisplayFireworks 房间名: " + obj.roomName);
        // An event without a sender name, room name, room id or item id is ignored; a zero id
        // counts as missing.
        if (obj == null || obj.fromUserName == null
                || obj.fromUserName.equals("") || obj.roomName == null
                || obj.roomName.equals("") || obj.roomId == 0
                || obj.itemId == 0) {
            return;
        }
        LogUtil.info("ChatRoom", "onDisplayFireworks 赠言内容: " + obj.memo);
        LogUtil.info("ChatRoom", "onDisplayFireworks 分币: " + obj.bonus);
        try {
            Spanned showInfo;
            // Only an event whose roomId equals roomId2 gets the notice and the possible
            // notification. For example, with roomId2 "1234", roomId 1234 takes this branch and
            // roomId 99 goes straight to the summary lines.
            if (obj.roomId == Integer
                    .valueOf(roomId2)
                    .intValue()) {
                StringBuffer sb = new StringBuffer(10000);
                sb.append("<FONT COLOR=\"#FF0000\">※提示:</FONT>");
                sb.append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>");
                // Names are HTML-encoded so that characters such as < or & in them show as text
                // and are not parsed as markup by Html.fromHtml.
                sb.append("<FONT COLOR=\"#FF0000\">"
                        + TextUtils.htmlEncode(obj.fromUserName)
                        + "("
                        + obj.fromUserId
                        + ")");
                sb.append("为房间["
                        + TextUtils.htmlEncode(obj.roomName)
                        + "("
                        + obj.roomId
                        + ")]");
                // Item id 510 selects the 财神 wording; every other item id uses the fireworks
                // wording. The bonus clause is added only when the bonus is positive, and the
                // fireworks version adds a note that the amount arrives three minutes later.
                if (obj.itemId == 510) {
                    sb.append("所有管理员迎来一位财神");
                    if (obj.bonus > 0) {
                        sb.append("，您分红:"
                                + obj.bonus
                                + "币");
                    }
                    sb.append("！</FONT>");
                } else {
                    sb.append("所有用户绽放一束烟花");
                    if (obj.bonus > 0) {
                        sb.append("，您分红:"
                                + obj.bonus
                                + "币(三分钟后到账)");
                    }
                    sb.append("！</FONT>");
                }
                showInfo = Html.fromHtml(sb.toString());
                clearThirdInput();
                this.chatLogView.append("\n");
                this.chatLogView.append(showInfo);
                // Notifications are on by default when AppStatus.settings is null. Even then, one
                // is sent only in the background and only for a positive bonus, so a zero bonus
                // never notifies.
                if (AppStatus.settings == null ? true
                        : AppStatus.settings.notifyEnabled) {
                    if (this.isBackground) {
                        if (obj.itemId == 510) {
                            if (obj.bonus > 0) {
                                notifyMessage("您" + "在" + obj.roomId
                                        + "房间收到一位财神，并获得双倍奖励！");
                            }
                        } else {
                            if (obj.bonus > 0) {
                                notifyMessage("您" + "在" + obj.roomId
                                        + "房间收到一束烟花，并获得双倍奖励(三分钟后到账)！");
                            }
                        }
                    }
                }
            }
            // The room line is built for every event, whichever room it came from, and its img tag
            // is resolved through imageGetter.
            StringBuffer secondMassage = new StringBuffer(10000);
            secondMassage.append("<img src='2130837666'/> ");
            secondMassage.append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>");
            secondMassage.append("<FONT COLOR=\"#a5a5a5\">"
                    + TextUtils.htmlEncode(obj.roomName) + "("
                    + obj.roomId + ")："
                    + "</FONT>");
            LogUtil.info("ChatRoom",
                    "onDisplayFireworks----" + secondMassage.toString());
            // If resolving the icon throws, the same line is rebuilt without the img tag so the
            // room name still appears.
            try {
                showInfo = Html.fromHtml(
                        secondMassage.toString(), this.imageGetter,
                        null);
            } catch (Exception ex) {
                showInfo = Html.fromHtml(new StringBuffer(
                        10000).append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>")
                        .append("<FONT COLOR=\"#a5a5a5\">"
                                + TextUtils.htmlEncode(obj.roomName) + "("
                                + obj.roomId + ")："
                                + "</FONT>").toString());
                ex.printStackTrace();
            }
            clearFirstInput();
            this.chatLogView.append("\n");
            this.chatLogView.append(showInfo);
            StringBuffer thirdMassage = new StringBuffer(100);
            // The icon line depends on the same 510 test, so the icon always matches the wording
            // chosen below.
            if (obj.itemId == 510) {
                thirdMassage.append("<img src='2130837822'/> ");
            } else {
                thirdMassage.append("<img src='2130837823'/> ");
            }
            Spanned showInfo3;
            try {
                LogUtil.info("ChatRoom",
                        "onDisplayFireworks----"
                                + thirdMassage.toString());
                showInfo3 = Html.fromHtml(
                        thirdMassage.toString(), this.imageGetter,
                        null);
                this.chatLogView.append("\n");
                this.chatLogView.append(showInfo3);
            } catch (Exception ex2) {
                LogUtil.error("ChatRoom",
                            "onDisplayFireworks 烟花或者财神的图标解析不了！");
                this.chatLogView.append("\n");
            }

            StringBuffer thirdMassageRow = new StringBuffer(
                    10000);
            thirdMassageRow.append("<FONT COLOR=\"#474747\">"
                    + TextUtils.htmlEncode(obj.fromUserName)
                    + "("
                    + obj.fromUserId + ")");
            thirdMassageRow.append("为房间["
                    + TextUtils.htmlEncode(obj.roomName)
                    + "("
                    + obj.roomId + ")]");
            if (obj.itemId == 510) {
                thirdMassageRow.append("所有管理员迎来一位财神, ");
                thirdMassageRow.append("("
                        + TextUtils.htmlEncode(obj.roomName) + ")财运滚滚！");
            } else {
                thirdMassageRow.append("所有用户绽放一束烟花, ");
                thirdMassageRow.append("("
                        + TextUtils.htmlEncode(obj.roomName) + ")星光四射！");
            }
            // String.valueOf turns a null message into the text "null" rather than throwing, and
            // the encoded message is closed together with the FONT tag.
            showInfo3 = Html.fromHtml(thirdMassageRow
                    .append("(" + TextUtils.htmlEncode(String.valueOf(obj.message)) + ")</FONT>")
                    .toString());
            this.chatLogView.append(showInfo3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the running effect. Pending hide, scroll and fade callbacks are removed first so none
     * fires after the effect is gone. effectAnimator is then stopped and cleared, avatarImage is
     * reset and messageHandler is told; effectAnimator is used without a null check, so it must be
     * set when this runs.
     */
    private void stopEffect(Boolean clearInputBox) {
        this.uiHandler.removeCallbacks(this.hideRunnable);
        this.uiHandler.removeCallbacks(this.scrollTask);
        this.uiHandler.removeCallbacks(this.fadeTask);
        this.effectAnimator.stop();
        this.effectAnimator = null;
        this.avatarImage.setImageResource(2130837623);
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1205));
        // Only when clearInputBox is true is clearRunnable queued, one second (1000 ms) later on
        // uiHandler.
        if (clearInputBox.booleanValue()) {
            this.uiHandler.postDelayed(this.clearRunnable, 1000L);
        }
    }

    /**
     * Fills searchResults with every entry of userList whose name or id contains keyword. The
     * match uses String.contains, so it is a case-sensitive substring test: "12" matches id "5123"
     * and name "a12b". A null keyword only resets isPlaying.
     */
    private void searchList(CharSequence keyword) {
        if (keyword == null) {
            isPlaying = false;
        } else {
            LogUtil.verbose("ChatRoom", "searchList CharSequence s:" + keyword);
            if (searchResults == null) {
                searchResults = new ArrayList<>();
            }
            // With no userList2 data there is nothing to search, so a message goes to uiHandler2
            // instead and searchResults keeps its previous contents.
            if (userList2 != null && !userList2.isEmpty()) {
                // userList is refilled only while it is empty, so changing pageCount alone does
                // not change what is searched until the list is cleared.
                if (userList == null) {
                    userList = new ArrayList<>();
                } else if (userList.isEmpty()) {
                    // fill the list to search from the current tab
                    switch (pageCount) {
                        case 901:
                            userList.addAll(adminList);
                            break;
                        case 902:
                            userList.addAll(userList2);
                            break;
                        case 904:
                            userList.addAll(cachedGifts);
                            break;
                        default:
                            break;
                    }
                }
                if (!searchResults.isEmpty()) {
                    searchResults.clear();
                }
                synchronized (dataLock) {
                    LogUtil.info("ChatRoom", "searchList mUserList.size():" + userList.size());
                    for (int i = 0; i < userList.size(); i++) {
                        // Null entries are skipped and a missing "name" counts as an empty string,
                        // but every entry needs an "id" value because toString is called on it
                        // directly.
                        if (userList.get(i) != null) {
                            String name = "";
                            if (((Map) userList.get(i)).get("name") != null) {
                                name = ((Map) userList.get(i)).get("name").toString();
                            }
                            String id = ((Map) userList.get(i)).get("id").toString();
                            if (name.contains(keyword) || id.contains(keyword)) {
                                searchResults.add(userList.get(i));
                            }
                        }
                    }
                }
                // Set after the scan even when nothing matched, so an empty searchResults with
                // isPlaying true means no match.
                isPlaying = true;
            } else {
                uiHandler2.sendMessage(uiHandler2.obtainMessage(1148));
            }
        }
    }

    /**
     * Keeps cachedGifts as a favourites list with no repeats. Adding copies the entry for chatId
     * from userList2, only if it is not already in cachedGifts and is present in userList2.
     * Removing deletes the entry's position in cachedGifts; findUserIndex returning -1 in either
     * case means nothing changes.
     */
    private void updateFavorite(String chatId, boolean isAdd) {
        int i;
        if (isAdd) {
            i = ChatRoom.this.findUserIndex(chatId, cachedGifts);
            if (i == -1) {
                i = ChatRoom.this.findUserIndex(chatId, userList2);
                if (i != -1) {
                    cachedGifts.add(userList2.get(i));
                }
            }
        } else {
            i = ChatRoom.this.findUserIndex(chatId, cachedGifts);
            if (i != -1) {
                cachedGifts.remove(i);
            }
        }
    }

    /**
     * Writes one gift message to chatLog. It first looks up the gift's name, picture and unit in
     * AppStatus.giftList, then writes a sender-to-receiver line with clickable names and a row
     * with the picture, count and running total. Finally it refreshes the account and balance
     * views from roomSession.myInfo.
     */
    private void showChatMessage(GiftItem giftItem) {
        if (closeIcon.getVisibility() == View.VISIBLE) {
            closeIcon.setVisibility(View.GONE);
        }
        if (!audioShowBlocked) {
            try {
                // These defaults hold until a giftList entry matches; the index itself serves as
                // the name until then.
                String unitName = "个";
                String giftName = String.valueOf(giftItem.itemIndex);
                String picName = "";
                Iterator giftItems = AppStatus.giftList.iterator();
                while (true) {
                    if (!giftItems.hasNext()) {
                        break;
                    }
                    GiftItemEntity giftItem2 = (GiftItemEntity) giftItems.next();
                    if (Integer.valueOf(giftItem2.index).intValue() == giftItem.itemIndex) {
                        giftName = giftItem2.itemName;
                        picName = giftItem2.picName;
                        unitName = giftItem2.unitName;
                        break;
                    }
                }
                // A gift with no matching entry, or with an empty picName, is skipped entirely, so
                // nothing is written for it.
                if (TextUtils.isEmpty(picName)) {
                    return;
                }
                // A sender or receiver missing from userMap makes getName throw, and the outer
                // catch then drops the whole message.
                String fromName = ((RoomUser) this.roomSession.roomInfo.userMap.get(String
                        .valueOf(giftItem.fromUserId)))
                        .getName();
                LogUtil.info("ChatRoom", "从Map表中获得的用户名字==" + fromName);

                String toName = ((RoomUser) this.roomSession.roomInfo.userMap.get(String
                        .valueOf(giftItem.toUserId)))
                        .getName();
                LogUtil.info("ChatRoom", "从Map表中获得的用户名字==" + toName);
                StringBuffer htmlContent = new StringBuffer(
                        10000);
                // The level comes from buildUserInfoMap as an Integer and is used as a string key
                // into AppStatus.levelIcons to get the icon's image id.
                if (showLevelIcons) {
                    Map userInfo = buildUserInfoMap(String
                            .valueOf(giftItem.fromUserId));
                    int fromUserLevel = ((Integer) userInfo.get("level")).intValue();
                    htmlContent.append("<img src='"
                            + ((ImageItem) AppStatus.levelIcons
                            .get(String
                                    .valueOf(fromUserLevel))).imageId
                            + "'/>");
                }

                htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                htmlContent.append(TextUtils.htmlEncode(String.valueOf(fromName)));
                htmlContent.append("</FONT>");
                htmlContent.append("<FONT COLOR=\"#a5a5a5\">" + " 送给 "
                        + "</FONT>");
                if (showLevelIcons) {

                    Map toUserInfo = buildUserInfoMap(String
                            .valueOf(giftItem.toUserId));
                    int toUserLevel = ((Integer) toUserInfo.get("level")).intValue();
                    htmlContent
                            .append("<img src='"
                                    + ((ImageItem) AppStatus.levelIcons
                                    .get(String
                                            .valueOf(toUserLevel))).imageId
                                    + "'/>");
                }

                htmlContent
                        .append("<FONT COLOR=\"#a5a5a5\">");
                htmlContent.append(TextUtils.htmlEncode(String.valueOf(toName)));
                htmlContent.append("</FONT>");
                Spanned chatText2;
                // If the icons cannot be resolved, the line is rebuilt with only the two encoded
                // names and no img tags.
                try {
                    chatText2 = Html.fromHtml(
                            htmlContent.toString(), this.emojiImageGetter,
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                    htmlContent = new StringBuffer(10000);
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                    htmlContent.append(TextUtils.htmlEncode(String.valueOf(fromName)));
                    htmlContent.append("</FONT>");
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">" + " 送给 "
                            + "</FONT>");
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                    htmlContent.append(TextUtils.htmlEncode(String.valueOf(toName)));
                    htmlContent.append("</FONT>");
                    chatText2 = Html.fromHtml(htmlContent.toString());
                }
                clearThirdInput();
                this.chatLog.append("\n");
                try {
                    // make the names clickable only when both users are in the user map
                    if (this.roomSession.roomInfo.userMap
                            .containsKey(String
                                    .valueOf(giftItem.fromUserId))
                            && giftItem.toUserId != -1
                            && this.roomSession.roomInfo.userMap
                            .containsKey(String
                                    .valueOf(giftItem.toUserId))) {
                        // highlightNames returns a copy of the line with spans on the two names,
                        // and the movement method set next lets chatLog respond to taps on those
                        // spans.
                        SpannableString chatText3 = highlightNames(
                                chatText2,
                                fromName,
                                toName,
                                giftItem.fromUserId,
                                giftItem.toUserId);
                        this.chatLog.append(chatText3);
                        this.chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                    } else {
                        this.chatLog.append(chatText2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.chatLog.append(chatText2);
                }
                StringBuffer htmlContentRow = new StringBuffer(
                        10000);
                // Example: giftName "花", sendNum 5 and unit "个" give "花", the picture, a bold 5,
                // then "个,共", then the total from accumulateScore for this gift and sender, then
                // "个".
                htmlContentRow.append(giftName
                        + "<img src='" + picName
                        + "'/>");
                htmlContentRow.append("<b>"
                        + String.valueOf(giftItem.sendNum)
                        + "</b>" + unitName
                        + ",共");
                htmlContentRow.append(this.accumulateScore(
                        giftItem.itemIndex,
                        giftItem.fromUserId,
                        giftItem.sendNum)
                        + unitName);
                try {
                    Spanned htmlChatText = Html
                            .fromHtml(
                                    htmlContentRow.toString(),
                                    this.avatarImageGetter,
                                    null);
                    chatLog.append(htmlChatText);
                } catch (OutOfMemoryError ex4) {
                    ex4.printStackTrace();
                } catch (Exception ex5) {
                    ex5.printStackTrace();
                } finally {
                    // In the finally block, the selection moves to the end of chatLog whether or
                    // not the row was appended.
                    this.chatLog.setSelection(this.chatLog.getText().length(), this.chatLog
                            .getText().length());
                }
                LogUtil.info("ChatRoom", "accountNum"
                        + this.roomSession.myInfo.accountNum);
                this.accountView.setText(""
                        + this.roomSession.myInfo.accountNum);
                this.balanceView.setText(""
                        + this.roomSession.myInfo.balance);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows a gift as a scrolling banner made of six text parts: sender, "送给", receiver, count,
     * money and memo, each with its own color and size. Prop gifts (GameConfig.isPropId) go to
     * scrollText with channel-prefixed names, and other gifts go to autoScrollText. The count part
     * concatenates giftItem.sendNum with the sendNum argument.
     */
    private void showRunningText(GiftItem giftItem, String sendNum, String money,
                                 String picName) {
        LogUtil.info("ChatRoom", "runningTextShow "
                + giftItem.toString());
        try {
            String[] text = new String[]{giftItem.fromUserName, "送给",
                    giftItem.toUserName,
                    giftItem.sendNum + sendNum,
                    money, " " + giftItem.memo};
            int[] fontColors = new int[]{0xFFFF6600, 0xFF2F243A,
                    0xFFFF6600, 0xFF2F243A,
                    0xFFFF0000, 0xFF2F243A};
            int textSize = 25;
            LogUtil.info("ChatRoom", "screenDpx.widthPixels"
                    + this.displayMetrics.widthPixels);
            // Text size by screen width: up to 240 px gives 15, up to 320 gives 20, up to 480
            // gives 25 and up to 720 gives 30. Anything wider keeps the default 25, so 600 px
            // gives 30 and 1080 px gives 25.
            if (this.displayMetrics.widthPixels <= 240) {
                textSize = 15;
            } else if (this.displayMetrics.widthPixels <= 320) {
                textSize = 20;
            } else if (this.displayMetrics.widthPixels <= 480) {
                textSize = 25;
            } else if (this.displayMetrics.widthPixels <= 720) {
                textSize = 30;
            }
            int[] textSizes = new int[]{textSize, textSize, textSize,
                    textSize, textSize, textSize};
            try {
                // The picture is looked up by picName in AppStatus.itemBitmaps, but item indexes
                // 2001 and 2002 always use fixed drawables instead; a null bitmap selects the
                // setContent overload without a picture.
                Bitmap picBitmap = (Bitmap) AppStatus.itemBitmaps
                        .get(picName);
                if (giftItem.itemIndex == 2001) {
                    picBitmap = ((BitmapDrawable) getResources()
                            .getDrawable(2130837820))
                            .getBitmap();
                } else if (giftItem.itemIndex == 2002) {
                    picBitmap = ((BitmapDrawable) getResources()
                            .getDrawable(2130837821))
                            .getBitmap();
                }
                LogUtil.verbose("ChatRoom",
                        "runningTextShow bitmap, ItemPicName"
                                + picBitmap + "," + picName);
                if (GameConfig.isPropId(giftItem.itemIndex)) {
                    // The sender's channel name is looked up by platform id. A zero id falls back
                    // to "3", since Integer.parseInt("03") gives 3 and the concatenation makes it
                    // "3". The receiver's platform id is used as it is.
                    String userName = "["
                            + GameConfig.getChannelNameById(giftItem.fromPlatformId == 0
                            ? "" + Integer.parseInt("03")
                            : "" + giftItem.fromPlatformId)
                            + "]" + giftItem.fromUserName
                            + "(" + giftItem.fromUserId + ")";
                    String toUserName = "["
                            + GameConfig.getChannelNameById(""
                            + giftItem.toPlatformId)
                            + "]" + giftItem.toUserName
                            + "(" + giftItem.toUserId + ")";
                    String[] text2 = new String[]{userName, "送给", toUserName,
                            giftItem.sendNum + sendNum, money,
                            " " + giftItem.memo};
                    if (picBitmap != null) {
                        this.scrollText.setContent(
                                this.getWindowManager(), picBitmap,
                                text2, fontColors, textSizes);
                    } else {
                        this.scrollText.setContent(
                                this.getWindowManager(), text2,
                                fontColors, textSizes);
                    }
                } else if (picBitmap != null) {
                    this.autoScrollText.setContent(
                            this.getWindowManager(), picBitmap, text,
                            fontColors, textSizes);
                } else {
                    this.autoScrollText.setContent(
                            this.getWindowManager(), text, fontColors,
                            textSizes);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The banner starts only after its view reports getInitComplete. bottomLayout is
            // hidden while it runs, the background alpha is set to 180 of 255, and it scrolls for
            // one lap at speed 1.0. A different message code is sent for each banner.
            if (GameConfig.isPropId(giftItem.itemIndex)) {
                if (this.scrollText.getInitComplete()) {
                    this.scrollText.setVisibility(View.VISIBLE);
                    this.bottomLayout.setVisibility(View.GONE);
                    this.scrollText.setLap(1);
                    this.scrollText.getBackground().setAlpha(180);
                    this.scrollText.setSpeed(1.0f);
                    this.scrollText.startScroll();
                    this.messageHandler.sendMessage(this.messageHandler
                            .obtainMessage(1171));
                }
            } else if (this.autoScrollText
                    .getInitComplete()) {
                this.autoScrollText.setVisibility(View.VISIBLE);
                this.bottomLayout.setVisibility(View.GONE);
                this.autoScrollText.setLap(1);
                this.autoScrollText.getBackground().setAlpha(180);
                this.autoScrollText.setSpeed(1.0f);
                this.autoScrollText.startScroll();
                this.messageHandler.sendMessage(this.messageHandler
                        .obtainMessage(1170));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Posts a custom status-bar notification from an HTML description. The avatar img tag is
     * removed; when giftResId is given, the text is split around the gift img tag into a prefix
     * and a postfix so the gift image sits between them. Passing -1 for either id means that image
     * is left out and its view is hidden.
     */
    @SuppressLint("NewApi")
    private void showNotification(String desc,int avatarResId,int giftResId) {
        String content = desc;
        if(avatarResId!=-1){
            content = content.replaceFirst("<img src='"+avatarResId+"'/>", "");
        }
        String[] notificationTitles = new String[0];
        if(giftResId!=-1){
            // Example: "A送给B<img src='G'/>x3" with giftResId G splits into "A送给B" and "x3". When
            // the tag is last, split drops the trailing empty string, so the array has length 1
            // and the postfix view is hidden.
            notificationTitles = content.split("<img src='"+giftResId+"'/>");
            content = content.replaceFirst("<img src='"+giftResId+"'/>", "");
        }
        RemoteViews contentView = new RemoteViews(this.getPackageName(),
                2130903158);

        contentView.setImageViewResource(R.id.imageView, 2130837792);
        if(avatarResId!=-1){
            contentView.setImageViewResource(R.id.status_avatar, avatarResId);
        }
        else
            contentView.setViewVisibility(R.id.status_avatar, View.GONE);

        if(giftResId!=-1){
            contentView.setImageViewResource(R.id.status_gift, giftResId);
            contentView.setTextViewText(R.id.status_content, Html.fromHtml(notificationTitles[0]));
            if(notificationTitles.length>1)
                contentView.setTextViewText(R.id.status_content_postfix, Html.fromHtml(notificationTitles[1]));
            else
                contentView.setViewVisibility(R.id.status_content_postfix, View.GONE);

        }
        else{
            contentView.setViewVisibility(R.id.status_gift, View.GONE);
            contentView.setViewVisibility(R.id.status_content_postfix, View.GONE);
            contentView.setTextViewText(R.id.status_content, Html.fromHtml(content));
        }


        // The time view shows the current time formatted as HH:mm.
        contentView.setTextViewText(R.id.status_text,
                AppUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
        contentView.setTextViewText(R.id.title_text, this.getString(2131230879));
        // A launcher-style intent targeting ChatRoom with NEW_TASK and RESET_TASK_IF_NEEDED brings
        // the app forward; starting an activity from outside an activity context needs NEW_TASK.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(this, ChatRoom.class);

        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        // API levels above 11 build the notification with Notification.Builder; older levels use
        // the deprecated constructor and set contentIntent by hand.
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(contentIntent)
                    .setSmallIcon(2130837791)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(this.getResources(),
                                    2130837792))
                    .setAutoCancel(false);
            Notification notification = builder.getNotification();
            // Assigning flags replaces whatever the builder set, so the notification ends up
            // auto-cancelling when tapped despite setAutoCancel(false).
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = contentView;
            try {
                // Sound and vibration are added only when settings exist and enable them; with
                // null settings the notification is silent.
                if (AppStatus.settings != null) {
                    if (AppStatus.settings.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.settings.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            // The id is fixed, so each new notification replaces the one already shown instead of
            // stacking.
            notificationManager.notify(
                    2130903087, notification);
        } else {

            Notification notification = new Notification(2130837791,
                    this.getString(2131230879),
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
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            notification.contentView = contentView;
            notification.contentIntent = contentIntent;
            notificationManager.notify(
                    2130903087, notification);
        }
    }

}
