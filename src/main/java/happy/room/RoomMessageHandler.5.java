package happy.room;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import happy.application.AppStatus;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.util.CodecUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PacketReader;
import happy.util.UrlUtil;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageHandler {
	private static final String logTag = RoomMessageHandler.class.getSimpleName();

	private int anchorCount = 0; //机器人
	private int userId = 0;

	private int packetSeq = 0; // 包序号
	private final Object lock = new Object();

	
	private Handler handler;// 消息队列 
	public UserInfo userInfo = new UserInfo();// 用户信息
	public RoomInfo roomInfo = new RoomInfo();// 房间信息

	/**
	 * 解析用户信息
	 */
	private UserInfo parseUserInfo(PacketReader p) {
		UserInfo info = new UserInfo();
		try {
			info.SetID(p.getValue("ID"));
			info.setM_sUserPhoto(p.getValue("PW"));
			
			// UN and RN are Base64 of GB2312 bytes while UNUTF8 is Base64 of UTF-8 bytes; each
			// needs its own charset to decode correctly.
			String sName = p.getValue("UN");
			if (!TextUtils.isEmpty(sName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sName);
				sName = new String(bName, "GB2312");
				info.SetUserName(sName);
			}
			
			sName = p.getValue("UNUTF8");
			if (!TextUtils.isEmpty(sName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sName);
				sName = new String(bName, StandardCharsets.UTF_8);
				info.SetName(sName);
			}
			
			String sRealName = p.getValue("RN"); 
			if (!TextUtils.isEmpty(sRealName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sRealName);
				sRealName = new String(bName, "GB2312");
				info.SetRealName(sRealName);
			}
			
			String sSendLevel = p.getValue("ML"); // 送礼物 等级
			if (TextUtils.isEmpty(sSendLevel)) {
				info.setSependLevel(0);
			}else {
				// A non-numeric ML throws NumberFormatException, which skips every later field via
				// the outer catch.
				info.setSependLevel(Integer.parseInt(sSendLevel));
			}
			
			String sIsCallReadOnly = p.getValue("RO");
			// Any non-empty RO value counts as read-only, including "0", because only emptiness is
			// tested.
			if (TextUtils.isEmpty(sIsCallReadOnly)) {
				info.setIsRO(0);
			}else {
				info.setIsRO(1);
			}

			info.SetSex(p.getValue("SX"));
			LogUtil.debug(logTag, "UserID,UserName,Sex=="+info.GetID()+"; "+info.m_sName+"; "+info.m_sSex);
			String sInfo;
			// 头衔解析
			try {
				String sHonour = p.getValue("LVS");
				if (EmptyUtils.isNotEmpty(sHonour)) {
					// Only the exact token ";9999;" is recognised; any other title list leaves
					// rank type and level at their defaults.
					if (sHonour.indexOf(";9999;")!=-1) {
						info.m_nRankType = 5;
						info.m_nRankLv = 9999;
					}
				}
			} catch (Exception e) {
				LogUtil.debug(logTag, "构造用户信息 称谓获取失败");
			}
			
			try {
				String sCarkId = p.getValue("CL");
				if (!TextUtils.isEmpty(sCarkId)) {
					// The identity card is the second ';' field; a value with no ';' yields one
					// element, so strArray[1] throws and is caught just below, leaving the card
					// unset.
					String[] strArray = sCarkId.split(";");
					if (strArray.length>0) {
						if (!TextUtils.isEmpty(strArray[1])) {
							LogUtil.info(logTag, "构造用户信息 身份卡=====>"+strArray[1]);
							info.setM_CL(strArray[1]);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error(logTag, "构造用户信息 CL获取失败");
			}
			sInfo = p.getValue("INFO");
			// INFO is split on '#' and read by fixed position up to index 14, so a missing INFO or
			// one with fewer than 15 fields throws and leaves the user only partly filled from
			// this point on, since the outer catch still returns the object.
			String[] strInfo = sInfo.split("#");
			info.SetLeader(Integer.valueOf(strInfo[0]));
			info.SetLevel(Integer.valueOf(strInfo[1]));
			// When the parsed user is the logged-in user, the global profile level is updated here
			// so the two records agree; the VIP and later fields are still being read after this
			// write.
			UserInfo userInfo = AppStatus.m_UserInfo;
			if (info.GetID().equals(userInfo.GetID()))//如果是登陆用户，设置个人信息等级
				userInfo.SetLevel(info.GetLevel());
			info.SetIsVip(Integer.valueOf(strInfo[2]));
			info.SetStopTextTalk(strInfo[4].equals("1"));
			info.setSpecialType(strInfo[5]);
			info.SetSealIndex(strInfo[6]);
			info.setSealTime(strInfo[7]);
			info.setIsOnline(strInfo[9]); // 当前用户是否在线状态
			info.SetUserSpecial(Integer.valueOf(strInfo[10]));
			info.SetUserGuest(strInfo[14].equals("1"));
			// The room number is always taken from the last '#' field, not a fixed index, so it
			// stays correct even if extra fields come after index 14.
			info.setHostidx(Integer.valueOf(strInfo[strInfo.length-1])); // 当前用户的直播室号
		}catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(logTag, "解析用户属性出异常");
		}
		return info;
	}
	
	/**
	 * 登陆房间、进入房间
	 */
	private void handleAddRoomUser(Packet p) {
		Protocol.PacketHeader2 pPacketHeader2 = new Protocol.PacketHeader2();
		pPacketHeader2.unpack(p.data);
		int nLength = pPacketHeader2.first;
		LogUtil.debug(logTag, "用户进入_addRoomUser nLength: " + nLength);
		Protocol.PacketBodyHeader pBodyHeader = new Protocol.PacketBodyHeader();
		pBodyHeader.unpack(p.data, Protocol.PacketHeader2.size);
		int nBodyOffset = Protocol.PacketHeader2.size + Protocol.PacketBodyHeader.size;
		// The declared body length is checked against the bytes actually present after both
		// headers before copying, so a negative or oversized value cannot make arraycopy throw or
		// read past the buffer.
		if (pBodyHeader.value < 0 || pBodyHeader.value > p.data.length - nBodyOffset) {
			LogUtil.debug(logTag, "用户进入_addRoomUser 包长度无效: " + pBodyHeader.value);
			return;
		}
		// One extra zero byte is left at the end of the copy, giving the reader a terminated
		// buffer.
		byte[] pByte = new byte[pBodyHeader.value + 1];
		System.arraycopy(p.data, nBodyOffset, pByte, 0, pBodyHeader.value);
		int nContlength = pBodyHeader.value;
		LogUtil.debug(logTag, "用户进入_addRoomUser nContlength: " + nContlength);
		PacketReader r = new PacketReader();
		if (r.load(pByte)) {
			if (r.findSection("//UI")) {
				try {
					if (r.readEntries(false) != null) {
						UserInfo info = parseUserInfo(r);
						// 添加房间管理员
						if (info.GetLeader()>=50) {// 当前用户的管理员权限
							roomInfo.AddAdmin(info);
						}
						// The user list is changed under lock because other threads read it; when
						// adding fails the user is not announced.
						synchronized (lock) {
							if (!roomInfo.AddRoomUser(info)) {
								LogUtil.debug(logTag, "addRoomUser()用户列表添加用户出错");
								return;
							}
						}
						// Message 1130 is sent only for users whose room number equals userId, the
						// room this handler follows.
						if (userId == info.getHostidx()) {
							LogUtil.debug(logTag, "用户进入房间 userInfo name: " +info.m_sName);
							handler.obtainMessage(1130, 0, 0, info).sendToTarget(); 
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					LogUtil.debug(logTag, "解析新进入房间用户异常");
				}
			}
		}
	}

	/**
	 * 离开房间 
	 */
	private void handleUserLeaveRoom(Packet p) {
		LogUtil.debug(logTag, "用户离开房间 userLeaveRoom");
		Protocol.LeaveRoomPacket pLeavePacket = new Protocol.LeaveRoomPacket();
		pLeavePacket.unpack(p.data, Protocol.PacketHeader2.size);
		// The leaving user's id arrives as a fixed-width byte field, so trailing padding is
		// removed with trim before the lookup.
		String userId = new String(pLeavePacket.first).trim(); 
		UserInfo userInfo = null;
		// Lookup and removal happen together under lock so no other thread sees the user between
		// the two steps.
		synchronized (lock) {
			userInfo = roomInfo.getUser(userId);// 从用户列表 查询 出当前离开房间用户
			roomInfo.DeleteUser(userInfo);// 删除离开房间用户引用
		}
		if (userInfo != null) {
			LogUtil.debug(logTag, "用户离开房间 userInfo name: " + userInfo.m_sName); 
			try { 
				// These checks run after the user was already removed from m_mapUserList, so the
				// admin entry is removed only if the user is still present in that map.
				if(roomInfo.m_mapUserList.containsKey(userId)) {
					if(roomInfo.m_mapUserList.get(userId).GetLeader()>=50){
						roomInfo.DeleteAdmin(userId);
					}
				}

				if (roomInfo.m_mapAnchorList.containsKey(userId))
					roomInfo.DeleteAnchor(userId);

				if (roomInfo.m_mapJuryList.containsKey(userId))
					roomInfo.DeleteJury(userId);
			}catch (Exception e) {
				e.printStackTrace();
				LogUtil.debug(logTag, "用户离开房间时，管理员MAP表或主播MAP表、主持人数组删除出异常!");
			}
			 
			// Message 1131 is raised only when the leaving user is the local user, signalling that
			// this client itself has left the room.
			if (this.userInfo.GetID().equals(userId)&&handler!=null) {
				handler.sendMessage(handler.obtainMessage(1131, 0, 0, userInfo));
			}
		}
	}

	/**
	 * 会话保活
	 */ 
	private void sendKeepAlive() {
		Calendar cal = Calendar.getInstance(); 
		Protocol.PacketHeader2 pPacketHeader2 = new Protocol.PacketHeader2();
		// A keep-alive is a bare header whose length field equals the header size, with type 549
		// and the current time in whole seconds.
		pPacketHeader2.first = Protocol.PacketHeader2.size;
		pPacketHeader2.second = 549;
		pPacketHeader2.third = (int)(cal.getTimeInMillis() / 1000);
		// The sequence number increases by one on each keep-alive; it is not guarded by lock.
		pPacketHeader2.fourth = packetSeq++;
		byte[] pKeepByte = new byte[Protocol.PacketHeader2.size];
		System.arraycopy(pPacketHeader2.pack(), 0, pKeepByte, 0, Protocol.PacketHeader2.size);
		enqueueWrite(pKeepByte);
	}

	/**
	 * 收到聊天消息 
	 */
	private void handleTextTalk(Packet p) {
		Protocol.TextTalkPacket t = new Protocol.TextTalkPacket();
		t.unpack(p.data, Protocol.PacketHeader2.size);
		int nTalkOffset = Protocol.PacketHeader2.size + Protocol.TextTalkPacket.size;
		// The body length is capped at 100000 and checked against the bytes that follow both
		// headers, so a corrupt length is dropped before any buffer is allocated.
		if (t.value > 100000 || t.value < 0 || t.value > p.data.length - nTalkOffset) {
			return;
		}
		byte[] packet = new byte[t.value + 1];
		System.arraycopy(p.data, nTalkOffset, packet, 0, t.value);
		if (t.value > 0) {
			String szFree = new String(t.suffix).trim();
			LogUtil.debug(logTag, "AVTextTalk.nType,szFree:"+t.prefix+"; " + szFree);
			// Types 20 and 10, and type 1 with free text "1", are refusal notices from the server
			// with no chat body; each becomes message 1124 and its arg1 tells the screen which
			// notice to show.
			if (t.prefix == 20) {
				LogUtil.warn(logTag, "游客发言受限，请升级");
				if (handler!=null) { 
					handler.sendMessage(handler.obtainMessage(1124 , 0,0, "游客发言受限，请升级！")); 
				}
			} else if (t.prefix == 10) {
				LogUtil.warn(logTag, "被管理员禁言");
				if (handler!=null) {
					handler.sendMessage(handler.obtainMessage(1124 , 1,0, "您已被管理员禁言！")); 
				}
			} else if (t.prefix == 1 && szFree.equals("1")) { 
				LogUtil.warn(logTag, "当前房间不允许公聊");
				if (handler!=null) {
					handler.sendMessage(handler.obtainMessage(1124 , 2,0, "当前房间不允许公聊。"));
				}
			}else {
				ChatMessage chat = new ChatMessage();
				try {
					String sContent = new String(packet, StandardCharsets.UTF_8);
					LogUtil.debug(logTag, "szContent:" + new String(packet, StandardCharsets.UTF_8));
					JSONObject obj = new JSONObject(sContent);
					// Fr and Tx are URL-decoded before Base64 decoding, but To is only
					// Base64-decoded.
					String sHis = obj.getString("Fr");
					if (!TextUtils.isEmpty(sHis)) {
						sHis = UrlUtil.decode(sHis);
						byte[] bHis  = CodecUtil.base64DecodeString(sHis);
						chat.sFromUser = new String(bHis, StandardCharsets.UTF_8);
					}
					String sTo = obj.getString("To");
					if (!TextUtils.isEmpty(sTo)) {
						byte[] bTo  = CodecUtil.base64DecodeString(sTo);
						chat.sToUser = new String(bTo, StandardCharsets.UTF_8);
					}
					chat.colorFromUser = Integer.valueOf(obj.getString("CF"));
					chat.colorToUser = Integer.valueOf(obj.getString("CT"));
					
					// If CT is not numeric, or the local id is not, parsing throws and the rest of
					// the content is skipped, but the message is still dispatched further down.
					if (chat.colorToUser == Integer.parseInt(userInfo.GetID())) {
						chat.sToUser = "您";
					}

					String strContent = obj.getString("Tx");
					LogUtil.debug(logTag, "收到的原内容："+strContent);
					if (!TextUtils.isEmpty(strContent)) {
						strContent = UrlUtil.decode(strContent);
						byte[] bContent = CodecUtil.base64DecodeString(strContent);
						chat.sChatContent = new String(bContent, StandardCharsets.UTF_8);
						LogUtil.debug(logTag, "收到消息解密内容："+chat.sChatContent);
					}
					
					// 机器人信息
					try {
						chat.sFacePath = obj.getString("Fa");
						String strIsRenobot = "";// Rr
						if (obj.has("Rr")) {
							strIsRenobot = obj.getString("Rr");// (Rr) robot 机器人信息
						}
						if (!TextUtils.isEmpty(strIsRenobot)) {
							// anchorCount becomes 1 once the first robot message is seen, so
							// message 1180 is sent at most once per handler.
							if (strIsRenobot.trim().equals("robot")&&anchorCount==0) {
								 ErrorInfo errorInfo = new ErrorInfo();
								 errorInfo.code = chat.colorFromUser;
								 errorInfo.message = chat.sFromUser;
								 anchorCount = 1;
								 if (handler!=null) { 
										handler.sendMessage(handler.obtainMessage(1180 , 0,0, errorInfo)); 
								 }
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				String userId = new String(t.name).trim();
				
				// A message that is not type 1 and comes from another user is shown as public chat
				// unless it is type 4 (sending too fast) or type 5 (private chat blocked).
				if(t.prefix != 1 && !userId.equals(userInfo.GetID()) && (!String.valueOf(chat.colorFromUser).equals(userInfo.GetID()))){
					if (t.prefix == 4) {
						 if(handler!=null){
							handler.sendMessage(handler.obtainMessage(1124 , 10,0, "发言太快了，休息一下吧！")); 
						 }
					}else if (t.prefix == 5) {
						if(handler!=null){
							handler.sendMessage(handler.obtainMessage(1124 , 11,0, "对方已经屏蔽私聊。")); 
						}
					}else {
						if(handler!=null){ 
							handler.sendMessage(handler.obtainMessage(1126, 1,0, chat)); 
						}
					}
				
				}else {
					LogUtil.info(logTag, "私聊或悄悄话nType,UserID=="+t.prefix+"; "+userId);
					// Whispers (type 1) go to 1125 and the rest to 1126 with arg2 set to 1; arg1
					// is the type plus one in both cases.
					if (t.prefix == 1) {
						if(handler!=null){ 
							Log.e(logTag, "--显示悄悄话");
							handler.sendMessage(handler.obtainMessage(1125, t.prefix+1,0, chat)); 
						}
					}
					else {
						if(handler!=null){ 
							LogUtil.debug(logTag, "当做公聊------");
							handler.sendMessage(handler.obtainMessage(1126, t.prefix+1,1, chat)); 
						}
					}
				}
			}
		}
	}
	 
	 /**
     * 发送信息
     */
    public boolean sendTextTalk(ChatMessage msg, String sContent, boolean is) {
    	
       String[] strText = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Tp", "To", "CF", "CT", "Ft", "Fs", "Rp"};
        String[] strData = new String[14];
        LogUtil.info("原始文字内容---", sContent);

        byte[] b  = sContent.getBytes(StandardCharsets.UTF_8);
        sContent = new String(CodecUtil.base64Encode(b));
        
        LogUtil.info("加密后---", sContent);
        String strHis = null;
        String strTo = null;
        try {
        	// If either user name is null the exception is caught and that field is sent as null,
        	// which JSONObject.put removes.
        	b  = msg.sFromUser.getBytes(StandardCharsets.UTF_8);
            strHis = new String(CodecUtil.base64Encode(b), StandardCharsets.UTF_8);
            b  = msg.sToUser.getBytes(StandardCharsets.UTF_8);
            strTo = new String(CodecUtil.base64Encode(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        strData[0] = strHis;
        strData[1] = msg.sFacePath; 
        strData[2] = msg.bIsBold ? "1" : "0";
        strData[3] = msg.bIsItalics ? "1" : "0";
        strData[4] = msg.bIsUnderLine ? "1" : "0";
        strData[5] = String.valueOf(msg.color);
        strData[6] = sContent;
        // sTime must be numeric or parseInt throws before anything is sent; Tp is filled only when
        // it equals 10 and sent empty otherwise.
        int nTime = Integer.parseInt(msg.sTime);
        strData[7] = msg.sTime;
        strData[8] = strTo;
        strData[9] = String.valueOf(msg.colorFromUser);
        strData[10] = String.valueOf(msg.colorToUser);
        strData[11] = msg.sFontType;
        strData[12] = String.valueOf(msg.nFontSize);
        strData[13] = msg.managerReply ? "1" : "0";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(strText[0], strData[0]);
            jsonData.put(strText[1], strData[1]);
            jsonData.put(strText[2], strData[2]);
            jsonData.put(strText[3], strData[3]);
            jsonData.put(strText[4], strData[4]);
            jsonData.put(strText[5], strData[5]); 
            jsonData.put(strText[6], strData[6]);
            if (nTime == 10) {
            	jsonData.put(strText[7], strData[7]);
			}else {
				jsonData.put(strText[7], "");
			}
            jsonData.put(strText[8], strData[8]);
            jsonData.put(strText[9], strData[9]);
            jsonData.put(strText[10], strData[10]);
            jsonData.put(strText[11], strData[11]);
            jsonData.put(strText[12], strData[12]);
            jsonData.put(strText[13], strData[13]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
        
        String lhems = jsonData.toString();
        Calendar instance = Calendar.getInstance();
        byte[] bytes = lhems.getBytes(StandardCharsets.UTF_8);
        int value = bytes.length;
        
        
        // 数据包头
        int wholeLength = Protocol.PacketHeader2.size + Protocol.TextTalkPacket.size + value;
        byte[] buff = new byte[wholeLength];
        Protocol.PacketHeader2 header2 = new Protocol.PacketHeader2();
        header2.second = 4665;
        header2.third = (int) (instance.getTimeInMillis() / 1000);
        header2.first = wholeLength;

        // 数据包
        Protocol.TextTalkPacket textTalk = new Protocol.TextTalkPacket();
        // The boolean selects the talk type: 1 for a whisper and 0 otherwise, matching the types
        // read in handleTextTalk.
        if (is) { 
        	textTalk.prefix =  1;
		}else {
			textTalk.prefix =  0;
		}
        textTalk.value = bytes.length; 
         
        String uname = String.valueOf(msg.colorToUser);
        // The receiver id is written only when it is shorter than 20 characters, so it fits the
        // name field; longer ids leave name at its default.
        if (uname.length() < 20) {
            textTalk.name = uname.getBytes();
        }
        
        System.arraycopy(header2.pack(), 0, buff, 0, Protocol.PacketHeader2.size);
        System.arraycopy(textTalk.pack(), 0, buff, Protocol.PacketHeader2.size, Protocol.TextTalkPacket.size); 
        System.arraycopy(lhems.getBytes(StandardCharsets.UTF_8), 0, buff, Protocol.PacketHeader2.size + Protocol.TextTalkPacket.size, value);
        enqueueWrite(buff);
		return true;
    }
    
    /**
     * 处理状态包，转发为 1243 消息
     */
    private void handleAttentionChange(Packet p) {
    	Protocol.StatusPacket first1Packet = new Protocol.StatusPacket();
		first1Packet.unpack(p.data, Protocol.PacketHeader2.size);  
		if (handler != null) { 
			handler.sendMessage(handler.obtainMessage(1243, first1Packet.fromUser, first1Packet.count)); 
		}
	}
    
    
    /**
	 * 收到发起关注的返回包
	 */
	private void handleFollowStartAck(Packet p) {
		Protocol.StatusPacket first1Packet = new Protocol.StatusPacket();
		first1Packet.unpack(p.data, Protocol.PacketHeader2.size);
		int hostId = first1Packet.toUser;
		LogUtil.debug(logTag, "得到发起关注返回包" + first1Packet.toString());
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1244, 0, first1Packet.count, hostId));
		}
	}
	
	/**
	 * 收到用币买幸运亲亲包返回包的处理流程
	 */
	private void handleLuckyPackReply(Packet p) { 
		try { 
			// Only a packet whose size is exactly header plus StatusPacket is handled; result 1
			// reports success with the count and result -1 is sent as arg1 10.
			if (p.getCapacity() == Protocol.PacketHeader2.size + Protocol.StatusPacket.size) {
				Protocol.StatusPacket pStatusPacket = new Protocol.StatusPacket();
				pStatusPacket.unpack(p.data, Protocol.PacketHeader2.size);  
				if (pStatusPacket.result == 1) {
					// 购买成功
					handler.obtainMessage(1255, 1, pStatusPacket.count).sendToTarget();
				}else if (pStatusPacket.result ==  -1) {
					handler.obtainMessage(1255, 10, 0).sendToTarget();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(logTag, "用币买幸运亲亲包裹返回包");
		}
	}
	
	
	/**
	 * 处理状态包，转发为 1251 消息
	 */
	private void  handleStatusPacket(Packet p) {
		Protocol.StatusPacket statusPacket = new Protocol.StatusPacket();
        statusPacket.unpack(p.data, Protocol.PacketHeader2.size);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1251 , statusPacket.fromUser, statusPacket.index,statusPacket.count));  
		}
	}
    
    
	/**
     * 发送喇叭消息
     */
    public void sendChat(ChatMessage msg, String sContent) {
    	
        String[] strText = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Rd", "To", "CF", "CT", "Ft", "Fs", "Rt", "PFID", "FID", "ER", "Mo", "LH", "LJ", "NH", "PW"};
        String[] strData = new String[strText.length];
        String strHis = null;
        String strTo = null; 
        try {
        	byte[] b  = msg.sFromUser.getBytes(StandardCharsets.UTF_8);
            strHis = new String(CodecUtil.base64Encode(b));
            b  = msg.sToUser.getBytes(StandardCharsets.UTF_8);
            strTo = new String(CodecUtil.base64Encode(b));
            
            b  = msg.livehome.getBytes(StandardCharsets.UTF_8);
            // The live address is replaced in place by its Base64 form, so calling this twice with
            // the same message encodes it twice.
            msg.livehome = new String(CodecUtil.base64Encode(b));
            
            b  = sContent.getBytes(StandardCharsets.UTF_8);
            sContent = new String(CodecUtil.base64Encode(b));
        } catch (Exception e) { 
            e.printStackTrace();
        }
        strData[0] = strHis; // 发言人
        strData[1] = msg.sFacePath; // 表情路径
        strData[2] = msg.bIsBold ? "1" : "0"; // 粗体
        strData[3] = msg.bIsItalics ? "1" : "0"; // 斜体 
        strData[4] = msg.bIsUnderLine ? "1" : "0"; // 下划线
        strData[5] = String.valueOf(msg.color); // 字体颜色
        strData[6] = sContent; // 内容
        strData[7] = msg.sTime; // 时间
        strData[8] = strTo; // 接收人
        strData[9] = String.valueOf(msg.colorFromUser);
        strData[10] = String.valueOf(msg.colorToUser);
        strData[11] = msg.sFontType; // 字体类型
        strData[12] = String.valueOf(msg.nFontSize); // 字体大小
        strData[13] = msg.managerReply ? "1" : "0";
        strData[14] = "1";
        strData[15] = String.valueOf(msg.colorFromUser);
        strData[16] = "0";
        strData[17] = "1";
        strData[18] =  String.valueOf(msg.nIsMobileLittleHorn); //  Little Horn 
        strData[19] =  String.valueOf(msg.currentHostID); //  HostID
        strData[20] =  msg.livehome; //  LH 直播地址
        strData[21] = userInfo.getM_sUserPhoto(); // 当前用户头像
        JSONObject json = new JSONObject();
        try {
            json.put(strText[0], strData[0]);
            json.put(strText[1], strData[1]);
            json.put(strText[2], strData[2]);
            json.put(strText[3], strData[3]);
            json.put(strText[4], strData[4]);
            json.put(strText[5], strData[5]); 
            json.put(strText[6], strData[6]);
            json.put(strText[7], strData[7]);
            json.put(strText[8], strData[8]);
            json.put(strText[9], strData[9]);
            json.put(strText[10], strData[10]);
            json.put(strText[11], strData[11]);
            json.put(strText[12], strData[12]);
            json.put(strText[13], strData[13]);
            json.put(strText[14], strData[14]);
            json.put(strText[15], strData[15]);
            json.put(strText[16], strData[16]);
            json.put(strText[17], strData[17]);
            json.put(strText[18], strData[18]);
            json.put(strText[19], strData[19]);
            json.put(strText[20], strData[20]);
            json.put(strText[21], strData[21]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
        
        String lhems = json.toString();
        LogUtil.debug("dev---发送喇叭", lhems);
        Calendar instance = Calendar.getInstance();
        byte[] bytes = lhems.getBytes(StandardCharsets.UTF_8);
        
        int value = bytes.length;
        
        
        // 数据包头
        int wholeLength = Protocol.PacketHeader2.size + Protocol.TextTalkPacket.size + value;
        byte[] buff = new byte[wholeLength];
        Protocol.PacketHeader2 header2 = new Protocol.PacketHeader2();
        // Horn messages use the same layout as chat and always use type 1, but carry a different
        // header command value.
        header2.second = 168198;
        header2.third = (int) (instance.getTimeInMillis() / 1000);
        header2.first = wholeLength;

        // 数据包
        Protocol.TextTalkPacket textTalk = new Protocol.TextTalkPacket();
        textTalk.prefix =  1;
        textTalk.value = bytes.length; 
        String uname = String.valueOf(msg.colorToUser);
        if (uname.length() < 20) {
        	  textTalk.name = uname.getBytes();
		}
        
        System.arraycopy(header2.pack(), 0, buff, 0, Protocol.PacketHeader2.size);
        System.arraycopy(textTalk.pack(), 0, buff, Protocol.PacketHeader2.size, Protocol.TextTalkPacket.size); 
        System.arraycopy(lhems.getBytes(StandardCharsets.UTF_8), 0, buff, Protocol.PacketHeader2.size + Protocol.TextTalkPacket.size, value);
        enqueueWrite(buff); 
    }
}
