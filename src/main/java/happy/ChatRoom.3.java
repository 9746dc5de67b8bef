package happy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.entity.GiftItemEntity;
import happy.entity.ImageItem;
import happy.entity.RoomUser;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.message2.ExtendedRoomPacket;
import happy.message2.NamedValue;
import happy.util.LogUtil;
import happy.view.ChatListAdapter;
import happy.view.ClickableLinkMovementMethod;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class ChatRoom extends Activity
{
    public static boolean enabled = true;
    public static boolean audioShowBlocked = false;
    public static boolean isPaused = false;
    public static ChatListAdapter mainViewModel;
    private LayoutInflater inflater;
    private MicSeatAdapter pagerAdapter;

    ViewPager pager;
    private ViewGroup container;
    TabHost tabHost;
    EditText chatLog;
    EditText chatLogView;
    EditText msgInputSecond;
    ArrayAdapter nameAdapter;
    Spinner nameSpinner;
    CheckBox muteCheck;
    boolean firstLoad = true;
    RelativeLayout giftPanel2;
    RelativeLayout atPanel;
    RelativeLayout controlLayout;
    SparseArray anchorIconMap = new SparseArray();
    private Bitmap placeholderBitmap = null;
    String currentMicId = null;
    String[] anchorIds = new String[13];
    boolean avInited = false;
    int initialPage = 130;
    ChatSession roomSession = null;
    private boolean isBackground = false;
    boolean showLevelIcons = false;
    private boolean adminFlag = false;
    View.OnClickListener sendClickListener;
    View.OnClickListener giftClickListener;
    View.OnClickListener tabClickListener;
    private ImageView coinIcon;
    TextView countText;
    Html.ImageGetter imageGetter;
    BroadcastReceiver networkReceiver;

    private static String htmlText(String text)
    {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void displayLuckyWin(ExtendedRoomPacket pkt)
    {
        if ((ChatRoom.audioShowBlocked) && (pkt.state != AppStatus.staffId))
        {
        } else
        {
            LogUtil.info("ChatRoom", "onDisplayLuckyWin");
            StringBuffer msgBuffer = new StringBuffer(10000);
            RoomUser userInfo = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(pkt.state));
            if (userInfo == null)
            {
                LogUtil.info("ChatRoom", "userInfo == null");
            } else
				try
				{
					String nickName = String.valueOf(pkt.capacity);
					int giftPrice = 0;
            Iterator iterator = AppStatus.giftItems.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                GiftItemEntity entity = (GiftItemEntity)iterator.next();
                if (Integer.valueOf(entity.index).intValue() == pkt.capacity)
                {
                    nickName = entity.itemName;
                    giftPrice = Integer.valueOf(entity.itemValue).intValue();
                    break;
                }
            } while (true);


					if (pkt.state == Integer.parseInt(roomSession.currentUser.getId()))
					{

                if (pkt.limit > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠10倍奖金").append(pkt.limit).append("次<br>");
                }
                if (pkt.timeout > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠50倍奖金").append(pkt.timeout).append("次<br>");
                }
                if (pkt.flags > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠100倍奖金").append(pkt.flags).append("次<br>");
                }
                if (pkt.version > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠500倍奖金").append(pkt.version).append("次<br>");
                }
                msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>恭喜您本次送出").append(nickName).append("共中奖").append(pkt.limit + pkt.timeout + pkt.flags + pkt.version).append("次，").append("得到奖金共").append(pkt.stake).append("币，").append("送出幸运礼品，礼金翻倍来~！");
                updateCoinText();
                Spanned tempSpanned = Html.fromHtml(msgBuffer.toString());

                clearThirdInput();
                chatLogView.append("\n");
                chatLogView.append(tempSpanned);
					}
            else
            {
                msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>恭喜").append(htmlText(userInfo.name)).append("送出的").append("<FONT COLOR=\"#FF0000\">" + nickName + "</FONT>").append("带来了好运，获赠");
                if (pkt.limit > 0)
                {
                    msgBuffer.append("10倍奖金").append(pkt.limit).append("次，");
                }
                if (pkt.timeout > 0)
                {
                    msgBuffer.append("50倍奖金").append(pkt.timeout).append("次，");
                }
                if (pkt.flags > 0)
                {
                    msgBuffer.append("100倍奖金").append(pkt.flags).append("次，");
                }
                if (pkt.version > 0)
                {
                    msgBuffer.append("500倍奖金").append(pkt.version).append("次，");
                }

                if (giftPrice > 0) {
                    int coinNumber = pkt.limit * 10 * giftPrice + pkt.timeout * 50 * giftPrice + pkt.flags * 100 * giftPrice + pkt.version * 500 * (giftPrice);
                    msgBuffer.append("共得到奖金共").append(coinNumber + "币，");
                }

                msgBuffer.append("送出幸运礼品，礼金翻倍来~！");
                updateCoinText();
                Spanned tempSpanned1 = Html.fromHtml(msgBuffer.toString());

                clearThirdInput();
                chatLog.append("\n");
                chatLog.append(tempSpanned1);
            }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void displayTempPost(NamedValue namevalue)
    {
        if ((namevalue != null) && (namevalue.label != null) && (!namevalue.label.equals("")) && (namevalue.number != 0) && (AppStatus.isFirst ^ true) && (ChatRoom.audioShowBlocked ^ true))
        {
            LogUtil.info("ChatRoom", "onDisplayTempPost id = " + namevalue.number + " ,message = " + namevalue.label);
            StringBuffer msgBuffer = new StringBuffer(10000);
            msgBuffer.append("<FONT COLOR=\"#FF6600\">临时公告：</FONT>");
            msgBuffer.append("<FONT COLOR=\"#474747\">").append(namevalue.label.trim()).append("</FONT>");
            try
            {
                chatLogView.append("\n");
                RoomUser userInfo = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(namevalue.number));
                String author = userInfo.getName();
                StringBuffer tempBuffer = msgBuffer.append("<FONT COLOR=\"#a5a5a5\">").append(" --[").append(htmlText(author)).append("] (" + namevalue.number + ")发布").append("</FONT>");
                LogUtil.info("ChatRoom", "onDisplayBroadCastMessage content = " + tempBuffer.toString());
                Spanned tempSpanned = Html.fromHtml(replaceFaceCodes(tempBuffer.toString()), imageGetter, null);
                chatLogView.append(tempSpanned);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void displaySystemNotice(ChatMessage msgPacket, int msgType)
    {
        if (ChatRoom.audioShowBlocked)
        {
        } else
        {
            try
            {
                if (msgPacket.senderId != 0 || msgPacket.receiverName != null)
                {
                    String sName = msgPacket.receiverName;
                    int sId = msgPacket.senderId;
                    StringBuffer msgBuffer = new StringBuffer(10000);
                    if (msgType == 1)
                        msgBuffer.append("<img src='" + R.drawable.msgicon_msg + "'/> ");
                    else
                        msgBuffer.append("<img src='" + R.drawable.msgicon_msg2 + "'/> ");

                    msgBuffer.append(htmlText(sName)).append("(").append(sId).append("): ");
                    msgBuffer.insert(0, "<FONT COLOR=\"#a5a5a5\">");
                    msgBuffer.append("</FONT>");
                    Spanned sourceSpanned = null;
                    try
                    {
                        sourceSpanned = Html.fromHtml(msgBuffer.toString(), imageGetter, null);
                    } catch (Exception e)
                    {
                        // Fall back to the plain title without the icon
                        msgBuffer = new StringBuffer(10000);
                        msgBuffer.append(htmlText(sName)).append("(").append(sId).append("): ");
                        msgBuffer.insert(0, "<FONT COLOR=\"#a5a5a5\">");
                        msgBuffer.append("</FONT>");
                        sourceSpanned = Html.fromHtml(msgBuffer.toString());
                        e.printStackTrace();
                    }
                    Spanned sourceSpanned1 = Html.fromHtml("<FONT COLOR=\"#474747\">" + replaceFaceCodes(msgPacket.title) + "</FONT>", imageGetter, null);
                    clearFirstInput();
                    chatLogView.append("\n\n");
                    chatLogView.append(sourceSpanned);
                    chatLogView.append(" ");
                    chatLogView.append(sourceSpanned1);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void displayChatMessage(ChatMessage msgPacket, boolean isSetec, boolean isMine)
    {
        try
        {
            LogUtil.info("ChatRoom", "onDisplayMessage：" + msgPacket.receiverName + "," + msgPacket.senderName + "," + msgPacket.title + "," + isSetec + "," + isMine);
            if (msgPacket.senderId != 0 && msgPacket.receiverId != 0 && (msgPacket.title != null) && (msgPacket.title.trim().equals("") ^ true) && ((ChatRoom.audioShowBlocked ^ true) || msgPacket.senderId == AppStatus.staffId || msgPacket.receiverId == AppStatus.staffId))
            {
                String sName = msgPacket.receiverName;
                String rName = msgPacket.senderName;
                StringBuffer msgBuffer = new StringBuffer(10000);
                int sId=-1,rId=-1;
                if (sName.equals(roomSession.currentUser.getName()))
                {
                    sName = "您";
                }
                int sTempLevel;
                if (showLevelIcons)
                {
                    Map userInfoMap = buildUserInfoMap(String.valueOf(msgPacket.senderId));
                    sTempLevel = ((Integer)userInfoMap.get("level")).intValue();
                    ImageItem sTempleveItem = (ImageItem)AppStatus.imageItems.get(String.valueOf(sTempLevel));
					sId = sTempleveItem.imageId;
                    msgBuffer.append("<img src='" + sId + "'/>");
                }

                msgBuffer.append("<FONT COLOR=\"#a5a5a5\">");
                msgBuffer.append(htmlText(sName));
                msgBuffer.append("</FONT>");
                msgBuffer.append("<FONT COLOR=\"#a5a5a5\"> ");
                if (isMine && msgPacket.content != null && msgPacket.content.equals("神秘人"))
                {
                    msgBuffer.append("隐身");
                }
                msgBuffer.append("对  </FONT> ");

                int rTempLevel;
                if (msgPacket.receiverId == -1)
			    {
			        rName = "所有人";
			    } else
                if (msgPacket.receiverId == AppStatus.staffId && !adminFlag)
			    {
			    	if (roomSession.currentUser.getLevel() >= 11) {
			    		adminFlag = true;
			    	} else {

			    		RoomUser adminUser = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.senderId));

			    		if ((msgPacket.content != null) && (msgPacket.content.equals("robot"))){
			    		} else {
				    		if ((adminUser != null) && ((msgPacket.content != null && msgPacket.content.equals("神秘人"))
				    			|| (adminUser.getLeader() >= 40) || (adminUser.getLevel() == 36))){
				    			adminFlag = true;
				    		}
			    		}

			    	}
				}
			    if (showLevelIcons && msgPacket.receiverId != -1)
                {
                    Map userInfoMap = buildUserInfoMap(String.valueOf(msgPacket.receiverId));
                    rTempLevel = ((Integer)userInfoMap.get("level")).intValue();
                    ImageItem rTempLevelItem = (ImageItem)AppStatus.imageItems.get(String.valueOf(rTempLevel));
					rId = rTempLevelItem.imageId;
                    msgBuffer.append("<img src='" + rId + "'/>");
                }
                msgBuffer.append("<FONT COLOR=\"#a5a5a5\">");
                msgBuffer.append(htmlText(rName));
                msgBuffer.append("</FONT>");
                if (isSetec)
                {
                    msgBuffer.append(" 悄悄的说：");
                } else
                {
                    msgBuffer.append(" 说：");
                }

                Spanned toSpanned = null;
                try
                {
                    toSpanned = Html.fromHtml(msgBuffer.toString(), imageGetter, null);
                    LogUtil.info("ChatRoom", "spannedTitleText" + toSpanned);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    toSpanned = Html.fromHtml(msgBuffer.toString());
                }
                if (isSetec || isMine)
                {
                    clearSecondInput();
                    msgInputSecond.append("\n");
                    if ((roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.senderId))) && (roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.receiverId))))
                    {
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);
                        msgInputSecond.append(spanableInfo);
                        msgInputSecond.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
						{
							e.printStackTrace();
							msgInputSecond.append(toSpanned);
						}
                    } else
                    {
                        msgInputSecond.append(toSpanned);
                    }
                    clearFirstInput();
                    chatLogView.append("\n");
                    if ((roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.senderId))) && (roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.receiverId))))
                    {
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);

                            chatLogView.append(spanableInfo);
							chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
				    	{
				    		e.printStackTrace();
				    		chatLogView.append(toSpanned);
				    	}
                    } else
                    {
                        chatLogView.append(toSpanned);
                    }
                    if (isMine)
                        tabHost.setCurrentTabByTag("MyMsgTitleEdit");
                } else
                {
                    clearFirstInput();
                    chatLogView.append("\n");
                    if ((((RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.senderId))).getName() == null) || (msgPacket.receiverId == -1) || (((RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.receiverId))).getName() == null))
                    {
                        chatLogView.append(toSpanned);
                    } else
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);

	                        chatLogView.append(spanableInfo);
							chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
				    	{
				    		e.printStackTrace();
				    		chatLogView.append(toSpanned);
				    	}

                }
                String sChatContent = msgPacket.title;
                String sMsg = "";
                boolean hasNotify = true;
                if (AppStatus.settings != null)
                    hasNotify = AppStatus.settings.notifyEnabled;
                String sTempContent = msgBuffer.toString();
                // While in the background, a message to this user is also shown as a notification
                if (isBackground && isMine && hasNotify)
                {
                    sChatContent = Pattern.compile("%nick", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.currentUser.getName());
                    sChatContent = Pattern.compile("%room", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.roomInfo.roomName);
                    sMsg = msgBuffer.toString() + sChatContent;
                }
                sChatContent = replaceFaceCodes(sChatContent);
                
                LogUtil.info("ChatRoom", "sChatContent :" + sChatContent);
                sChatContent = Pattern.compile("%nick", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.currentUser.getName());
                sChatContent = Pattern.compile("%room", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.roomInfo.roomName);
                sChatContent = "<FONT COLOR=\"#474747\">" + sChatContent + "</FONT>";

                Spanned sMsgSpanned = Html.fromHtml(sChatContent, imageGetter, null);
                String sNotificationContent = sTempContent + sChatContent;
                if (isBackground && isMine && hasNotify)
                {
                    if (sMsg.equals(""))
                    {
                        showNotification(sNotificationContent, sId, rId);
                    } else
                    {
                        showNotification(sMsg, sId, rId);
                    }
                }
                if (isSetec || isMine)
                {
                    msgInputSecond.append(sMsgSpanned);
                    msgInputSecond.setSelection(msgInputSecond.getText().length(), msgInputSecond.getText().length());
                    chatLogView.append(sMsgSpanned);
                    chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
                } else
                {
                    chatLogView.append(sMsgSpanned);
                    chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
                }
                LogUtil.info("ChatRoom", "AppStatus.isFirst,isMine" + AppStatus.isFirst + "," + isMine);
                if ((AppStatus.isFirst) && (isMine))
                {
                    if (nameAdapter.getPosition(sName) < 0)
                    {
                        updateUserName(Integer.valueOf(msgPacket.senderId).intValue(), sName);
                    }
                    nameSpinner.setSelection(nameAdapter.getPosition(sName));
                    if (giftPanel2.getVisibility() == 0)
                    {
                        giftPanel2.setVisibility(8);
                    }
                    muteCheck.setVisibility(0);
                    atPanel.setVisibility(0);
                    controlLayout.setVisibility(0);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
