package happy.room;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zalveren.hz.happy88.R;
import happy.entity.AVConfig;
import happy.entity.GuardianAnchor;
import happy.entity.RoomInfo;
import happy.entity.SpareBean;
import happy.entity.UserInfo;
import happy.room.AVProtocol.BlobRecord;
import happy.room.AVProtocol.ByteBlockRecord;
import happy.room.AVProtocol.ConferRequest;
import happy.room.AVProtocol.DataRecord;
import happy.room.AVProtocol.FourIntBlock;
import happy.room.AVProtocol.FourIntRecord;
import happy.room.AVProtocol.FourLongRecord;
import happy.room.AVProtocol.GuardianRecord;
import happy.room.AVProtocol.IntBlob;
import happy.room.AVProtocol.IntValue;
import happy.room.AVProtocol.LargeRecord;
import happy.room.AVProtocol.MediumRecord;
import happy.room.AVProtocol.MultiBlobRecord;
import happy.room.AVProtocol.PacketHeader2;
import happy.room.AVProtocol.PacketLength;
import happy.room.AVProtocol.PayloadBlob;
import happy.room.AVProtocol.QuadIntBlock;
import happy.room.AVProtocol.TwoIntRecord;
import happy.room.AVProtocol.TwoLongRecord;
import happy.util.CodecUtil;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.util.UrlUtil;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Decodes inbound room packets into handler messages and builds outbound packets. Every packet is
 * a PacketHeader2 followed by one fixed record, so record offsets always start at
 * PacketHeader2.size.
 */
public class RoomMessageHandler {
    private static final String logTag = RoomMessageHandler.class.getSimpleName();

    public UserInfo userInfo = new UserInfo();
    public RoomInfo roomInfo = new RoomInfo();
    public int anchorIdx;

    private Handler handler;
    private Context context;
    private int userId = 0;
    private int packetSeq = 0;
    public boolean connected;

    /**
     * 接收到GB2312编码的文本数据，发到handler提供给上层显示。
     */
    private void onGbkText(ByteBuffer2 packet) {
        // Only a packet of exactly header plus MediumRecord is decoded. Any other size, or a
        // nonzero kind below, is reported to the handler as 1268 instead of text.
        if (packet.getCapacity() != PacketHeader2.size + MediumRecord.size) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1268));
            }
            return;
        }

        MediumRecord record = new MediumRecord();
        record.unpack(packet.data, PacketHeader2.size);
        if (record.kind != 0) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1268));
            }
            return;
        }

        // The record carries base64 text whose decoded bytes are GB2312. Decoding is done in that
        // order: base64 first, then charset.
        byte[] bytes = CodecUtil.base64DecodeString(new String(record.data));
        try {
            String content = new String(bytes, "GB2312");
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1269, 0, 0, content));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送带有自身peerid的AV登录包。
     */
    public void sendAVLogin() {
        int size = PacketHeader2.size + IntValue.size;
        byte[] data = new byte[size];

        PacketHeader2 header = new PacketHeader2();
        header.command = 131095;
        // The timestamp is in whole seconds, truncated to int.
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        IntValue peerValue = new IntValue();
        peerValue.value = AVConfig.peerid;

        byte[] buf0 = header.pack();
        byte[] buf1 = peerValue.pack();
        System.arraycopy(buf0, 0, data, 0, PacketHeader2.size);
        System.arraycopy(buf1, 0, data, PacketHeader2.size, IntValue.size);
        enqueueWrite(data);
    }

    private void onGoBackResponse(ByteBuffer2 packetBuffer) {

        DataRecord dataRecord = new DataRecord();
        dataRecord.unpack(packetBuffer.data, PacketHeader2.size);
        // Only a go-back notice for this client's own userId is shown. Notices addressed to other
        // users are dropped.
        if (dataRecord.userIdx == userId) {
            handler.obtainMessage(1277, dataRecord.userIdx,
                    0, context.getResources().getString(R.string.anchor_goback)).sendToTarget();
        }
    }

    public void sendGoBackRequest(int status) {
        Calendar calendar = Calendar.getInstance();
        PacketHeader2 header = new PacketHeader2();
        DataRecord dataRecord = new DataRecord();
        int size = PacketHeader2.size + DataRecord.size;
        byte[] data = new byte[size];
        header.length = PacketHeader2.size + DataRecord.size;
        header.command = 34669158;
        header.time = (int) (calendar.getTimeInMillis() / 1000);
        header.seq = 1;


        dataRecord.status = status;
        dataRecord.userIdx = userId;


        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(dataRecord.pack(), 0, data, PacketHeader2.size, DataRecord.size);
        enqueueWrite(data);
    }

    private void onLeaveForResponse(ByteBuffer2 packetBuffer) {
        DataRecord dataRecord = new DataRecord();
        dataRecord.unpack(packetBuffer.data, PacketHeader2.size);
        // A status of 0 shows the leave text. Any other status sends 1277 with arg2 set to 1 and
        // no text.
        if (dataRecord.userIdx == userId) {
            if (dataRecord.status == 0) {
                handler.obtainMessage(1277, dataRecord.userIdx,
                        0, context.getResources().getString(R.string.anchor_leavefor)).sendToTarget();
            }
            else {
                handler.obtainMessage(1277, dataRecord.userIdx,
                        1).sendToTarget();
            }
        }
    }

    public void sendSpeakerAndAnchorIds(int senderId, int anchorId) {
        Calendar calendar = Calendar.getInstance();
        PacketHeader2 header = new PacketHeader2();
        TwoIntRecord twoIntRecord = new TwoIntRecord();
        int size = PacketHeader2.size + TwoIntRecord.size;
        byte[] data = new byte[size];
        header.length = PacketHeader2.size + TwoIntRecord.size;
        header.command = 34669159;
        header.time = (int) (calendar.getTimeInMillis() / 1000);
        header.seq = 1;
        twoIntRecord.senderId = senderId;//发送者ID
        twoIntRecord.anchorId = anchorId;//主播ID

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(twoIntRecord.pack(), 0, data, PacketHeader2.size, TwoIntRecord.size);
        enqueueWrite(data);
    }

    private void onSpeakerAnchorIds(ByteBuffer2 packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader2.size + TwoIntRecord.size) {
            return;
        }
        TwoIntRecord record = new TwoIntRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        LogUtil.info(logTag, "发送者ID" + record.senderId);
        LogUtil.info(logTag, "主播ID" + record.anchorId);
        handler.obtainMessage(1276, record.senderId, record.anchorId).sendToTarget();
    }

    public void sendTextMessage(String message, int srcUserIdx, int dstUserIdx, int userType) {
        // The length field holds the UTF-8 byte count, not the char count. For example, "你好" gives
        // 6 bytes, not 2.
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        int textLen = data.length;
        int size = PacketHeader2.size + FourIntRecord.size + textLen;
        byte[] body = new byte[size];

        PacketHeader2 header = new PacketHeader2();
        header.command = 34669160;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;
        FourIntRecord record = new FourIntRecord();
        // Any userType other than 0 is sent as type 1, so the wire only ever carries 0 or 1.
        if (userType == 0) {
            record.type = 0;
        }
        else {
            record.type = 1;
        }
        record.srcIdx = srcUserIdx;
        record.dstIdx = dstUserIdx;
        record.textLength = textLen;

        System.arraycopy(header.pack(), 0, body, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, body, PacketHeader2.size, FourIntRecord.size);
        System.arraycopy(data, 0, body, PacketHeader2.size + FourIntRecord.size, textLen);
        enqueueWrite(body);
    }

    /**
     * 接收到封装成Json格式的消息。
     */
    private void onJsonMessage(ByteBuffer2 packetBuffer) {
        if (packetBuffer.data == null || packetBuffer.data.length < PacketHeader2.size + FourIntRecord.size) {
            return;
        }
        FourIntRecord record = new FourIntRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        // textLength comes from the peer, so it is checked against the bytes actually present.
        // With a 100-byte packet, a textLength of 200 would make the arraycopy below throw.
        if (record.textLength < 0
                || record.textLength > packetBuffer.data.length - PacketHeader2.size - FourIntRecord.size) {
            return;
        }
        byte[] bytes = new byte[record.textLength];
        System.arraycopy(packetBuffer.data,
                PacketHeader2.size + FourIntRecord.size,
                bytes,
                0,
                record.textLength);
        // trim() strips padding around the JSON. When nothing is left, the packet is forwarded as
        // 1278 with the source and destination indices instead of as JSON.
        String jsonString = new String(bytes, StandardCharsets.UTF_8).trim();
        if (!TextUtils.isEmpty(jsonString)) {
            LogUtil.info("sang", "jsonString ===============>" + jsonString);
            handler.obtainMessage(1279, jsonString).sendToTarget();
        }
        else {
            handler.obtainMessage(1278, record.srcIdx, record.dstIdx).sendToTarget();
        }
    }

    /**
     * 发送请求亲密度的主播ID
     */
    public void sendAnchorIntimacyRequest(int roomId) {
        int size = PacketHeader2.size + FourIntRecord.size;

        byte[] data = new byte[size];

        PacketHeader2 header = new PacketHeader2();
        header.command = 34669168;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        TwoLongRecord record = new TwoLongRecord();
        record.anchorId = roomId;
        LogUtil.info("sang", "发送要请求主播亲密度的主播ID: " + roomId);

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader2.size, TwoLongRecord.size);
        enqueueWrite(data);
    }

    private void onAnchorIntimacy(ByteBuffer2 packetBuffer) {
        TwoLongRecord record = new TwoLongRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        // The intimacy value is passed as a string, and the anchor id is narrowed to int for arg1.
        handler.obtainMessage(1280, (int) (record.anchorId), 0, String.valueOf(record.intimacy)).sendToTarget();
    }

    private void onSpareBean(ByteBuffer2 packetBuffer) {
        FourLongRecord record = new FourLongRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);

        SpareBean bean = new SpareBean();
        bean.setData1(record.first);
        bean.setData2(record.second);
        bean.setData3(record.third);
        bean.setData4(record.fourth);
        handler.obtainMessage(1274, bean).sendToTarget();

    }

    private void onGiftSendResult2(ByteBuffer2 packetBuffer) {
        if (packetBuffer.getCapacity() == PacketHeader2.size + ConferRequest.size) {
            ConferRequest record = new ConferRequest();
            record.unpack(packetBuffer.data, PacketHeader2.size);
            int nResult = record.result;

            int mFromUserIdx = record.fromUserIdx;
            int mToUserIdx = record.toUserIdx;
            int giftId = record.giftId;
            int giftNumber = record.giftCount;

            String describe = "";
            // A result of 1 means success, and nothing is sent. A result of -1 reports
            // insufficient coins as 1318 and returns early when a handler exists. Any other value
            // reports a generic failure text as 1132.
            if (nResult != 1) {
                if (nResult == -1) {// 代币不足
                    describe = "您的币不足，请充值!";
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(1318, -1, 0));
                        return;
                    }
                }
                else {
                    describe = "赠送道具失败!";
                }

                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(1132, 0, 0, describe));
                }
            }
        }
    }


    private void onNoticeText(ByteBuffer2 packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            // The buffer is one byte longer than the text, so the string ends with a NUL
            // character. Empty text is still filtered out, because TextUtils.isEmpty does not
            // treat that extra char as empty.
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader2.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1284, 0, 0,
                            message));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void onAnnouncementText(ByteBuffer2 packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader2.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1285, 0, 0,
                            message));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTextLengthInBounds(ByteBuffer2 packetBuffer, int count) {
        // Accepts a count from 1 up to whatever remains after the header and the length record,
        // capped at 100000. A zero count is rejected, so an empty notice never reaches the
        // handler.
        return count <= 100000 && count > 0
                && count <= packetBuffer.data.length - PacketHeader2.size - PacketLength.size;
    }

    private void onSystemText(ByteBuffer2 packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader2.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1295, 0, 0,
                            message));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 只处理自己的状态变化。
     */
    private void onPeerStatus(int userIndex, int userType) {
        // Status packets for other peers are ignored.
        if (userIndex == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1300, 0, userType, userType));
        }
    }

    private void onMuteStatus(ByteBuffer2 packetBuffer) {
        BlobRecord record = new BlobRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);

        // Only the ASCII characters '1' and '0' in the first flag byte are acted on. Any other
        // byte is ignored.
        if (record.flag[0] == '1') {
            handler.sendMessage(handler.obtainMessage(1298,
                    record.userIdx,
                    1));
        }
        else if (record.flag[0] == '0') {
            handler.sendMessage(handler.obtainMessage(1298,
                    record.userIdx,
                    0));
        }
    }

    private void onVideoStatus(ByteBuffer2 packetBuffer) {
        BlobRecord record = new BlobRecord();
        record.unpack(packetBuffer.data, PacketHeader2.size);

        if (record.flag[0] == '1') {
            handler.sendMessage(handler.obtainMessage(1297,
                    record.userIdx,
                    1));
        }
        else if (record.flag[0] == '0') {
            handler.sendMessage(handler.obtainMessage(1297,
                    record.userIdx,
                    0));
        }
    }

    private void onJuryChange(ByteBuffer2 packetBuffer) {
        BlobRecord blobRecord = new BlobRecord();
        blobRecord.unpack(packetBuffer.data, PacketHeader2.size);
        String userIdx = String.valueOf(blobRecord.userIdx);

        // Flag '1' removes the user from the jury and '0' adds them. The add looks the user up in
        // the room's user map by index string.
        if (blobRecord.flag[0] == '1') {
            roomInfo.DeleteJury(userIdx);
        }
        else if (blobRecord.flag[0] == '0') {
            roomInfo.AddJury(roomInfo.m_mapUserList.get(userIdx));
        }
    }

    /**
     * 接收到用户申请私人电话的包。
     */
    private void onPrivatePhoneApply(ByteBuffer2 packetBuffer) {
        QuadIntBlock record = new QuadIntBlock();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        LogUtil.info("sang", "AVApplyPrivatePhoneInfo.nResult");
        // Only a positive result is forwarded.
        if (record.result > 0) {
            handler.obtainMessage(1302, record.result, 0).sendToTarget();
        }
    }

    public void sendCreateLiving(String message) {
        LogUtil.debug(logTag, "url = " + message);
        int size = PacketHeader2.size + PayloadBlob.size;
        byte[] data = new byte[size];

        PacketHeader2 header = new PacketHeader2();
        header.command = 131094;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        PayloadBlob struct = new PayloadBlob();
        struct.fromUserIdx = userInfo.getIntID();
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        int dataLen = bytes.length;
        LogUtil.debug(logTag, "dataLen = " + dataLen);
        LogUtil.debug(logTag, "struct.szReserver.length = " + struct.reserved.length);
        // The URL is cut to the fixed reserved field. A longer message is truncated at a byte
        // boundary, which may split a multi-byte UTF-8 character.
        if (dataLen > struct.reserved.length) {
            dataLen = struct.reserved.length;
        }
        System.arraycopy(bytes, 0, struct.reserved, 0, dataLen);
        String url = new String(bytes, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  url1 = " + url);
        String url2 = new String(struct.reserved, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  url2 = " + url2);
        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(struct.pack(), 0, data, PacketHeader2.size, PayloadBlob.size);
        enqueueWrite(data);
        String s2 = new String(data, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  sendBuffer = " + s2);
    }

    /**
     * 主播开播上麦后，后台返回rtmp地址。
     */
    private void onRtmpCreateLivingReply(ByteBuffer2 packetBuffer) {
        PayloadBlob record = new PayloadBlob();
        record.unpack(packetBuffer.data, PacketHeader2.size);
        LogUtil.info(logTag, "Rtmp主播开播上麦包返回 nFromUserIdx: " + record.fromUserIdx);
        String url = new String(record.reserved, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "Rtmp主播开播返回包  url = " + url);

        // A reply naming another positive user index registers that user as an anchor and reports
        // the new anchor count. A reply naming this user, or a user index of zero or less, is
        // reported as 1302 with that index.
        if (record.fromUserIdx != userId && record.fromUserIdx > 0) {
            roomInfo.addAnchor(record.fromUserIdx);
            handler.sendMessage(handler.obtainMessage(1286, roomInfo.anchorIDList.size(), 0));
        }
        else {
            handler.obtainMessage(1302, +record.fromUserIdx, 0).sendToTarget();
        }

    }

    /**
     * 开宝箱
     */
    public void sendOpenBox(int type) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader2.size + MultiBlobRecord.size;

        PacketHeader2 header = new PacketHeader2();
        header.command = 2228759;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        // packetSeq increases with each box, guardian or purchase request. The other senders here
        // leave seq as it is or set it to 1.
        header.seq = packetSeq++;//消息序列号
        MultiBlobRecord record = new MultiBlobRecord();
        record.type = type;

        byte[] data = new byte[size];

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader2.size, MultiBlobRecord.size);
        enqueueWrite(data);

    }


    /**
     * 接收开宝箱结果
     */
    private void onOpenBoxResult(ByteBuffer2 packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader2.size + MultiBlobRecord.size) return;

        PacketHeader2 header = new PacketHeader2();
        LogUtil.info(logTag + " 开宝箱返回包", packetBuffer.getCapacity() + "");
        header.unpack(packetBuffer.data);
        // A box result whose header seq is 10 is not forwarded.
        if (header.seq != 10) {
            MultiBlobRecord record = new MultiBlobRecord();

            record.unpack(packetBuffer.data, PacketHeader2.size);
            handler.obtainMessage(1306, record).sendToTarget();
        }
    }

    private void onBoxReward(ByteBuffer2 packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader2.size + IntBlob.size) return;

        PacketHeader2 header = new PacketHeader2();
        header.unpack(packetBuffer.data);

        IntBlob blob = new IntBlob();
        blob.unpack(packetBuffer.data, PacketHeader2.size);
        handler.obtainMessage(1308, blob.value).sendToTarget();
    }


    /**
     * 接收守护主播的数据
     */
    private void onGuardianAnchor(ByteBuffer2 buffer) {
        PacketHeader2 header = new PacketHeader2();
        header.unpack(buffer.data);


        GuardianRecord record = new GuardianRecord();
        record.unpack(buffer.data, PacketHeader2.size);
        String url = UrlUtil.decode(new String(record.url,StandardCharsets.UTF_8));
        LogUtil.debug("wang", "r_idx=" + record.roomIdx + "||url=" + url+"time="+record.time);
        GuardianAnchor guardianAnchor = new GuardianAnchor();
        guardianAnchor.setGuardianIdx(record.guardianIdx);
        guardianAnchor.setCoin(record.coin);
        guardianAnchor.setTime(record.time);
        guardianAnchor.setUrl(url);
        handler.obtainMessage(1326, guardianAnchor).sendToTarget();
    }

    private void onGuardianAnchorList(ByteBuffer2 buffer) {
        PacketHeader2 header = new PacketHeader2();
        header.unpack(buffer.data);

        GuardianRecord record = new GuardianRecord();
        record.unpack(buffer.data, PacketHeader2.size);
        String url = UrlUtil.decode(new String(record.url,StandardCharsets.UTF_8));

        LogUtil.debug("wang", "idx=" + record.roomIdx + "||url=" + url);
        GuardianAnchor guardianAnchor = new GuardianAnchor();
        guardianAnchor.setGuardianIdx(record.guardianIdx);
        guardianAnchor.setCoin(record.coin);
        guardianAnchor.setTime(record.time);
        guardianAnchor.setUrl(url);
        handler.obtainMessage(1323, record.listIndex, 0,guardianAnchor).sendToTarget();
    }

    //请求获取守护主播列表
    public void sendGuardianRequest(int nRoomIndex) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader2.size + GuardianRecord.size;

        PacketHeader2 header = new PacketHeader2();
        header.command = 35754601;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        header.seq = packetSeq++;//消息序列号

        byte[] data = new byte[size];
        GuardianRecord record = new GuardianRecord();
        record.roomIdx = nRoomIndex;

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader2.size, FourIntBlock.size);
        enqueueWrite(data);
    }

    private void onPurchaseResult(ByteBuffer2 buffer) {
        PacketHeader2 header = new PacketHeader2();
        header.unpack(buffer.data);

        FourIntBlock record = new FourIntBlock();
        record.unpack(buffer.data, PacketHeader2.size);
        LogUtil.info("wang","===nRet"+record.ret);
        // A ret of 1 means success and -1 means insufficient coins, reported as 1318 with arg1 10.
        // Every other value counts as failure.
        if (record.ret == 1) {
            handler.obtainMessage(2023, "购买成功").sendToTarget();
        }
        else if (record.ret == -1) {
            handler.obtainMessage(1318, 10, 0).sendToTarget();
        }
        else {
            handler.obtainMessage(2023, "购买失败").sendToTarget();
        }
    }

    /**
     * 购买守护
     */
    public void sendPurchase(int nRoomIndex, int nUserIndex, int nTitleIndex) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader2.size + FourIntBlock.size;

        PacketHeader2 header = new PacketHeader2();
        header.command = 35754600;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        header.seq = packetSeq++;//消息序列号

        FourIntBlock record = new FourIntBlock();
        record.roomIndex = nRoomIndex;//房间编号
        record.userIndex = nUserIndex;
        record.titleIndex = nTitleIndex;

        byte[] data = new byte[size];


        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader2.size, FourIntBlock.size);
        enqueueWrite(data);
    }

    private void onSystemMessage(ByteBuffer2 buffer) {
        // Packets longer than the record are still accepted, but only the record part is read.
        if (buffer.getCapacity() >= PacketHeader2.size + ByteBlockRecord.size) {
            ByteBlockRecord record = new ByteBlockRecord();
            record.unpack(buffer.data, PacketHeader2.size);
            if (record.content != null) {
                String jsonString = StringUtil.bytesToString(record.content, "UTF-8");
                LogUtil.info(logTag + " 系统消息", jsonString);
                handler.sendMessage(handler.obtainMessage(1329, jsonString));
            }
        }
    }

    /**
     * 发送pk邀请
     *
     * @param group pk 类型
     * @param sign 邀请方签名
     */
    public void sendPkInvite(int group, String n, String sign, String text, int canUse) {

        int size = PacketHeader2.size + LargeRecord.size;
        byte[] data = new byte[size];

        PacketHeader2 header = new PacketHeader2();
        // A positive canUse selects the other invite command and also sends the room name. A
        // canUse of 2 additionally sets flag to 1.
        if (canUse > 0) {
            header.command = 35754761;
        }
        else {
            header.command = 35754617;
        }
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;//发送数据的时间戳
        header.length = size;//封包的长度

        LargeRecord record = new LargeRecord();
        record.roomId = AVConfig.m_nRoomID;//发送者房间ID
        if (canUse > 0) {
            // Names are base64-encoded with NO_WRAP, so no line breaks are embedded in the fixed
            // fields.
            record.roomName = Base64.encode(roomInfo.m_sRoomName.getBytes(), Base64.NO_WRAP);//发送者房间名字
        }
        if (canUse == 2) {
            record.flag = 1;
        }
        record.peerId = AVConfig.peerid;//发送者用户的userId
        record.group = group;
        // An empty count string is sent as 0. Non-numeric text throws NumberFormatException.
        record.coins = Integer.valueOf(StringUtil.defaultIfEmpty(n, "0"));
        record.photo = userInfo.getM_sUserPhoto().getBytes();//发送者的头像地址
        record.inviteeHead = text.getBytes();//被邀请方头像
        record.nickName = Base64.encode(AVConfig.NikeName.getBytes(), Base64.NO_WRAP);//发送者用户昵称
        record.sign = Base64.encode(sign.getBytes(), Base64.NO_WRAP);//签名

        LogUtil.info(logTag + " PK", " 发起邀请 我方head为 ->" + UrlUtil.decodeBytes(record.photo).trim());
        LogUtil.info(logTag + " PK", " 发起邀请 被邀请方head为 ->" + UrlUtil.decodeBytes(record.inviteeHead).trim());

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader2.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader2.size, LargeRecord.size);
        enqueueWrite(data);
    }

}
