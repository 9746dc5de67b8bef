package happy.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.room.RoomProtocol.ByteRecord;
import happy.room.RoomProtocol.FourIntPacket;
import happy.room.RoomProtocol.IndexedRecord;
import happy.room.RoomProtocol.IntHolder;
import happy.room.RoomProtocol.LargeIndexedRecord;
import happy.room.RoomProtocol.LongArrayBlob;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.Decompressor;
import happy.util.LogUtil;
import happy.util.PacketReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RoomMessageHandler {
    private static final String logTag = RoomMessageHandler.class.getSimpleName();
    public boolean connected;

    private String account = null;
    private String password = null;

    private int packetSeq = 0;

    public UserInfo userInfo = new UserInfo();

    private Context context;

    public RoomInfo roomInfo = new RoomInfo();

    private int userId = 0;

    private Handler handler;

    private final int MSG_DATA;

    private HandlerThread workerThread;
    private Handler workerHandler;
    private Runnable readerTask;

    public void sendEnterRoomPacket() {
        LogUtil.info("alpha", "新得到从房间服发来的密钥");
        String versionName = AppStatus.APP_VERSION;
        String userAccount = userInfo.GetID();
        // This takes the account field, not a password, and it is copied into accountBytes below.
        String rawPassword = account;
        String password = AppStatus.getUserInfo()
                .GetPassword();
        Calendar calendar = Calendar.getInstance();

        FourIntPacket descriptor = new FourIntPacket();
        LargeIndexedRecord body = new LargeIndexedRecord();
        // The header's first field is the total packet length, header plus body, and the byte
        // array is sized from it.
        descriptor.first = FourIntPacket.size + LargeIndexedRecord.size;
        // Post-increment, so every enter-room packet carries a new sequence number, starting from
        // 0.
        descriptor.fourth = packetSeq++;
        // Seconds since the epoch, not milliseconds, truncated to int.
        descriptor.third = (int) (calendar.getTimeInMillis() / 1000);
        descriptor.second = 582;
        byte[] packet = new byte[descriptor.first];
        System.arraycopy(userAccount.getBytes(), 0, body.userIdBytes, 0, userAccount.length());
        System.arraycopy(password.getBytes(), 0, body.passwordBytes, 0,
                password.length());
        // The extra password is written only when it fits in its fixed-size field. Otherwise that
        // field keeps its initial contents and the packet is still sent.
        if (this.password != null
                && this.password.getBytes().length <= (body.passwordExtraBytes.length)) {
            System.arraycopy(this.password.getBytes(), 0,
                    body.passwordExtraBytes, 0, this.password.length());
        }
        System.arraycopy(rawPassword.getBytes(), 0, body.accountBytes, 0,
                rawPassword.length());
        System.arraycopy(versionName.getBytes(), 0, body.appVersionBytes, 0,
                versionName.length());
        body.second = 7;
        body.first = userId;
        // Host lines 1 to 3 are sent as they are. Any other result, including 0 or a negative
        // value, is sent as 4.
        switch (CommonUtils.checkHostLine(context)) {
            case 1:
                body.third = 1;
                break;
            case 2:
                body.third = 2;
                break;
            case 3:
                body.third = 3;
                break;
            default:
                body.third = 4;
                break;
        }
        body.fourth = 1;
        body.values[0] = 215;
        body.values[1] = Integer.parseInt(AppConstants.DEFAULT_CODE);
        // Tells the server whether this handler was already connected when the packet was built.
        if (connected) {
            body.fifth = 1;
        } else {
            body.fifth = 0;
        }
        body.sixth = Integer.parseInt("03");
        // The header and body are copied one after the other, so the body starts exactly at
        // FourIntPacket.size.
        System.arraycopy(descriptor.pack(), 0, packet, 0,
                FourIntPacket.size);
        System.arraycopy(body.pack(), 0, packet,
                FourIntPacket.size, LargeIndexedRecord.size);
        enqueueWrite(packet);
    }

    private void logPasswordTooLong() {
        LogUtil.debug(logTag, "用户密码大于20位enterRoomMd5()");
    }

    private void handleLoginResult(ByteBuffer2 buffer) {
        // An exact-size match is the only way to tell the reply types apart. A ByteRecord-sized
        // reply with kind 10 raises 1153 for a login elsewhere. In every case the code below still
        // unpacks an IndexedRecord.
        if (buffer.getCapacity() != FourIntPacket.size + IndexedRecord.size) {
            LogUtil.debug(logTag, "普通登入...");
            if (buffer.getCapacity() == FourIntPacket.size + ByteRecord.size) {
                LogUtil.debug(logTag, "登入...");
                ByteRecord rec = new ByteRecord();
                rec.unpack(buffer.data, FourIntPacket.size);
                if (rec.kind == 10) {
                    LogUtil.debug(logTag, "在别处登入");
                    handler.sendMessage(handler.obtainMessage(1153,
                            0, 0, Integer.valueOf(0)));

                }
            }
        }
        IndexedRecord rec = new IndexedRecord();
        rec.unpack(buffer.data, FourIntPacket.size);

        int nLoginResult = rec.kind;
        // Masking keeps only the low byte, so the result code is always in the range 0 to 255
        // before the switch.
        nLoginResult = nLoginResult & 0xff;
        LogUtil.debug(logTag, "登入结果值nLoginResult==" + nLoginResult);
        String sLoginResult = "";
        switch (nLoginResult) {
            case 0:
                LogUtil.debug(logTag, "登入成功");

                // The flag bytes are ASCII digits. 48 is '0', meaning off, and any other byte
                // counts as on.
                roomInfo.m_bAutoGetPhone = (rec.first[0] != 48);
                roomInfo.m_bBlockSysInfo = (rec.first[1] != 48);
                roomInfo.m_bCloseRoom = (rec.first[2] != 48);
                roomInfo.m_bAllowVirtualCamera = (rec.first[3] != 48);
                // The byte at index 4 packs two flags. '1' (49) blocks both the enter and leave
                // notices, '3' (51) blocks only enter, and '2' (50) blocks only leave.
                roomInfo.m_bBlockEnterRoomInfo = ((rec.first[4] == 49) || (rec.first[4] == 51));
                roomInfo.m_bBlockLeaveRoomInfo = ((rec.first[4] == 49) || (rec.first[4] == 50));
                roomInfo.m_bAutoGetPrivatePhone = (rec.first[5] == 49);
                roomInfo.m_nIsVipRoom = (rec.first[15]);
                roomInfo.m_bIsDice = (rec.values[0] == 1);
                roomInfo.m_nRoomDiceNum = (rec.values[1]);
                roomInfo.m_nRoomDiceByte = (rec.values[2]);
                roomInfo.m_nRoomChatGroupSetUp = (rec.values[4]);
                roomInfo.m_nMirrorRoomIdx = (rec.values[5]);
                roomInfo.m_nClientID = (rec.values[6]);
                roomInfo.m_nDepMasterId = (rec.values[7]);
                roomInfo.m_nDepMasterId2 = (rec.values[8]);
                roomInfo.m_bAllowColorWord = (rec.values[9] == 1);
                roomInfo.m_nActRoom = (rec.values[10]);
                roomInfo.m_nVideoType = (rec.values[11]);
                roomInfo.m_nSysBroadcast = (rec.values[15]);
                roomInfo.m_nVisitorPrivate = (rec.values[16] == 1);
                // m_nActRoom keeps the raw value, while m_active_room is true only for 50.
                // handleRoomInfo and handleUserList branch on this flag, so it must be set before
                // those packets arrive.
                roomInfo.m_active_room = rec.values[10] == 50;
                roomInfo.m_bIsNew = Integer.valueOf(rec.second[0]);
                // Success sends only 1134. The failure message at the end is skipped because
                // nLoginResult stays 0.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(
                            1134, 0, 0, null));
                }
                break;
            case 5: {
                LogUtil.debug(logTag, "该房间只有VIP可以进入");
                sLoginResult = "该房间只有VIP可以进入";

            }
            break;


            case 2: {
                LogUtil.debug(logTag, "房间密码错误");
                sLoginResult = "房间密码错误";
            }
            break;

            case 6: {
                LogUtil.debug(logTag, "被列入房间黑名单，不能进入");
                sLoginResult = "被列入房间黑名单，不能进入";
            }
            break;
            case 8: {
                LogUtil.debug(logTag, "房间人满，不能进入");
                sLoginResult = "房间人满，不能进入";

            }
            break;
            case 9: {
                LogUtil.debug(logTag, "房间关闭不能进房间");
                sLoginResult = "房间关闭不能进房间";
            }
            break;
            case 10: {
                LogUtil.debug(logTag, "账号在另一地点重复登录");
                sLoginResult = "账号在另一地点重复登录";
            }
            break;
            case 11: {
                LogUtil.debug(logTag, "被踢出房，还差N分钟才能进入，N的值为anParam[3]");
                sLoginResult = "被踢出房，还差N分钟才能进入，N的值为anParam[3]";

            }
            break;
            case 15: {
                LogUtil.debug(logTag, "该房间只有VIP可以进入");
                sLoginResult = "该房间只有VIP可以进入";

            }
            break;
            case 16: {
                LogUtil.debug(logTag, "该房间只有大亨，主持以上级别可以进入");
                sLoginResult = "该房间只有大亨，主持以上级别可以进入";
            }
            break;
            case 20: {
                LogUtil.debug(logTag, "房间人数已达到上限，稍后再进");
                sLoginResult = "房间人数已达到上限，稍后再进";
            }
            break;
            case 21: {
                LogUtil.debug(logTag, "等级不够，努力升级，2级以后自由进出高级区");
                sLoginResult = "等级不够，努力升级，2级以后自由进出高级区";
            }
            break;
            case 22: {
                LogUtil.debug(logTag, "客户端版本太低");
                sLoginResult = "客户端版本太低";

            }
            break;
            case 100: {
                LogUtil.debug(logTag, "账号密码错误");
                sLoginResult = "账号密码错误";

            }
            break;


            // Unlisted codes are reported as -1, so 1135 never carries a code that has no text.
            default:
                nLoginResult = -1;
                sLoginResult = "登录房间失败！";
                break;
        }
        // Failures send 1135 with the code in arg1 and the message text as obj.
        if (handler != null && nLoginResult != 0) {
            handler.sendMessage(handler.obtainMessage(
                    1135, nLoginResult, 0,
                    sLoginResult));
        }
    }

    private void handleRoomInfo(ByteBuffer2 dataBuf) {
        LogUtil.debug(logTag, "进入_初始化房间信息");

        FourIntPacket fourHead = new FourIntPacket();
        fourHead.unpack(dataBuf.data);
        int nBufSize = fourHead.first;

        IntHolder xmlLenPacket = new IntHolder();
        xmlLenPacket.unpack(dataBuf.data, FourIntPacket.size);

        // Rejects a negative or oversized XML length before allocating, so the copy below cannot
        // read past the received data.
        if (xmlLenPacket.value < 0 || xmlLenPacket.value
                > dataBuf.data.length - FourIntPacket.size - IntHolder.size) {
            LogUtil.debug(logTag, "房间信息长度不正确");
            return;
        }

        // One extra byte leaves a trailing zero after the XML. For example, a length of 100 gives
        // a 101-byte array.
        byte[] bytesContent = new byte[xmlLenPacket.value + 1];

        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bytesContent, 0, xmlLenPacket.value);
        // Parsing happens only when the header's total length equals header plus length field plus
        // XML exactly. Any mismatch is dropped without a log.
        if (nBufSize == (FourIntPacket.size + IntHolder.size
                + xmlLenPacket.value)) {
            PacketReader stringPacket = new PacketReader();
            if (stringPacket.loadXml(bytesContent)) {
                // Active rooms read the jury section (HDFJ), and other rooms read the recommended
                // entry (TJZB). Jury ids are stored as keys with null values; handleUserList only
                // checks whether a key is present.
                if (roomInfo.m_active_room) {

                    stringPacket.selectNodeToList("//HDFJ");
                    if (stringPacket.nextNode(false) != null) {
                        if (stringPacket.getValue("DQM") != null) {
                            roomInfo.m_active_Mic_userIdx = Integer.parseInt(stringPacket.getValue("DQM"));
                        }
                        if (stringPacket.getValue("SY") != null) {
                            roomInfo.m_active_SY_userIdx = Integer.parseInt(stringPacket.getValue("SY"));
                        }

                        List<Map<String, String>> ArrUIList = stringPacket.getChildList("UI");
                        for (Map<String, String> map : ArrUIList) {
                            String sIDX = map.get("IDX");
                            LogUtil.debug(logTag, "评委 idx" + sIDX);
                            roomInfo.m_mapJuryList.put(sIDX, null);
                        }
                    }

                } else {

                    stringPacket.selectNodeToList("//TJZB");
                    if (stringPacket.nextNode(false) != null) {
                        if (stringPacket.getValue("IDX") != null) {
                            roomInfo.m_recommend_zb = Integer.parseInt(stringPacket.getValue("IDX"));
                        }
                    }
                }

                stringPacket.selectNodeToList("//RI");
                if (stringPacket.nextNode(false) != null) {

                    // Any parse or decode exception lands in the catch below. In that case 1176 is
                    // never sent and the room fields may be only partly updated.
                    try {
                        if (TextUtils.isEmpty(stringPacket.getValue("TP"))) {
                            roomInfo.m_RoomVoice.setState(0);
                        } else {
                            roomInfo.m_RoomVoice.setState(Integer.valueOf(stringPacket
                                    .getValue("TP")));
                        }
                        LogUtil.debug(logTag, "抬杠状态：" + roomInfo.m_RoomVoice.getState());
                        String sBuffer = stringPacket.getValue("RNUTF");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            // The name and description are Base64 of UTF-8 bytes. The password and
                            // owner nickname below are Base64 of GB2312 bytes, so the charsets
                            // must not be swapped.
                            byte[] rnBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.SetName(new String(rnBuffer,
                                    StandardCharsets.UTF_8));
                        }
                        LogUtil.debug("beta---", " 房间名称 UTF--：" + roomInfo.m_sRoomName);

                        sBuffer = stringPacket.getValue("RDUTF");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            byte[] rdBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomDes(new String(rdBuffer, StandardCharsets.UTF_8));

                        }
                        LogUtil.debug(logTag, "房间介绍：" + roomInfo.m_sRoomDes);
                        sBuffer = stringPacket.getValue("PW");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            byte[] pwByte = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomPWD(new String(pwByte, "GB2312"));

                        }
                        // Only whether a password exists is logged, never the password itself.
                        LogUtil.debug(logTag, "房间密码："
                                + (TextUtils.isEmpty(roomInfo.m_sRoomPWD) ? "" : "***"));
                        sBuffer = stringPacket.getValue("RT");
                        if (!TextUtils.isEmpty(sBuffer)) //RT 房间长昵称
                        {
                            byte[] rPWBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomOwnerScreenName(new String(rPWBuffer, "GB2312"));

                        }
                        LogUtil.info(logTag, "室长昵称：" + roomInfo.m_sRoomOwnerScreenName);
                        if (!TextUtils.isEmpty(stringPacket.getValue("RM")))
                        {

                            roomInfo.m_nRoomOwnerIDx = Integer.valueOf(stringPacket.getValue("RM"));
                        }
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(
                                    1176, 0, 0, null));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogUtil.debug(logTag,
                                "解析房间信息出异常...");
                    }
                }
            } else {
                LogUtil.debug(logTag, "加载房间信息XML Failed");
            }
        }
    }

    /**
     * 处理房间内自己的个人信息
     */
    private void handleUserCash(ByteBuffer2 dataBuf) {
        try {

            // Only a reply of exactly header plus LongArrayBlob size is used. Any other size
            // leaves the cash values unchanged.
            if (dataBuf.getCapacity() != (FourIntPacket.size + LongArrayBlob.size)) {
                System.out.println("gamma------buffer");
            } else {
                LongArrayBlob longArray = new LongArrayBlob();
                longArray.unpack(dataBuf.data, FourIntPacket.size);

                // Negative values are clamped to 0 on userInfo. Index 3 of the array is not read.
                userInfo.m_nUserCash = (longArray.values[0]);
                if (userInfo.m_nUserCash < 0) {
                    userInfo.m_nUserCash = 0;
                }
                userInfo.m_nUserScore = (longArray.values[1]);
                if (userInfo.m_nUserScore < 0) {
                    userInfo.m_nUserScore = 0;
                }

                // The global user receives the raw treasure-box and sunpower values before
                // clamping, so it can hold negatives that userInfo does not.
                AppStatus.m_UserInfo.m_nUserTreasureBox = (longArray.values[2]);
                userInfo.m_nUserTreasureBox = (longArray.values[2]);
                if (userInfo.m_nUserTreasureBox < 0) {
                    userInfo.m_nUserTreasureBox = 0;
                }

                AppStatus.m_UserInfo.m_nUserSunpower = (longArray.values[4]);
                userInfo.m_nUserSunpower = (longArray.values[4]);
                if (userInfo.m_nUserSunpower < 0) {
                    userInfo.m_nUserSunpower = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.debug(logTag,"解析房间自己的个人信息出异常，用户币值可能出现不正常");
        }
    }

    /**
     * 压缩用户列表
     */
    private void handleCompressedPacket(ByteBuffer2 dataBuf) {
        IntHolder lenPacket = new IntHolder();
        lenPacket.unpack(dataBuf.data, FourIntPacket.size);
        int nCodeLen = lenPacket.value;
        // This is the compressed body size, that is, everything after the header and the
        // uncompressed length field.
        int nHandleSize = dataBuf.getCapacity() - FourIntPacket.size - IntHolder.size; //包中正文长度
        byte[] bufBody = new byte[nHandleSize];
        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bufBody, 0, nHandleSize); //包中正文内容

        if (nHandleSize > 0) {
            bufBody = Decompressor.decompress(bufBody);

            // The uncompressed length in the packet is checked against the actual output. A
            // mismatch drops the packet silently.
            if (bufBody.length == nCodeLen) //解压成功
            {
                LogUtil.debug(logTag, "---------解压成功 len = " + nCodeLen);
                // The original header and length field are copied in front of the decompressed
                // body. This rebuilds the plain user-list layout that handleUserList expects.
                int bufLen = FourIntPacket.size + IntHolder.size + bufBody.length;
                ByteBuffer2 packetBuffer = new ByteBuffer2(bufLen);
                System.arraycopy(dataBuf.data, 0, packetBuffer.data, 0,
                        FourIntPacket.size + IntHolder.size);
                System.arraycopy(bufBody, 0, packetBuffer.data, FourIntPacket.size
                                + IntHolder.size,
                        bufBody.length);
                handleUserList(packetBuffer);
            }

        } else {
            LogUtil.error(logTag, "-------nHandleSize<0");
        }
    }

    private void handleUserList(ByteBuffer2 dataBuf) {
        IntHolder lenPacket = new IntHolder();
        lenPacket.unpack(dataBuf.data, FourIntPacket.size);
        // Same bounds rule as the room info length: from 0 up to the bytes remaining after the
        // header and length field.
        if (lenPacket.value < 0 || lenPacket.value
                > dataBuf.data.length - FourIntPacket.size - IntHolder.size) {
            LogUtil.error(logTag, "用户列表长度不正确");
            return;
        }
        byte[] bytesContent = new byte[lenPacket.value + 1];
        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bytesContent, 0, lenPacket.value);
        PacketReader stringPacket = new PacketReader();
        if (stringPacket.loadXml(bytesContent)) {
            LogUtil.debug(logTag, "用户列表");
            if (!stringPacket.selectNodeToList("//RU/UI")) {
                LogUtil.error(logTag, "SelectNodeToList(//RU/UI) Failed");
            }
            int isfind = 0;
            do {
                try {
                    if (stringPacket.nextNode(false) != null) {
                        // While the list holds between 2 and 49 users, each parsed node queues a
                        // 1127 refresh delayed by 1 second.
                        if (roomInfo.getUserListSize() > 1
                                && roomInfo.getUserListSize() < 50) {
                            if (handler != null) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(
                                                1127,
                                                0, 0, userInfo), 1000);
                            }
                        }
                        UserInfo pUserInfo = parseUserInfo(stringPacket);
                        String sUserID = pUserInfo.GetID();
                        LogUtil.debug(logTag, "用户 sUserID: " + sUserID);
                        String buffer = stringPacket.getValue("LVSM");
                        if (!TextUtils.isEmpty(buffer)) {
                            String effect = buffer.substring(0, buffer.length() - 1);
                            LogUtil.info(logTag, "用户进入房间 effect ======>" + effect);
                        }
                        if (pUserInfo.GetLeader() >= 50) {
                            roomInfo.AddAdmin(pUserInfo);
                        }

                        if (roomInfo.m_active_room
                                && roomInfo.m_mapJuryList.containsKey(pUserInfo.GetID())) {
                            roomInfo.AddJury(pUserInfo);
                        }
                        // If adding the user fails, the self check below is skipped for that node.
                        if (!roomInfo.AddRoomUser(pUserInfo)) {
                            LogUtil.debug(logTag,
                                    "用户列表添加用户出错");
                            continue;
                        }
                        // When the entry is this user, the id, password and cash values from the
                        // login replace the parsed ones, and that entry becomes userInfo.
                        if (pUserInfo.GetID().equalsIgnoreCase(userInfo.GetID())) {
                            LogUtil.debug(logTag, "观众 ---我自己---");
                            isfind = 1;
                            pUserInfo.SetID(userInfo.GetID());
                            pUserInfo.SetPassword(userInfo.GetPassword());
                            pUserInfo.m_nUserCash = userInfo.m_nUserCash;
                            pUserInfo.m_nUserScore = userInfo.m_nUserScore;
                            pUserInfo.m_nUserTreasureBox = userInfo.m_nUserTreasureBox;
                            userInfo = pUserInfo;

                            String strName = userInfo.GetName().trim();
                            LogUtil.verbose(logTag, "我的昵称，币值:"
                                    + strName + "; " + pUserInfo.m_nUserCash);
                            // A blank nickname for this user returns at once. This skips the
                            // anchor list fill and the final 1127 message.
                            if (strName.equals("")) {
                                return;
                            }
                        }
                    } else {
                        // If the list ends up empty, the global user is added so the list is never
                        // left with no entries.
                        if (roomInfo.getUserListSize() == 0) {
                            roomInfo.AddRoomUser(AppStatus.m_UserInfo);
                            if (handler != null) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(
                                                1127,
                                                0, 0, userInfo), 1000);
                            }
                        }
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }
            while (true);
            // The anchor list is filled only once, when it is still empty. Each entry is looked up
            // by id in the user map.
            if (roomInfo.anchorUserInfos.isEmpty()
                    && !roomInfo.anchorIDList.isEmpty()) {
                for (int i = 0; i < roomInfo.anchorIDList.size(); i++) {
                    String userIndex = roomInfo.anchorIDList.get(i).toString();
                    UserInfo userInfo = roomInfo.m_mapUserList.get(userIndex);
                    roomInfo.anchorUserInfos.add(userInfo);
                }
            }

            // A final delayed 1127 is sent only when this user was found in the list.
            if (isfind == 1) {
                if (handler != null) {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(
                                    1127,
                                    0, 0, userInfo), 1000);
                }
            }
        } else {
            LogUtil.error(logTag, "xml.loadXML(szContent) Failed");
        }
    }

}
