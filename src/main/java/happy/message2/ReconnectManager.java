/*
 * Drives reconnection of a SocketClient. reconnect tries once at once; on failure
 * scheduleReconnect starts a timer whose ReconnectTask calls reconnect again until the attempt
 * limit. Status text and results go to a ReconnectListener, which also supplies the server
 * address. connected latches after a success and scheduled after the first schedule, so reset must
 * be called before another cycle can run.
 */
package happy.message2;

import android.content.Context;

import happy.util.LogUtil;
import happy.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReconnectManager
{
  private volatile boolean connected;
  
  private volatile boolean scheduled = false;
  
  private SocketClient client;
  
  ReconnectListener listener;
  
  Timer reconnectTimer;
  
  int attemptCount = 0;
  
  int maxAttempts = 10;
  private TimerTask reconnectTask;
  
  private String logTag = "SocketReConnect";
  private Context context;
  
  
  public ReconnectManager(SocketClient client, Context context,
      ReconnectListener listener)
  {
    this.client = client;
    this.listener = listener;
    this.context = context;
  }
  
  private void cancelTimers()
  {
    if (reconnectTimer != null)
    {
      reconnectTimer.cancel();
      reconnectTimer = null;
    }
    if (reconnectTask != null)
    {
      reconnectTask.cancel();
      reconnectTask = null;
    }
  }
  
  public void reconnect()
  {
    // Once connected, later calls do nothing until reset.
    if (connected) return;
    
    LogUtil.info(logTag, "ReConnect");
    
    client.close();
    
    Map<String, Object> parameters = new HashMap<String, Object>();
    
    if (!NetworkUtil.isNetworkAvailable(context))
    {
      if (listener != null)
      {
        listener.showStatus("网络未连接，请重设网络！");
        listener.onNetworkUnavailable(parameters);
      }
      return;
    }
    
    // attemptCount is 0 on the direct call (attempt 1), and ReconnectTask raises it before each
    // timed call, so the first timed call shows attempt 2.
    String message = "正在重新建立连接..." + "第" + (attemptCount + 1) + "次连接";
    
    listener.showStatus(message);
    
    // The listener's address is stored in session before isConnected, which then uses it instead
    // of choosing its own.
    client.session = listener.getServerAddress(parameters);
    if (client.isConnected())
    {
      connected = true;
      listener.onReconnected(parameters);
      listener.showStatus("服务器重连成功...");
      cancelTimers();
    }
    else
    {
      listener.showStatus("服务器连接失败，请稍后再试...");
      scheduleReconnect();
    }
  }
  
  public void scheduleReconnect()
  {
    if (scheduled) return;
    
    cancelTimers();
    reconnectTimer = new Timer();
    reconnectTask = new ReconnectTask(this);
    
    // First retry after 1 s, then every 10 s, on the Timer's own thread.
    reconnectTimer.schedule(reconnectTask, 1000, 10000);
    this.scheduled = true;
  }
  
  public void reset()
  {
    connected = false;
    scheduled = false;
    attemptCount = 0;
  }
}
