/*
 * Error callback for PushClient. When an exception's message contains the EPIPE send-failure text,
 * it logs and broadcasts a reconnection request through the client's context; other errors are
 * ignored.
 */
package happy.message2;

import android.content.Intent;

import happy.util.LogUtil;

class SocketErrorHandler implements ErrorListener
{
  
  SocketErrorHandler(PushClient client)
  {
    this.client = client;
  }
  
  final PushClient client;
  
  @Override public void onError(Exception e)
  {
    
    if (e.getMessage().contains("sendto failed: EPIPE"))
    {
      LogUtil.info(client.logTag + "  sendto failed: EPIPE");
      Intent intent = new Intent();
      intent.setAction("com.reconnection.action");
      client.context.sendBroadcast(intent);
    }
    
  }
}
