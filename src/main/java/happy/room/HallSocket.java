/*
 * Keeps one TCP connection to a hall server and exchanges fixed-layout binary packets over it,
 * turning replies into HallSocketEvent posts on EventBus. connect opens the socket on a worker
 * thread and sends the login packet, and startReceiving runs a loop that frames incoming bytes by
 * the length in each packet header and passes whole packets to dispatch. dispatch routes each
 * packet by the command in its second header integer to an on* handler, and a successful login
 * reply starts a 30-second heartbeat. Outgoing requests each build a header plus a body and go
 * through sendPacket, which hands bytes to one shared writer under a lock. Some requests arm a
 * short reply timer, and any incoming packet clears it.
 */
package happy.room;

import android.content.Context;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.UserSimpleInfo;
import happy.room.ByteUtil.Credentials;
import happy.room.ByteUtil.DeviceConfig;
import happy.room.ByteUtil.IntPair;
import happy.room.ByteUtil.IntQuad;
import happy.room.ByteUtil.KeyBlock;
import happy.room.ByteUtil.PacketHeader;
import happy.room.ByteUtil.SessionKeys;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Owns the socket, its streams and three executors: the receive loop, the connect and send tasks,
 * and the heartbeat. It also holds the `running` flag, the packet sequence counter and the
 * reply-timeout state, which these threads share.
 */
public class HallSocket {
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private ExecutorService readExecutor;
    private ExecutorService sendExecutor;
    private ScheduledExecutorService heartbeatExecutor;
    /**
     * Set to true by startReceiving and to false by close. The receive loop exits when it is
     * false, and read failures are reported as events only while it is true, so a deliberate close
     * posts no error.
     */
    private boolean running;
    /**
     * Source of the fourth header integer of every outgoing packet, read only through the
     * synchronized nextSequence.
     */
    private int sequence = 0;
    /**
     * Hand-off slot between sendPacket and sendRunnable. It is written and consumed under the
     * sendRunnable lock, then set back to null.
     */
    byte[] pendingData;
    private UserSimpleInfo userInfo = new UserSimpleInfo();
    /**
     * Holds a partly received packet between passes of the receive loop. It is null when the next
     * bytes start a new header.
     */
    private ReadBuffer readBuffer;
    private Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass assembles at most one packet: first enough bytes for a header, then, if
            // the header asks for more, a larger buffer that is filled to the declared length.
            while (running) {
                try {
                    // Until connect has opened the socket the stream is null, and the loop keeps
                    // polling without blocking.
                    if (inputStream == null) {
                        LogUtil.debug(TAG, "mSocketInputStream == null");
                        continue;
                    }
                } catch (Exception ex) {
                }

                try {
                    if (readBuffer == null) {
                        // A fresh buffer is sized to exactly one header, so the inner read loop
                        // stops once the header is complete.
                        readBuffer = new ReadBuffer(ByteUtil.IntQuad.SIZE);
                    }

                    // Reads until the buffer is full. The read asks only for the space left, so
                    // bytes of the next packet are not pulled into this one.
                    while (inputStream != null
                            && readBuffer.getCapacity() - readBuffer.getSize() > 0) {
                        if (!running) {
                            return;
                        }
                        int nReadBytes;
                        try {
                            nReadBytes = inputStream.read(readBuffer.data,
                                    readBuffer.end, readBuffer.getCapacity()
                                            - readBuffer.getSize());
                        } catch (SocketTimeoutException e) {
                            // connect sets a 3000 ms read timeout, so a quiet connection wakes the
                            // loop here about every three seconds to recheck `running` without
                            // treating silence as an error.
                            continue;
                        } catch (SocketException e) {
                            if (running) {
                                HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                                EventBus.getDefault().post(event);
                            }
                            LogUtil.logException(e);
                            return;
                        } catch (NullPointerException e) {
                            if (running) {
                                LogUtil.e(TAG, "mReceiveRunnable mSocketInputStream："
                                        + inputStream);
                                LogUtil.e(TAG, "mReceiveRunnable mReadBuffer：" + readBuffer);
                                HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                                EventBus.getDefault().post(event);
                            }
                            LogUtil.logException(e);
                            return;
                        }
                        // read returns -1 at end of stream, so the peer closed the connection.
                        // This is reported whether or not `running` is still set, and the thread
                        // ends.
                        if (nReadBytes <= 0) {
                            LogUtil.e(TAG, "mReceiveRunnable nReadBytes：" + nReadBytes);
                            HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                            EventBus.getDefault().post(event);
                            return;
                        }
                        // Grows the filled range by the bytes just read, so the next read
                        // continues where this one stopped.
                        readBuffer.setRange(0, nReadBytes + readBuffer.getSize());
                    }
                    ByteUtil.IntQuad header = new ByteUtil.IntQuad();
                    header.fromBytes(readBuffer.data);

                    // The first header integer is taken as the whole packet length including the
                    // header. A value smaller than a header cannot be valid, so the bytes are
                    // dropped and the loop waits for a new header.
                    if (header.first < ByteUtil.IntQuad.SIZE) {
                        readBuffer = null;
                        continue;
                    }
                    // The buffer is exactly one full packet. For a header-only packet such as a
                    // heartbeat reply, this is true right after the first fill.
                    if (readBuffer != null && header.first == readBuffer.getSize()) {
                        dispatch(readBuffer);
                        readBuffer = null;
                    } else {
                        // The packet is longer than what has arrived. A buffer of the declared
                        // length is made, the bytes already read are copied to its start, and the
                        // next pass fills the rest. For example, a header declaring 100 bytes gets
                        // a 100-byte buffer, and the reads then fetch 100 minus the header size.
                        // After that pass the header reads back the same length, which now equals
                        // the size, and the packet is dispatched.
                        if (header.first < 10485760) {
                            ReadBuffer other = new ReadBuffer(header.first);
                            System.arraycopy(readBuffer.copyBytes(), 0, other.data, 0,
                                    readBuffer.getSize());
                            other.setRange(0, readBuffer.getSize());
                            readBuffer = other;
                        } else {
                            LogUtil.e(TAG, "mReceiveRunnable header.nMessageLength："
                                    + header.first);
                            HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                            EventBus.getDefault().post(event);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure drops the partial packet, and the loop starts over
                    // expecting a new header.
                    readBuffer = null;
                }
            }
        }
    };
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (outputStream != null) {
                    // Locking on the stream stops two writes from interleaving on the wire. It
                    // relies on sendPacket having just filled pendingData under the sendRunnable
                    // lock.
                    synchronized (outputStream) {
                        if (pendingData != null) {
                            LogUtil.e(TAG, "发包  " + pendingData.length);
                            if (socket.isConnected()) {
                                outputStream.write(pendingData, 0, pendingData.length);
                                outputStream.flush();
                            } else {
                                // A socket that is no longer connected gets the same event the
                                // receive loop posts on a read failure. The packet is then dropped
                                // by the null assignment below.
                                HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                                EventBus.getDefault().post(event);
                            }
                            pendingData = null;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(e);
                HallSocketEvent event = new HallSocketEvent(769, 1282, -1);
                EventBus.getDefault().post(event);
            }
        }
    };
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "发送心跳包");

            // A heartbeat is only a header: its length field equals the header size, so the
            // receiver dispatches it without growing the buffer.
            int nLen = IntQuad.SIZE;

            Calendar cal = Calendar.getInstance();
            IntQuad out = new IntQuad();
            out.first = nLen;
            out.second = -33554336;
            // Every outgoing header carries the current time in whole seconds since the epoch,
            // cast to int.
            out.third = (int) (cal.getTimeInMillis() / 1000);
            out.fourth = nextSequence();

            byte[] byPacket = new byte[nLen];
            copyBytes(out.toBytes(), byPacket, 0);
            startReplyTimeout(); // 先标记等待回包再发包：回包可能先于标记到达

            sendPacket(byPacket);
        }
    };
    private Context context;
    private static final String TAG = "HallSocket";
    private static final String GB2312_NAME = "GB2312";
    private static final String UTF8_NAME = "UTF-8";

    /**
     * Copies the logged-in user's profile at construction, so userInfo is filled before any
     * connection exists.
     */
    public HallSocket(Context context) {
        this.context = context;
        refreshUserInfo();
    }

    public void close() {
        LogUtil.debug(TAG, "closeSocket");
        try {
            // Cleared first, so that the receive loop, which is woken by the stream closing, sees
            // a deliberate shutdown and posts no error event.
            running = false;
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (readExecutor != null) {
                readExecutor.shutdown();
                readExecutor = null;
            }
            if (heartbeatExecutor != null) {
                heartbeatExecutor.shutdown();
                heartbeatExecutor = null;
            }
            if (sendExecutor != null) {
                sendExecutor.shutdown();
                sendExecutor = null;
            }
            // Stops a pending reply timer and clears the flag, so a timer that was armed before
            // close cannot report a missing reply afterwards.
            cancelReplyTimeout();
            waitingReply = false;
        } catch (Exception e) {
            LogUtil.e(TAG, "closeSocket error");
            LogUtil.logException(e);
        }
    }

    public void connect(final String host, final int port) {
        LogUtil.debug(TAG, "connectServer：sServer, nPort==" + host + " : " + port);
        // A new pool is created on every call. The connect task runs on it, and sendPacket later
        // reuses the same pool for writes.
        sendExecutor = Executors.newCachedThreadPool();
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    InetSocketAddress address = new InetSocketAddress(host, port);
                    // Waits at most 5000 ms for the TCP connect, then sets the 3000 ms read
                    // timeout that the receive loop depends on to recheck `running`.
                    socket.connect(address, 5000);
                    socket.setSoTimeout(3000);
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    // Login is sent on this same worker thread as soon as the streams exist. Its
                    // reply is handled by onLoginReply, which starts the heartbeat.
                    sendLogin();
                } catch (SocketTimeoutException e) {
                    LogUtil.e(TAG, "HallSocket　连接超时，发起重连socket");
                    LogUtil.logException(e);
                    // Both a connect timeout and any other failure post the event with result -1,
                    // so callers see one failure signal either way.
                    HallSocketEvent event = new HallSocketEvent(769, 1281, -1);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    LogUtil.e(TAG, "HallSocket　连接异常，发起重连socket");
                    LogUtil.logException(e);
                    HallSocketEvent event = new HallSocketEvent(769, 1281, -1);
                    EventBus.getDefault().post(event);
                }
            }
        });

        // Runs on the calling thread, so it may execute before the connect task above has
        // finished. A user id of 0 means the profile has not been loaded yet.
        if (userInfo.userid == 0) {
            refreshUserInfo();
        }
    }


    /**
     * Independent of connect: the loop tolerates null streams and starts reading once connect has
     * set them, so the two can be called in either order.
     */
    public void startReceiving() {
        readExecutor = Executors.newSingleThreadExecutor();
        try {
            running = true;
            if (readExecutor != null) {
                readExecutor.execute(receiveRunnable);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "HallSocket　发送登录包异常，发起重连socket");
            LogUtil.logException(e);
            HallSocketEvent event = new HallSocketEvent(769, 1281, -1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 数据分包
     */
    private void dispatch(ReadBuffer recvBuf) {
        // 標記收到rsp;
        waitingReply=false;
        ReadBuffer byDatas = new ReadBuffer(recvBuf);
        IntQuad header = new IntQuad();
        header.fromBytes(byDatas.data);
        if (header.second == -33554336) {
            LogUtil.debug(TAG, "work 心跳返回包");
        } else {
            // The body is every byte after the header. It is passed to the handler, which decodes
            // it with its own fixed layout.
            byte[] strData = new byte[byDatas.data.length - IntQuad.SIZE];
            System.arraycopy(byDatas.data, IntQuad.SIZE, strData, 0, strData.length);
            // Commands not listed here are only logged and have no effect.
            switch (header.second) {
                case -33554430:
                    LogUtil.debug(TAG, "work 登录返回包");
                    onLoginReply(strData);
                    break;
                case -33554398:
                    LogUtil.debug(TAG, "work 天使状态包");
                    onAngelState(strData);
                    break;
                case -33554383:
                    LogUtil.debug(TAG, "work 有人给你打电话");
                    onGetCall(strData);
                    break;
                case -33554381:
                    LogUtil.debug(TAG, "work 天使回复你的电话");
                    onGetReply(strData);
                    break;
                case -33554380:
                    LogUtil.debug(TAG, "work 用户挂电话了");
                    onGetCallCancel(strData);
                    break;
                case -33554368:
                    LogUtil.debug(TAG, "work 开始视频通话");
                    onVideoChat(strData);
                    break;
                case -33554366:
                    LogUtil.debug(TAG, "work 续费当前通话返回包");
                    onRenewal(strData);
                    break;
                case -33554359:
                    LogUtil.debug(TAG, "work 通话到时，结束");
                    onEndChat(strData);
                    break;
                case -33554352:
                    LogUtil.debug(TAG, "work 更新币值或者积分");
                    onUpdateMyCoin(strData);
                    break;

                default:
                    LogUtil.debug(TAG, "work 其他包 commandID == " + header.second);
                    break;
            }

        }
    }

    /**
     * 发包
     *
     * @param buffer
     */
    private void sendPacket(final byte[] buffer) {
        // Recreates the pool if close has shut it down and set it to null, so packets sent after
        // close still get a thread.
        if (sendExecutor == null) {
            sendExecutor = Executors.newCachedThreadPool();
        }
        sendExecutor.execute(new Runnable() { // 每个包带着自己的数据发送，并发的包不会互相覆盖
            @Override
            public void run() {
                // Holding this lock across both the assignment and the run makes the write of
                // pendingData and its consumption one step.
                synchronized (sendRunnable) {
                    pendingData = buffer;
                    sendRunnable.run();
                }
            }
        });
    }

    /**
     * 开启心跳
     */
    private void startHeartbeat() {
        // The executor is kept after the first call. scheduleAtFixedRate adds one more schedule on
        // every call, with the first beat sent immediately and then one every 30 seconds.
        if (heartbeatExecutor == null) {
            heartbeatExecutor = Executors.newScheduledThreadPool(1);
        }
        heartbeatExecutor.scheduleAtFixedRate(heartbeatRunnable, 0, 30,
                TimeUnit.SECONDS);
    }

    /**
     * Five fields are copied from DataCenter's current login user. Later changes to that user are
     * not seen until this runs again.
     */
    public void refreshUserInfo() {
        userInfo.userid = DataCenter.getInstance().getCurLoginUser().getUserid();
        userInfo.nickname = DataCenter.getInstance().getCurLoginUser()
                .getNickName();
        userInfo.headImg = DataCenter.getInstance().getCurLoginUser().getHeadImg();
        userInfo.gender = DataCenter.getInstance().getCurLoginUser().getUserSex();
        userInfo.level = DataCenter.getInstance().getCurLoginUser().getBaseLevel();
    }

    /**
     * 对下标能被3、2或31整除的字节按位取反
     */
    private byte[] encode(byte[] data) {
        // Null and empty input are returned unchanged. Otherwise the array is modified in place
        // and the same array is returned.
        if (data == null || data.length == 0) {
            return data;
        }
        int i = 0;
        Byte symbol = null;
        while (i < data.length) {
            symbol = data[i];
            // Example: indexes 0, 2, 3, 4, 6, 8 and 9 are inverted and 1, 5 and 7 are kept. Index
            // 31, an odd number that is not a multiple of 3, is inverted by the third test.
            // Applying the method twice restores the input.
            if ((i % 3 == 0) || (i % 2 == 0) || (i % 31 == 0)) {
                data[i] = (byte) (~symbol);
            }
            i++;
        }
        return data;
    }

    /**
     * 登录
     *
     * @throws UnsupportedEncodingException
     */
    private void sendLogin() throws UnsupportedEncodingException {
        CommonUtils.getDeviceMac(AppStatus.mContext);
        String strPwd = "123456" + "#" + AppStatus.APP_VERSION;
        String strUser;

        strUser = "WD-WX75AC41481Z";

        byte[] bytesUser = CodecUtil.base64EncodeString(strUser);
        byte[] bytesPwd = CodecUtil.base64EncodeString(strUser);///用strUser
        byte[] bytesUserType = CodecUtil.base64EncodeString(strUser);
        byte[] bytesUserName = CodecUtil.base64EncodeString(strUser);
        byte[] bytesToken = CodecUtil.base64EncodeString(strUser);
        // Each base64 part is followed by one '*', including the last one. That is why total below
        // adds five separator bytes.
        byte[] bytesSeperator = new byte[]{'*'};

        List<byte[]> result = new ArrayList<byte[]>(16);
        result.add(bytesUser);
        result.add(bytesSeperator);
        result.add(bytesPwd);
        result.add(bytesSeperator);
        result.add(bytesUserType);
        result.add(bytesSeperator);
        result.add(bytesUserName);
        result.add(bytesSeperator);
        result.add(bytesToken);
        result.add(bytesSeperator);
        int total = 0;
        total += bytesUser.length + bytesPwd.length + bytesUserType.length
                + bytesUserName.length;
        total += bytesSeperator.length * 5;
        total += bytesToken.length;
        byte[] byDatas = new byte[total];
        int nOff = 0;
        for (int i = 0; i < result.size(); ++i) {
            byte[] part = result.get(i);
            copyBytes(part, byDatas, nOff);
            nOff += part.length;
        }
        // The joined parts are byte-inverted by encode and then base64-encoded again. The result
        // is the packet body, and its length feeds nLen.
        byDatas = CodecUtil.base64Encode(encode(byDatas));
        // Login packet layout: header, then a fixed-size SessionKeys block, then the encoded body.
        int nLen = IntQuad.SIZE + SessionKeys.SIZE + byDatas.length;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554431;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);

        int nOffset = IntQuad.SIZE;

        SessionKeys sessionKeys = new SessionKeys();
        byte by[] = AppStatus.getUserInfo().GetUserName().getBytes("UTF-8");
        // copyBytes cuts each string to the size of its fixed field. A shorter string leaves the
        // rest of the field as SessionKeys initialised it.
        copyBytes(by, sessionKeys.sharedKey, 0);

        byte by2[] = AppStatus.getUserInfo().GetID().getBytes("UTF-8");
        copyBytes(by2, sessionKeys.publicKey, 0);

        String strSignature = CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword());
        byte[] byteSignature = strSignature.getBytes("UTF-8");
        copyBytes(byteSignature, sessionKeys.signature, 0);

        byte[] byNonce = AppStatus.APP_VERSION.getBytes("UTF-8");
        copyBytes(byNonce, sessionKeys.nonce, 0);

        byte[] bySessionSecret = CommonUtils.getDeviceUniqueId().getBytes("UTF-8");
        copyBytes(bySessionSecret, sessionKeys.sessionSecret, 0);

        byte[] byToken = AppConstants.DEFAULT_CODE.getBytes("UTF-8");
        copyBytes(byToken, sessionKeys.token, 0);

        sessionKeys.flags = 7;
        sessionKeys.timestampValue = CommonUtils.checkHostLine(AppStatus.mContext);
        sessionKeys.sequence = 1;
        sessionKeys.channel = 0;
        sessionKeys.state = Integer.parseInt("03");
        // The expiry field carries the body length, so the server can find where the
        // variable-length body ends.
        sessionKeys.expiry = byDatas.length;
        copyBytes(sessionKeys.toBytes(), byPacket, nOffset);
        nOffset += SessionKeys.SIZE;
        copyBytes(byDatas, byPacket, nOffset);
        sendPacket(byPacket);
    }

    /**
     * Synchronized because caller threads and the heartbeat thread both take numbers. The
     * post-increment hands out 0 first, then 1, 2 and so on.
     */
    private synchronized int nextSequence() {
        return sequence++;
    }

    private void copyBytes(byte byDatas[], byte byDest[], int nOff) {
        // A null array or an offset past the end of the destination copies nothing. An offset
        // equal to the destination length copies zero bytes.
        if (byDatas == null || byDest == null || nOff > byDest.length) {
            LogUtil.e(TAG, "拷贝数组时，传参有误");
            return;
        }
        int nCopyBytes = byDatas.length;
        // Overflow is cut rather than refused. Example: a 10-byte destination, offset 8 and a
        // 5-byte source copy only the first 2 bytes.
        if (byDest.length - nOff < nCopyBytes) {
            LogUtil.e(TAG, "拷贝数组被截位了");
            nCopyBytes = byDest.length - nOff;
        }
        System.arraycopy(byDatas, 0, byDest, nOff, nCopyBytes);
    }

    /**
     * 登录返回包解析
     *
     * @param data
     */
    private void onLoginReply(byte[] data) {
        Credentials user = new Credentials();
        user.fromBytes(data, 0);
        // A positive version means the login succeeded: the event result is 1 and carries that
        // value as target id. Zero or negative gives -1.
        HallSocketEvent event = new HallSocketEvent(769, 1281,
                user.version > 0 ? 1 : -1);
        event.setTargetId(user.version);
        EventBus.getDefault().post(event);
        // The heartbeat starts only after a successful login, so no keep-alive is sent on a
        // rejected session.
        if (user.version > 0) {
            startHeartbeat();
        }
    }

    /**
     * 改变当前的状态
     */
    public void sendAppState(final int state) {
        LogUtil.debug(TAG, "改变当前的状态 state: " + state);

        int nLen = IntQuad.SIZE + IntPair.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554400;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();
        // Only the second integer of the body is set, to the state. The first keeps its default.
        IntPair body = new IntPair();
        body.second = state;

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(body.toBytes(), byPacket, IntQuad.SIZE);
        sendPacket(byPacket);
    }

    /**
     * 根据天使id获取天使状态
     *
     * @param anchorId
     */
    public void sendGetAnchorState(final int anchorId) {
        LogUtil.debug(TAG, "getAnchorState " + anchorId);

        int nLen = IntQuad.SIZE + IntPair.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554399;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();
        IntPair body = new IntPair();
        // The anchor id goes in the first body integer. The reply comes back as an angel-state
        // packet handled by onAngelState.
        body.first = anchorId;

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(body.toBytes(), byPacket, IntQuad.SIZE);
        // Armed before sending, so that a reply arriving quickly is not missed.
        startReplyTimeout();
        sendPacket(byPacket);
    }

    /**
     * 天使状态包 内部结构类似IntPair，first天使ID second状态
     *
     * @param data
     */
    private void onAngelState(byte[] data) {
        IntPair pair = new IntPair();
        pair.fromBytes(data, 0);
        LogUtil.debug(TAG, "收到天使状态 state: " + pair.second);
        LogUtil.debug(TAG, "收到天使状态 天使id: " + pair.first);
        // The state becomes the event result and the anchor id its target id.
        HallSocketEvent event = new HallSocketEvent(771, 1289);
        event.setResult(pair.second);
        event.setTargetId(pair.first);
        EventBus.getDefault().post(event);
    }

    /**
     * 用户呼叫天使
     *
     * @param id
     * @param mode
     */
    public void callAnchor(final int id, final int mode) {
        LogUtil.debug(TAG, "callAnchor");
        int nLen = IntQuad.SIZE + DeviceConfig.SIZE;
        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554384;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();

        DeviceConfig deviceConfig = new DeviceConfig();
        // In this request the timeout field carries the anchor id and retryCount carries the mode.
        // No reply timer is armed.
        deviceConfig.timeout = id;// 天使id
        deviceConfig.retryCount = mode;

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(deviceConfig.toBytes(), byPacket, IntQuad.SIZE);
        sendPacket(byPacket);
    }

    /**
     * 用户呼叫你
     *
     * @param data
     */
    private void onGetCall(byte[] data) {
        LogUtil.debug(TAG, "doGetCall");
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.fromBytes(data, 0);
        UserSimpleInfo user = new UserSimpleInfo();
        // Incoming call layout: version holds the caller id, name and data hold the nickname and
        // head image, mode holds the level and retryCount holds the minutes.
        user.userid = deviceConfig.version;
        LogUtil.debug(TAG, "doGetCall userid: " + user.userid);
        try {
            // trim also drops the NUL padding at the end of a fixed-width field, because
            // String.trim removes every leading and trailing character at or below U+0020.
            user.nickname = new String(deviceConfig.name, "UTF-8").trim();
            user.headImg = new String(deviceConfig.data, "UTF-8").trim();
        } catch (UnsupportedEncodingException e1) {
            LogUtil.e(TAG, "用户打来电话，但是昵称和头像不对");
            LogUtil.logException(e1);
            return;
        }
        user.level = deviceConfig.mode;// 用户等级
        LogUtil.debug(TAG, "doGetCall user: " + user);
        HallSocketEvent event = new HallSocketEvent(769, 1284);
        // Target id 1 marks an incoming call. Target id 2, used in onGetCallCancel, marks the
        // caller hanging up.
        event.setTargetId(1);
        event.setMinutes(deviceConfig.retryCount);
        event.setPayload(user);
        EventBus.getDefault().post(event);
    }

    /**
     * 回复用户的电话
     *
     * @param userIdx   用户id
     * @param nResponse 回应状态
     */
    public void replyUserCall(final int userIdx, final int nResponse) {
        LogUtil.debug(TAG, "replyUserCall userId: " + userIdx + ",  state: "
                + nResponse);
        int nLen = IntQuad.SIZE + DeviceConfig.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554382;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();

        DeviceConfig deviceConfig = new DeviceConfig();
        // The reply reuses DeviceConfig with version as the user id and port as the response code.
        deviceConfig.version = userIdx;
        deviceConfig.port = nResponse;
        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(deviceConfig.toBytes(), byPacket, IntQuad.SIZE);
        // Only a response of 1 waits for a server reply. Other responses are sent with no timer.
        if (nResponse == 0x01) {
            startReplyTimeout(); // 开启回包定时器
        }
        sendPacket(byPacket);
    }

    /**
     * 天使回复你的电话
     *
     * @param datas
     */
    private void onGetReply(byte[] datas) {
        LogUtil.debug(TAG, "doGetReply");
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.fromBytes(datas, 0);
        LogUtil.debug(TAG, "doGetReply res: " + deviceConfig.port);
        HallSocketEvent event = new HallSocketEvent(770, 1283);
        // The anchor's answer code is in port, and the anchor id is in timeout, the same field
        // callAnchor used to send it.
        event.setResult(deviceConfig.port);
        event.setTargetId(deviceConfig.timeout);
        EventBus.getDefault().post(event);
    }

    /**
     * 用户挂了电话
     *
     * @param anchorIdx 天使id
     * @param bySelf    true主动挂电话 false，倒计时到挂电话
     */
    public void cancelCallAnchor(final int anchorIdx, boolean bySelf) {
        LogUtil.debug(TAG, "cancelCallAnchor anchorId: " + anchorIdx);

        int nLen = IntQuad.SIZE + DeviceConfig.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        // The command depends on whether the user hung up or the countdown ran out. The countdown
        // value is the same command that dispatch routes to onGetCallCancel for incoming packets.
        out.second = bySelf ? -33554379
                : -33554380;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.timeout = anchorIdx;
        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(deviceConfig.toBytes(), byPacket, IntQuad.SIZE);
        sendPacket(byPacket);
    }

    /**
     * 用户挂了你的电话
     *
     * @param datas
     */
    private void onGetCallCancel(byte[] datas) {
        LogUtil.debug(TAG, "doGetCallCancel");
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.fromBytes(datas, 0);
        HallSocketEvent event = new HallSocketEvent(770, 1284);
        // The event carries port as minutes and version as the caller, for the call that was
        // cancelled.
        event.setTargetId(2);
        event.setMinutes(deviceConfig.port);
        event.setBeCalled(deviceConfig.version);
        EventBus.getDefault().post(event);
    }

    private void onVideoChat(byte[] datas) {
        LogUtil.debug(TAG, "doGetVideoChat");
        JSONObject obj;
        Object[] arrObj = null;
        try {
            // The first KeyBlock.SIZE bytes of the body are skipped, and the rest is read as UTF-8
            // JSON. A body shorter than the block makes the array size negative, which ends in the
            // catch below.
            int nBodyLen = datas.length - KeyBlock.SIZE;
            byte[] bodyData = new byte[datas.length - KeyBlock.SIZE];
            System.arraycopy(datas, KeyBlock.SIZE, bodyData, 0, nBodyLen);
            obj = new JSONObject(new String(bodyData, "UTF-8"));
            LogUtil.debug(TAG, "双方开始视频聊天 json: " + obj);
            int from = obj.optInt("FromIdx");
            int to = obj.optInt("ToIdx");
            // Parses the own user id. A non-numeric id throws and is reported through the failure
            // event.
            int idx = Integer.valueOf(AppStatus.m_UserInfo.GetID());
            HallSocketEvent event = new HallSocketEvent(1285);
            // The event group depends on the global is1v1VideoOpen flag, and the peer details
            // below are added only when it is false.
            event.setGroup(AppStatus.is1v1VideoOpen ? 770
                    : 769);
            event.setResult(1);
            event.setTargetId(1);
            event.setMinutes(obj.optInt("UseCoin"));
            event.setChannel(obj.optString("RoomString"));
            if (!AppStatus.is1v1VideoOpen) {
                event.setBeCalled(to == idx ? 1 : 0);
                event.setCallMinutes(obj.optInt("Minutes"));
                UserSimpleInfo user = new UserSimpleInfo();
                // The peer is whichever side is not this user: when this user is the caller, the
                // payload describes the callee, and otherwise the caller. Names arrive
                // base64-encoded and head images as plain strings.
                if (from == idx) {
                    user.setUserId(to);
                    user.setNickname(new String(
                            CodecUtil.base64DecodeString(obj.optString("ToName")), "utf-8"));
                    user.setHeadImg(obj.optString("ToHead"));
                } else {
                    user.setUserId(from);
                    user.setNickname(new String(
                            CodecUtil.base64DecodeString(obj.optString("FromName")), "utf-8"));
                    user.setHeadImg(obj.optString("FromHead"));
                }
                LogUtil.info(TAG, "双方开始视频聊天 user: " + user);
                // The second element is the local clock minus the server's CurrentTime in
                // milliseconds. For example, a local time of 1,000,500 ms and CurrentTime 1000
                // give 500, the skew between the two clocks.
                arrObj = new Object[]{
                        user,
                        System.currentTimeMillis() - obj.optInt("CurrentTime")
                                * 1000L};
                event.setPayload(arrObj);
            }
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            LogUtil.e(TAG, "聊天地址出错");
            HallSocketEvent event = new HallSocketEvent(1285);
            event.setGroup(770);
            event.setResult(-1);
            event.setTargetId(1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 获取对应的积分和币值
     *
     * @param nType 1币 2积分
     */
    public void getMyCoin(final int nType) {
        LogUtil.debug(TAG, "getMyCoin nType: " + nType);
        int nLen = IntQuad.SIZE + PacketHeader.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554352;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();

        PacketHeader header = new PacketHeader();
        // The requested type goes in the header block's sessionId. The value comes back in
        // onUpdateMyCoin.
        header.sessionId = nType;
        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(header.toBytes(), byPacket, IntQuad.SIZE);
        startReplyTimeout();
        sendPacket(byPacket);
    }

    /**
     * 更新币值或者积分
     *
     * @param datas
     */
    public void onUpdateMyCoin(byte[] datas) {
        LogUtil.debug(TAG, "doUpdateMyCoin ");
        PacketHeader update = new PacketHeader();
        update.fromBytes(datas, 0);
        // The reply reuses PacketHeader: sessionId is the type and timestamp is the value. Only
        // type 1 is written into the cached login user.
        if (update.sessionId == 1) {
            DataCenter.getInstance().getCurLoginUser().setCrystal(update.timestamp);
        }
        LogUtil.debug(TAG, "doUpdateMyCoin nType: " + update.sessionId);
        LogUtil.debug(TAG, "doUpdateMyCoin  value: " + update.timestamp);
        HallSocketEvent event = new HallSocketEvent(1286);
        event.setTargetId(update.sessionId);
        // The value is boxed as a Long, which subscribers must expect for the payload.
        event.setPayload(Long.valueOf(update.timestamp));
        EventBus.getDefault().post(event);
    }

    /**
     * 结束视频聊天，时间到了
     *
     * @param datas
     */
    private void onEndChat(byte[] datas) {
        LogUtil.debug(TAG, "endChat");
        JSONObject obj;
        try {
            // Same layout as the video-start packet: a KeyBlock to skip, then UTF-8 JSON. A short
            // or malformed body falls into the catch.
            int nBodyLen = datas.length - KeyBlock.SIZE;
            byte[] bodyData = new byte[datas.length - KeyBlock.SIZE];
            System.arraycopy(datas, KeyBlock.SIZE, bodyData, 0, nBodyLen);
            obj = new JSONObject(new String(bodyData, "UTF-8"));
            LogUtil.debug(TAG, "视频通话结束 json: " + obj);
            HallSocketEvent event = new HallSocketEvent(770, 1285);
            event.setResult(1);
            event.setTargetId(2);
            event.setMinutes(obj.optInt("RealTime"));
            // The event's minutes field carries RealTime and its beCalled field carries OrderID.
            // The payload holds the coins used and the score added, in that order.
            event.setBeCalled(obj.optInt("OrderID"));
            event.setPayload(new long[]{obj.optLong("UseCoin"),obj.optLong("AddScore")});
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            LogUtil.e(TAG, "聊天结束出错");
            HallSocketEvent event = new HallSocketEvent(770, 1285);
            event.setResult(-1);
            event.setTargetId(2);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 续费
     *
     * @param nToUserIdx 对方的索引
     * @param nMinutes   续费时长
     */
    public void sendRenewal(final int nToUserIdx, final int nMinutes) {
        LogUtil.debug(TAG, "renewal nToUserIdx: " + nToUserIdx + ", nMinutes: "
                + nMinutes);

        int nLen = IntQuad.SIZE + DeviceConfig.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554367;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();
        // The peer index goes in timeout and the extra minutes in retryCount, matching the layout
        // callAnchor uses.
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.timeout = nToUserIdx;
        deviceConfig.retryCount = nMinutes;

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(deviceConfig.toBytes(), byPacket, IntQuad.SIZE);
        startReplyTimeout();
        sendPacket(byPacket);
    }

    /**
     * 续费返回包
     *
     * @param datas
     */
    public void onRenewal(byte[] datas) {
        LogUtil.debug(TAG, "doRenewal ");
        DeviceConfig device = new DeviceConfig();
        device.fromBytes(datas, 0);
        HallSocketEvent event = new HallSocketEvent(770, 1287);
        // Only the result code in port is forwarded. The other fields of the reply are ignored.
        event.setResult(device.port);
        EventBus.getDefault().post(event);
    }

    /**
     * 标记需要回应一个rsp; 200毫秒内没有回应则通知socket出错
     **/
    private boolean waitingReply;
    /**
     * At most one timer exists at a time. It is replaced on each arm and set to null on cancel.
     */
    private Timer replyTimer;
    /**
     * Cancels any earlier timer, so only the latest request is timed. The flag is set before
     * scheduling, so the task cannot read a stale false.
     */
    private void startReplyTimeout() {
        if (replyTimer != null) {
            cancelReplyTimeout();
        }
        waitingReply = true;
        replyTimer = new Timer();
        replyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The event fires only if no packet reached dispatch within 200 ms. Clearing the
                // flag here stops a later check from reporting it twice.
                if (waitingReply) {
                    LogUtil.e(TAG, "没有返回包");
                    waitingReply = false;
                    HallSocketEvent event = new HallSocketEvent(
                            769,
                            1282, -1);
                    EventBus.getDefault().post(event);
                }
            }
        }, 200);
    }

    /**
     * Timer.cancel stops the timer thread and drops its pending task, so no timeout event follows.
     */
    private void cancelReplyTimeout(){
        if(replyTimer != null){
            replyTimer.cancel();
            replyTimer = null;
        }
    }

    /**
     * 判断程序是在前台还是后台
     */
    public void sendAppStatus(boolean isBackground) {
        LogUtil.debug(TAG, "程序在前台还是后台 isBack: " + isBackground);

        // Same two-integer body as sendAppState, sent under its own command with the state in the
        // second integer.
        int nLen = IntQuad.SIZE + IntPair.SIZE;

        Calendar cal = Calendar.getInstance();
        IntQuad out = new IntQuad();
        out.first = nLen;
        out.second = -33554397;
        out.third = (int) (cal.getTimeInMillis() / 1000);
        out.fourth = nextSequence();
        IntPair body = new IntPair();
        body.second = isBackground ? 2 : 1; // 1前台 2后台

        byte[] byPacket = new byte[nLen];
        copyBytes(out.toBytes(), byPacket, 0);
        copyBytes(body.toBytes(), byPacket, IntQuad.SIZE);
        sendPacket(byPacket);
    }
}
