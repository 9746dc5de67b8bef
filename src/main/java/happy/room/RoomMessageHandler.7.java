package happy.room;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.room.Protocol.FourIntHolder;
import happy.room.Protocol.FourIntPacket;
import happy.room.Protocol.IntArrayBlock;
import happy.room.Protocol.IntPair;
import happy.room.Protocol.IntTripleRecord;
import happy.room.Protocol.IntTriplet;
import happy.room.Protocol.JumboRecord;
import happy.room.Protocol.LargePayload;
import happy.room.Protocol.NestedRecord;
import happy.room.Protocol.PrefixedRecord;
import happy.util.CodecUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PacketReader;
import happy.util.UrlUtil;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageHandler {
	private static final String logTag = RoomMessageHandler.class
			.getSimpleName();
	public boolean connected;
	public UserInfo userInfo = new UserInfo();
	public RoomInfo roomInfo = new RoomInfo();
	private Handler handler;

	private void onMicApplied(ByteBuffer2 buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ IntArrayBlock.size) {
			IntArrayBlock tcp_wt_users = new IntArrayBlock();
			tcp_wt_users.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_wt_users.id;

			String strChar = new String(tcp_wt_users.first).trim();

			UserInfo user = roomInfo.getUser(strChar);
			if (user != null) {
				roomInfo.addWaitMicUser(user);
			}

			if (byType == 1) {
				if (handler != null) {
					Message message = handler.obtainMessage(1165, 0, 0, strChar);
					handler.sendMessage(message);
				}
			}
		}
	}

	private void onMicCancelled(ByteBuffer2 buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ IntArrayBlock.size) {
			IntArrayBlock tcp_wt_users = new IntArrayBlock();
			tcp_wt_users.unpack(buffer.data, FourIntPacket.size);
			int byType = tcp_wt_users.id;
			String strChar = new String(tcp_wt_users.first).trim();

			UserInfo user = roomInfo.getUser(strChar);
			if (user != null) {
				roomInfo.deleteWaitMicUser(user);
			}

			if (byType == 1) {
				if (handler != null) {
					Message message = handler.obtainMessage(1166, 0, 0, strChar);
					handler.sendMessage(message);
				}
			}
		}
	}

	private void onLittleHornMessage(ByteBuffer2 buffer) {
		PrefixedRecord tcp_little_horn_msg = new PrefixedRecord();
		tcp_little_horn_msg.unpack(buffer.data, FourIntPacket.size);

		if (tcp_little_horn_msg.value > 100000 || tcp_little_horn_msg.value <= 0
				|| tcp_little_horn_msg.value > buffer.data.length - FourIntPacket.size - PrefixedRecord.size)
			return;
		// One byte larger than the payload so the copy always ends in a zero byte, which trim()
		// removes along with other trailing control characters.
		byte[] bytes_szChat = new byte[tcp_little_horn_msg.value + 1];
		// The length field comes from the packet, so it is checked against the bytes actually left
		// after both headers and capped at 100000; a zero or negative length drops the packet.
		System.arraycopy(buffer.data, FourIntPacket.size
				+ PrefixedRecord.size , bytes_szChat, 0, tcp_little_horn_msg.value);
		JSONObject jsonObj = null;
		try {
			String chat = new String(bytes_szChat, StandardCharsets.UTF_8).trim();
			chat = UrlUtil.decode(chat);
			LogUtil.debug(logTag, "***小喇叭内容：：" + chat);
			jsonObj = new JSONObject(chat);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String sUserID = new String(tcp_little_horn_msg.name);

		LogUtil.debug(logTag, "***小喇叭类型：：" + (int) tcp_little_horn_msg.prefix);
		// Prefix 1 carries a broadcast whose JSON fields are mostly Base64 text; prefixes 3 and 4
		// are failure notices meant only for the sender, and 5 is sent to everyone.
		if (tcp_little_horn_msg.prefix == 1) {
			try {
				ChatMessage item = new ChatMessage();

				// If the JSON failed to parse, jsonObj is still null here and the
				// NullPointerException is caught below, so the message is silently dropped.
				String str_Fr = (String) jsonObj.getString("Fr");

				if (TextUtils.isEmpty(str_Fr)) {
					item.sFromUser = "";
				} else {
					byte[] byteFr = CodecUtil.base64DecodeString(str_Fr);
					item.sFromUser = new String(byteFr, StandardCharsets.UTF_8);
				}
				item.colorFromUser = Integer.valueOf(jsonObj.getString("CF"));
				// A "PW" entry, when present, takes the place of "Fa" as the face path.
				if (!jsonObj.has("PW")) {
					item.sFacePath = jsonObj.getString("Fa");
				} else {
					item.sFacePath = jsonObj.getString("PW");
				}
				if (jsonObj.has("Rd")) {
					item.sTime = jsonObj.getString("Rd");
				}
				if (jsonObj.has("Pk")) {
					item.Pk = jsonObj.getString("Pk");
				}
				String str_Tx = (String) jsonObj.getString("Tx");
				byte[] bytes = CodecUtil.base64DecodeString(str_Tx);
				String tx = new String(bytes, StandardCharsets.UTF_8);
				item.sChatContent = tx;
				item.currentHostID = Integer.valueOf( jsonObj.getString("LJ"));

				String str_livehome = (String) jsonObj.getString("NH");
				item.livehome = new String(CodecUtil.base64DecodeString(str_livehome),StandardCharsets.UTF_8);

				item.bulletType = 0;
				LogUtil.info(logTag, "***小喇叭内容：：" + item.sChatContent);
				
				// Only messages with Mo equal to "1" and an LH value reach the handler; any other
				// value builds the item and discards it.
				if(jsonObj.getString("Mo")!=null && jsonObj.getString("Mo").equals("1")){
					if(jsonObj.getString("LH")!=null){
						item.nIsMobileLittleHorn = Integer.valueOf(jsonObj.getString("LH"));
						handler.obtainMessage(1167, 0, 0, item).sendToTarget();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (tcp_little_horn_msg.prefix == 2) {
		} else if (tcp_little_horn_msg.prefix == 3) {
			String strError = "";
			// Compares the raw name bytes without trimming, so a padded ID field will not match
			// the local user's ID.
			if (sUserID.equals(userInfo.GetID())) {
				strError = "您的币不足,小喇叭发送失败,请充值!";
				handler.obtainMessage(1167, 0, 3, strError).sendToTarget();
			}

		} else if (tcp_little_horn_msg.prefix == 4) {
			String strError = "";
			if (sUserID.equals(userInfo.GetID())) {
				strError = "您的小喇叭被禁言,请联系客服!";
				handler.obtainMessage(1167, 0, 4, strError).sendToTarget();
			}
		}else if(tcp_little_horn_msg.prefix==5){
			handler.obtainMessage(1167, 0, 5,"小喇叭被暂时关闭").sendToTarget();
		}

	}
	
	
	private void onRoomVoiceState(ByteBuffer2 buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ JumboRecord.size) {
			JumboRecord req = new JumboRecord();
			req.unpack(buffer.data, FourIntPacket.size);
			
			// These flags are accepted but ignored; only flag 13 changes room state.
			if (req.flag == 1 || req.flag == 2 || req.flag == 4 || req.flag == 6 || req.flag == 7) {

			} else if (req.flag == 8) {
				LogUtil.debug(logTag, "***小喇叭发来的系统广播~~~");
			} else if (req.flag == 13) {
				roomInfo.m_RoomVoice.setState(req.footer);
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(1231));
				}
			}
		}
	}

	private void onMultiRoomSysMsgAll(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "***进入_doMultiRoomSysmsgAll");
		LogUtil.debug(logTag, "***buffer.GetBufferLen():" + buffer.getCapacity());

		// Unlike the little horn handler, this path requires the buffer to hold exactly the
		// headers, so the length check below can only pass when value is 0.
		if (buffer.getCapacity() == FourIntPacket.size + PrefixedRecord.size) {
			
			PrefixedRecord rec1 = new PrefixedRecord();

			rec1.unpack(buffer.data, FourIntPacket.size);

			String sUserID = new String(rec1.name);
			
			if (rec1.prefix == 1) {
				// 群发系统消息
				if (rec1.value < 0 || rec1.value > buffer.data.length
						- FourIntPacket.size - PrefixedRecord.size) {
					return;
				}
				// One extra byte keeps a terminating zero after the copied text.
				byte[] bytes_szChat = new byte[rec1.value + 1];
				System.arraycopy(buffer.data, FourIntPacket.size
						+ PrefixedRecord.size, bytes_szChat, 0,
						rec1.value);
				try {

					PacketReader reader = new PacketReader();

					// This payload is read as GB2312 XML, not as the URL-encoded JSON used by the
					// little horn.
					boolean ok = reader.load(bytes_szChat, "GB2312");

					if (ok) {
						reader.select("//Log");
						ChatMessage item = new ChatMessage();

						if (reader.next(false) != null) {

							String str_Fr = (String) reader.get("Fr");

							if (TextUtils.isEmpty(str_Fr)) {
								item.sFromUser = "";
							} else {
								byte[] byteFr = CodecUtil
										.base64DecodeString(str_Fr);
								item.sFromUser = new String(byteFr, "GB2312");
							}
							item.colorFromUser = Integer.valueOf(reader
									.get("CF"));

							String str_Tx = (String) reader.get("Tx");
							str_Tx = reader.get("Tx");
							item.sChatContent = str_Tx;
							item.bulletType = 0;
							// arg1 of 1 marks a system broadcast; the little horn path sends the
							// same what-code with arg1 0.
							handler.sendMessage(handler.obtainMessage(1167, 1, 0, item));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (rec1.prefix == 2) {

			} else if (rec1.prefix == 3) {
				// 发送人的余额不足
				String strError = "";
				if (sUserID.equals(userInfo.GetID())) {
					strError = "您的币不足,大喇叭发送失败,请充值!";
					handler.obtainMessage(1167, 0, 3, strError).sendToTarget();
				}
			} else if (rec1.prefix == 4) {
				// 发送人已经被禁言
				String strError = "";
				if (sUserID.equals(userInfo.GetID())) {
					strError = "您的大喇叭被禁言,请联系客服!";
					handler.obtainMessage(1167, 0, 4, strError).sendToTarget();
				}
			}else if(rec1.prefix==5){
				handler.obtainMessage(1167, 0, 5,"大喇叭被暂时关闭").sendToTarget();
			}
		} else {
			return;
		}
	}

	private void onKickUserRes(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "***进入_kickUserRes");
		LogUtil.debug(logTag, "***buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ NestedRecord.size) {
			NestedRecord kickUserResult = new NestedRecord();
			kickUserResult.unpack(buffer.data, FourIntPacket.size);

			try {
				String sUserID = new String(kickUserResult.first)
						.trim();

				// Flag 1 means the requester lacked rank; any other flag is a kick that only
				// matters when it names the local user.
				if (kickUserResult.flag == 1) {
					handler.obtainMessage(2023, "权限等级不够").sendToTarget();
				} else {
					if (sUserID.equals(userInfo.GetID())) {
						String sReason = new String(kickUserResult.fifth, StandardCharsets.UTF_8).trim();
						int kicktime = kickUserResult.total;
						LogUtil.debug(logTag, "sReason==" + sReason);
						LogUtil.debug(logTag, "sUserID==" + sUserID);
						LogUtil.debug(logTag, "踢出时长==" + kicktime);
						// arg1 carries the kick duration taken from the record's total field.
						handler.sendMessage(handler.obtainMessage(1177, kicktime, 0, sReason));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.debug(logTag, ex.toString());
			}
		}
	}

	private void onTempNotice(ByteBuffer2 buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ LargePayload.size) {

			LargePayload tcp_temp_xml = new LargePayload();
			tcp_temp_xml.unpack(buffer.data, FourIntPacket.size);

			int FromeUserID = tcp_temp_xml.count;
			LogUtil.debug(logTag, "FromeUserID:" + FromeUserID);
			String szContent = null;
			LogUtil.debug(logTag, "szContent:" + tcp_temp_xml.data);

			PacketReader reader = new PacketReader();
			if (reader.load(tcp_temp_xml.data)) {
				if (reader.select("//TempLog")) {
					try {
						if (reader.next(false) != null) {
							szContent = reader.get("Tx");
							// An empty Tx ends the method without notifying the handler.
							if(TextUtils.isEmpty(szContent)) return;
							// a failed decode keeps the raw text
							try {
								byte[] tmpBytes = CodecUtil.base64DecodeString(szContent);
								szContent = new String(tmpBytes, "GB2312");
								LogUtil.debug(logTag, "临时公告内容:" + szContent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						LogUtil.debug(logTag, "解析临时公告XML异常");
					}
					// Sent whenever //TempLog is selected, even if no entry was read, so message
					// may be null.
					ResultInfo info = new ResultInfo();
					info.code = FromeUserID;
					info.message = szContent;
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1150, 0, 0, info));
					}
				}
			}
		}
	}

	private void onAdminAdded(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ IntArrayBlock.size) {
			IntArrayBlock tcp_add_admin = new IntArrayBlock();
			tcp_add_admin.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_add_admin.id;

			String strChar = new String(tcp_add_admin.first).trim();

			// Only type 0 grants admin; other types change nothing.
			if (byType == 0) {
				LogUtil.debug(logTag, "新管理员ID:" + strChar);

				if (userInfo.GetID().equals(strChar)) {
					// Admin rank is 50 here and temporary admin is 40; removal resets to 0.
					userInfo.SetLeader(50);
				}

				// Looks up the map directly by the trimmed ID string; users not in the list only
				// get their own rank updated when they are the local user.
				UserInfo user = roomInfo.m_mapUserList.get(strChar);
				if (user != null) {
					user.SetLeader(50);
					roomInfo.AddAdmin(user);
				}
			}
		}
	}

	private void onTempAdminAdded(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ IntArrayBlock.size) {
			IntArrayBlock tcp_add_tmpadmin = new IntArrayBlock();
			tcp_add_tmpadmin.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_add_tmpadmin.id;

			String strChar = new String(tcp_add_tmpadmin.first).trim();

			if (byType == 0) {
				LogUtil.debug(logTag, "新临时管理员ID:" + strChar);

				if (userInfo.GetID().equals(strChar)) {
					userInfo.SetLeader(40);
				}

				UserInfo user = roomInfo.m_mapUserList.get(strChar);
				if (user != null) {
					user.SetLeader(40);
				}
			}
		}
	}

	private void onAdminRemoved(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ IntTriplet.size) {
			IntTriplet tcp_del_admin = new IntTriplet();
			tcp_del_admin.unpack(buffer.data, FourIntPacket.size);

			int nOtherUserID = tcp_del_admin.second;

			// The ID arrives as an int, so it is turned into a string to match the map keys.
			UserInfo user = roomInfo.m_mapUserList.get(nOtherUserID + "");
			LogUtil.debug(logTag, "被取消管理的用户的ID:" + nOtherUserID);

			if (userInfo.GetID().equals(String.valueOf(nOtherUserID))) {
				userInfo.SetLeader(0);
			}

			if (user != null) {
				user.SetLeader(0);
				roomInfo.DeleteAdmin(String.valueOf(nOtherUserID));
			}
		}
	}

	private void onMicSwitch(ByteBuffer2 buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		// This handler checks getSize() while the others check getCapacity().
		if (buffer.getSize() == FourIntPacket.size
				+ IntPair.size) {
			IntPair pair = new IntPair();
			pair.unpack(buffer.data, FourIntPacket.size);
			if (handler != null) {
				// arg1 is the anchor ID and arg2 the microphone state.
				handler.sendMessage(handler.obtainMessage(1162, pair.first, pair.second, 0));
			}
			LogUtil.debug(logTag, "主播麦克风开关ID:" + pair.first + ",\t状态："
					+ pair.second);
		}
	}

	String liveConfigXml;
	
	private void onAvInfo(ByteBuffer2 buffer) {
		LogUtil.verbose(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		FourIntPacket tcp_req = new FourIntPacket();

		tcp_req.unpack(buffer.data);

		IntTripleRecord tcp_video_audio_info = new IntTripleRecord();

		tcp_video_audio_info.unpack(buffer.data, FourIntPacket.size);

		String szContent = null;
		// Length is taken from the packet and must fit in what follows both headers; zero or
		// negative skips parsing.
		if (tcp_video_audio_info.second > 0
				&& tcp_video_audio_info.second <= buffer.data.length - FourIntPacket.size - IntTripleRecord.size) {
			try {
				byte[] bytesContent = new byte[tcp_video_audio_info.second + 1];
				System.arraycopy(buffer.data, FourIntPacket.size
						+ IntTripleRecord.size, bytesContent, 0,
						tcp_video_audio_info.second);

				PacketReader reader = new PacketReader();

				// The payload is decoded as GBK and wrapped in a Log element so the attributes can
				// be read as one XML node.
				szContent = new String(bytesContent, "GBK").trim();
				String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Log>"
						+ szContent + "</Log>";
				LogUtil.verbose(logTag, "s-->" + s);
				// getBytes() uses the platform charset while the header declares GB2312, so
				// non-ASCII text depends on the device default.
				if (reader.load(s.getBytes())) {
					// the first value picks which video/audio profile is updated
					if (tcp_video_audio_info.first == 0) {

					} else if (tcp_video_audio_info.first == 1) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							// Any missing or non-numeric attribute throws here and leaves this
							// profile partly updated, since earlier fields were already written.
							roomInfo.m_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 2) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_big_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_big_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_big_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_big_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_big_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_big_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_big_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_big_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_big_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_big_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_big_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_big_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 3) {
						// Kept as the full wrapped XML so the live profile can be reread later.
						liveConfigXml = s;
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_live_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_live_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_live_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_live_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_live_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_live_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_live_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_live_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_live_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_live_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_live_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_live_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 4) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_private_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_private_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_private_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_private_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_private_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_private_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_private_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_private_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_private_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_private_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_private_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_private_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.debug(logTag, ex.toString());
			}
		}
	}

	private void onLineCountRes(ByteBuffer2 buffer) {

		int number = 0;
		FourIntHolder tcp_bufferlen = new FourIntHolder();
		tcp_bufferlen.unpack(buffer.data, FourIntPacket.size);

		// The payload length is capped at 100000 and must fit in the buffer after both headers.
		if (tcp_bufferlen.fourth <= 100000 && tcp_bufferlen.fourth > 0
				&& tcp_bufferlen.fourth <= buffer.data.length - FourIntPacket.size - FourIntHolder.size) {
			byte[] bytes_szChat = new byte[tcp_bufferlen.fourth + 1];
			System.arraycopy(buffer.data, FourIntPacket.size
					+ FourIntHolder.size, bytes_szChat, 0, tcp_bufferlen.fourth);

			try {
				PacketReader reader = new PacketReader();
				boolean isOK = reader.load(bytes_szChat, "GB2312");
				if (isOK) {
					reader.select("//a");
					// the count sits in the entry with idx 4 and p 03
					while (reader.next(false) != null) {

						int idx=0;
						if (EmptyUtils.isNotEmpty(reader.get("idx"))) {
							idx = Integer.parseInt(reader.get("idx"));
						}

						// An entry without a numeric p throws, ends the loop, and the count sent
						// stays 0.
						int p = Integer.parseInt(reader.get("p"));
						if (idx==4 && p == Integer.parseInt("03")) {
							number = Integer.parseInt(reader.get("num"));
							break;
						}
					}
				} else {
					// A load failure returns without notifying, while a parse error still sends
					// the count, possibly 0.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1257,number , 0, 0));
			}
		}
	}
}
