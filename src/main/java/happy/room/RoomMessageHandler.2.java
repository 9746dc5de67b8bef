package happy.room;

import android.os.Handler;
import android.os.HandlerThread;

import happy.entity.AVConfig;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.util.UrlUtil;
import happy.util.LogUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageHandler {
	private static final String logTag = RoomMessageHandler.class.getSimpleName();

	public boolean connected;
	public int anchorIdx;
	public UserInfo userInfo = new UserInfo();
	public RoomInfo roomInfo = new RoomInfo();
	private int packetSeq = 0;
	private final Object lock = new Object();
	private int anchorCount = 0;
	private int userId = 0;
	private boolean anchorListEnabled = false;

	private Handler handler;
	private HandlerThread workerThread;
	private Handler workerHandler;
	private final int MSG_DATA;
	private InputStream inputStream;
	private boolean micInitSkipped;

	// Dispatches an incoming packet to its handler by the command code in its header.
	private void handlePacket(ByteBuffer2 buffer) {
		ByteBuffer2 local = new ByteBuffer2(buffer);
		Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
		header.unpack(local.data);

		switch (header.second) {
			case -2147483104:
				LogUtil.debug(logTag, "登陆房间结果返回包");
				handleLoginResult(local);
				break;
			case -2147483019:
				LogUtil.debug(logTag, "***踢出房间");
				onKickUserRes(local);
				break;
			case -2147475152:
				LogUtil.debug(logTag, "用户成功上公麦");
				onAnchorUpdate(local);
				break;
			case -2147475072:
				LogUtil.debug(logTag, "加管理员");
				onAdminAdded(local);
				break;
			case -2147475069:
				LogUtil.debug(logTag, "加临临时管理员");
				onTempAdminAdded(local);
				break;
			case -1861119406:
				LogUtil.debug(logTag, "包裹礼物赠送下发包");
				handleGiftBagDown(local);
				break;
			case 576:
				LogUtil.debug(logTag, "用户进入房间");
				handleAddRoomUser(local);
				break;
			case 581:
				LogUtil.debug(logTag, "用户离开房间");
				handleUserLeaveRoom(local);
				break;
			case 584:
				LogUtil.debug(logTag, "游戏通知推送");
				handleRoomStatus(local);
				break;
			case 585:
				LogUtil.debug(logTag, "领取太阳花能量");
				handleSunPowerResult(local);
				break;
			case 641:
				LogUtil.debug(logTag, "------work收到用户列表压缩包，啦啦啦~~~~");
				handleCompressedPacket(local);
				break;
			case 1573:
				LogUtil.debug(logTag, "禁言用户");
				handleBanChat(local);
				break;
			case 1574:
				LogUtil.debug(logTag, "取消禁言");
				handleUnbanChat(local);
				break;
			case 4160:
				LogUtil.debug(logTag, "踢出整个客户端");
				onKickUserRes(local);
				break;
			case 4665:
				LogUtil.debug(logTag, "----收到加密聊天消息");
				handleTextTalk(local);
				break;
			case 8465:
				LogUtil.debug(logTag, "用户加入排麦麦序");
				onMicApplied(local);
				break;
			case 8468:
				LogUtil.debug(logTag, "用户从麦序中删除");
				onMicCancelled(local);
				break;
			case 8513:
				LogUtil.debug(logTag, "初始化私麦完成");
				anchorListEnabled = true;
				if (!micInitSkipped) {
					if (roomInfo.hasAnchor(userId)) {
						handler.obtainMessage(1151, roomInfo.anchorIDList.size(), 0).sendToTarget();
					} else {
						handler.obtainMessage(1138, userId, 1).sendToTarget();
					}
				}
				break;
			case 8592:
				LogUtil.debug(logTag, "取消管理员");
				onAdminRemoved(local);
				break;
			case 8597:
				LogUtil.debug(logTag, "活动房司仪上下麦");
				onMuteStatus(local);
				break;
			case 8598:
				LogUtil.debug(logTag, "活动房主麦上下麦");
				onVideoStatus(local);
				break;
			case 8599:
				LogUtil.debug(logTag, "活动房上下評委");
				onJuryChange(local);
				break;
			case 8601:
				LogUtil.debug(logTag, "房间内警告信息推送");
				handleViolationWarning(local);
				break;
			case 9217:
				LogUtil.debug(logTag, "收到大型道具");
				onConferItemMultiResult(local);
				break;
			case 12801:
				LogUtil.debug(logTag, "推荐麦修改");
				handleStreamUpdate(local);
				break;
			case 86278:
				LogUtil.debug(logTag, "临时公告");
				onTempNotice(local);
				break;
			case 102980:
				LogUtil.debug(logTag, "主播麦克风开关");
				onMicSwitch(local);
				break;
			case 131073:
				LogUtil.debug(logTag, "主播開播返回包");
				onPrivatePhoneApply(local);
				break;
			case 131081:
				LogUtil.debug(logTag, "私麦返回包");
				handleAnchorChange(local);
				break;
			case 131094:
				LogUtil.debug(logTag, "RTMP开播返回包");
				onRtmpCreateLivingReply(local);
				break;
			case 131096:
				LogUtil.debug(logTag, "rtmp私麦列表");
				handleRtmpMicList(local);
				break;
			case 131097:
				LogUtil.debug(logTag, "推荐主播麦");
				handleRecommendMic(local);
				break;
			case 168198:
				LogUtil.debug(logTag, "***小喇叭 新 （昵称和聊天base64加密）");
				onLittleHornMessage(local);
				break;
			case 1049217:
				LogUtil.debug(logTag, "房间信息包");
				handleRoomInfo(local);
				break;
			case 1057120:
				onBoxReward(local);
				break;
			case 1057367:
				LogUtil.debug(logTag, "幸运道具中奖 utf8----");
				handleLuckyGiftResult(local);
				break;
			case 1057537:
				LogUtil.debug(logTag, "收到普通道具");
				onGiftSendResult(local);
				break;
			case 1057545:
				LogUtil.debug(logTag, "大型道具收发(原子弹，卫星，泰坦尼克号)");
				onGiftSendResult2(local);
				break;
			case 1057568:
				LogUtil.debug(logTag, "大型道具收发推送信息");
				onNoticeText(local);
				break;
			case 1061657:
				LogUtil.debug(logTag, "卫星热门信息");
				onAnnouncementText(local);
				break;
			case 1127449:
				LogUtil.debug(logTag, "亲密度破5000W或1亿时出现喇叭飘屏");
				onSystemText(local);
				break;
			case 1179671:
				LogUtil.debug(logTag, "pk 礼物贴纸处理");
				handlePkPaper(local);
				break;
			case 1217121:
				LogUtil.debug(logTag, "跨平台查用户昵称");
				onGbkText(local);
				break;
			case 1324064:
				LogUtil.debug(logTag, "游戏信息 utf-8");
				handleGameMessage(local);
				break;
			case 2199815:
				LogUtil.debug(logTag, "攻城信息JSON");
				handleCityAttack(local);
				break;
			case 2228244:
				LogUtil.debug(logTag, "json 格式的刷花");
				onFlowerJson(local);
				break;
			case 2228759:
				LogUtil.debug(logTag, "收到开宝箱的包");
				onTreasureBoxOpened(local);
				break;
			case 16879879:
				LogUtil.debug(logTag, "***大喇叭(发到所有平台)");
				onBigHornMessage(local);
				break;
			case 17834357:
				LogUtil.debug(logTag, "获取登陆房间的KEY");
				break;
			case 17895697:
				LogUtil.debug(logTag, "心跳包，防止被踢");
				sendHeartbeat();
				break;
			case 17928772:
				LogUtil.debug(logTag, "刷新币");
				onCashRefresh(local);
				break;
			case 17928785:
				LogUtil.debug(logTag, "中转信息---视频初始化所需要");
				onAvInfo(local);
				break;
			case 18977619:
				LogUtil.debug(logTag, "接收主播的亲密度New");
				onAnchorIntimacyNew(local);
				break;
			case 18977635:
				LogUtil.debug(logTag, "主播日亲密度更新");
				handlePeerInfo(local);
				break;
			case 20026181:
				LogUtil.debug(logTag, "得到发起关注返回包");
				handleFollowStartAck(local);
				break;
			case 20026184:
				handleLuckyPackReply(local);
				break;
			case 20026192:
				LogUtil.debug(logTag, "刷新包裹信息");
				onLineCountRes(local);
				break;
			case 20026196:
				LogUtil.debug(logTag, "刷新用户粉丝数");
				handleAttentionChange(local);
				break;
			case 20026197:
				LogUtil.debug(logTag, "得到用户粉丝数");
				handleAttentionChange(local);
				break;
			case 25268487:
				LogUtil.debug(logTag, "小喇叭发来的系统消息");
				onRoomVoiceState(local);
				break;
			case 34669158:
				LogUtil.debug(logTag, "主播接到电话，暂时离开提醒");
				onLeaveForResponse(local);
				break;
			case 34669159:
				LogUtil.debug(logTag, "收到关注主播并转发主播的提醒");
				onSpeakerAnchorIds(local);
				break;
			case 34669160:
				LogUtil.debug(logTag, "查看网络信息接收");
				onJsonMessage(local);
				break;
			case 34669168:
				LogUtil.debug(logTag, "接收主播的亲密度");
				onAnchorIntimacy(local);
				break;
			case 34669169:
				LogUtil.debug(logTag, "主播发送连麦请求后，服务器将请求返回给被连麦人");
				handleConnectRequest(local);
				break;
			case 34669170:
				LogUtil.debug(logTag, "被连麦的人处理连麦请求后的返回（主播和被连麦的人都会收到然后去处理显示UI）");
				handleConnectAccept(local);
				break;
			case 34669171:
				LogUtil.debug(logTag, "连麦结束");
				handleConnectResult(local);
				break;
			case 34669172:
				LogUtil.debug(logTag, "下发房间人数");
				handleLinkCount(local);
				break;
			case 34669175:
				LogUtil.debug(logTag, "系统提示消息 utf-8 编码");
				handleChatMessage(local);
				break;
			case 34669176:
				LogUtil.debug(logTag, "截胡热门信息");
				onGiftListJson(local);
				break;
			case 34669414:
				LogUtil.debug(logTag, "主播异常断开");
				onGoBackResponse(local);
				break;
			case 34706037:
				LogUtil.debug(logTag, "显示大阳花状态");
				handleSunPowerState(local);
				break;
			case 35652160:
				LogUtil.debug(logTag, "用户隐身进入房间" + header.fourth + " == " + header.third);
				onPeerStatus(header.fourth, header.third);
				break;
			case 35652162:
				LogUtil.debug(logTag, "礼物跑道包");
				onOldGiftShow(local);
				break;
			case 35754599:
				LogUtil.debug(logTag, "守护信息包");
				onGuardianAnchorList(local);
				break;
			case 35754600:
				LogUtil.debug(logTag, "守护购买结果包");
				onPurchaseResult(local);
				break;
			case 35754601:
				LogUtil.debug(logTag, "刷新守护信息");
				onGuardianAnchor(local);
				break;
			case 35754617:
				LogUtil.info(logTag, "收到PK邀请");
				handlePkInvite(local, 35754617);
				break;
			case 35754633:
				LogUtil.debug(logTag, "收到PK邀请处理结果");
				handlePkInvite(local, 35754633);
				break;
			case 35754753:
				LogUtil.debug(logTag, "刷新比分");
				handlePkScore(local);
				break;
			case 35754754:
				LogUtil.debug(logTag, "房间PK状态更新");
				handlePkState(local);
				break;
			case 35754756:
				LogUtil.debug(logTag, "pk 关闭");
				handlePkStop(local);
				break;
			case 35754758:
				LogUtil.debug(logTag, "pk 礼物排行");
				handlePkGiftRank(local);
				break;
			case 35754759:
				LogUtil.debug(logTag, "购买守护成功");
				handleGuardBuyResult(local);
				break;
			case 35754760:
				LogUtil.debug(logTag + " 守护", "守护用户");
				handleGuardList(local);
				break;
			case 35754761:
				LogUtil.error(logTag, "收到随机PK邀请");
				handleRandomPk(local, 35754761);
				break;
			case 35754768:
				LogUtil.debug(logTag, "pk 连胜加币");
				handlePkWinStreak(local);
				break;
			case 35754769:
				LogUtil.debug(logTag, "pk 贴纸添加");
				handlePkGiftAdd(local);
				break;
			case 35754770:
				LogUtil.debug(logTag, "215后房间初始化");
				handlePkInit(local);
				break;
			case 35820134:
				LogUtil.debug(logTag, "主播日常任务");
				handleLuckyGiftNotice(local);
				break;
			case 51483252:
				LogUtil.debug(logTag, "发送手机进房间官方消息 utf-8 编码");
				handleAnnouncement(local);
				break;
			case 135274837:
				LogUtil.debug(logTag, "踢出房间并拉入房间黑名单");
				onKickUserRes(local);
				break;
			case 269492567:
				LogUtil.debug(logTag, "全平台中奖消息");
				handleLuckyGift(local);
				break;
			case 269492569:
				LogUtil.debug(logTag, "房间自己的个人信息包");
				handleUserCash(local);
				break;
			case 319824215:
				LogUtil.debug(logTag, "全平台中奖消息");
				handleLuckyGiftUtf8(local);
				break;
			case 1879048960:
				LogUtil.debug(logTag, "系统消息");
				onSystemMessage(local);
				break;
			default:
				break;
		}
	}

	private void handleGiftBagDown(ByteBuffer2 local) {
		if (local.getCapacity() != Protocol.PacketHeader2.size + Protocol.GiftBagPacket.size) {
			LogUtil.error("zed___包裹礼物赠送下发包", "包体长度出现问题");
			return;
		}
		Protocol.GiftBagPacket packet = new Protocol.GiftBagPacket();
		packet.unpack(local.data, Protocol.PacketHeader2.size);

		JSONObject json = new JSONObject();
		try
		{
			json.putOpt("ret", String.valueOf(packet.version))
					.putOpt("bagid", String.valueOf(packet.kind))
					.putOpt("num", String.valueOf(packet.count))
					.putOpt("fromid", String.valueOf(packet.length))
					.putOpt("toid", String.valueOf(packet.flags))
					.putOpt("type", String.valueOf(packet.start))
					.putOpt("index", String.valueOf(packet.values[0]));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (handler != null)
			handler.sendMessage(handler.obtainMessage(1328, json.toString()));
	}

	public void sendGiftBag(int type, int bagid, int toid, int number) {
		Calendar calendar = Calendar.getInstance();
		int contentLen = Protocol.GiftBagPacket.size;
		int packetLen = Protocol.PacketHeader2.size + contentLen;
		Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
		header.second = -1861119406;
		header.third = (int) (calendar.getTimeInMillis() / 1000L);
		header.first = packetLen;
		header.fourth = packetSeq++;

		Protocol.GiftBagPacket packet = new Protocol.GiftBagPacket();
		packet.kind = bagid;
		packet.flags = toid;
		packet.count = number;
		packet.length = Integer.valueOf(userInfo.GetID());
		packet.start = 1;
		packet.values[0] = type;

		byte[] packetBytes = new byte[packetLen];
		byte[] headerBytes = header.pack();
		byte[] giftBagBytes = packet.pack();

		System.arraycopy(headerBytes, 0, packetBytes, 0, Protocol.PacketHeader2.size);
		System.arraycopy(giftBagBytes, 0, packetBytes, Protocol.PacketHeader2.size, Protocol.GiftBagPacket.size);

		enqueueWrite(packetBytes);
	}

	private void handleCityAttack(ByteBuffer2 local) {
		if (local.getCapacity() != Protocol.PacketHeader2.size + Protocol.CityAttackPacket.size) {
			LogUtil.error("zed___攻城日志", "包体长度出现问题");
			return;
		}
		Protocol.CityAttackPacket packet = new Protocol.CityAttackPacket();
		packet.unpack(local.data, Protocol.PacketHeader2.size);

		int attack = packet.header;
		int defense = packet.length;
		try
		{
			String jsonString = new String(packet.data, "GB2312");
			jsonString = UrlUtil.decode(jsonString);
			LogUtil.debug("zed___攻城日志", attack + "--" + defense + "--" + jsonString);
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1327, attack, defense, jsonString));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	private void handlePeerInfo(ByteBuffer2 local) {
		Protocol.PeerInfoPacket packet = new Protocol.PeerInfoPacket();
		packet.unpack(local.data, Protocol.PacketHeader2.size);
		if (packet.third == AVConfig.peerid)
			handler.sendMessage(handler.obtainMessage(2025, 1, 1, Long.valueOf(packet.fourth)));
	}
}
