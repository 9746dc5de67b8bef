/*
 * The old chat room's connection to its room server and the room state it keeps (ChatRoom,
 * ExchangePropsActivity). It speaks the room TCP protocol of the live room (notes/servers.md 2.3):
 * packets are a 16-byte header (length, command, time, sequence, little-endian ints) and a body;
 * HandlerReadLoopRunnable reads them and dispatchPacket handles them.
 *  - enter room 582 -> result 0x80000220 (posts 1134 on success, 1135 with the code otherwise)
 *  - user list 641 (zlib XML), user entered 576, user left 581 (posts 1130 / 1131)
 *  - public chat / whisper 4665 and horn 168198 (posts 1126), gift 1057537, heartbeat
 * The room state has one object for the room (data, also reached as room and roomData), one for the
 * room's server-side info (roomInfo) and one for the signed-in user (user, also selfUser,
 * currentUser, localUser, myInfo, account), so whichever name a caller reads, it reads the same
 * values. Requests the protocol has no command for are answered with message 1132 and an error
 * text, never with a pretended success.
 */
package happy.message2;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import happy.application.AppStatus;
import happy.entity.LinkedSeat;
import happy.entity.RoomUser;
import happy.entity.RoomVoiceInfo;
import happy.entity.SeatInfo;
import happy.util.Decompressor;
import happy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChatSession {
	private static final String TAG = "ChatSession";
	private static final int CMD_ENTER = 582;
	private static final int CMD_ENTER_RESULT = 0x80000220;
	private static final int CMD_USER_LIST = 641;
	private static final int CMD_USER_ENTER = 576;
	private static final int CMD_USER_LEAVE = 581;
	private static final int CMD_CHAT = 4665;
	private static final int CMD_HORN = 168198;
	private static final int CMD_GIFT = 1057537;
	private static final int CMD_HEARTBEAT = 17895697;
	private static final int CMD_HEARTBEAT_REPLY = 286331153;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 0 while a session is connected and logged in, -1 otherwise; read by the hall screens. */
	public static int state = -1;
	public static int status = -1;
	/** 0 for an ordinary room, 1 for a debate (battle) room. */
	public static int battleMode;

	final Context context;
	final Handler handler;
	public final Object lock = new Object();
	volatile boolean running;
	ReadBuffer receiveBuffer;
	InputStream input;
	private OutputStream output;
	Socket socket;
	private int sequence;

	private String host;
	private int port;
	private String roomId;
	private String hostName;

	public final RoomData data = new RoomData();
	public final RoomData room = data;
	public final RoomData roomData = data;
	public final RoomInfo roomInfo = new RoomInfo();
	public final Me user = new Me();
	public final Me selfUser = user;
	public final Me currentUser = user;
	public final Me localUser = user;
	public final Me myInfo = user;
	public final Me account = user;
	public final Seats seats = new Seats();
	/** 0 for a listener, 1 for a user who holds a mic. */
	public int userRole;
	/** 0: the pages are mic seats 1..n; otherwise the first three pages are public mics. */
	public int mode;
	public int publicPhoneNum;
	private int targetUserId;
	private int selectedUserId;

	public ChatSession(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void configure(String host, int port, String roomId, String hostName) {
		this.host = host;
		this.port = port;
		this.roomId = roomId;
		this.hostName = hostName;
		data.roomId = roomId;
		user.roomId = parseInt(roomId);
	}

	public boolean connect(String host, int port) {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 5000);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			running = true;
			Thread reader = new Thread(new HandlerReadLoopRunnable(this), "room-read");
			reader.setDaemon(true);
			reader.start();
			return true;
		} catch (IOException e) {
			LogUtil.error(TAG, "connect " + host + ":" + port + " failed: " + e);
			close();
			return false;
		}
	}

	public void disconnect() {
		close();
	}

	public void close() {
		running = false;
		state = -1;
		status = -1;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// already closed
		}
		socket = null;
		input = null;
		output = null;
	}

	/** Sends the enter-room request for the configured room as userId / nickname. */
	public void login(String userId, String nickname) {
		user.id = userId;
		user.name = nickname;
		byte[] body = new byte[304];
		putText(body, 0, 20, userId);
		putText(body, 20, 40, md5(AppStatus.userInfo != null ? AppStatus.userInfo.password : null));
		putText(body, 80, 20, AppStatus.userInfo != null ? AppStatus.userInfo.userName : userId);
		putInt(body, 100, parseInt(roomId));
		putInt(body, 124, 7);
		putInt(body, 128, 1);
		putInt(body, 152, 1);
		putInt(body, 160, 3);
		send(CMD_ENTER, body);
	}

	public void refresh() {
		login(user.id, user.name);
	}

	// ---- chat ----

	public void sendMessage(ChatMessage message, String text, boolean whisper) {
		sendTalk(CMD_CHAT, whisper ? 1 : 0, message, text);
	}

	public void sendTrumpet(ChatMessage message, String text) {
		sendTalk(CMD_HORN, 1, message, text);
	}

	public void sendMessage(RoomVoiceInfo voice) {
		ChatMessage message = new ChatMessage();
		message.receiverId = parseInt(voice.AtUseridx);
		message.receiverName = voice.AtUserName;
		sendTalk(CMD_CHAT, 0, message, voice.txt);
	}

	private void sendTalk(int cmd, int prefix, ChatMessage message, String text) {
		try {
			JSONObject json = new JSONObject();
			json.put("Fr", b64(user.name));
			json.put("Tx", b64(text));
			json.put("To", b64(message.receiverName));
			json.put("CF", user.id);
			json.put("CT", String.valueOf(message.receiverId));
			byte[] payload = json.toString().getBytes(UTF8);
			byte[] body = new byte[48 + payload.length];
			putInt(body, 0, prefix);
			putText(body, 4, 20, String.valueOf(message.receiverId));
			putInt(body, 44, payload.length);
			System.arraycopy(payload, 0, body, 48, payload.length);
			send(cmd, body);
		} catch (JSONException e) {
			LogUtil.error(TAG, "chat not sent: " + e);
		}
	}

	public void sendAnnouncement(int senderId, String text) {
		ChatMessage message = new ChatMessage();
		message.receiverId = 0;
		sendTalk(CMD_HORN, 1, message, text);
	}

	// ---- gifts ----

	public void sendGift(int itemIndex, int receiverId, int count) {
		sendGiftFlagged(itemIndex, receiverId, count, 1);
	}

	public void sendGiftFlagged(int itemIndex, int receiverId, int count, int flag) {
		byte[] body = new byte[52];
		putInt(body, 0, itemIndex);
		putInt(body, 8, 10000);
		putInt(body, 12, parseInt(user.id));
		putInt(body, 16, receiverId);
		putInt(body, 36, count);
		putInt(body, 40, 0);
		putInt(body, 48, flag);
		send(CMD_GIFT, body);
	}

	public void sendGift(int itemIndex, int receiverId, int groupId, int delivery, int count, int free,
			String memo, String extra) {
		sendGiftFlagged(itemIndex, receiverId, count, free == 0 ? 1 : 0);
	}

	public void sendGift(RoomVoiceInfo voice, int itemIndex) {
		sendGift(itemIndex, parseInt(voice.useruseridx), 1);
	}

	public void sendSpecial() {
		unsupported("烟花");
	}

	public void sendSpecialTwo() {
		unsupported("财神");
	}

	// ---- requests the protocol has no command for ----

	public void vote(int side) {
		unsupported("投票");
	}

	public void makeFan(int anchorId) {
		unsupported("关注");
	}

	public void requestVideo(int userId) {
		unsupported("视频");
	}

	public void exchangeItems(int count, int kind) {
		unsupported("兑换");
	}

	public void requestUserInfo(int userId, int pid, int groupId) {
		unsupported("用户信息");
	}

	public void loadVoices(int topicId, int begin, int end) {
		unsupported("语音");
	}

	private void unsupported(String what) {
		LogUtil.warn(TAG, what + ": the room server has no command for this request");
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1132, "暂不支持" + what));
		}
	}

	// ---- choices kept on the session ----

	public void setTargetUser(int userId) {
		targetUserId = userId;
	}

	public void selectUser(int userId, int flag) {
		selectedUserId = userId;
	}

	public void switchMic(int userId) {
		roomInfo.micUser.userId = String.valueOf(userId);
	}

	// ---- receiving ----

	public int dispatchPacket(ReadBuffer buffer) {
		FourIntPacket header = new FourIntPacket();
		header.parse(buffer.data);
		int bodyLength = header.first - FourIntPacket.SIZE;
		byte[] body = new byte[Math.max(bodyLength, 0)];
		System.arraycopy(buffer.data, FourIntPacket.SIZE, body, 0, body.length);
		try {
			switch (header.second) {
				case CMD_ENTER_RESULT:
					onEnterResult(body);
					break;
				case CMD_USER_LIST:
					onUserList(body);
					break;
				case CMD_USER_ENTER:
					onUserEntered(body);
					break;
				case CMD_USER_LEAVE:
					onUserLeft(body);
					break;
				case CMD_CHAT:
				case CMD_HORN:
					onTalk(body);
					break;
				case CMD_HEARTBEAT:
					send(CMD_HEARTBEAT_REPLY, new byte[0]);
					break;
				default:
					LogUtil.info(TAG, "ignored command " + header.second);
					break;
			}
		} catch (Exception e) {
			LogUtil.error(TAG, "bad packet " + header.second + ": " + e);
		}
		return 0;
	}

	private void onEnterResult(byte[] body) {
		int result = body.length > 0 ? body[0] & 0xff : -1;
		if (result == 0) {
			state = 0;
			status = 0;
			handler.sendMessage(handler.obtainMessage(1134));
		} else {
			handler.sendMessage(handler.obtainMessage(1135, result, 0, "进入房间失败(" + result + ")"));
		}
	}

	private void onUserList(byte[] body) throws Exception {
		byte[] xml = Decompressor.decompress(java.util.Arrays.copyOfRange(body, 4, body.length));
		NodeList users = parse(xml).getElementsByTagName("UI");
		synchronized (lock) {
			for (int i = 0; i < users.getLength(); i++) {
				addUser((Element) users.item(i));
			}
		}
		handler.sendMessage(handler.obtainMessage(1147));
	}

	private void onUserEntered(byte[] body) throws Exception {
		byte[] xml = java.util.Arrays.copyOfRange(body, 4, body.length);
		NodeList users = parse(xml).getElementsByTagName("UI");
		RoomUser added = null;
		synchronized (lock) {
			for (int i = 0; i < users.getLength(); i++) {
				added = addUser((Element) users.item(i));
			}
		}
		if (added != null) {
			handler.sendMessage(handler.obtainMessage(1130, added.id));
		}
	}

	private void onUserLeft(byte[] body) {
		String id = text(body, 0, 20);
		synchronized (lock) {
			roomInfo.userMap.remove(id);
			roomInfo.users.remove(id);
			roomInfo.onlineUsers.remove(id);
			roomInfo.admins.remove(id);
			data.userMap.remove(id);
			Object left = data.usersById.remove(id);
			if (left != null) {
				data.usersByName.values().remove(left);
			}
		}
		handler.sendMessage(handler.obtainMessage(1131, id));
	}

	private void onTalk(byte[] body) throws JSONException {
		int length = readInt(body, 44);
		JSONObject json = new JSONObject(new String(body, 48, Math.min(length, body.length - 48), UTF8));
		ChatMessage message = new ChatMessage();
		message.type = readInt(body, 0);
		message.senderId = parseInt(json.optString("CF"));
		message.senderName = unb64(json.optString("Fr"));
		message.receiverId = parseInt(json.optString("CT"));
		message.receiverName = unb64(json.optString("To"));
		message.title = unb64(json.optString("Tx"));
		message.content = message.title;
		handler.sendMessage(handler.obtainMessage(1126, message));
	}

	private RoomUser addUser(Element element) {
		RoomUser roomUser = new RoomUser();
		roomUser.setId(element.getAttribute("ID"));
		roomUser.setPortrait(element.getAttribute("PW"));
		String name = unb64Charset(element.getAttribute("UNUTF8"), UTF8);
		if (name.length() == 0) {
			name = unb64Charset(element.getAttribute("UN"), Charset.forName("GB2312"));
		}
		roomUser.setName(name);
		roomUser.setUserName(name);
		String[] info = element.getAttribute("INFO").split("#");
		if (info.length > 1) {
			roomUser.setLeader(parseInt(info[0]));
			roomUser.setLevel(parseInt(info[1]));
		}
		Map<String, String> row = new HashMap<String, String>();
		row.put("userid", roomUser.id);
		row.put("username", name);
		row.put("level", String.valueOf(roomUser.level));
		roomInfo.userMap.put(roomUser.id, roomUser);
		roomInfo.users.put(roomUser.id, row);
		roomInfo.onlineUsers.put(roomUser.id, row);
		if (info.length > 0 && parseInt(info[0]) >= 50) {
			roomInfo.admins.put(roomUser.id, row);
		}
		data.userMap.put(roomUser.id, roomUser);
		data.usersById.put(roomUser.id, roomUser);
		data.usersByName.put(name, roomUser);
		return roomUser;
	}

	// ---- sending ----

	private synchronized void send(int cmd, byte[] body) {
		OutputStream out = output;
		if (out == null) {
			LogUtil.warn(TAG, "not connected, command " + cmd + " dropped");
			handler.sendMessage(handler.obtainMessage(1133, 0, 0, 0));
			return;
		}
		FourIntPacket header = new FourIntPacket();
		header.first = FourIntPacket.SIZE + body.length;
		header.second = cmd;
		header.third = (int) (System.currentTimeMillis() / 1000);
		header.fourth = sequence++;
		try {
			out.write(header.toBytes());
			out.write(body);
			out.flush();
		} catch (IOException e) {
			LogUtil.error(TAG, "send " + cmd + " failed: " + e);
			handler.sendMessage(handler.obtainMessage(1133, 0, 0, 0));
		}
	}

	// ---- helpers ----

	private static org.w3c.dom.Document parse(byte[] xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static void putInt(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
		data[offset + 2] = (byte) (value >> 16);
		data[offset + 3] = (byte) (value >> 24);
	}

	private static int readInt(byte[] data, int offset) {
		if (offset + 4 > data.length) {
			return 0;
		}
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}

	private static void putText(byte[] data, int offset, int size, String text) {
		if (text == null) {
			return;
		}
		byte[] bytes = text.getBytes(UTF8);
		System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, size));
	}

	private static String text(byte[] data, int offset, int size) {
		int end = offset;
		while (end < offset + size && end < data.length && data[end] != 0) {
			end++;
		}
		return new String(data, offset, end - offset, UTF8);
	}

	private static int parseInt(String text) {
		try {
			return text == null ? 0 : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String b64(String text) {
		return text == null ? "" : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}

	private static String unb64(String text) {
		return unb64Charset(text, UTF8);
	}

	private static String unb64Charset(String text, Charset charset) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), charset);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	private static String md5(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	// ---- state types ----

	/** The room: its users by id and by name, the debate topic and the anchors. */
	public static class RoomData {
		public String roomId;
		public int roomType;
		public final Map userMap = new HashMap();
		public final Map usersById = new HashMap();
		public final Map usersByName = new HashMap();
		public final Map memberMap = new HashMap();
		public final Map visitorMap = new HashMap();
		public int[] anchorIdList = new int[0];
		public final Topic topic = new Topic();

		public RoomUser getUser(String id) {
			return (RoomUser) usersById.get(id);
		}
	}

	/** What the room server reported about the room. */
	public static class RoomInfo {
		public final Map userMap = new HashMap();
		public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
		public final Map onlineUsers = new HashMap();
		public final Map admins = new HashMap();
		public final List giftUsers = new ArrayList();
		public final Map<Integer, SeatInfo> seatMap = new HashMap<Integer, SeatInfo>();
		public final Map<Integer, LinkedSeat> linkedSeats = new HashMap<Integer, LinkedSeat>();
		public int[] micUserIds = new int[13];
		public int[] compereIds = new int[13];
		public final MicUser micUser = new MicUser();
		public final MicUser videoUser = micUser;
		public final MediaInfo videoInfo = new MediaInfo();
		public final MediaInfo seatVideoInfo = new MediaInfo();
		public final MediaInfo audioInfo = new MediaInfo();
		public final MediaInfo seatAudioInfo = new MediaInfo();
		public String videoIp = "";
		public int videoPort;
		public String masterId = "";
		public String roomName = "";
		public String infoText = "";
		public boolean roomMuted;
		public boolean privateChatAllowed = true;
	}

	/** The debate topic of a battle room. */
	public static class Topic {
		public String id;
		public String topicId;
		public String topicTitle;
		public String startTime;
		public long diTime;
		public String anchorId = "0";
		public String blueName = "";
		public String redName = "";
		public int state;
		public int voteCountA;
		public int voteCountB;

		public String getId() {
			return id;
		}

		public String getAnchorId() {
			return anchorId;
		}

		public String getBlueName() {
			return blueName;
		}

		public String getRedName() {
			return redName;
		}

		public int getState() {
			return state;
		}

		public void setVoteCountA(int count) {
			voteCountA = count;
		}

		public void setVoteCountB(int count) {
			voteCountB = count;
		}
	}

	/** The user on the current mic. */
	public static class MicUser {
		public String userId = "0";
		public int state;

		public String getUserId() {
			return userId;
		}

		public int getState() {
			return state;
		}
	}

	/** Audio and video parameters of the room's media server. */
	public static class MediaInfo {
		public int width;
		public int height;
		public int bitRate;
		public int frameRate;
		public int keyFrameInterval;
		public int sampleRate;
		public int channels;
		public int frameSize;
		public int sampleBits;

		@Override
		public String toString() {
			return width + "x" + height + "@" + frameRate + " " + bitRate + "bps, " + sampleRate + "Hz/"
					+ channels + "ch";
		}
	}

	/** The number of mic seats of the room. */
	public static class Seats {
		public int count;

		public int getSeatCount() {
			return count;
		}
	}

	/** The signed-in user as the room sees them: id, names, level and money. */
	public static class Me {
		public String id = "";
		public String name = "";
		public String portrait = "";
		public int level;
		public int leader;
		public int cash;
		public int gold;
		public int credit;
		public long coins;
		public long diamonds;
		public long balance;
		public String accountNum = "";
		public int roomId;

		public String getId() {
			return id;
		}

		public String getUserId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUserName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public String getPortrait() {
			return portrait;
		}

		public int getLevel() {
			return level;
		}

		public int getLeader() {
			return leader;
		}

		public int getRoomId() {
			return roomId;
		}
	}
}
