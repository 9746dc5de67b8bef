/*
 * Keeps one socket connection to a push server: it logs in, sends heartbeats and turns incoming
 * frames into Android broadcasts. Each outgoing frame is a FourIntPacket header (total length,
 * message code, epoch seconds, running sequence) followed by an optional body, passed to the
 * inherited send. isConnected opens the socket and starts a reader thread running
 * ReadLoopRunnable, which collects whole frames and hands each one to dispatchPacket.
 * dispatchPacket switches on the header's code to the login or push-info handler, and both report
 * only through broadcasts. The running flag and receiveBuffer are shared with the reader thread,
 * and close or disconnect clear running so the reader stops at its next frame.
 */
package happy.message2;

import android.content.Context;
import android.content.Intent;

import happy.entity.PushEntity;
import happy.entity.ServerAddress;
import happy.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient extends SocketClient
{
  String logTag = "PushSocket";
  
 /**
  * Read by the reader thread on each pass of its outer loop; volatile so that clearing it on
  * another thread is seen there.
  */
 volatile boolean running;
 
  /**
   * Partly filled frame owned by the reader thread; null means the next read starts a new
   * header-sized buffer.
   */
  ReadBuffer receiveBuffer;
  
  Context context;
  
  /**
   * Post-incremented by both sendLogin and sendHeartbeat, so the two frame kinds share one counter
   * starting at 0.
   */
  private int sequence;
  
  private Thread readerThread = null;
  
  private boolean useMainServer = true;
  
  private Runnable readRunnable = new ReadLoopRunnable(this);
  
  public PushClient(Context context, boolean useMainServer)
  {
    this.useMainServer = useMainServer;
    
    this.context = context;
    
    // Errors reported through the inherited listener go to SocketErrorHandler, which may request a
    // reconnect by broadcast.
    listener = new SocketErrorHandler(this);
  }
  
  /**
   * All eleven keys are required: a missing key or a non-numeric int field makes getString or
   * getInt throw, the exception is printed and null is returned, so handlePushInfo broadcasts
   * nothing.
   */
  private PushEntity parsePushEntity(String json)
  {
    PushEntity entity = null;
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      String id = jsonObject.getString("nID");
      String title = jsonObject.getString("szTitle");
      int status = jsonObject.getInt("nStatus");
      String dateCreated = jsonObject.getString("szDateCreated");
      String datePush = jsonObject.getString("szDatePush");
      int targetUsers = jsonObject.getInt("nTargetUsers");
      String content = jsonObject.getString("szContent");
      String minPushImageUrl = jsonObject.getString("szMinPushImageUrl");
      String maxPushImageUrl = jsonObject.getString("szMaxPushImageUrl");
      int targetJump = jsonObject.getInt("nTargetJump");
      String url = jsonObject.getString("szUrl");
      
      entity = new PushEntity();
      entity.setPushId(id);
      entity.setTitle(title);
      entity.setStatus(status);
      entity.setDateCreated(dateCreated);
      entity.setDatePush(datePush);
      entity.setTargetUsers(targetUsers);
      entity.setContent(content);
      entity.setMinImageUrl(minPushImageUrl);
      entity.setMaxImageUrl(maxPushImageUrl);
      entity.setTargetJump(targetJump);
      entity.setUrl(url);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return entity;
  }
  
  void sendBroadcastIntent(Intent intent)
  {
    context.sendBroadcast(intent);
  }
  
  void dispatchPacket(ReadBuffer input)
  {
    // The header is parsed from a new ReadBuffer built from input, while the handlers below
    // receive the original input.
    ReadBuffer readBuffer = new ReadBuffer(input);
    
    LogUtil.info(logTag + " 进入work函数");
    
    FourIntPacket headerPacket = new FourIntPacket();
    headerPacket.parse(readBuffer.data);
    
    // Codes other than these two are dropped without a log.
    switch (headerPacket.second)
    {
      case 0x00000805:
        LogUtil.info(logTag + " LOGIN_RES ");
        handleLoginResponse(input);
        break;
      
      case 0x00010236:
        LogUtil.info(logTag + " AV_PUSH_INFO");
        handlePushInfo(input);
        break;
    }
  }
  
  private boolean handleLoginResponse(ReadBuffer in)
  {
    boolean res = false;
    
    // The frame must be exactly header plus PairPacket long; any other size returns false with no
    // broadcast.
    if (in.capacity != FourIntPacket.SIZE + PairPacket.SIZE)
    {
      return res;
    }
    
    PairPacket pairPacket = new PairPacket();
    pairPacket.parse(in.data, FourIntPacket.SIZE, TextPacket.SIZE);
    // A first value of 1 counts as a successful login and triggers the heartbeat-timer broadcast;
    // any other value is only logged.
    if (pairPacket.first == 1)
    {
      LogUtil.info(logTag + " 推送 登录成功");
      Intent start = new Intent();
      start.setAction("com.start.heart.timer.action");
      sendBroadcastIntent(start);
      res = true;
    }
    else
    {
      LogUtil.info(logTag + " 推送 登录失败");
    }
    return res;
  }
  
  private void handlePushInfo(ReadBuffer in)
  {
    IntPacket intPacket = new IntPacket();
    intPacket.parse(in.data, FourIntPacket.SIZE, IntPacket.SIZE);
    
    int nlen = intPacket.value;
    int available = in.data.length - FourIntPacket.SIZE - IntPacket.SIZE;
    // Rejects negative lengths and lengths larger than the bytes after the length field. Example:
    // with 50 bytes there, nlen 50 passes, while 60 or -1 returns early.
    if (nlen < 0 || nlen > available)
    {
      LogUtil.info(logTag + " doPusuRes invalid length " + nlen);
      return;
    }
    byte[] bytes = new byte[nlen + 1];
    System.arraycopy(in.data, FourIntPacket.SIZE + IntPacket.SIZE, bytes, 0, nlen);
    try
    {
      // Decoded as UTF-8; only a non-null entity is broadcast, under the "extra" key.
      String json = new String(bytes, "utf-8");
      PushEntity pushEntity = parsePushEntity(json);
      LogUtil.info(logTag + " doPusuRes json " + json);
      if (pushEntity != null)
      {
        Intent intent = new Intent();
        intent.setAction("com.msg.push.action");
        intent.putExtra("extra", pushEntity);
        sendBroadcastIntent(intent);
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    
  }
  
  private void startReader()
  {
    // running is set before the thread starts so the loop does not exit on its first check; each
    // call starts a new thread over the same readRunnable.
    this.running = true;
    this.readerThread = new Thread(this.readRunnable);
    this.readerThread.start();
  }
  
  /**
   * Frame code is the same one dispatchPacket treats as the login response. A null secret or
   * deviceInfo becomes an empty byte array, but account and channel must be non-null. Strings use
   * the platform default charset.
   */
  public void sendLogin(int requestID, String account, String secret, String deviceInfo, String channel)
  {
    Calendar c = Calendar.getInstance();
    FourIntPacket headerPacket = new FourIntPacket();
    LoginRequestPacket loginPacket = new LoginRequestPacket();
    
    byte[] data = new byte[FourIntPacket.SIZE + LoginRequestPacket.SIZE];
    
    headerPacket.first = FourIntPacket.SIZE + LoginRequestPacket.SIZE;
    headerPacket.second = 0x00000805;
    // Epoch milliseconds divided to seconds and cast to int, e.g. 1,700,000,000,000 ms gives
    // 1,700,000,000.
    headerPacket.third = (int) (c.getTimeInMillis() / 1000);
    headerPacket.fourth = sequence++;
    
    loginPacket.intAt0 = requestID;
    if (secret == null)
    {
      loginPacket.bytesAt36 = "".getBytes();
    }
    else
    {
      loginPacket.bytesAt36 = secret.getBytes();
    }
    if (deviceInfo == null)
    {
      loginPacket.bytesAt68 = "".getBytes();
    }
    else
    {
      loginPacket.bytesAt68 = deviceInfo.getBytes();
    }
    
    loginPacket.bytesAt4 = account.getBytes();
    loginPacket.bytesAt80 = channel.getBytes();
    
    //组装所有的数据
    System.arraycopy(headerPacket.toBytes(), 0, data, 0, FourIntPacket.SIZE);
    System.arraycopy(loginPacket.toBytes(), 0, data, FourIntPacket.SIZE, LoginRequestPacket.SIZE);
    
    send(data);
  }
  
  /**
   * Connects rather than only testing. It picks an address only when session is unset
   * (ReconnectManager sets it beforehand), opens the socket with that address's timeout and starts
   * the reader. Any IOException, including UnknownHostException, returns false and starts no
   * reader.
   */
  @Override public boolean isConnected()
  {
    boolean b = false;
    try
    {
      if (session == null)
      {
        session = chooseServerAddress();
      }
      connect(session.getHost(), session.getPort(), session.getTimeout());
      startReader();
      b = true;
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return b;
  }
  
  @Override public void close()
  {
    // running is cleared only after the socket is closed; the reader notices at its next
    // outer-loop check.
    super.close();
    this.running = false;
  }
  
  public void disconnect()
  {
    // Clearing running before closing means a reader whose read fails on the closed socket sees
    // false on its next check and returns.
    running = false;
    close();
  }
  
  /**
   * Header-only frame: the length field equals FourIntPacket.SIZE and no body follows.
   */
  public void sendHeartbeat()
  {
    LogUtil.info(logTag + " do heart");
    
    int packLength = FourIntPacket.SIZE;
    Calendar c = Calendar.getInstance();
    FourIntPacket headerPacket = new FourIntPacket();
    
    headerPacket.first = packLength;
    headerPacket.second = 0x01111111;
    headerPacket.third = (int) (c.getTimeInMillis() / 1000);
    headerPacket.fourth = sequence++;
    
    byte[] data = new byte[packLength];
    //组装所有的数据
    System.arraycopy(headerPacket.toBytes(), 0, data, 0, FourIntPacket.SIZE);
    send(data);
  }
  
  /**
   * Returns a new ServerAddress on each call; only the host depends on useMainServer, and the port
   * and timeout are the same for both.
   */
  public ServerAddress chooseServerAddress()
  {
    if (useMainServer)
    {
      return new ServerAddress("203.0.113.10", 5559, 3000);
    }
    else
    {
      return new ServerAddress("203.0.113.11", 5559, 3000);//备用推送
    }
  }
  
}
