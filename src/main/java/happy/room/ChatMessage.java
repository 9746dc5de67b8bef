/*
 * Carries one chat message as public fields with defaults, on top of the fields inherited from
 * Bullet. The two detailed constructors fill in the sender, colors, room, message type, content
 * and a formatted time; the longer one also sets the unread count. The empty constructor leaves
 * every field at its default.
 */
package happy.room;

import happy.entity.Bullet;
import happy.util.CommonUtils;

public class ChatMessage extends Bullet {

	public int currentHostID ;

	public int isHidden ;

	public String livehome ;

	public int nIsMobileLittleHorn ;

	public int nSeal = 0;

	public int nLevel = 0;

	public String sToUser = "";

	public String sFromUser = "";

	public String sFacePath = "";

	public boolean bIsBold = false;

	public boolean bIsItalics = false;

	public boolean bIsUnderLine = false;

	public int color = 0;

	public String sBehavior = "";

	public int colorFromUser = 0;

	public int colorToUser = 0;

	public String sFontType = "";

	public int nFontSize = 0;

	public int nMessageType = 0;

	public int nIsPrivateMessage = 0;

	public String sTime = "";

	/**
	 * Held as text and defaults to "0" rather than to an empty string.
	 */
	public String Pk = "0";

	public String sFlashPath = "";

	public String sChatContent = "";

	public String sRealRobot = "";

	public int receiverLevel = 0;

	/**
	 * Starts true, unlike the bold, italics and underline flags above, which start false.
	 */
	public boolean managerReply = true;

	public int roomidx = 0;// 房间Id

	public int fromSex = 0;// 性别

	public int cid = 0;// 信息Id

	public int unReadCnt = 0;// 未读消息数

	public ChatMessage() {
		super();
	}

	public ChatMessage(int chatId, int fromColor, int toColor, String fromName, int fromSex, int rmId, int messageType, String sChatContent, long timeInt) {
		this.cid = chatId;
		this.colorFromUser = fromColor;
		this.colorToUser = toColor;
		this.sFromUser = fromName;
		this.fromSex = fromSex;
		this.roomidx = rmId;
		this.nMessageType = messageType;
		this.sChatContent = sChatContent;
		// The long timestamp is stored as a display string in the pattern yyyy-MM-dd HH:mm:ss, not
		// as a number.
		this.sTime = CommonUtils.formatDate(timeInt, "yyyy-MM-dd HH:mm:ss");
	}

	public ChatMessage(int chatId, int fromColor, int toColor, String fromName, int fromSex, int rmId, int messageType, String sChatContent, long timeInt, int unReadCnt) {
		this.cid = chatId;
		this.colorFromUser = fromColor;
		this.colorToUser = toColor;
		this.sFromUser = fromName;
		this.fromSex = fromSex;
		this.roomidx = rmId;
		this.nMessageType = messageType;
		this.sChatContent = sChatContent;
		this.sTime = CommonUtils.formatDate(timeInt, "yyyy-MM-dd HH:mm:ss");
		// This is the only difference from the nine-argument constructor, which leaves unReadCnt
		// at 0.
		this.unReadCnt = unReadCnt;
	}




	public int getColorFromUser() {
		return colorFromUser;
	}

	public void setColorFromUser(int colorFromUser) {
		this.colorFromUser = colorFromUser;
	}

	public int getColorToUser() {
		return colorToUser;
	}

	public void setColorToUser(int colorToUser) {
		this.colorToUser = colorToUser;
	}

	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	public String getsChatContent() {
		return sChatContent;
	}

	public void setsChatContent(String sChatContent) {
		this.sChatContent = sChatContent;
	}

}
