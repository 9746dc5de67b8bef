package happy.room;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import happy.entity.AVConfig;
import happy.entity.DataCenter;
import happy.entity.GuardBeanSocket;
import happy.entity.MessageEvent;
import happy.entity.PKGiftRankBean;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间消息处理：PK、守护、礼物排行相关的收包与发包
 */
public class RoomMessageHandler {

    private final static String logTag = RoomMessageHandler.class.getSimpleName();

    private Handler handler;

    public boolean connected;
    private int packetSeq = 0;
    public int anchorIdx;
    public UserInfo userInfo = new UserInfo();
    public RoomInfo roomInfo = new RoomInfo();


    private int userId = 0;

    private int pkWinCount = 0;

    /**
     * 回复PK邀请
     */
    public void sendPkInvite(Protocol.LargeRecord userMessage) {

        int sizeAll = Protocol.PacketHeader2.size + Protocol.LargeRecord.size;
        // 封包
        byte[] buff = new byte[sizeAll];

        // 填写包头
        Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
        header.first = sizeAll;
        header.second = 35754633;
        // The timestamp is in whole seconds, cast to int.
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);

        // 我方roomid,用户id
        userMessage.group = AVConfig.peerid;
        // Before packing, our own peer id and room id overwrite the group and offset fields of the
        // received invite, which is then echoed back as the reply.
        userMessage.offset = AVConfig.m_nRoomID;
        // 我方/被邀请方头像
        userMessage.valueBlock = userInfo.getM_sUserPhoto().getBytes();

        LogUtil.debug(logTag + " PK", " 回复PK邀请 我方/被邀请head为 ->" + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + " PK", " 回复PK邀请 对方/邀请head为 ->" + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + " PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + " PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + " PK", " 发起方roomid " + userMessage.owner);
        LogUtil.debug(logTag + " PK", " 邀请状态" + userMessage.version);

        // 复制头部
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.PacketHeader2.size);
        // 复制包体
        System.arraycopy(userMessage.pack(), 0, buff, Protocol.PacketHeader2.size, Protocol.LargeRecord.size);
        enqueueWrite(buff);
    }


    /**
     * 接收PK邀请包及回复包
     */
    private void handlePkInvite(ByteBuffer2 packet, int type) {

        Protocol.LargeRecord userMessage = new Protocol.LargeRecord();

        userMessage.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + " PK", " 发起方head " + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + " PK", " 接收方head " + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + " PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + " PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + " PK", " 发起方roomid " + userMessage.owner);
        LogUtil.debug(logTag + " PK", " 邀请状态" + userMessage.version);
        LogUtil.debug(logTag + " PK", " PK LA链接" + UrlUtil.decode(userMessage.bodyBlock).trim());
        LogUtil.debug(logTag + " PK", " PK PUSH链接" + UrlUtil.decode(userMessage.dataBlock).trim());


        //通知主播或者 观众
        if (type == 35754617) {//邀请包
            // The invited side always accepts the packet; the inviter only takes its own packet
            // back when version is -1, -2, -3, -5 or -6, so other states stay with the invitee.
            if (userMessage.group == AVConfig.peerid ||
                    (userMessage.flags == AVConfig.peerid && (userMessage.version == -1 || userMessage.version == -2 || userMessage.version == -3
                            || userMessage.version == -5 || userMessage.version == -6)
                    )
            ) {
                handler.sendMessage(handler.obtainMessage(1624, userMessage));
            }
        } else if (type == 35754633) {//回复包
            // A reply goes to both parties, whichever side this client is on.
            if (userMessage.flags == AVConfig.peerid || userMessage.group == AVConfig.peerid) {
                handler.sendMessage(handler.obtainMessage(1625, userMessage));
            }
        }

    }

    /**
     * 接收随机PK
     */
    private void handleRandomPk(ByteBuffer2 packet, int type) {

        Protocol.LargeRecord userMessage = new Protocol.LargeRecord();

        userMessage.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + "随机 PK", " 发起方head " + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + "随机 PK", " 接收方head " + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + "随机 PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + "随机 PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + "随机 PK", " 发起方roomid " + userMessage.owner);
        LogUtil.error(logTag + "随机 PK", " 邀请状态" + userMessage.version);


        //通知主播或者 观众
        if (type == 35754761) {//邀请包
            if (userMessage.group == AVConfig.peerid ||
                    (userMessage.flags == AVConfig.peerid && (userMessage.version == -1 || userMessage.version == -2 || userMessage.version == -3
                            || userMessage.version == -5 || userMessage.version == -6)
                    )
            ) {
                handler.sendMessage(handler.obtainMessage(1636, userMessage));
            }
        } else if (type == 35754633) {//回复包
            if (userMessage.flags == AVConfig.peerid || userMessage.group == AVConfig.peerid) {
                handler.sendMessage(handler.obtainMessage(1625, userMessage));
            }
        }

    }


    /**
     * 接收PK状态通知
     */
    private void handlePkState(ByteBuffer2 packet) {
        Protocol.BaseRecord record = new Protocol.BaseRecord();
        record.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + " PK", " 发起方head" + UrlUtil.decode(record.label).trim());
        LogUtil.debug(logTag + " PK", " 接收方head" + UrlUtil.decode(record.note).trim());
        LogUtil.debug(logTag + " PK", " 发起方id" + record.status);
        LogUtil.debug(logTag + " PK", " 接收方id" + record.priority);
        LogUtil.debug(logTag + " PK", " 时间 " + record.retries);
        LogUtil.debug(logTag + " PK", " 状态 " + record.channel);

        if (record.status == AVConfig.peerid || record.priority == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1627, record));
        }
    }

    /**
     * PK初始化包，带拉流和推流地址
     */
    private void handlePkInit(ByteBuffer2 packet) {
        Protocol.ExtendedRecord packetState = new Protocol.ExtendedRecord();
        LogUtil.debug(logTag + " 210PK 初始化包", "" + packet.getCapacity());
        LogUtil.debug(logTag + " 210PK 初始化包 长度", "" + Protocol.PacketHeader2.size);
        packetState.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + " PK", " 发起方head" + UrlUtil.decode(packetState.label).trim());
        LogUtil.debug(logTag + " PK", " 接收方head" + UrlUtil.decode(packetState.note).trim());
        LogUtil.debug(logTag + " PK", " 发起方id" + packetState.status);
        LogUtil.debug(logTag + " PK", " 接收方id" + packetState.priority);
        LogUtil.debug(logTag + " PK", " 时间 " + packetState.retries);
        LogUtil.debug(logTag + " PK", " 状态 " + packetState.channel);
        LogUtil.debug(logTag + " PK", " 拉流地址 " + UrlUtil.decode(packetState.frontBlock));
        LogUtil.debug(logTag + " PK", " 推流地址 " + UrlUtil.decode(packetState.backBlock));

        if (packetState.status == AVConfig.peerid || packetState.priority == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1641, packetState));
        }
    }


    /**
     * 通知 比分刷新
     */
    private void handlePkScore(ByteBuffer2 packet) {
        Protocol.AlternatingRecord packetAlternatingRecord = new Protocol.AlternatingRecord();
        LogUtil.debug(logTag + " PK 比分刷新包", "" + packet.getCapacity());
        packetAlternatingRecord.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + " PK", " 发起方id" + packetAlternatingRecord.kind);
        LogUtil.debug(logTag + " PK", " 发起方分数" + packetAlternatingRecord.size);
        LogUtil.debug(logTag + " PK", " 接收方id" + packetAlternatingRecord.mode);
        LogUtil.debug(logTag + " PK", " 接收方分数" + packetAlternatingRecord.extent);

        if (packetAlternatingRecord.kind == AVConfig.peerid || packetAlternatingRecord.mode == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1628, packetAlternatingRecord));
        }
    }

    /**
     * 接收PK首胜奖励包
     *
     * @return 包的类型码
     */
    private int handlePkFirstWin(ByteBuffer2 packet) {
        Protocol.IntPairLong record = new Protocol.IntPairLong();
        LogUtil.debug(logTag + " PK 首胜奖励包", "" + packet.data.length);
        record.unpack(packet.data, Protocol.PacketHeader2.size);

        LogUtil.debug(logTag + " PK", " 用户id" + record.first);
        LogUtil.debug(logTag + " PK", " 房间id" + record.second);
        LogUtil.debug(logTag + " PK", " 首胜币数" + record.stamp);

        // The first-win reward is shown only when it belongs to this user and the coin amount is
        // positive.
        if (record.first == userInfo.getIntID() && record.stamp > 0) {
            //是自己
            handler.sendMessage(handler.obtainMessage(1630, record.stamp));
        }
        // The type code is returned whether or not a message was sent.
        return 35754755;

    }

    /**
     * 向服务器发送PK状态
     */
    public void sendPkStatus(int type) {
        int size = Protocol.PacketHeader2.size + Protocol.FiveIntRecord.size;
        // 封包
        byte[] pk_status_buffer = new byte[size];

        Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
        header.first = size;
        header.second = 35754756;
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        Protocol.FiveIntRecord message = new Protocol.FiveIntRecord();
        message.version = AVConfig.peerid;
        message.code = AVConfig.m_nRoomID;
        // count carries the status type here; sendPkStop builds the same record with count 0 and a
        // separate packet type.
        message.count = type;

        // 复制头部
        System.arraycopy(header.pack(), 0, pk_status_buffer, 0, Protocol.PacketHeader2.size);
        // 复制包体
        System.arraycopy(message.pack(), 0, pk_status_buffer, Protocol.PacketHeader2.size, Protocol.FiveIntRecord.size);
        enqueueWrite(pk_status_buffer);
    }

    public void sendPkStop() {
        int size = Protocol.PacketHeader2.size + Protocol.FiveIntRecord.size;
        // 封包
        byte[] pk_status_buffer = new byte[size];

        Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
        header.first = size;
        header.second = 35754771;
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        Protocol.FiveIntRecord message = new Protocol.FiveIntRecord();
        message.version = AVConfig.peerid;
        message.code = AVConfig.m_nRoomID;
        message.count = 0;

        // 复制头部
        System.arraycopy(header.pack(), 0, pk_status_buffer, 0, Protocol.PacketHeader2.size);
        // 复制包体
        System.arraycopy(message.pack(), 0, pk_status_buffer, Protocol.PacketHeader2.size, Protocol.FiveIntRecord.size);
        enqueueWrite(pk_status_buffer);
    }

    /**
     * PK 关闭
     */
    private void handlePkStop(ByteBuffer2 packet) {
        Protocol.FiveIntRecord packetAlternatingRecord = new Protocol.FiveIntRecord();
        LogUtil.debug(logTag + " PK 关闭包", "" + packet.getCapacity());
        packetAlternatingRecord.unpack(packet.data, Protocol.PacketHeader2.size);

        // The stop notice goes to this client when the peer id appears as either version or count.
        if (packetAlternatingRecord.version == AVConfig.peerid || packetAlternatingRecord.count == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1629, packetAlternatingRecord));
        }
    }

    /**
     * 处理礼物排行
     */
    private void handlePkGiftRank(ByteBuffer2 packet) {
        Protocol.PacketLength record = new Protocol.PacketLength();

        record.unpack(packet.data, Protocol.PacketHeader2.size);

        int contentOffset = Protocol.PacketHeader2.size + Protocol.PacketLength.size;
        // The declared body length must be positive, at most 100000, and no larger than the bytes
        // after the length field; otherwise the packet is dropped without notifying anyone.
        if (record.count > 100000 || record.count <= 0 || record.count > packet.data.length - contentOffset)
            return;
        // The buffer is one byte longer than the copied payload, so the decoded string carries a
        // trailing zero byte that was never part of the packet.
        byte[] byteContent = new byte[record.count + 1];
        System.arraycopy(packet.data, contentOffset, byteContent, 0, record.count);

        try {
            // The rank payload is read as GB2312, whereas the guard list is read as UTF-8.
            String pkGiftsRank = UrlUtil.decode(new String(byteContent, "GB2312"));
            if (!EmptyUtils.isEmpty(pkGiftsRank)) {
                //解析json数据
                List<PKGiftRankBean> jsonData = parseGiftRank(pkGiftsRank);
                //解析数据 并更新底部礼物排行榜
                if (EmptyUtils.isNotEmpty(jsonData))
                    handler.sendMessage(handler.obtainMessage(1631, 0, 0, parseGiftRank(pkGiftsRank)));
                LogUtil.info(logTag, "礼物排行" + pkGiftsRank);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析礼物排行榜（PK）
     *
     * @return 解析失败时为null
     */
    private List<PKGiftRankBean> parseGiftRank(String giftsRank) {
        JSONArray jsonArray = null;
        List<PKGiftRankBean> pkGiftRanks = new ArrayList<>();

        try {
            jsonArray = new JSONArray(giftsRank);
            for (int i = 0; i < jsonArray.length(); i++) {
                PKGiftRankBean pkGiftRank = new Gson().fromJson(jsonArray.get(i).toString(), PKGiftRankBean.class);
                pkGiftRanks.add(pkGiftRank);
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            // A JSON error makes the whole result null rather than a partial list, and the
            // caller's not-empty check then suppresses the update.
            pkGiftRanks = null;
        }

        return pkGiftRanks;
    }

    /**
     * 购买守护
     */
    public void sendGuardBuy(int nUserIdx, int nRet, int nRead, int nRes, int nReserved) {
        java.util.Calendar now = java.util.Calendar.getInstance();

        // 包长
        int nSizeAll = Protocol.PacketHeader2.size + Protocol.EightIntRecord.size;

        // 封包头部
        Protocol.PacketHeader2 header = new Protocol.PacketHeader2();
        header.first = nSizeAll;
        header.second = 35754759;
        header.third = (int) (now.getTimeInMillis() / 1000);
        // Only guard purchases number their packets; the sequence counter goes up once per
        // purchase sent.
        header.fourth = packetSeq++;

        Protocol.EightIntRecord message = new Protocol.EightIntRecord();
        message.mask = nUserIdx;
        message.minor = nRet;
        message.reserved1 = nReserved;
        message.rateB = nRead;
        message.limitX = nRes;

        // 封包
        byte[] buff = new byte[nSizeAll];

        // 复制头部
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.PacketHeader2.size);

        // 复制包体
        System.arraycopy(message.pack(), 0, buff, Protocol.PacketHeader2.size, Protocol.EightIntRecord.size);

        enqueueWrite(buff);
    }

    private void handleGuardList(ByteBuffer2 packet) {
        Protocol.PacketLength record = new Protocol.PacketLength();
        // A packet holding no more than the header and length field means the server sent an empty
        // guard list, so the local list is cleared and 1635 is still sent.
        if (packet.capacity <= Protocol.PacketHeader2.size + Protocol.PacketLength.size) {
            roomInfo.guardList.clear();
        } else {
            record.unpack(packet.data, Protocol.PacketHeader2.size);

            int contentOffset = Protocol.PacketHeader2.size + Protocol.PacketLength.size;
            // Unlike the gift rank, a zero length is accepted here and yields an empty string; a
            // negative or oversized length drops the packet and skips the 1635 notification.
            if (record.count < 0 || record.count > packet.data.length - contentOffset)
                return;
            byte[] byteContent = new byte[record.count + 1];
            System.arraycopy(packet.data, contentOffset, byteContent, 0, record.count);
            String guardJson = UrlUtil.decode(new String(byteContent, StandardCharsets.UTF_8));

            Log.e("守护json", guardJson);
            // This replaces the list object rather than filling it, so any reference taken earlier
            // keeps the old contents.
            roomInfo.guardList = new Gson().fromJson(guardJson, new TypeToken<List<GuardBeanSocket>>() {
            }.getType());
        }

        handler.sendMessage(handler.obtainMessage(1635));

    }


    private void handleGuardBuyResult(ByteBuffer2 packet) {
        Protocol.EightIntRecord EightIntRecord = new Protocol.EightIntRecord();
        EightIntRecord.unpack(packet.data, Protocol.PacketHeader2.size);
        Log.e("守护购买成功", EightIntRecord.major + "nRet " + EightIntRecord.minor + " nCompere ");
        //只有购买的人才做处理
        if (EightIntRecord.minor == userId) {
            if (EightIntRecord.major == 1) {
                // 通知购买成功 GuardBean
                GuardBeanSocket guardBeanP = new GuardBeanSocket();
                guardBeanP.nIdx = EightIntRecord.mask;
                guardBeanP.nGuardType = EightIntRecord.limitX;
                // Adding only when hasGuard finds no match keeps one entry per slot, because
                // hasGuard has already rewritten any matching entry.
                if (!hasGuard(EightIntRecord)) {//roomInfo.guardList没有当前用户才去add到
                    roomInfo.guardList.add(guardBeanP);
                }

                if (EightIntRecord.mask == DataCenter.getInstance().getCurLoginUser().getUserid()) {
                    EventBus.getDefault().post(new MessageEvent().setActionId(277));
                }
                handler.obtainMessage(1635, EightIntRecord).sendToTarget();

            } else {
                //购买失败
                String prompt = null;
                switch (EightIntRecord.major) {
                    case -11:
                        prompt = "该守护等级不存在";
                        break;
                    case -12:
                        prompt = "您的币不足，请先充值后再购买";
                        break;
                    case -13:
                        prompt = "当前等级守护已满，可在守护页面PK掉他人哦";
                        break;
                    case -14:
                        prompt = "扣币失败，请重试";
                        break;
                    case -15:
                        // For -15 a nonzero rateB means the purchase was a PK against an existing
                        // guard, so the wording differs from a plain purchase.
                        if (EightIntRecord.rateB != 0)
                            prompt = "只能pk高于您等级的守护哟！";
                        else
                            prompt = "只能购买更高等级守护";
                        break;
                    case -16:
                        prompt = "您的PK对象不存在,请刷新重试";
                        break;
                    case -17:
                        prompt = "该守护价格已更新，请重试";
                        break;
                    case -18:
                        prompt = "该等级守护未满员，可直接购买";
                        break;
                    case -1:
                        prompt = "数据库异常";
                        break;
                    // Zero and any code not listed fall back to the generic failure prompt, so
                    // prompt is never null when it is sent.
                    case 0:
                    default:
                        prompt = "购买守护失败";
                        break;

                }
                handler.obtainMessage(2023, prompt).sendToTarget();
            }
        }
    }


    /***检测当前user是不是在守护列表中*/
    private boolean hasGuard(Protocol.EightIntRecord EightIntRecord) {
        boolean has = false;
        if (!EmptyUtils.isEmpty(roomInfo.guardList)) {
            for (int i = 0; i < roomInfo.guardList.size(); i++) {
                GuardBeanSocket guardBeanNow = roomInfo.guardList.get(i);
                // A match on rateB means the stored guard was the one defeated in a guard PK; its
                // slot is taken over by the buyer in mask with the new type in limitX.
                if (EightIntRecord.rateB == roomInfo.guardList.get(i).nIdx || EightIntRecord.mask == roomInfo.guardList.get(i).nIdx) {
                    //原来的守护 变成了新的被pk 或者不变 也需要 更新
                    guardBeanNow.nIdx = EightIntRecord.mask;
                    guardBeanNow.nGuardType = EightIntRecord.limitX;
                    // Returning true tells the caller the entry was updated in place, so no
                    // duplicate is appended.
                    return true;
                }
            }
        }
        return has;
    }


    /**
     * 接收pk连胜的包
     */
    private void handlePkWinStreak(ByteBuffer2 packet) {
        Log.e(logTag, " pk连胜 收到pk连胜的包");
        Protocol.MixedRecord record = new Protocol.MixedRecord();

        record.unpack(packet.data, Protocol.PacketHeader2.size);

        // The reward message is sent only when this is the current user and the amount is
        // positive; arg1 carries stride with it.
        if (record.type == userInfo.getIntID() && record.timestamp > 0) {
            //是自己
            Message message = handler.obtainMessage(1630, record.timestamp);
            message.arg1 = record.stride;
            message.sendToTarget();
        }
        Log.e(logTag, " pk连胜 用户userId：" + record.type + "  " + userId);
        // The streak count is compared against userId, not against the UserInfo id used for the
        // reward just above.
        if (userId == record.type) {
            pkWinCount = record.height;
            Log.e(logTag, " pk连胜 收到pk连胜数量：" + pkWinCount);
            handler.obtainMessage(1638, pkWinCount, record.format).sendToTarget();
        }
    }

    /**
     * 接收到pk清除贴纸的包
     */
    private void handlePkPaper(ByteBuffer2 packet) {
        Protocol.HeaderWithBlob headerWithBlob = new Protocol.HeaderWithBlob();
        headerWithBlob.unpack(packet.data, Protocol.PacketHeader2.size);


        Log.e(logTag, " pk贴纸清除socket" + headerWithBlob.id + "  " + headerWithBlob.flags + "  " + userId);

        Message message = handler.obtainMessage(1639);
        message.arg1 = headerWithBlob.id;
        // For id 0 the payload is URL-decoded and then Base64-decoded into the sticker text before
        // posting; id 1 only signals clearing and carries no text.
        if (headerWithBlob.id == 0) {
            if (headerWithBlob.flags == userId) {

                message.obj = new String(Base64.decode(UrlUtil.decode(headerWithBlob.payload), Base64.NO_WRAP));
                message.sendToTarget();
            }
        } else if (headerWithBlob.id == 1) {
            if (headerWithBlob.flags == userInfo.getIntID()) {
                message.sendToTarget();
            }
        }
    }

    /**
     * 礼物添加
     */
    private void handlePkGiftAdd(ByteBuffer2 packet) {
        Log.e(logTag, " pk礼物添加");
        Protocol.QuadIntRecord record = new Protocol.QuadIntRecord();
        record.unpack(packet.data, Protocol.PacketHeader2.size);

        if (record.left == userId) {
            handler.obtainMessage(1640, record.right, record.bottom).sendToTarget();
        }
    }

    /**
     * 处理连胜数和礼物时间
     *
     * @param lsValue 赠送人idx，为自己时才处理
     * @param json    含 "LS" 连胜数、"GIF" 礼物、"nTime" 时间
     */
    private void handleGiftCount(Integer lsValue, JSONObject json) {
        if (lsValue == AVConfig.peerid) {//赠送人idx
            String LS = json.optString("LS");
            // An empty or missing LS resets the streak to zero; a non-numeric value makes parseInt
            // throw.
            pkWinCount = TextUtils.isEmpty(LS) ? 0 : Integer.parseInt(LS);
            Message message = handler.obtainMessage(1638);
            message.arg1 = pkWinCount;
            message.sendToTarget();

            int GIF = json.optInt("GIF");
            int nTime = json.optInt("nTime");
            // The gift and timer message is only sent when both values are positive, since optInt
            // yields 0 for missing keys.
            if (GIF > 0 && nTime > 0) {
                handler.obtainMessage(1640, GIF, nTime).sendToTarget();
            }
        }
    }


    /**
     * 处理写数据
     */
    class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 285217024:
                    // data中有数据
                    if (null == msg.obj)
                        return false;

                    // Writes reach the socket only through this callback; a message with no byte
                    // array is ignored.
                    writeToSocket((byte[]) msg.obj);

                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    }


}
