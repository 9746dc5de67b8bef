package happy.room;

import android.os.Handler;
import android.text.TextUtils;
import happy.entity.RoomInfo;
import happy.entity.SunPowerBean;
import happy.entity.UserInfo;
import happy.util.UrlUtil;
import happy.util.CommonUtils;
import happy.util.LogUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间SDK中与服务器请求的报文处理类，是对socket读写数据的一次封装，解析底层数据接口
 * 
 */
public class RoomMessageHandler {
	private InputStream inputStream;
	private static final String logTag = RoomMessageHandler.class
			.getSimpleName();
	private Handler handler;
	/**
	 * 用户信息
	 */
	public UserInfo userInfo = new UserInfo();
	/**
	 * 房间信息
	 */
	public RoomInfo roomInfo = new RoomInfo();

	public boolean connected;

	private final Object lock = new Object();

	/**
	 * 心跳包序号
	 */
	private int packetSeq = 0;

	/**
	 * 推荐主播的用户id
	 */
	public int anchorIdx;

	/**
	 * rtmp地址
	 */
	public String flvUrl;

	private int anchorCount = 0;

	/**
	 * 用户id
	 */
	private int userId = 0;

	/**
	 * 主播列表是否启用
	 */
	private boolean anchorListEnabled = false;

	/**
	 * 判断报文中声明的消息长度是否在实际收到的数据范围内
	 */
	private static boolean payloadFits(ByteBuffer2 buffer, int count) {
		// The message text starts right after the fixed packet header and the length-prefix
		// header, so the declared length is measured against what remains after both.
		int offset = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size;
		// Rejects a zero or negative length, a missing array and any length that would read past
		// the end, so the copy that follows cannot go out of bounds.
		return count > 0 && buffer.data != null
				&& count <= buffer.data.length - offset;
	}

	/**
	 * 幸运礼物解析
	 * 
	 * @param buffer
	 */
	private void handleLuckyGift(ByteBuffer2 buffer) {
		// The length prefix sits directly after the packet header, and its count gives the number
		// of text bytes that follow it.
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// Lengths above 100000 are dropped before any allocation, so a corrupt prefix cannot force
		// a huge buffer.
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			// One extra byte is allocated and left zero, so the decoded string carries a trailing
			// NUL character after the text.
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				// This is the GB2312 variant of the same message; the UTF-8 variant below differs
				// only in the charset used.
				String data = new String(temp, "GB2312");
				// The payload is URL-encoded text and is only forwarded once decoded; if decoding
				// throws, the catch below drops the message.
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1320, 0, 0, data));
				}
				LogUtil.d(logTag, "幸运礼物" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * utf-8编码 幸运礼物解析
	 * 
	 * @param buffer
	 */
	private void handleLuckyGiftUtf8(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1320, 0, 0, data));
				}
				LogUtil.d(logTag, "幸运礼物 utf-8" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 幸运礼物 公告
	 * 
	 * @param buffer
	 */
	private void handleLuckyGiftNotice(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		// Uses the same length rules as the other text packets: a count from 1 to 100000 that fits
		// the received bytes.
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);

			try {
				String data = new String(temp, "GB2312");
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1319, 0, 0,
							data));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 聊天弹幕
	 * 
	 * @param buffer
	 */
	private void handleChatMessage(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		// An empty or oversized chat packet is dropped without notifying the handler.
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);

			try {
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				LogUtil.d(logTag, "msg" + data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1322, 0, 0, data));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取太阳花操作的返回结果
	 * 
	 * @param buffer
	 */
	private void handleSunPowerResult(ByteBuffer2 buffer) {
		RecordLayouts.FiveIntBlock tempStruct = new RecordLayouts.FiveIntBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// The five fields are, in order, ret, userID, sunnum, nzbuserID and nzbsunnum, as the
		// comment below lists.
		LogUtil.d("yu___", "领取太阳花->ret:" + tempStruct.kind
				+ " userID:" + tempStruct.index + " sunnum:" + tempStruct.offset
				+ " nzbuserID:" + tempStruct.weight + " nzbsunnum:"
				+ tempStruct.extra);

		// 返回结果 ret userID sunnum nzbuserID nzbsunnum
		if (handler != null) {
			SunPowerBean bean = new SunPowerBean();
			bean.setRet(tempStruct.kind);
			bean.setUserID(tempStruct.index);
			bean.setSunNum(tempStruct.offset);
			bean.setNzbUserID(tempStruct.weight);
			bean.setNzbSumNum(tempStruct.extra);
			handler.sendMessage(handler.obtainMessage(
					1315, bean));
		}
	}

	/**
	 * 点击太阳
	 * 
	 * @param autoID
	 */
	public void sendSunPowerTap(int autoID, int boxID) {
		LogUtil.d("yu___", "点击太阳");
		// Total length is the header plus one five-int body, and the header's first field must
		// carry this full size.
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.FiveIntBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 585;
		long millis = Calendar.getInstance().getTimeInMillis();
		// The timestamp is whole seconds since the epoch, truncated to int.
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.FiveIntBlock body = new RecordLayouts.FiveIntBlock();
		// Only index and weight are set here; the body's other fields keep their default values.
		body.index = autoID;
		body.weight = boxID;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend, 0
				+ RecordLayouts.FourIntPacket.size,
				RecordLayouts.FiveIntBlock.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 太阳花状态
	 * 
	 * @param buffer
	 */
	private void handleSunPowerState(ByteBuffer2 buffer) {
		RecordLayouts.IntTriple tempStruct = new RecordLayouts.IntTriple();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// The three fields map to userID, state and sunnum, and they are forwarded as arg1, arg2
		// and obj.
		LogUtil.d("yu___", "太阳花状态->userID:" + tempStruct.kind+" state:" + tempStruct.high+ " sunnum:" + tempStruct.low);
		// 局部更新太阳花的状态 userID state sunnum
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1314, tempStruct.kind,
					tempStruct.high, tempStruct.low));
	}

	/**
	 * 处理服务器违规警告信息
	 * 
	 * @param buffer
	 */
	private void handleViolationWarning(ByteBuffer2 buffer) {
		// Only the id field of the record is used; the warning text is fixed on the client.
		RecordLayouts.PayloadRecord tempStruct = new RecordLayouts.PayloadRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1310, tempStruct.id, 0,
					"当前内容涉嫌违规，您的房间已经被屏蔽30分钟，请立即整改，否则将被封号"));
	}

	/**
	 * 处理服务器推送的房间状态信息
	 * 
	 * @param buffer
	 */
	private void handleRoomStatus(ByteBuffer2 buffer) {
		RecordLayouts.QuadIntPacket tempStruct = new RecordLayouts.QuadIntPacket();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1309, tempStruct.left,
					tempStruct.top, tempStruct.right));
	}

	/**
	 * 处理流更新 成功则推荐主播开播
	 * 
	 * @param buffer
	 */
	private void handleStreamUpdate(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data,
					RecordLayouts.FourIntPacket.size
							+ RecordLayouts.IntArrayHeader.size, temp, 0,
					tempStruct.count);
			try {
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				LogUtil.d(logTag, "msg" + data);
				if (!TextUtils.isEmpty(data)) {
					JSONObject json = new JSONObject(data);
					// get returns whatever type the JSON holds, so only the string "1" matches; a
					// numeric 1 does not start the recommendation.
					if (json.has("TJZB") && json.get("TJZB").equals("1")) {
						// flvmin is preferred, and flv is used only when flvmin is missing or
						// empty.
						String url = json.optString("flvmin");
						if (TextUtils.isEmpty(url)) {
							url = json.optString("flv");
						}
						if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
							// An empty or non-numeric useridx throws here, and the catch below
							// then drops the whole packet.
							int idx = Integer
									.valueOf(json.optString("useridx"));
							anchorIdx = idx;
							// The stored flvUrl carries the extra video parameters, but the
							// message sent to the handler carries the plain URL.
							flvUrl = CommonUtils.appendVideoParams(url, idx);
							// No start message is sent when the recommended anchor is the local
							// user.
							if (anchorIdx != userId) {
								handler.obtainMessage(
										1303, idx,
										0, url).sendToTarget();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理在位用户数目包
	 * 
	 * @param buffer
	 */
	private void handleLinkCount(ByteBuffer2 buffer) {
		RecordLayouts.TripleIntHeader tempStruct = new RecordLayouts.TripleIntHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1299, tempStruct.height));
	}

	// 连麦
	public void sendConnectRequest(int nType, int flag, int nChairIdx,
			int nRequestUid, int nRespondUid) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669169;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		body.type = nType;
		body.start = flag;
		body.end = nChairIdx;
		body.id = nRequestUid;
		// The responding user id travels in the first slot of the values array.
		body.values[0] = nRespondUid;
		LogUtil.d("sang", "发起连麦的类型：" + nRespondUid);

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 处理连麦请求
	 * 
	 * @param buffer
	 */
	private void handleConnectRequest(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null)
			handler.obtainMessage(1291,
					tempStruct).sendToTarget();
	}

	/**
	 * 处理连麦应答
	 * 
	 * @param buffer
	 */
	private void handleConnectAccept(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null)
			handler.obtainMessage(1292,
					tempStruct).sendToTarget();
	}

	// 供被连麦的人 有人连麦的时候调用
	public void sendConnectReply(int nType, int flag, int nReqUserID,
			int nResUesrId, int nResult) {

		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669170;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		body.type = nType;
		body.start = flag;
		body.end = nReqUserID;
		body.id = nResUesrId;
		// The result code is placed in values[0], matching the slot sendConnectRequest uses for
		// the responding user id.
		body.values[0] = nResult;
		LogUtil.i("sang", "被连麦的人接受连麦的类型：" + nResult);

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);

		enqueueWrite(dataSend);

	}

	/***************************** 连麦 ***************************************/
	/**
	 * 连麦申请
	 */
	public void sendMicAction(int nType, int flag, int nResUesrId,
			int nReqUserId) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669171;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		body.type = nType;
		body.start = flag;
		body.end = nResUesrId;
		// values is left untouched here, unlike the two connect packets above.
		body.id = nReqUserId;

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);
		enqueueWrite(dataSend);
	}

	/**
	 * 连麦返回
	 */
	private void handleConnectResult(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(
					1293, tempStruct.start,
					tempStruct.id, tempStruct.end));
		}
	}

	/***************************** 游戏 ******************************************/
	/**
	 * 游戏返回的消息
	 */
	private void handleGameMessage(ByteBuffer2 buffer) {
		LogUtil.i("游戏下发信息 utf-8");
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1290, 0, 0, data));
				}
				LogUtil.i("游戏下发" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 房间禁言
	 */
	public void sendBanChat(int nRoomIdx) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.HeaderBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 1573;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.HeaderBlock body = new RecordLayouts.HeaderBlock();
		// The room index goes in the kind field, and ban and unban differ only in the command
		// number.
		body.kind = nRoomIdx;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.HeaderBlock.size);
		enqueueWrite(dataSend);
	}

	private void handleBanChat(ByteBuffer2 buffer) {
		RecordLayouts.HeaderBlock tempStruct = new RecordLayouts.HeaderBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// Unlike most handlers here, this one does not check handler for null first.
		handler.sendMessage(handler.obtainMessage(
				1288, tempStruct.kind,
				tempStruct.index));
		LogUtil.d(logTag, "禁言---" + tempStruct.index);
	}

	/**
	 * 取消房间禁言
	 */
	public void sendUnbanChat(int nRoomIdx) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.HeaderBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 1574;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.HeaderBlock body = new RecordLayouts.HeaderBlock();
		body.kind = nRoomIdx;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.HeaderBlock.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 取消禁言
	 * 
	 * @param buffer
	 */
	private void handleUnbanChat(ByteBuffer2 buffer) {
		RecordLayouts.HeaderBlock tempStruct = new RecordLayouts.HeaderBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		handler.sendMessage(handler.obtainMessage(
				1289, tempStruct.kind,
				tempStruct.index));
		LogUtil.d(logTag, "取消禁言---" + tempStruct.index);
	}

	/**
	 * 公告
	 * 
	 * @param buffer
	 */
	private void handleAnnouncement(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			// This handler has no try/catch, so any exception from decoding goes to the caller.
			String data = new String(temp, StandardCharsets.UTF_8);
			data = UrlUtil.decode(data);
			if (!TextUtils.isEmpty(data)) {
				handler.sendMessage(handler.obtainMessage(
						1287, 0, 0, data));
			}
		}
	}

	/**
	 * 处理主播加入、下麦 发送广播消息
	 * 
	 * @param buffer
	 */
	private void handleAnchorChange(ByteBuffer2 buffer) {
		// 连麦主播信息 SevenIntRecord
		if (buffer.getCapacity() == RecordLayouts.FourIntPacket.size + RecordLayouts.SevenIntRecord.size) {
			RecordLayouts.SevenIntRecord tempStruct = new RecordLayouts.SevenIntRecord();
			tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
			LogUtil.d(logTag, "私麦 nType: " + tempStruct.first);
			LogUtil.d(logTag, "私麦 nUserID: " + tempStruct.kind);
			LogUtil.d(logTag, "私麦 hostidx: " + userId);
			LogUtil.d(logTag, "私麦 mobileVedioType: " + tempStruct.index);
			// A first value of 0 means the anchor joins and 1 means the anchor leaves; other
			// values only trigger the list-size update below.
			if (tempStruct.first == 0) {
				// 添加主播到链表
				roomInfo.addAnchor(tempStruct.kind);
				if (tempStruct.kind == userId) {
					handler.sendEmptyMessage(1136);
				}
			} else if (tempStruct.first == 1) {
				// 从链表删除主播
				roomInfo.deleteAnchor(tempStruct.kind);
				// The recommended anchor is cleared only if that same anchor left, but the stored
				// stream URL is cleared on every departure.
				if (tempStruct.kind == anchorIdx) {
					anchorIdx = 0;
				}
				flvUrl = null;
				handler.sendMessage(handler.obtainMessage(
						1138, tempStruct.kind, 2,
						0));
			}
			// The anchor count is pushed only when the anchor list is enabled, and it is sent
			// after the add or remove so it reflects the new size.
			if (anchorListEnabled) {
				handler.sendMessage(handler.obtainMessage(
						1286,
						roomInfo.anchorIDList.size(), 0));
			}
		}
	}

	/**
	 * rtmp私麦主播信息
	 * 
	 * @param buffer
	 */
	private void handleRtmpMicList(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		int nMessageLength = tempStruct.count;
		LogUtil.d(logTag, "RTMP私麦列表 nMessageLength = " + nMessageLength);
		if (nMessageLength <= 0) {
			LogUtil.e(logTag, "RTMP私麦列表 nMessageLength <= 0");
			return;
		}
		if (!payloadFits(buffer, nMessageLength)) {
			return;
		}

		// Unlike the text handlers above, no extra byte is added and there is no 100000 cap; the
		// fits check alone bounds the copy.
		byte[] temp = new byte[nMessageLength];
		System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
		try {
			// trim removes trailing control or padding characters before the JSON is parsed.
			String data = new String(temp, StandardCharsets.UTF_8).trim();
			if (!TextUtils.isEmpty(data)) {
				LogUtil.d(logTag, "RTMP主播列表 json=" + data);
				JSONObject json = new JSONObject(data);
				JSONArray jsonArray = json.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonObj = null;
					int idx = 0;
					String url = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						// A missing or non-numeric useridx throws inside the loop, so the entries
						// after it are skipped, and so is the count update.
						jsonObj = jsonArray.optJSONObject(i);
						idx = Integer.valueOf(jsonObj.optString("useridx"))
								.intValue();
						roomInfo.addAnchor(idx);
						handleGiftCount(idx, jsonObj);
						// Reaching this point for the local user sends the same signal as a join
						// in handleAnchorChange.
						if (idx == userId) {
							handler.sendEmptyMessage(1136);
						}
						if (jsonObj.has("TJZB")
								&& jsonObj.get("TJZB").equals("1")) {
							url = jsonObj.optString("flvmin");
							if (TextUtils.isEmpty(url)) {
								url = jsonObj.optString("flv");
							}
							if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
								anchorIdx = idx;
								// Here the raw URL is stored without the video parameters that
								// handleStreamUpdate appends.
								this.flvUrl = url;
								if (anchorIdx != userId) {
									handler.obtainMessage(
											1303,
											idx, 0, url).sendToTarget();
								}
							}
						}
					}
					// The count is sent once, after all entries have been added.
					if (anchorListEnabled) {
						handler.sendMessage(handler.obtainMessage(
								1286,
								roomInfo.anchorIDList.size(), 0));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException(e);
		}
	}

	/**
	 * 推荐主播上下麦
	 */
	private void handleRecommendMic(ByteBuffer2 buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		int nMessageLength = tempStruct.count;
		LogUtil.d(logTag, "推荐主播麦 nMessageLength = " + nMessageLength);
		if (nMessageLength <= 0) {
			LogUtil.e(logTag, "推荐主播麦 nMessageLength <= 0");
			return;
		}
		if (!payloadFits(buffer, nMessageLength)) {
			return;
		}
		byte[] temp = new byte[nMessageLength];
		System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
		try {
			String data = new String(temp, StandardCharsets.UTF_8).trim();
			if (!TextUtils.isEmpty(data)) {
				LogUtil.d(logTag, "推荐主播上下麦  json=" + data);
				JSONObject json = new JSONObject(data);
				// One JSON object describes a single anchor; the anchor is added to the list
				// before its TJZB recommendation flag is checked.
				int idx = Integer.valueOf(json.optString("useridx")).intValue();
				roomInfo.addAnchor(idx);
				handleGiftCount(idx, json);
				if (json.has("TJZB") && json.get("TJZB").equals("1")) {
					String url = json.optString("flvmin");
					if (TextUtils.isEmpty(url)) {
						url = json.optString("flv");
					}
					if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
						anchorIdx = idx;
						this.flvUrl = url;
						if (anchorIdx != userId) {
							handler.obtainMessage(
									1303, idx, 0,
									url).sendToTarget();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException(e);
		}
	}

	/**
	 * 发送心跳包
	 */
	private void sendHeartbeat() {

		// The heartbeat is a header with no body, so its declared length equals the header size.
		int nLen = RecordLayouts.FourIntPacket.size;
		Calendar calendar = Calendar.getInstance();

		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.first = (nLen);
		header.second = 286331153;
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		// Post-increment, so the first heartbeat carries sequence 0 and each later one goes up by
		// one.
		header.fourth = (packetSeq++);

		byte[] dataSend = new byte[nLen];
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		enqueueWrite(dataSend);
	}

	/**
	 * 处理服务器返回的房间密钥
	 * 
	 * @param buffer
	 */
	private void handleRoomKey(ByteBuffer2 buffer) {
		LogUtil.d(logTag, "得到从房间服发来的密钥");
		Calendar calendar = Calendar.getInstance();
		LogUtil.d(logTag, "buffer.m_nBufferLen==" + buffer.capacity);
		LogUtil.d(logTag, "(Struct.AVHeader.nBufferLen+Struct.AVRoomKey.nBufferLen)==" +
				(RecordLayouts.FourIntPacket.size + RecordLayouts.EightByteRecord.size));

		// The key packet is accepted only when its size exactly matches the header plus the key
		// record.
		if (buffer.capacity == RecordLayouts.FourIntPacket.size
				+ RecordLayouts.EightByteRecord.size) {
			RecordLayouts.EightByteRecord avRoomKey = new RecordLayouts.EightByteRecord();
			avRoomKey.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
			LogUtil.d(logTag, "AVRoomKey.nKeyLength = " + avRoomKey.data.length);

			String strMd5 = userInfo.GetPassword();
			// The enter-room packet is sent only for a password that is non-empty and shorter than
			// 20 characters.
			if (!TextUtils.isEmpty(strMd5)) {
				if (strMd5.length() < 20) {
					LogUtil.d(logTag, "房间socket连接成功后，登录房间");
					
					sendEnterRoomPacket();
					LogUtil.d(logTag,"发送登录包");
					// The return makes sending the enter-room packet the only successful path
					// through this handler.
					return;
				} else {
					logPasswordTooLong();
				}
			} else {
				LogUtil.d(logTag, "密码参数为null");
			}
		}
	}
}
