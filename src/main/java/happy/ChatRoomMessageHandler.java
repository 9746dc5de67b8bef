/*
 * Dispatches messages queued on this Handler to the ChatRoom it was built with, choosing the
 * action by the integer in message.what. Each code fixes how the payload is read: message.obj may
 * carry a ChatMessage, GiftItem, PushResult, NamedValue, ExtendedRoomPacket, FireworkMessage, Map,
 * Integer or plain text, while arg1 and arg2 carry ids, indexes, counts or flags. Most cases call
 * one ChatRoom method or toggle a view, but several read or write shared ChatRoom fields such as
 * rightCount, lastMessage, anchorIds, scrollSpeed and canRefresh, and two cases pass work on to
 * room.workHandler. Every case runs inside one try block, so a payload of the wrong type or a null
 * one is logged and dropped instead of escaping the looper.
 */
package happy;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.message2.ChatMessage;
import happy.message2.ExtendedRoomPacket;
import happy.message2.FireworkMessage;
import happy.message2.GiftItem;
import happy.message2.NamedValue;
import happy.message2.PushResult;
import happy.util.DeviceUtil;
import happy.util.GameConfig;
import happy.util.LogUtil;

import java.util.Map;

class ChatRoomMessageHandler extends Handler {

    /**
     * Set once by the constructor and never reassigned; every case reads and changes room state
     * through it.
     */
    final ChatRoom room;

    ChatRoomMessageHandler(ChatRoom enclosing) {
        room = enclosing;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any exception from a cast, a null payload or a room call ends handling of this message
        // at the catch below, and the remaining lines of that case are skipped.
        try {
            switch (message.what) {
                case 1025:
                    LogUtil.info("ChatRoom", "uiHandler 网络不可用.");
                    room.handleNetworkLoss();
                    break;
                case 1026:
                    LogUtil.info("ChatRoom", "uiHandler 网络可用之后重连服务器.");
                    room.startPollTimer();
                    break;
                case 1124:
                    LogUtil.warn("ChatRoom", "uiHandler 发言被屏闭 --" + message.obj);
                    // message.obj must be non-null here; its text is shown as a system info line
                    // with the first flag true.
                    room.displaySysInfoMessage(true, message.obj.toString());

                    break;
                case 1125:
                    ChatMessage privateMessage = (ChatMessage) message.obj;
                    LogUtil.info("ChatRoom", "uiHandler 显示私聊信息 --" + privateMessage.receiverName + "," + privateMessage.senderName + "," + privateMessage.title);
                    // Private chat: an arg2 of 0 passes true as the second flag and any other
                    // value passes false; the third flag is always true here, while public chat
                    // below passes false for both.
                    if (message.arg2 == 0)
                        room.displayChatMessage(privateMessage, true, true);
                    else
                        room.displayChatMessage(privateMessage, false, true);
                    break;

                case 1126:
                    ChatMessage publicMessage = (ChatMessage) message.obj;
                    LogUtil.info("ChatRoom", "uiHandler 显示公聊信息 --" + publicMessage.receiverName + "," + publicMessage.senderName + "," + publicMessage.title);
                    room.displayChatMessage(publicMessage, false, false);
                    break;

                case 1127:
                    LogUtil.info("ChatRoom", "uiHandler 房间用户信息 WM_REFRESH_MULTIROOMUSERINFO");
                    // The chat config and item size are rebuilt first, showLevelIcons is cleared,
                    // then code 1148 is queued on workHandler; sendMessage only enqueues it, so
                    // that work is not done inside this call. Last, the online button shows the
                    // user count, e.g. 12 users gives "12".
                    room.buildChatConfig();
                    room.computeItemSize();
                    room.showLevelIcons = false;
                    room.workHandler.sendMessage(room.workHandler.obtainMessage(1148));
                    room.infoCloseButton.setText("" + room.roomSession.roomInfo.users.size());

                    break;
                case 1128:
                    LogUtil.info("ChatRoom", "uiHandler 显示礼物 -----");
                    room.showChatMessage((GiftItem) message.obj);
                    break;
                case 1129:
                    GiftItem giftItem = (GiftItem) message.obj;
                    // itemIndex picks the branch; both branches show the item through
                    // showLuxuriousItemMessage, and only prop ids go on to the rightCount check.
                    int i = giftItem.itemIndex;
                    if (GameConfig.isPropId(i)) {
                        room.showLuxuriousItemMessage(giftItem);
                        // The constant is the receiver of equals, so a null lastError just counts
                        // as false. The case stops here when lastError is "onPause", the device is
                        // in landscape, animations are off, or rightCount is already nonzero.
                        if ("onPause".equals(room.lastError) || DeviceUtil.isLandscape(room) || (!AppStatus.animationEnabled) || !(room.rightCount == 0)) {
                            break;
                        }
                        // Reached only when all four tests pass; e.g. rightCount 0, portrait,
                        // animations on and lastError null set it to 1, so the next prop item
                        // stops at the check above and rightCount stays 1.
                        room.rightCount = 1;

                    } else {
                        room.showLuxuriousItemMessage(giftItem);
                    }
                    break;
                case 1130:
                    // Only logged; no room state changes for this code.
                    LogUtil.info("ChatRoom", "uiHandler 用户进房间--" + message.obj);
                    break;
                case 1131:
                    LogUtil.info("ChatRoom", "uiHandler 用户退出房间--" + message.obj);
                    // The same payload is forwarded to workHandler under the same code 1131, so
                    // handling continues on that handler.
                    room.workHandler.sendMessage(room.workHandler.obtainMessage(1131, message.obj));
                    break;
                case 1132:
                    LogUtil.info("ChatRoom", "uiHandler 显示系统消息 --" + message.obj);
                    // getExtras() returns null when the intent has no extras; the exception is
                    // then caught and neither the tab change nor the toast below happens. Enter
                    // types 1, 3, 4, 5 and 10 open "MsgChat"; type 0 opens "BickerChat", shows
                    // giftPanel and hides emojiButton; 2, 6 to 9 and any other value leave the
                    // tabs unchanged.
                    switch (room.getIntent().getExtras().getInt(AppStatus.EXTRA_ENTER_TYPE)) {
                        case 2:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        default:
                            break;

                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 10:
                            room.tabHost.setCurrentTabByTag("MsgChat");
                            break;

                        case 0:
                            room.tabHost.setCurrentTabByTag("BickerChat");
                            room.giftPanel.setVisibility(View.VISIBLE);
                            room.emojiButton.setVisibility(View.GONE);
                            break;
                    }
                    // These text checks run after the enter-type switch, so they override it: each
                    // of the four fixed texts forces "MsgChat", the first also hides giftPanel
                    // even if type 0 just showed it, and the other three also add the text as a
                    // system info line.
                    if (message.obj.equals("您的币不足，请充值!")) {
                        room.tabHost.setCurrentTabByTag("MsgChat");
                        room.giftPanel.setVisibility(View.GONE);
                    }
                    if (message.obj.equals("赠送道具失败!")) {
                        room.tabHost.setCurrentTabByTag("MsgChat");
                        room.displaySysInfoMessage(true, message.obj.toString());
                    }
                    if (message.obj.equals("赠送失败，你的赠与对象离开了聊天室!")) {
                        room.tabHost.setCurrentTabByTag("MsgChat");
                        room.displaySysInfoMessage(true, message.obj.toString());
                    }
                    if (message.obj.equals("不能赠送道具给游客!")) {
                        room.tabHost.setCurrentTabByTag("MsgChat");
                        room.displaySysInfoMessage(true, message.obj.toString());
                    }

                    // The toast shows for every text under this code, whether or not it matched
                    // one of the fixed strings.
                    Toast.makeText(room, message.obj.toString(), Toast.LENGTH_SHORT).show();

                    break;
                case 1133:
                    LogUtil.info("ChatRoom", "uiHandler 与服务器断开连接.");
                    // The notice is posted before reconnectServer() starts, the same reconnect
                    // call used when the network comes back.
                    room.displaySysInfoMessage(false, "与服务器断开连接...");
                    room.startPollTimer();
                    break;
                case 1134:
                    LogUtil.info("ChatRoom", "uiHandler 登录房间成功.");
                    room.onRoomLoginSuccess();
                    break;
                case 1135:
                    // arg1 carries the failure code and obj the failure text; both go unchanged to
                    // onConnectionError, which the kick case below also uses.
                    LogUtil.error("ChatRoom", "uiHandler 登录房间失败 --" + message.arg1 + "," + message.obj.toString());
                    room.onConnectionError(message.arg1, message.obj.toString());
                    break;
                case 1136:
                    LogUtil.info("ChatRoom", "uiHandler 初始化主播列表，并打开主播视频.");
                    room.startVideo();
                    break;
                case 1137:
                    // The payload text is trimmed both for the log and for addAnchor, so
                    // surrounding spaces never reach the room.
                    LogUtil.info("ChatRoom", "uiHandler 成为主持人 --" + message.arg1 + "," + message.obj.toString().trim());
                    room.addAnchor(message.arg1, message.obj.toString().trim());
                    break;
                case 1138:
                    LogUtil.info("ChatRoom", "uiHandler 停止主持节目 --" + message.obj.toString().trim());
                    room.removeAnchor(message.obj.toString().trim());
                    break;
                case 1139:
                    LogUtil.info("ChatRoom", "uiHandler 幸运道具中奖信息 ");
                    room.displayLuckyWin((ExtendedRoomPacket) message.obj);

                    break;
                case 1143:
                    LogUtil.info("ChatRoom", "uiHandler 切换主播 --index:" + message.arg1);
                    room.switchAnchor(message.arg1);
                    break;
                case 1147:
                    LogUtil.info("ChatRoom", "uiHandler 初始化用户列表视图.");
                    room.initUserListView();
                    break;
                case 1149:
                    room.refreshUserList();
                    break;
                case 1150:
                    LogUtil.info("ChatRoom", "uiHandler 显示临时公告信息.");
                    room.displayTempPost((NamedValue) message.obj);
                    break;
                case 1156:
                    room.stopScrollTimer();
                    break;
                case 1157:
                    room.showBottomBar();
                    break;
                case 1162:
                    LogUtil.error("ChatRoom", "uiHandler 主播开关麦克风 --" + message.arg1 + "," + message.arg2);
                    LogUtil.error("ChatRoom", "onMicID赋值为：" + message.arg1);
                    // The arg1 value is kept as a decimal string, e.g. 1234 becomes "1234", before
                    // onMicStateChanged runs; the audio case below compares it with anchorIds.
                    room.lastMessage = String.valueOf(message.arg1);
                    room.onMicStateChanged(message.arg1, message.arg2);
                    break;
                case 1165:
                    // Trimmed user text with true; code 1166 passes the same text with false.
                    room.updateFavorite(message.obj.toString().trim(), true);
                    break;
                case 1166:
                    room.updateFavorite(message.obj.toString().trim(), false);
                    break;
                case 1167:
                    // arg1 is passed alongside the notice as its second argument.
                    room.displaySystemNotice((ChatMessage) message.obj, message.arg1);
                    break;
                case 1170:
                    LogUtil.info("ChatRoom", "跑马灯开始");
                    room.startScrollTimer();
                    break;
                case 1171:
                    LogUtil.info("ChatRoom", "世界道具跑马灯开始");
                    room.startWorldMarquee();
                    break;
                case 1175:
                    LogUtil.info("ChatRoom", "uiHandler 显示喇叭广告");
                    room.onTargetSelected(message.obj.toString());
                    break;
                case 1176:
                    LogUtil.info("ChatRoom", "uiHandler 房间信息获取.");
                    // The listener fires only when the room info text is non-null and non-empty
                    // and a listener is registered; otherwise this code only logs.
                    if (room.roomSession.roomInfo.infoText != null && !room.roomSession.roomInfo.infoText.equals("") && AppStatus.roomInfoListener != null)
                        ((RoomInfoListener) AppStatus.roomInfoListener).onRoomInfo(room.roomSession.roomInfo.infoText);
                    break;
                case 1177:
                    LogUtil.error("ChatRoom", "uiHandler 自己被踢出房间 --" + message.arg1 + "," + message.obj.toString());
                    // The reason and the arg1 count are merged into one text, e.g. obj "X" and
                    // arg1 10 give "因为X，您被踢出房间10分钟！", which then takes the same onConnectionError
                    // path as a failed login, with code 0.
                    String kickUserInfo = "因为" + message.obj.toString() + "，您被踢出房间" + message.arg1 + "分钟！";
                    room.onConnectionError(0, kickUserInfo);
                    break;
                case 1178:
                    LogUtil.warn("ChatRoom", "uiHandler 显示烟花 --");
                    room.showFireworks((FireworkMessage) message.obj);

                    break;
                case 1179:
                    LogUtil.info("ChatRoom", "WM_REFRESH_CASH_METEOR");
                    room.updateCoinText();
                    break;
                case 1180:
                    PushResult pushResult = (PushResult) message.obj;
                    LogUtil.info("ChatRoom", "uiHandler 机器人信息--" + pushResult.code + ":" + pushResult.message);
                    // Only a positive code with a non-empty name is recorded. The name is added to
                    // nameAdapter when getPosition finds no entry, stored in userNameMap under the
                    // code's decimal string, then selected in nameSpinner by its adapter position.
                    if (pushResult != null && pushResult.code > 0 && pushResult.message != null && pushResult.message.length() > 0) {
                        if (room.nameAdapter != null && room.nameAdapter.getPosition(pushResult.message) < 0)
                            room.nameAdapter.add(pushResult.message);
                        if (room.userNameMap != null && room.userNameMap.get(String.valueOf(pushResult.code)) == null)
                            room.userNameMap.put(String.valueOf(pushResult.code), pushResult.message);
                        if (room.nameSpinner != null)
                            room.nameSpinner.setSelection(room.nameAdapter.getPosition(pushResult.message));
                    }
                    break;

                case 1204:
                    LogUtil.error("ChatRoom", "uiHandler 关闭视频的声音");
                    room.cancelAllAudio();
                    break;
                case 1205:
                    LogUtil.error("ChatRoom", "uiHandler 打开视频的声音");
                    // Runs only while the static ChatRoom.enabled is true. With a recorded value,
                    // audio opens only if it equals anchorIds at the current page, e.g. "1234"
                    // against "1234" opens "1234" while a different entry opens nothing; with none
                    // recorded, openAudioShow gets null.
                    if (ChatRoom.enabled) {
                        room.backgroundImage.setImageResource(R.drawable.mingxing);
                        if (room.lastMessage != null) {
                            // A null slot in anchorIds just fails the equals, since lastMessage is
                            // the receiver.
                            if (room.lastMessage.equals(room.anchorIds[room.currentPageIndex()]))
                                room.openAudioShow(room.lastMessage);
                        } else {
                            LogUtil.error("ChatRoom", "onMicID为null，进房间后未自动切换到当前麦上的视频");
                            room.openAudioShow(null);
                        }
                    }
                    break;
                case 1206:
                    // Items are loaded only when the list is empty; the adapter, if present, is
                    // refreshed either way.
                    if (AppStatus.itemList.isEmpty()) {
                        room.loadItemsXml();
                    }
                    if (room.giftCategoryAdapter != null) {
                        room.giftCategoryAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1207:
                    // Landscape hides bottomBar and portrait shows it; bottomLayout2 and
                    // avatarIcon are shown in both, whereas code 1208 hides all three.
                    if (room.isLandscape) {
                        room.bottomBar.setVisibility(View.GONE);
                    } else {
                        room.bottomBar.setVisibility(View.VISIBLE);
                    }

                    room.bottomLayout2.setVisibility(View.VISIBLE);
                    room.avatarIcon.setVisibility(View.VISIBLE);
                    break;
                case 1208:
                    room.bottomBar.setVisibility(View.GONE);
                    room.bottomLayout2.setVisibility(View.GONE);
                    room.avatarIcon.setVisibility(View.GONE);
                    break;
                case 1233:
                    LogUtil.info("ChatRoom", "uiHandler 刷新币");
                    room.refreshCoinDisplay();

                    break;
                case 1240:
                    // Code 1240 clears canRefresh and 1241 sets it; nothing else in this handler
                    // reads it.
                    room.canRefresh = false;
                    break;
                case 1241:
                    room.canRefresh = true;
                    break;
                case 1257:
                    // arg1 is stored unchanged in spacing.
                    room.spacing = message.arg1;
                    break;

                case 1258:
                    // Results are shown only when menuView exists and the right drawer is missing
                    // or open; the query passed with them is the trimmed passwordInput text.
                    if (((room.rightDrawer == null) || (room.rightDrawer.isOpened()))
                            && (room.menuView != null)) {
                        room.menuView.mergeUsers((Map) message.obj, room.rightSearchInput.getText().toString().trim());
                    }

                    break;
                case 1260:
                    // Only an arg1 of 0 counts down. scrollSpeed drops by one and is shown capped,
                    // e.g. 101 becomes 100 and shows "99+"; 1 becomes 0, shows "0" and hides
                    // bannerLayout, as does any value below zero.
                    if (message.arg1 == 0) {
                        room.scrollSpeed = room.scrollSpeed - 1;
                        String scrollSpeedStr = room.scrollSpeed > 99 ? "99+" : room.scrollSpeed + "";
                        if (room.scrollSpeed <= 0) {
                            room.bannerLayout.setVisibility(View.GONE);
                        }
                        room.fansText.setText(scrollSpeedStr);
                    }
                    break;

                case 1263:
                    int index = message.arg1;
                    // The list moves only when the index is at or past the last visible row, e.g.
                    // last visible 20 and index 25 selects 25, while index 10 leaves the list
                    // where it is.
                    if (index >= room.messageList.getLastVisiblePosition()) {
                        room.messageList.setSelection(index);
                    }
                    break;
                case 1265:
                    // Code 1265 disables input and 1266 enables it again.
                    room.setInputEnabled(false);
                    break;
                case 1266:
                    room.setInputEnabled(true);
                    break;
                case 1267:
                    // Each drawer is closed only if it exists and is open, so a missing drawer is
                    // skipped instead of failing.
                    if ((room.leftDrawer != null) && (room.leftDrawer.isOpened())) {
                        room.leftDrawer.close();
                    }
                    if ((room.rightDrawer != null) && (room.rightDrawer.isOpened())) {
                        room.rightDrawer.close();
                    }
                    break;

                case 1268:
                    // The nickname field is cleared and a fixed notice replaces the messageText
                    // content.
                    room.nicknameInput.setText("");
                    room.messageText.setText("你输入的用户ID有误，请重新填写");
                    break;
                case 1269:
                    // obj must be a String here; any other type fails the cast and is caught.
                    room.messageText.setText((String) message.obj);
                    break;

                case 1271:
                    LogUtil.info("ChatRoom", "uiHandler 添加连麦 --index:" + message.arg1);
                    // obj holds the slot index as an Integer and arg1 the value stored there as
                    // text, e.g. obj 2 and arg1 5678 set anchorIds[2] to "5678"; an index outside
                    // the array throws and is caught.
                    int addindex = (Integer) message.obj;
                    room.anchorIds[addindex] = String.valueOf(message.arg1);
                    break;
                case 1272:
                    LogUtil.info("ChatRoom", "uiHandler 删除连麦 --index:" + message.arg1);
                    // The slot is cleared before handleAnchorLeft runs with the same index and
                    // arg1.
                    int removeindex = (Integer) message.obj;
                    room.anchorIds[removeindex] = null;
                    room.handleAnchorLeft(removeindex, message.arg1);
                    break;
            }
        } catch (Exception e) {
            // The trace is printed and the message is dropped; nothing is retried.
            e.printStackTrace();
        }
    }

}
