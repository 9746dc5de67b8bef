/*
 * Keeps a TCP connection to a message server and exchanges binary frames with it. Each frame is a
 * FourIntPacket header (total frame length, command id, Unix seconds and an optional sequence
 * number) followed by fixed-size body structs. connect must run first: it opens the socket and
 * starts a ReceiveLoop thread, which shares connected, input, socket, receiveBuffer and handler
 * with this class and hands each complete frame to dispatchPacket. The handlers decode bodies into
 * a ChatMessage or status values and post them as Android Handler messages. close clears connected
 * so the receive thread stops.
 */
package happy.message2;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannedString;

import happy.application.AppStatus;
import happy.util.AppUtils;
import happy.util.Base64;
import happy.util.IconXmlParser;
import happy.util.LogUtil;
import happy.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfflineSocket {
	/**
	 * Also closed by ReceiveLoop when a frame announces a length of 10 MiB or more.
	 */
	Socket socket = null;
	/**
	 * Frame being assembled by the receive thread; null means the next read starts a fresh header.
	 */
	ReadBuffer receiveBuffer;
	/**
	 * Written into header.fourth and advanced by sendKeepAlive, applyHook and sendLogin;
	 * sendOfflineReply and sendQuery leave fourth unset.
	 */
	private int sequence = 0;
	private Context context;
	/**
	 * Receives status (1124, 1229), chat (1126) and, from ReceiveLoop, disconnect (1133) messages.
	 */
	Handler handler; // 线程通信
	/**
	 * Set true before the receive thread starts; ReceiveLoop tests it between frames and after an
	 * exception to choose between exiting quietly and posting 1133.
	 */
	boolean connected = false;
	private Thread receiveThread = null;
	/**
	 * The same Runnable is given to every thread that connect creates.
	 */
	private Runnable receiveTask = new ReceiveLoop(this);
	private String host;
	private int port;
	private OutputStream output; // 输出流
	InputStream input; // 输入

	public OfflineSocket(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Writes nothing when there is no socket, the socket is closed or output is null; an
	 * IOException is only printed, so callers get no sign of failure.
	 */
	private void send(byte[] packet) {
		try {
			if(socket != null){
				if(!socket.isClosed()){
					if (output != null) {
						output.write(packet, 0, packet.length);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frame layout is header | ItemPacket | GB2312 XML log | ChatInfoPacket, with the XML length
	 * in itemPacket.intAt24 so the receiver can find the trailing ChatInfoPacket. Returns false
	 * only when an XML load fails, and in that case nothing is sent.
	 */
	private boolean sendOfflineReply(ChatMessage msg, String keyStr,
			boolean bUsePub, boolean bDemo) {
		// Tag names pair by index with value[]; both arrays hold 14 entries and buildXml gets the
		// shared length.
		String valuename[] = new String[] { "Fr", "Fa", "B", "I", "U", "FC",
				"Tx", "Tp", "To", "CF", "CT", "Ft", "Fs", "Rp", };
		String value[] = new String[14];

		String szFrom = null;
		String szTo = null;
		try {
			// Names go out as Base64 of their GB2312 bytes; if encoding throws, the field stays
			// null.
			szFrom = new String(
					Base64.encodeBytes(msg.fromName.getBytes("GB2312")));
			szTo = new String(
					Base64.encodeBytes(msg.toName.getBytes("GB2312")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		value[0] = szFrom;
		value[1] = msg.fontAttr;
		value[2] = msg.bold ? "1" : "0";
		value[3] = msg.italic ? "1" : "0";
		value[4] = msg.underline ? "1" : "0";
		value[5] = String.valueOf(msg.fontColor);
		value[6] = keyStr;
		value[7] = "";
		value[8] = szTo;
		value[9] = String.valueOf(msg.fromId);
		value[10] = String.valueOf(msg.toId);
		value[11] = msg.fontName;
		value[12] = String.valueOf(msg.fontSize);
		value[13] = msg.reply ? "1" : "0";

		IconXmlParser xml = new IconXmlParser();
		// This load and the one below only check that the XML parses; the parser object is not
		// read afterwards.
		if (!xml.load("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Log></Log>"
				.getBytes()))
			return false;

		String szLog = IconXmlParser.buildXml(valuename, value, valuename.length);

		Calendar calendar = Calendar.getInstance();

		if (!xml.load(szLog.getBytes())) {
			return false;
		}

		byte[] bData = null;
		try {
			bData = szLog.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// For example, a 200-byte log gives FourIntPacket.SIZE + ItemPacket.SIZE + 200 +
		// ChatInfoPacket.SIZE, which also goes into header.first.
		int nLength = FourIntPacket.SIZE + ItemPacket.SIZE + bData.length
				+ ChatInfoPacket.SIZE;
		byte[] bSendBuffer = new byte[nLength];

		FourIntPacket header = new FourIntPacket();
		// 565 is the same command id that dispatchPacket routes to handleChatMessage.
		header.second = 565;
		// Milliseconds divided by 1000, i.e. Unix seconds, cast to int.
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		header.first = nLength;

		ItemPacket itemPacket = new ItemPacket();
		// handleChatMessage reads byteAt0 == 1 (with extra "1") as the public-chat case, so this
		// flag selects public versus private.
		if (bUsePub) {
			itemPacket.byteAt0 = 1;
		} else {
			itemPacket.byteAt0 = 0;
		}
		itemPacket.intAt24 = bData.length;
		ChatInfoPacket chatInfoPacket = new ChatInfoPacket();
		chatInfoPacket.intAt0 = msg.fromId;
		chatInfoPacket.intAt56 = msg.toId;
		chatInfoPacket.intAt92 = msg.msgId;
		chatInfoPacket.intAt96 = Integer.parseInt("03");
		chatInfoPacket.bytesAt136 = AppUtils.formatDefaultTime(
				System.currentTimeMillis()).getBytes();

		try {
			// Same Base64-of-GB2312 form that handleChatMessage decodes from bytesAt4.
			chatInfoPacket.bytesAt4 = Base64.encodeBytes(msg.fromName
					.getBytes("GB2312"));
			chatInfoPacket.bytesAt60 = Base64.encodeBytes(msg.toName
					.getBytes("GB2312"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String strQQ = String.valueOf(msg.toId);
		// The decimal id is copied into bytesAt1 only when shorter than 20 characters.
		if (strQQ.length() < 20) {
			itemPacket.bytesAt1 = strQQ.getBytes();
		}

		System.arraycopy(header.toBytes(), 0, bSendBuffer, 0,
				FourIntPacket.SIZE);
		System.arraycopy(itemPacket.toBytes(), 0, bSendBuffer,
				FourIntPacket.SIZE, ItemPacket.SIZE);
		try {
			System.arraycopy(szLog.getBytes("GB2312"), 0, bSendBuffer, 0
					+ FourIntPacket.SIZE + ItemPacket.SIZE, bData.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		System.arraycopy(chatInfoPacket.toBytes(), 0, bSendBuffer, 0
				+ FourIntPacket.SIZE + ItemPacket.SIZE + bData.length,
				ChatInfoPacket.SIZE);

		LogUtil.info(TAG, "in socket WM_OFFLINE_REPLY");
		send(bSendBuffer);
		return true;
	}

	private static final String TAG = "com.happy88.OfflineSocket";

	//处理聊天消息（如发言内容）
	private int handleChatMessage(ReadBuffer buffer) {
		LogUtil.info(TAG, "进入 showChatContent");
		ItemPacket itemPacket = new ItemPacket();
		itemPacket.parse(buffer.data, FourIntPacket.SIZE, ItemPacket.SIZE);
		ChatInfoPacket chatInfoPacket = new ChatInfoPacket();
		chatInfoPacket.parse(buffer.data, FourIntPacket.SIZE
				+ ItemPacket.SIZE + itemPacket.intAt24, ChatInfoPacket.SIZE);

		byte[] contentBuffer = new byte[itemPacket.intAt24];
		System.arraycopy(buffer.data, FourIntPacket.SIZE + ItemPacket.SIZE,
				contentBuffer, 0, itemPacket.intAt24);

		// Valid body lengths are 1 through 100000.
		if (itemPacket.intAt24 > 100000 || itemPacket.intAt24 <= 0) {
			return -1;
		}
		String strExtra = new String(itemPacket.bytesAt21).trim();
		// Status codes 20, 10 and public-refused each post 1124 with arg1 0, 1 or 2 and a user
		// text, and no ChatMessage is built.
		if (itemPacket.byteAt0 == 20) {
			LogUtil.verbose(TAG,
					"游客发言受限，请升级");
			handler.sendMessage(handler.obtainMessage(1124,
					0, 0,
					"游客发言受限，请升级！"));
			return 0;
		}
		if (itemPacket.byteAt0 == 10) {
			LogUtil.verbose(TAG, "被管理员禁言");
			handler.sendMessage(handler.obtainMessage(1124,
					1, 0, "您已被管理员禁言！"));
			return 0;
		}
		//公聊
		if (itemPacket.byteAt0 == 1 && strExtra.equals("1")) {
			LogUtil.verbose(TAG, "当前房间不允许公聊");
			handler.sendMessage(handler.obtainMessage(1124,
					2, 0,
					"当前房间不允许公聊。"));
			return 0;
		}

		ChatMessage cmsg = new ChatMessage();
		try {
			IconXmlParser xmlParse = new IconXmlParser();
			// A failed load returns 0, while a missing Log element returns -1.
			if (!xmlParse.load(contentBuffer, "GB2312")) {
				return 0;
			}

			xmlParse.select("//Log");
			String szLog = "";
			if (xmlParse.first(false) == null) {
				return -1;
			}

			// Log内容 获取Tx字段 解释html
			szLog = xmlParse.getValue("Tx");
			cmsg.text = szLog;
			// Html.toHtml escapes characters such as < and & and wraps the text in paragraph
			// markup; TextUtil.stripTags then processes that markup, and its result replaces the
			// raw Tx text stored above.
			szLog = Html.toHtml(new SpannedString(szLog));
			szLog = TextUtil.stripTags(szLog);
			cmsg.text = szLog;

			byte[] abCookie = Base64.decodeString(
					new String(chatInfoPacket.bytesAt4).trim());

			cmsg.fromName = new String(abCookie, "GB2312");
			cmsg.fromId = chatInfoPacket.intAt0;
			cmsg.toId = chatInfoPacket.intAt56;
			cmsg.time = new String(chatInfoPacket.bytesAt136, "GB2312").trim();
			cmsg.msgId = chatInfoPacket.intAt92;
			// Live chat is always type 2; handleOfflineMessage takes the type from the packet
			// instead.
			cmsg.type = 2;
			cmsg.sex = chatInfoPacket.intAt132;
		} catch (Exception e1) {
			e1.printStackTrace();
			return -1;
		}

		// Codes 4 and 5 post 1124 with arg1 10 or 11 instead of delivering the parsed message.
		// Otherwise the message goes to the main screen's handler when it is active, or to this
		// class's handler.
		if (itemPacket.byteAt0 == 4) {
			handler.sendMessage(handler.obtainMessage(
					1124, 10,
					0, // 发言太快了，休息一下吧！
					"发言太快了，休息一下吧！"));
		} else if (itemPacket.byteAt0 == 5) {
			// 对方已经屏蔽私聊。
			handler.sendMessage(handler.obtainMessage(
					1124, 11,
					0, "对方已经屏蔽私聊。"));
		} else if (AppStatus.mainActivityActive) {
			LogUtil.info(TAG, "MainActivity消息显示");
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 1, 0, cmsg));
		} else {
			LogUtil.info(TAG,
					"进入OfflineService聊天消息显示");
			handler.sendMessage(handler.obtainMessage(
					1126, 1, 0, cmsg));
		}

		return 0;
	}

	//处理离线消息
	private int handleOfflineMessage(ReadBuffer buffer) {

		LogUtil.info(TAG, "进入 登陆返回包：showOfflineMsg");

		OfflineMessagePacket offlineMessagePacket = new OfflineMessagePacket();
		offlineMessagePacket.parse(buffer.data, FourIntPacket.SIZE,
				OfflineMessagePacket.SIZE);

		byte[] contentBuffer = offlineMessagePacket.bytesAt316;
		ChatMessage cmsg = new ChatMessage();
		try {
			byte[] abCookie = Base64.decodeString(
					new String(offlineMessagePacket.bytesAt4).trim());
			cmsg.fromName = new String(abCookie, "GB2312");
			cmsg.fromId = offlineMessagePacket.intAt0;
			cmsg.toId = offlineMessagePacket.intAt104;
			cmsg.msgId = offlineMessagePacket.intAt208;
			cmsg.type = offlineMessagePacket.intAt312;

			IconXmlParser xmlParse = new IconXmlParser();
			if (!xmlParse.load(contentBuffer)) {
				return 0;
			}

			xmlParse.select("//MsgData");
			if (xmlParse.first(false) != null) {
				// 显示时间
				cmsg.time = xmlParse.getValue("sztime");
				// 获取性别
				cmsg.sex = Integer.parseInt(xmlParse.getValue("fromsex"));

				if (cmsg.type > 2) { // 送礼信息
					String szLog = xmlParse.getValue("message");
					int iValuetemp = Integer.parseInt(szLog);
					String szUnit = xmlParse.getValue("szUnit");
					String szName = xmlParse.getValue("giftName");
					// For example, fromName "A", message "3", szUnit "U" and giftName "G" give
					// "A送给你3UG".
					cmsg.text = cmsg.fromName + "送给你" + iValuetemp + szUnit + szName;
				}
			}
			xmlParse.select("//Log");

			String message = "";
			if (xmlParse.first(false) != null) {
				// Log内容 获取Tx字段 解释html
				message = xmlParse.getValue("Tx");
				cmsg.text = message;
				message = Html.toHtml(new SpannedString(message));
				cmsg.text = TextUtil.stripTags(message);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return -1;
		}
		// arg1 is 0 here, whereas every other chat or gift path posts 1126 with arg1 1.
		if (AppStatus.mainActivityActive) {
			LogUtil.info(TAG, "mainactivity中的m_handler");
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 0, 0, cmsg));
		} else {
			LogUtil.info(TAG,
					"offlineservice中的m_handler");
			handler.sendMessage(handler.obtainMessage(
					1126, 0, 0, cmsg));
		}

		return 0;
	}

	/**
	 * A result of 1 records the room id; any other value resets hookStatus to 0 and offlineRoomId
	 * to -1.
	 */
	private int handleStandbyReply(ReadBuffer buffer) {
		StandbyReplyPacket fourIntPacket = new StandbyReplyPacket();
		fourIntPacket.parse(buffer.data, FourIntPacket.SIZE,
				StandbyReplyPacket.SIZE);

		try {
			int result = fourIntPacket.first;
			int roomId = fourIntPacket.third;
			LogUtil.debug(TAG, "挂机返回 ret = "
					+ result + "   roomid=" + roomId);
			if (result == 1) {
				LogUtil.info(TAG,
						"登录离线服务器房间成功");
				AppStatus.offlineRoomId = roomId;
			} else {
				LogUtil.info(TAG,
						"登录离线服务器房间失败");
				AppStatus.hookStatus = 0;
				AppStatus.offlineRoomId = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Builds a system message: sender "0" with id 0, addressed to the current uid, with its type
	 * taken from the packet.
	 */
	private int handleNoticeMessage(ReadBuffer buffer) {
		NoticePacket noticePacket = new NoticePacket();
		noticePacket.parse(buffer.data, FourIntPacket.SIZE,
				NoticePacket.SIZE);

		ChatMessage cmsg = new ChatMessage();
		try {
			cmsg.fromName = "0";
			cmsg.time = new String(noticePacket.bytesAt8, "GB2312").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmsg.fromId = 0;
		cmsg.toId = (int) AppStatus.uid;
		cmsg.type = noticePacket.intAt0;

		String szServerAddress = "";
		String szServerName = "";
		try {
			szServerAddress = new String(noticePacket.bytesAt58,
					"GB2312");
			szServerName = new String(noticePacket.bytesAt314, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Type 12 joins address and name with "|--|", e.g. "a|--|b"; other types carry only the
		// address.
		if (noticePacket.intAt0 == 12) {
			cmsg.text = szServerAddress + "|--|" + szServerName;
		} else {
			cmsg.text = szServerAddress;
		}

		if (AppStatus.mainActivityActive) {
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 1, 0, cmsg));
		} else {
			handler.sendMessage(handler.obtainMessage(
					1126, 1, 0, cmsg));
		}
		return 0;
	}

	//分发数据包
	public int dispatchPacket(ReadBuffer buffer) {
		ReadBuffer localBuffer = new ReadBuffer(buffer);
		int ret = -1;
		FourIntPacket header = new FourIntPacket();
		header.parse(localBuffer.data);
		LogUtil.info(TAG,
				"AVHeader.nCommandID==" + header.second);
		if(!AppStatus.config.receiveOffline){
			return ret;
		}
		switch (header.second) {
		case 9:
			ret = handleNoticeMessage(localBuffer);
			break;
		case 565:
			// 处理聊天消息
			ret = handleChatMessage(localBuffer);
			break;
		case 2053:
			// 处理离线消息
			ret = handleOfflineMessage(localBuffer);
			break;
		case 9217:
			ret = handleMultiLuxuriousGift(localBuffer);
			break;
		case 1057537:
			ret = handleMultiGift(localBuffer);
			break;
		case 2228760:
			ret = handleGiftNotice(localBuffer);
			break;
		case 20026212:
			ret = handleStandbyReply(localBuffer);
			break;
		case 20026213:
			ret = handleQueryReply(localBuffer);
			break;
		}
		return ret;
	}

	// 连接socket
	public boolean connect(String field, int value) {
		boolean bSuccess = true;

		try {
			AppStatus.offlineConnected = false;
			LogUtil.info(TAG,
					"connectServer：sServer, nPort==" + field
					+ ";" + value);
			socket = new Socket(field, value);
			output = socket.getOutputStream(); // 得到输出流
			input = socket.getInputStream();
			socket.setSoTimeout(3000);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		LogUtil.info(TAG, "socket刚结束");
		AppStatus.offlineConnected = true;

		// connected is set before start so the new thread's first check passes.
		receiveThread = new Thread(receiveTask);
		connected = true;
		receiveThread.start();
		return bSuccess;
	}

	/**
	 * Header-only frame: length equals FourIntPacket.SIZE and command 17895697.
	 */
	public int sendKeepAlive() {
		int size = FourIntPacket.SIZE;
		Calendar calendar = Calendar.getInstance();
		FourIntPacket fourIntPacket = new FourIntPacket();
		fourIntPacket.first = size;
		fourIntPacket.second = 17895697;
		fourIntPacket.third = (int) (calendar.getTimeInMillis() / 1000);
		fourIntPacket.fourth = sequence++;
		byte[] sendBuffer = new byte[size];
		System.arraycopy(fourIntPacket.toBytes(), 0, sendBuffer, 0,
				FourIntPacket.SIZE);
		send(sendBuffer);
		return 0;
	}

	public void close() {
		try {
			// Clearing connected first means that when closing input makes a blocked read throw,
			// ReceiveLoop exits without posting 1133.
			connected = false;
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
			if(socket !=null){
				socket.close();
				socket = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Body is the uid truncated to int plus the password bytes in the platform default charset.
	 */
	public void applyHook(String password) {
		LogUtil.info(TAG,
				"进入applyHook()函数");
		int uid = (int) AppStatus.uid;
		Calendar calendar = Calendar.getInstance();

		FourIntPacket header = new FourIntPacket();
		IdTokenPacket idTokenPacket = new IdTokenPacket();

		byte[] bSendBuffer = new byte[FourIntPacket.SIZE
				+ IdTokenPacket.SIZE];
		header.first = FourIntPacket.SIZE + IdTokenPacket.SIZE;
		header.second = 20026214;
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		header.fourth = sequence++;

		idTokenPacket.id = uid;
		idTokenPacket.token = password.getBytes();

		System.arraycopy(header.toBytes(), 0, bSendBuffer, 0,
				FourIntPacket.SIZE);
		System.arraycopy(idTokenPacket.toBytes(), 0, bSendBuffer,
				FourIntPacket.SIZE, IdTokenPacket.SIZE);

		send(bSendBuffer);
	}

	/**
	 * Stored only; connect takes its host and port as arguments.
	 */
	public void setServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * 发言：提交公聊或私聊文本
	 */
	public boolean sendMessageWithLog(ChatMessage msg, String keyStr,
			boolean bUsePub) {
		sendOfflineReply(msg, keyStr, bUsePub, false);
		return true;
	}

	/***********************************
	 * MessageHandle
	 ************************************/

	public int handleMultiLuxuriousGift(ReadBuffer buffer) {

		LogUtil.info(TAG, "进入_doConferItemMultiLuxurious");

		if (buffer.getCapacity() != (FourIntPacket.SIZE
				+ ProfilePacket.SIZE + ChatInfoPacket.SIZE)) { // 包长不符
			return -1;
		}

		FourIntPacket header = new FourIntPacket();
		header.parse(buffer.data);

		ProfilePacket profilePacket = new ProfilePacket();
		profilePacket.parse(buffer.data, FourIntPacket.SIZE,
				ProfilePacket.SIZE);

		ChatInfoPacket chatInfoPacket = new ChatInfoPacket();
		chatInfoPacket.parse(buffer.data, FourIntPacket.SIZE
				+ ProfilePacket.SIZE, ChatInfoPacket.SIZE);

		ChatMessage cmsg = new ChatMessage();
		try {
			byte[] abCookie = Base64.decodeBytes(profilePacket.name);

			cmsg.fromName = new String(abCookie, "GB2312").trim();
			cmsg.time = new String(chatInfoPacket.bytesAt136, "GB2312").trim();

		} catch (Exception e) {
			e.printStackTrace();
		}

		cmsg.fromId = profilePacket.level;
		cmsg.toId = profilePacket.vip;
		cmsg.msgId = header.fourth;
		cmsg.type = 4;

		String szItem = "";
		String szUnit = "";

		try {
			szItem = new String(chatInfoPacket.bytesAt156, "GB2312");
			szUnit = new String(chatInfoPacket.bytesAt166, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cmsg.text = cmsg.fromName + "送给你" + profilePacket.lose + szItem + szUnit;

		if (AppStatus.mainActivityActive) {
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 1, 0, cmsg));
		} else {
			handler.sendMessage(handler.obtainMessage(
					1126, 1, 0, cmsg));
		}
		return 0;
	}
	
	
	/**
	 * Same size check and posting as the luxurious variant, but names and ids come from
	 * ChatInfoPacket and the count from playerStatePacket.bonus; type 3.
	 */
	public int handleMultiGift(ReadBuffer buffer) {
		LogUtil.info(TAG, "进入_doConferItemMultiNew");

		if (buffer.getCapacity() != FourIntPacket.SIZE
				+ PlayerStatePacket.SIZE + ChatInfoPacket.SIZE) { // 包长不符
			return -1;
		}

		PlayerStatePacket playerStatePacket = new PlayerStatePacket();
		playerStatePacket.parse(buffer.data, FourIntPacket.SIZE,
				PlayerStatePacket.SIZE);

		ChatInfoPacket loginInfo = new ChatInfoPacket();
		loginInfo.parse(buffer.data, FourIntPacket.SIZE
				+ PlayerStatePacket.SIZE, ChatInfoPacket.SIZE);

		ChatMessage cmsg = new ChatMessage();
		try {
			byte[] abCookie = Base64.decodeString(new String(
					loginInfo.bytesAt4).trim());
			cmsg.fromName = new String(abCookie, "GB2312");
			cmsg.time = new String(loginInfo.bytesAt136, "GB2312").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cmsg.fromId = loginInfo.intAt0;
		cmsg.toId = loginInfo.intAt56;
		cmsg.msgId = loginInfo.intAt92;
		cmsg.type = 3;
		cmsg.sex = loginInfo.intAt132;

		String szItem = "";
		String szUnit = "";
		try {
			szItem = new String(loginInfo.bytesAt156, "GB2312");
			szUnit = new String(loginInfo.bytesAt166, "GB2312");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		cmsg.text = cmsg.fromName + "送给你" + playerStatePacket.bonus + szItem
				+ szUnit;

		if (AppStatus.mainActivityActive) {
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 1, 0, cmsg));
		} else {
			handler.sendMessage(handler.obtainMessage(
					1126, 1, 0, cmsg));
		}

		return 0;
	}

	/**
	 * Type 5 gift notice; the count in the text is always 1.
	 */
	public int handleGiftNotice(ReadBuffer buffer) {

		if (buffer.getCapacity() != FourIntPacket.SIZE
				+ RoomInfoPacket.SIZE + ChatInfoPacket.SIZE) { // 包长不符
			return -1;
		}

		RoomInfoPacket roomInfo = new RoomInfoPacket();
		roomInfo.parse(buffer.data, FourIntPacket.SIZE,
				RoomInfoPacket.SIZE);

		ChatInfoPacket loginInfo = new ChatInfoPacket();
		loginInfo.parse(buffer.data, FourIntPacket.SIZE
				+ RoomInfoPacket.SIZE, ChatInfoPacket.SIZE);

		ChatMessage cmsg = new ChatMessage();
		try {
			byte[] abCookie = Base64.decodeString(new String(
					loginInfo.bytesAt4).trim());
			cmsg.fromName = new String(abCookie, "GB2312");
			cmsg.time = new String(loginInfo.bytesAt136, "GB2312").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cmsg.fromId = loginInfo.intAt0;
		cmsg.toId = loginInfo.intAt56;
		cmsg.msgId = loginInfo.intAt92;
		cmsg.type = 5;
		cmsg.sex = loginInfo.intAt132;

		String szItem = "";
		String szUnit = "";
		try {
			szItem = new String(loginInfo.bytesAt156, "GB2312");
			szUnit = new String(loginInfo.bytesAt166, "GB2312");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		cmsg.text = cmsg.fromName + "送给你" + 1 + szItem + szUnit;

		if (AppStatus.mainActivityActive) {
			AppStatus.mainHandler.sendMessage(AppStatus.mainHandler.obtainMessage(
					1126, 1, 0, cmsg));
		} else {
			handler.sendMessage(handler.obtainMessage(
					1126, 1, 0, cmsg));
		}

		return 0;
	}

	/**
	 * The regex keeps only text between tags, e.g. "<r>5</r>" gives "5" and nStatus 5; empty text
	 * gives 0. Non-numeric text throws, is printed, and no message is posted. 1229 always goes to
	 * this class's handler, never to mainHandler.
	 */
	public int handleQueryReply(ReadBuffer buffer) {
		BufferPacket bufferPacket = new BufferPacket();
		bufferPacket.parse(buffer.data, FourIntPacket.SIZE,
				BufferPacket.SIZE);

		try {
			String reuResultsString = new String(bufferPacket.data).trim();

			LogUtil.info(TAG, "return:"
					+ reuResultsString);
			Pattern pattern = Pattern.compile("<.*?>(.*?)</.*?>");
			Matcher matcher = pattern.matcher(reuResultsString);
			int nStatus = 0;

			nStatus = matcher.replaceAll("$1").trim().length() > 0 ? Integer
					.parseInt(matcher.replaceAll("$1").trim())
					: 0;

			handler.sendMessage(handler.obtainMessage(
					1229, nStatus, 0, 0));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Command 2053 whose body is the uid truncated to int.
	 */
	public void sendLogin() {
		int uid = (int) AppStatus.uid;
		Calendar calendar = Calendar.getInstance();

		FourIntPacket header = new FourIntPacket();
		IntBytesPacket iBytesPacket = new IntBytesPacket();

		byte[] bSendBuffer = new byte[FourIntPacket.SIZE
				+ IntBytesPacket.SIZE];
		header.first = FourIntPacket.SIZE + IntBytesPacket.SIZE;
		header.second = 2053;
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		header.fourth = sequence++;

		iBytesPacket.value = uid;

		System.arraycopy(header.toBytes(), 0, bSendBuffer, 0,
				FourIntPacket.SIZE);
		System.arraycopy(iBytesPacket.toBytes(), 0, bSendBuffer,
				FourIntPacket.SIZE, IntBytesPacket.SIZE);

		send(bSendBuffer);
	}

	/**
	 * The body is always BufferPacket.SIZE whatever the content length.
	 */
	public void sendQuery(String content) {
		int nLength = FourIntPacket.SIZE + BufferPacket.SIZE;

		Calendar calendar = Calendar.getInstance();

		byte[] bSendBuffer = new byte[nLength];

		FourIntPacket header = new FourIntPacket();
		header.second = 20026213;
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		header.first = nLength;

		BufferPacket bufferPacket = new BufferPacket();
		bufferPacket.data = content.getBytes();

		System.arraycopy(header.toBytes(), 0, bSendBuffer, 0,
				FourIntPacket.SIZE);
		System.arraycopy(bufferPacket.toBytes(), 0, bSendBuffer,
				FourIntPacket.SIZE, BufferPacket.SIZE);

		send(bSendBuffer);
	}

}
