package happy.room;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.DataCenter;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.entity.giftdata.GiftItemData;
import happy.entity.giftdata.OldGiftItemData;
import happy.util.CodecUtil;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageHandler {
	private static final String logTag = RoomMessageHandler.class.getSimpleName();

	private Context context;
	private Handler handler;
	public boolean connected;
	public UserInfo userInfo = new UserInfo();
	public RoomInfo roomInfo = new RoomInfo();

	public int anchorIdx;
	private int packetSeq=0;

	private void onCashRefresh(ByteBuffer2 byteBuffer) {
		// Only packets of exactly header plus CashUpdate size are read; any other length is
		// ignored silently.
		if (byteBuffer.getCapacity() == (Protocol.PacketHeader2.size + Protocol.CashUpdate.size)) {

			Protocol.CashUpdate cashUpdate = new Protocol.CashUpdate();
			cashUpdate.unpack(byteBuffer.data, Protocol.PacketHeader2.size);
			LogUtil.log(logTag, "刷新币cash:" + cashUpdate.second + ", " + cashUpdate.third + ", " + cashUpdate.first);

			// Kinds 1 and 5 update cash only, 2 and 6 score only, 4 and 7 both; other kinds change
			// nothing but still notify the handler.
			if (cashUpdate.first == 1 || cashUpdate.first == 5) {
				userInfo.SetUserCash((int) cashUpdate.second);
				DataCenter.getInstance().getCurLoginUser().setCrystal(cashUpdate.second);

			} else if (cashUpdate.first == 2 || cashUpdate.first == 6) {
				userInfo.setM_nUserScore((int) cashUpdate.third);
			} else if (cashUpdate.first == 4 || cashUpdate.first == 7) {
				userInfo.SetUserCash((int) cashUpdate.second);
				userInfo.setM_nUserScore((int) cashUpdate.third);
				DataCenter.getInstance().getCurLoginUser().setCrystal(cashUpdate.second);
			}
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1233, 1, 0, 0));
		}
	}
	
	private void onGiftBroadcast(ByteBuffer2 byteBuffer) {
		// 解析出包长度
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.PacketHeader2.size);

		String sJson;
		// Payload length must be 1..100000 and fit in the buffer after the header and length
		// field; otherwise the packet is dropped without a message.
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.PacketHeader2.size - Protocol.PacketLength.size) {
			// One extra zero byte past the copied payload; the array is count+1 long, so the last
			// byte is always 0 before decoding.
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.PacketHeader2.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));
			LogUtil.e(logTag, "刷花的消息:" + sJson);
			if (!TextUtils.isEmpty(sJson)) {
				Gson gson = new Gson();
				GiftItemData giftItemData = gson.fromJson(sJson, GiftItemData.class);
				// Only gifts sent from or to this user or the current peer are forwarded; others
				// are dropped.
				if (giftItemData.getFromUserId() == AppStatus.MYID || giftItemData.getToUserId() == AppStatus.MYID
						|| giftItemData.getFromUserId() == AVConfig.peerid || giftItemData.getToUserId() == AVConfig.peerid) {
					// The handler is used here without a null check, unlike most other paths in
					// this class.
					handler.sendMessage(handler.obtainMessage(1128,
							0, 0, giftItemData));
				}
			}
		}
	
	}

	private void onGiftSendResult(ByteBuffer2 byteBuffer) {
		// Same exact-size rule as cash updates: a packet of any other length is ignored.
		if (byteBuffer.getCapacity() == (Protocol.PacketHeader2.size + Protocol.GiftSendResponse.size)) {

			Protocol.GiftSendResponse giftSendResponse = new Protocol.GiftSendResponse();
			giftSendResponse.unpack(byteBuffer.data, Protocol.PacketHeader2.size);
			int nItemIndex = giftSendResponse.kind;
			int nRetVal = giftSendResponse.third;

			LogUtil.log(logTag, "nItemIndex::" + nItemIndex);
			LogUtil.log(logTag, "nRetVal==" + giftSendResponse.third);
			if (nRetVal == 1) {

				// The sender and receiver checks are independent, so a gift to oneself runs both
				// branches.
				if (giftSendResponse.fourth == Integer.valueOf(userInfo.GetID())) {
					LogUtil.log(logTag, "自己发送的礼物,返回币：" + giftSendResponse.seventh + giftSendResponse.eighth);
					if (giftSendResponse.twelfth > 0) {
						AppStatus.m_UserInfo.m_nUserTreasureBox = AppStatus.m_UserInfo.m_nUserTreasureBox
								+ giftSendResponse.twelfth;
					}

					handler.sendMessage(
							handler.obtainMessage(1637, giftSendResponse));
				}
				if (giftSendResponse.fifth == Integer.valueOf(userInfo.GetID())) {
					LogUtil.log(logTag, "收金币:" + giftSendResponse.eighth + ", " + giftSendResponse.eighth);
					// Item indices 10000..20000 inclusive pay out as cash; any other index sets
					// score instead.
					if (nItemIndex >= 10000 && nItemIndex <= 20000) {
						userInfo.SetUserCash(giftSendResponse.eighth);
						DataCenter.getInstance().getCurLoginUser().setCrystal(giftSendResponse.eighth);
					} else {
						userInfo.m_nUserScore = giftSendResponse.eighth;
					}
				}
			} else {
				String str = null;
				// With a handler present, -1 sends only the recharge prompt and returns; without
				// one it falls through to the text path, which also has nothing to send to.
				if (nRetVal == -1) {
					str = "您的币不足，请充值!";
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1318, -1, 0));
						return;
					}

				} else if (nRetVal == -2) {
					str = "赠送道具失败!";
				} else if (nRetVal == -3) {
					str = "赠送失败，你的赠与对象离开了聊天室!";
				} else if (nRetVal == -4) {
					str = "不能赠送道具给游客!";
				} else {
					// Codes not known here and not in the -11..-15 range produce no message at
					// all.
					str = getNobleLevelMessage(nRetVal);
					if(TextUtils.isEmpty(str)){
						return;
					}
				}
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1132, 0, 0, str));
			}
		}
	}

	/**
	 * Maps -11..-15 to the rank needed to send; returns null for any other code.
	 */
	private String getNobleLevelMessage(int nRetVal) {
		String str = null;
		switch (nRetVal) {
		case -11:
			str = "只有男爵以上的才可以赠送哦";
			break;
		case -12:
			str = "只有子爵以上的才可以赠送哦";
			break;
		case -13:
			str = "只有伯爵以上的才可以赠送哦";
			break;
		case -14:
			str = "只有候爵以上的才可以赠送哦";
			break;
		case -15:
			str = "只有公爵以上的才可以赠送哦";
			break;
		}
		return str;
	}

	public void conferItem(int nItemIndex, int nUserID, int nNum, boolean isSendFree) {
		LogUtil.log(logTag, "进入送道具_conferItem");
		LogUtil.log(logTag, "nIndex,nUserID,nNum==" + nItemIndex + ", " + nUserID + ", " + nNum);
		Calendar calendar = Calendar.getInstance();
		// The outgoing request reuses the GiftSendResponse layout, so request and response are the
		// same size.
		int nPacketSize = Protocol.PacketHeader2.size + Protocol.GiftSendResponse.size;

		// 组包
		Protocol.PacketHeader2 pPacketHeader = new Protocol.PacketHeader2();
		pPacketHeader.second = 1057537;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		// Every outgoing packet takes the next sequence number, including ones later abandoned
		// before sending.
		pPacketHeader.fourth = packetSeq++;

		Protocol.GiftSendResponse pGiftMachine = new Protocol.GiftSendResponse();

		// A free send leaves third at its default; a paid send marks it 10000.
		if (!isSendFree) {
			pGiftMachine.third = 10000;
		}
		pGiftMachine.kind = nItemIndex; // 道具序号
		pGiftMachine.fifth = nUserID;// 接收方ID
		pGiftMachine.tenth = nNum;

		pGiftMachine.eleventh = 0;
		pGiftMachine.flag = 1;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.PacketHeader2.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.PacketHeader2.size, Protocol.GiftSendResponse.size);
		enqueueWrite(bytes);
	}

	public void conferItemLuxurious(int nItemIndex, int nUserID) {

		LogUtil.log(logTag, "进入_conferItemLuxurious");
		Calendar calendar = Calendar.getInstance();

		int nPacketSize = Protocol.PacketHeader2.size + Protocol.GiftMessage.size;

		// 组包
		Protocol.PacketHeader2 pPacketHeader = new Protocol.PacketHeader2();
		pPacketHeader.second = 9217;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;
		// This local shadows the field; from here on, this.userInfo is the sender and userInfo the
		// recipient.
		UserInfo userInfo = roomInfo.getUser(String.valueOf(nUserID));
		if (userInfo == null) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1132, 0, 0,
						"赠送失败，你的赠与对象离开了聊天室!"));
			return;
		}

		String strFromName = this.userInfo.GetName();
		String strToName = userInfo.GetName();

		// Names are cut to 20 characters before GB2312 encoding and CodecUtil; the encoded form
		// must stay within 49 characters or nothing is sent.
		if (strFromName.length() > 20) {
			strFromName = strFromName.substring(0, 20);
		}
		if (strToName.length() > 20) {
			strToName = strToName.substring(0, 20);
		}
		try {
			
			// If GB2312 is unsupported, the raw name is kept and only the length check below still
			// applies.
			byte[] bb = strFromName.getBytes("GB2312");
			strFromName = new String(CodecUtil.encode(bb));

			bb = strToName.getBytes("GB2312");
			strToName = new String(CodecUtil.encode(bb));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Returning here, after packetSeq was already advanced, leaves a gap in the sequence.
		if (strFromName.length() > 49 || strToName.length() > 49) {
			return;
		}

		// Month is zero-based in Calendar, hence +1; for example 5 March 09:07 becomes "03.05
		// 09:07".
		String strTMP = String.format(Locale.getDefault(), "%02d.%02d %02d:%02d", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		LogUtil.log(logTag, "strTMP==" + strTMP);
		Protocol.GiftMessage pGiftMachine = new Protocol.GiftMessage();
		pGiftMachine.id = nItemIndex; // 道具序号
		pGiftMachine.height = nUserID;// 接收方ID
		// Throws NumberFormatException if the own ID is not numeric.
		pGiftMachine.width = Integer.parseInt(this.userInfo.GetID());// 送方ID
		pGiftMachine.nameBlock = strFromName.getBytes();
		pGiftMachine.tagBlock = strToName.getBytes();
		pGiftMachine.pathBlock = strTMP.getBytes();

		pGiftMachine.count = 1;
		pGiftMachine.length = 0;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.PacketHeader2.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.PacketHeader2.size, Protocol.GiftMessage.size);
		enqueueWrite(bytes);

	}


	/**
	 * Unlike conferItemLuxurious, the recipient is not looked up in the room; the given name is
	 * used as is.
	 */
	public void conferItemLuxuriousWithMemo(int nItemIndex, int nUserID,
                                            int nGiftNum, int nMultiRoomIndex, String strOriginName, String strMsg) {

		Calendar calendar = Calendar.getInstance();

		int nPacketSize = Protocol.PacketHeader2.size + Protocol.GiftMessage.size;

		// 组包
		Protocol.PacketHeader2 pPacketHeader = new Protocol.PacketHeader2();
		pPacketHeader.second = 9217;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;

		String strFromName = this.userInfo.GetName();
		String strToName = strOriginName;

		if (strFromName.length() > 20) {
			strFromName = strFromName.substring(0, 20);
		}
		if (strToName.length() > 20) {
			strToName = strToName.substring(0, 20);
		}
		try {
			
			byte[] bb = strFromName.getBytes("GB2312");
			strFromName = new String(CodecUtil.encode(bb));

			bb = strToName.getBytes("GB2312");
			strToName = new String(CodecUtil.encode(bb));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (strFromName.length() > 49 || strToName.length() > 49) {
			return;
		}

		// No locale is passed here, so the default locale formats the digits.
		String strTMP = String.format("%02d.%02d %02d:%02d", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		LogUtil.log(logTag, "strTMP==" + strTMP);
		Protocol.GiftMessage pGiftMachine = new Protocol.GiftMessage();
		pGiftMachine.id = nItemIndex; // 道具序号
		pGiftMachine.height = nUserID;// 接收方ID
		pGiftMachine.width = Integer.parseInt(this.userInfo.GetID());// 送方ID
		pGiftMachine.nameBlock = strFromName.getBytes();
		pGiftMachine.tagBlock = strToName.getBytes();
		pGiftMachine.pathBlock = strTMP.getBytes();

		pGiftMachine.count = 1;
		pGiftMachine.length = 0;
		pGiftMachine.total = nGiftNum;
		// Only slots 1, 2 and 18 of the 20 indices are set; the rest stay 0.
		pGiftMachine.indices = new int[20];
		pGiftMachine.indices[1] = nMultiRoomIndex;
		pGiftMachine.indices[2] = 3;
		pGiftMachine.indices[18] = 1;
		pGiftMachine.marker = (byte) nMultiRoomIndex;
		// A null memo leaves dataBlock at the GiftMessage default.
		if (strMsg != null) {
			try {
				pGiftMachine.dataBlock = strMsg.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.PacketHeader2.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.PacketHeader2.size, Protocol.GiftMessage.size);
		enqueueWrite(bytes);

	}

	public void sendConferRequest(int nRequestIndex, int nUserID, int nItemIndex) {

		Calendar cal = Calendar.getInstance();

		int nPacketSize = Protocol.PacketHeader2.size + Protocol.ConferRequest.size;
		// 打包
		Protocol.PacketHeader2 pPacketHeader = new Protocol.PacketHeader2();
		pPacketHeader.second = 1057545;
		pPacketHeader.third = (int) (cal.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;
		// The recipient must still be in the room; otherwise the user is told and no packet is
		// sent.
		UserInfo userInfo = roomInfo.getUser(String.valueOf(nUserID));
		if (userInfo == null) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1132, 0, 0,
						"赠送失败，你的赠与对象离开了聊天室!"));
			return;
		}

		Protocol.ConferRequest pConferRequest = new Protocol.ConferRequest();

		pConferRequest.kind = nRequestIndex;
		pConferRequest.flags = nUserID;
		pConferRequest.height = Integer.parseInt(this.userInfo.GetID());
		pConferRequest.width = nItemIndex;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.PacketHeader2.size);
		System.arraycopy(pConferRequest.pack(), 0, bytes, Protocol.PacketHeader2.size, Protocol.ConferRequest.size);

		enqueueWrite(bytes);

	}

	private void onConferItemMultiResult(ByteBuffer2 byteBuffer) {
		LogUtil.log(logTag, "进入_doConferItemMultiLuxurious");
		// Only packets of exactly header plus GiftMessage size are processed.
		if (byteBuffer.getCapacity() == (Protocol.PacketHeader2.size + Protocol.GiftMessage.size)) {
			// 取包头
			Protocol.PacketHeader2 pPacketHeader2 = new Protocol.PacketHeader2();
			pPacketHeader2.unpack(byteBuffer.data);

			// 取包
			Protocol.GiftMessage pGiftmac = new Protocol.GiftMessage();
			pGiftmac.unpack(byteBuffer.data, Protocol.PacketHeader2.size);

			// The header's fourth field is read here as the multi-room ID, not a sequence number.
			int nMultiRoomID = pPacketHeader2.fourth;
			int nItemIndex = pGiftmac.id;
			int nItemKind = pGiftmac.kind;
			int nResult = pGiftmac.flags;
			int nFromUserID = pGiftmac.width;
			int nToUserID = pGiftmac.height;
			int length = pGiftmac.length;
			int nCash = pGiftmac.mode;
			final int nLinkRoomID = pGiftmac.total;
			final byte _messageType = pGiftmac.marker;

			LogUtil.log(logTag, "nMultiRoomID,nItemIndex==" + nMultiRoomID + "; " + nItemIndex);

			// When indices[3] holds this user's ID, it replaces the sender ID so the success path
			// below treats this user as sender.
			if (pGiftmac.indices[3] == Integer.valueOf(userInfo.GetID())) {
				pGiftmac.width = pGiftmac.indices[3];
				nFromUserID = pGiftmac.width;
			}
			String strFromName = null;
			String strToName = null;
			String speakMessage = "";

			// A decode failure leaves names null and the memo empty; the result is still
			// processed.
			try {
				byte[] bb = CodecUtil.decode(pGiftmac.nameBlock);
				strFromName = new String(bb, "GB2312");// 送方

				bb = CodecUtil.decode(pGiftmac.tagBlock);
				strToName = new String(bb, "GB2312");// 收方
				speakMessage = new String(pGiftmac.dataBlock, "GB2312").trim();
				LogUtil.log(logTag, "赠言内容==" + speakMessage);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (nResult == 1) {// 送礼物成功

				// Sender and receiver both take the cash value from the packet; for a self-gift it
				// is set twice.
				if (nFromUserID == Integer.valueOf(userInfo.GetID())) {
					userInfo.SetUserCash(nCash);
					DataCenter.getInstance().getCurLoginUser().setCavalry(nCash);
					MobclickAgent.onEvent(context, "ConferItemLuxurious", String.valueOf(nItemIndex));
					if (pGiftmac.indices[0] > 0) {
						AppStatus.m_UserInfo.m_nUserTreasureBox = AppStatus.m_UserInfo.m_nUserTreasureBox
								+ pGiftmac.indices[0];
					}
				}

				if (nToUserID == Integer.valueOf(userInfo.GetID())) {
					userInfo.SetUserCash(nCash);
					DataCenter.getInstance().getCurLoginUser().setCavalry(nCash);
				}

				GiftItemData tmpBean = new GiftItemData();
				tmpBean.setGiftIdx(nItemIndex);
				// Count is always shown as 1 here, whatever number was sent.
				tmpBean.setGiftNum(1);
				tmpBean.setFromUserId(nFromUserID);
				tmpBean.setToUserId(nToUserID);
				tmpBean.setFromUserName(strFromName);
				tmpBean.setToUserName(strToName);
				tmpBean.m_nToPlantFormID = nLinkRoomID;
				tmpBean.m_nFromPlatID = _messageType;
				tmpBean.m_sMemo = speakMessage;

				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1129, 1, 0,
							tmpBean));
			} else {// 送礼物失败
				String str = null;
				if (nResult == -1) {
					str = "您的币不足，请充值!";
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1318, -1, 0));
						return;
					}

				} else if (nResult == -2) {
					str = "赠送道具失败!";
				} else if (nResult == -3) {
					str = "赠送失败，你的赠与对象离开了聊天室!";
				} else if (nResult == -4) {
					str = "不能赠送道具给游客!";
				} else {
					str = getNobleLevelMessage(nResult);
					if (TextUtils.isEmpty(str)) {
						return;
					}

				}
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1132, 0, 0, str));
			}
		}
	}

	private void onGiftListJson(ByteBuffer2 byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.PacketHeader2.size);

		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.PacketHeader2.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.PacketHeader2.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			try {
				String sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));
				LogUtil.e(logTag, "截胡json====" + sJson);

				if (!TextUtils.isEmpty(sJson)) {
					GiftItemData tmpBean = new GiftItemData();
					// All entries are merged into one bean, so later entries overwrite earlier
					// ones; only the last index and count remain.
					JSONObject jObj = new JSONObject(sJson);
					JSONArray jArray = jObj.getJSONArray("data");
					if (jArray.length() > 0) {

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject object = jArray.getJSONObject(i);
							if (object != null) {

								if (object.has("nItemIdx")) {
									tmpBean.setGiftIdx(Integer.parseInt(object.getString("nItemIdx")));
								}
								if (object.has("nSendNum")) {
									tmpBean.setGiftNum(Integer.parseInt(object.getString("nSendNum")));
								}

							}

						}
					}
					// Sent even when the data array is empty, carrying a bean with default values.
					handler.sendMessage(
							handler.obtainMessage(1330, 0, 0, tmpBean));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void onOldGiftShow(ByteBuffer2 byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.PacketHeader2.size);

		String sJson;
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.PacketHeader2.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.PacketHeader2.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			try {
				sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));

				if (!TextUtils.isEmpty(sJson)) {
					Gson gson = new Gson();
					OldGiftItemData globalGiftList = gson.fromJson(sJson, OldGiftItemData.class);
					handler.sendMessage(
							handler.obtainMessage(1632, 0, 0, globalGiftList));
				}
				LogUtil.log(logTag, "礼物跑道展示" + sJson + "\n");

			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	/**
	 * A JSON failure part way leaves the fields read so far and sends the partial result anyway; a
	 * bad number throws NumberFormatException, which is not caught here.
	 */
	private void onLuckyDrawResult(ByteBuffer2 byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.PacketHeader2.size);
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.PacketHeader2.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.PacketHeader2.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			Protocol.LuckyDrawResult lDrawMsg = new Protocol.LuckyDrawResult();
			String sJson = null;
			try {
				sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));

				LogUtil.log("lottery====", "道具抽奖信息 json --" + sJson);
				JSONObject jObj = new JSONObject(sJson);
				lDrawMsg.first = Integer.parseInt(jObj.getString("nResult"));
				lDrawMsg.index = Integer.parseInt(jObj.getString("nCash"));
				lDrawMsg.width = Integer.parseInt(jObj.getString("nFromUseridx"));
				lDrawMsg.height = Integer.parseInt(jObj.getString("nToUserIdx"));
				lDrawMsg.data = CodecUtil.decodeText(jObj.getString("username"));
				lDrawMsg.depth = Integer.parseInt(jObj.getString("nLevel"));
				lDrawMsg.flags = Integer.parseInt(jObj.getString("nMobLevel"));
				lDrawMsg.kind = Integer.parseInt(jObj.getString("nItemindex"));
				lDrawMsg.second = Integer.parseInt(jObj.getString("nPlantidx"));
				lDrawMsg.third = Integer.parseInt(jObj.getString("nRoomIdx"));
				lDrawMsg.offset = Integer.parseInt(jObj.getString("nOdds10"));
				lDrawMsg.length = Integer.parseInt(jObj.getString("nOdds50"));
				lDrawMsg.count = Integer.parseInt(jObj.getString("nOdds100"));
				lDrawMsg.total = Integer.parseInt(jObj.getString("nOdds500"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1139, 0, 0, lDrawMsg));
			}
		}
	}

	private void onAnchorUpdate(ByteBuffer2 byteBuffer) {
		if (byteBuffer.getCapacity() == (Protocol.PacketHeader2.size + Protocol.AnchorMessage.size)) {

			Protocol.AnchorMessage pAnchorMessage = new Protocol.AnchorMessage();
			pAnchorMessage.unpack(byteBuffer.data, Protocol.PacketHeader2.size);

			int nAnchorJobLevel = pAnchorMessage.id;
			String strOriUserID = UrlUtil.asString(pAnchorMessage.first);

			// 1 表示上麦
			if (nAnchorJobLevel == 1) {

				// The user may be missing from the map, in which case AddAnchor receives null.
				UserInfo tmpUserInfo = roomInfo.m_mapUserList.get(strOriUserID);

				roomInfo.AddAnchor(tmpUserInfo);

				// The user ID must be numeric or this throws before the handler is told.
				int nNewUserID = Integer.parseInt(strOriUserID);
				int nMicIndex = pAnchorMessage.values[0];
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(1137, nMicIndex,
							nNewUserID, strOriUserID));
				}
				// After going on mic, the user is taken off the wait list.
				UserInfo userInfo = roomInfo.getUser(strOriUserID);
				if (userInfo != null) {
					roomInfo.deleteWaitMicUser(userInfo);
				}
			}

		}
	}
}
