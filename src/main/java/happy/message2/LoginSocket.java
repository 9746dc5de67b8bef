/*
 * Logs a user in over a raw TCP socket and turns the server's replies into Handler messages.
 * Callers set credentials with setLoginInfo and then call connect. connect opens the socket,
 * checks the credential lengths and sends the login packet; only after that write does a ReadTask
 * thread start reading. ReadTask passes each complete message to handlePacket, which chooses a
 * handler from the header's second int. A login result updates AppStatus and sends a broadcast,
 * and a server-list XML is parsed into a ServerConfig. The streams and readBuffer are shared
 * between the caller's thread and that reader thread.
 */
package happy.message2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import happy.application.AppStatus;
import happy.counter.AppCounter;
import happy.util.Base64;
import happy.util.IconXmlParser;
import happy.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Calendar;

public class LoginSocket {
    /**
     * Set by connect and read by ReadTask on the worker thread.
     */
    InputStream inputStream;
    private String clientId;
    private String userName;
    private String password;
    private String hdSerial;
    private String channelName;
    private int referrerId;

    String logTag;

    /**
     * Loop condition for ReadTask. It starts true and nothing in this class sets it false, so the
     * reader ends only on EOF, an oversize length or a non-timeout IOException.
     */
    boolean running;
    private Thread workerThread;

    /**
     * Read timeout in milliseconds. Each read blocked past it throws SocketTimeoutException, which
     * ReadTask catches before reading again.
     */
    private int timeout;
    private Socket socket;
    private OutputStream outputStream;
    /**
     * A message still being read, owned by the reader thread; null means the next read begins a
     * new header.
     */
    ReadBuffer readBuffer;
    private Context context;
    private Handler handler;

    /**
     * A single task instance; each sendLoginPacket call starts a new thread that runs it.
     */
    private Runnable readTask;

    /**
     * Returns null if the application context is not an AppStatus. Callers then hit
     * NullPointerException, which the success branch of handleLoginResponse turns into message
     * 1032.
     */
    private AppStatus getAppStatus() {
        AppStatus appStatus = null;
        try {
            appStatus = (AppStatus) context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appStatus;
    }

    public LoginSocket() {
        timeout = 5000;
        logTag = "com.example.LoginSocket";
        running = true;
        workerThread = null;
        readTask = new ReadTask(this);
    }

    public LoginSocket(Context context, Handler handler) {
        this();
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns what the chosen handler returns, or -1 for any type value not listed.
     */
    public int handlePacket(ReadBuffer buffer) {
        LogUtil.info(logTag, "进入work函数");
        int ret = -1;

        FourIntPacket header = new FourIntPacket();
        header.parse(buffer.data);

        // The header's second int chooses the handler; other values are dropped.
        switch (header.second) {
            case -2147483647:
                ret = handleLoginResponse(buffer);
                break;
            case 2:
                LogUtil.info(logTag, "登录大厅发回来的个人信息");
                ret = handleServerList(buffer);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * The packet is the header, then the session block, then the Base64 hdSerial text. Base64
     * output is ASCII, so hdSerial.length() is also its byte count. For example, a 100-char
     * hdSerial gives header size plus session size plus 100 bytes.
     */
    public void sendLoginPacket() {

        Calendar ca = Calendar.getInstance();
        FourIntPacket header = new FourIntPacket();
        SessionPacket sessionPacket = new SessionPacket();
        int packetLength = FourIntPacket.SIZE + SessionPacket.SIZE + hdSerial.length();
        byte[] packetData = new byte[packetLength];
        // first carries the total packet length, and third the current time in whole seconds since
        // the epoch.
        header.first = packetLength;
        header.second = 8;
        header.third = (int) (ca.getTimeInMillis() / 1000);
        header.fourth = 1;
        byte[] userNameBytes = userName.getBytes();
        byte[] passwordBytes = password.getBytes();
        byte[] channelNameBytes = channelName.getBytes();
        // Each value is cut to its fixed field size. Bytes after a shorter value are left as they
        // were.
        System.arraycopy(userNameBytes, 0, sessionPacket.userName, 0, Math.min(userNameBytes.length, sessionPacket.userName.length));
        System.arraycopy(passwordBytes, 0, sessionPacket.passwordHash, 0, Math.min(passwordBytes.length, sessionPacket.passwordHash.length));
        System.arraycopy(channelNameBytes, 0, sessionPacket.token, 0, Math.min(channelNameBytes.length, sessionPacket.token.length));
        // flag carries the length of the trailing text block.
        sessionPacket.flag = hdSerial.length();

        System.arraycopy(header.toBytes(), 0, packetData, 0, FourIntPacket.SIZE);
        System.arraycopy(sessionPacket.toBytes(), 0, packetData, FourIntPacket.SIZE, SessionPacket.SIZE);
        System.arraycopy(hdSerial.getBytes(), 0, packetData, FourIntPacket.SIZE + SessionPacket.SIZE, hdSerial.length());
        try {
            outputStream.write(packetData, 0, packetData.length);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write becomes an unchecked Exception. connect's catch then closes the
            // socket and returns false, and no reader thread starts.
            throw sneakyThrow(new Exception());
        }
        // The reader starts only after the login bytes are written. Each call starts one more
        // thread running the same readTask.
        workerThread = new Thread(readTask);
        workerThread.start();

    }

    /**
     * Must run before connect, which reads userName, password and channelName. clientId and
     * referrerId are only stored.
     */
    public void setLoginInfo(String id, String userName, String password, int referrerId, String deviceSerial, String channelName) {
        this.clientId = id;
        this.userName = userName;
        this.password = password;
        this.referrerId = referrerId;
        // deviceSerial and channelName go into the XML as given. The whole text is then Base64
        // encoded from its default-charset bytes.
        this.hdSerial = "<log><clienttype>2</clienttype><deviceID>" + deviceSerial + "</deviceID><referrer>" + channelName + "</referrer></log>";
        this.hdSerial = new String(Base64.encodeBytes(hdSerial.getBytes()));
        this.channelName = channelName;

        LogUtil.info(logTag, "ConnectServer::m_sUser=" + this.userName + ";  m_sPassword=******;  m_sMChannel=" + this.channelName);

        LogUtil.verbose(logTag, "ConnectServer::m_sHDSerial=" + this.hdSerial);
    }

    /**
     * Returns true only when the socket opened, the lengths passed and the login packet was
     * written. In every other case a socket that was opened is closed.
     */
    public boolean connect(String address, int port) {
        boolean success = false;
        Socket opened = null;
        try {

            LogUtil.info(logTag, "ConnectServer::sServer=" + address + ";  nPort=" + port);
            opened = new Socket(address, port);
            socket = opened;
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            // The timeout covers the later reads made by ReadTask.
            socket.setSoTimeout(timeout);

            // User name and password must each be 1 to 20 chars, and the channel name at most 20.
            // For example, a 21-char password returns false with nothing sent.
            if ((this.userName.length() > 0) && (this.userName.length() <= 20) &&
                    (this.password.length() > 0) && (this.password.length() <= 20) && channelName.length() <= 20) {
                sendLoginPacket();
                success = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success && opened != null) {
            try {
                opened.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Always returns 0. A message whose size is not exactly header plus TextPacket is ignored,
     * with no Handler message.
     */
    public int handleLoginResponse(ReadBuffer buffer) {
        LogUtil.info(logTag, "进入doLoginRes函数");
        if (buffer.getCapacity() == FourIntPacket.SIZE + TextPacket.SIZE) {
            TextPacket textBlock = new TextPacket();
            textBlock.parse(buffer.data, FourIntPacket.SIZE, TextPacket.SIZE);

            // Codes 1, 3 and 5 send 1035 with arg1 set to the code and a display string; any other
            // nonzero code sends nothing.
            byte result = textBlock.flag;
            LogUtil.info(logTag, "登陆结果值：：" + result);
            if (result == 0) {
                try {
                    LogUtil.info(logTag, "登陆成功");
                    getAppStatus().setLoggedIn(true);
                    // Long.valueOf throws on text that is not a number, and the catch below then
                    // sends 1032.
                    String idx = new String(textBlock.keyA).trim();
                    getAppStatus().userInfo.id = idx;

                    getAppStatus().userIdx = Long.valueOf(idx);
                    getAppStatus().userInfo.userName = new String(textBlock.keyB).trim();
                    getAppStatus().userInfo.password = this.password;

                    LogUtil.info(logTag, "m_sID,m_sUserName,m_sPassword==" + getAppStatus().userInfo.id + ";" + getAppStatus().userInfo.userName + ";******");
                    AppStatus.loginTime = System.currentTimeMillis();

                    AppCounter.count(4);
                    // The broadcast goes only to this app's own package and carries idx and the
                    // password.
                    Intent intent = new Intent();
                    intent.setAction("com.relogin.action");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("idx", idx);
                    intent.putExtra("password", password);
                    context.sendBroadcast(intent);
                    handler.sendMessage(handler.obtainMessage(1034, 0, 0, null));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(1032));
                    e.printStackTrace();
                }

            } else if (result == 1) {
                LogUtil.info(logTag, "账号或密码错误");
                handler.sendMessage(handler.obtainMessage(1035, 1, 0, "账号或密码错误"));
            } else if (result == 3) {
                LogUtil.info(logTag, "您的帐号被封三天");
                handler.sendMessage(handler.obtainMessage(1035, 3, 0, "您的IP被封"));
            } else if (result == 5) {
                LogUtil.info(logTag, "登录失败");
                handler.sendMessage(handler.obtainMessage(1035, 5, 0, "登录失败"));
            }
        }
        return 0;
    }

    /**
     * Returns 0 once the XML loads, and -1 if loading fails or anything throws. A load failure
     * sends no Handler message, while an exception sends 1037.
     */
    public int handleServerList(ReadBuffer buffer) {
        int returnValue = -1;

        try {
            int cch = buffer.getCapacity() - FourIntPacket.SIZE;
            // The array is one byte longer than the body, so a zero byte follows the copied
            // content.
            byte[] szContent = new byte[cch + 1];
            System.arraycopy(buffer.data, FourIntPacket.SIZE, szContent, 0, cch);

            try {
                LogUtil.verbose(logTag, "szServerList==" + new String(szContent, "GB2312"));
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            }
            // One config is reused for every //A node. A later node overwrites earlier values, and
            // a field empty in it keeps the earlier node's value.
            ServerConfig config = new ServerConfig();
            IconXmlParser parser = new IconXmlParser();
            if (!parser.loadXml(szContent)) {
                LogUtil.warn(logTag, "xml.loadXML(szContent) Failed");
            } else {
                parser.selectPath("//A");

                while (parser.nextNode(false) != null) {
                    // An error in one node is printed and the loop moves on to the next node.
                    try {
                        String nickname = parser.getText("NM");
                        if (!TextUtils.isEmpty(nickname)) {
                            // Base64 text is decoded and the bytes read as GB2312.
                            byte[] originalNickname = Base64.decodeString(nickname);
                            getAppStatus().userInfo.setName(new String(originalNickname, "GB2312"));
                        }
                        String id = parser.getText("refName");
                        if (!TextUtils.isEmpty(id)) {
                            byte[] originalId = Base64.decodeString(id);
                            config.id = new String(originalId, "GB2312");
                        }
                        String roomName = parser.getText("refRoomName");
                        if (!TextUtils.isEmpty(roomName)) {
                            byte[] originalRoomName = Base64.decodeString(roomName);
                            config.dateCreated = new String(originalRoomName, "GB2312");
                        }
                        config.title = parser.getText("refHeadURL");
                        config.content = parser.getText("refRoomID");
                        config.datePush = parser.getText("refRoomDXIP");
                        config.url = parser.getText("refRoomWTIP");
                        String port = parser.getText("refRoomPort");
                        if (!TextUtils.isEmpty(port)) {
                            config.status = Integer.parseInt(port);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.verbose(logTag, "推荐人昵称:" + config.id);
                    LogUtil.verbose(logTag, "推荐人头像:" + config.title);
                    LogUtil.verbose(logTag, "推荐人房间ID:" + config.content);
                    LogUtil.verbose(logTag, "推荐人房间名:" + config.dateCreated);
                    LogUtil.verbose(logTag, "m_sRefRoomDXIP:" + config.datePush);
                    LogUtil.verbose(logTag, "m_sRefRoomWTIP:" + config.url);
                    LogUtil.verbose(logTag, "m_nRefRoomPort:" + config.status);
                }

                // Sends 1036 with the config when a referrer name was found, and 1037 otherwise.
                if (config != null && !TextUtils.isEmpty(config.id)) {
                    handler.sendMessage(handler.obtainMessage(1036, 0, 0, config));
                } else {
                    handler.sendMessage(handler.obtainMessage(1037, 0, 0, null));
                }
                returnValue = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(1037, 0, 0, null));
        }

        return returnValue;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
