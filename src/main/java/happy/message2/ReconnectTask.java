/*
 * Timer job for ReconnectManager that counts attempts and calls reconnect while attemptCount stays
 * below maxAttempts.
 */
package happy.message2;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class ReconnectTask extends TimerTask
{
  final ReconnectManager manager;
  
  ReconnectTask(ReconnectManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    manager.attemptCount++;
    
    // With maxAttempts 10, ticks 1 to 9 reconnect; the 10th calls onRetryExhausted, cancels the
    // timer and sets the count back to 0, about 91 s after scheduling.
    if (manager.attemptCount < manager.maxAttempts)
    {
      manager.reconnect();
    }
    else
    {
      Map<String, Object> parameters = new HashMap<String, Object>();
      manager.listener.onRetryExhausted(parameters);
      
      if (manager.reconnectTimer != null)
      {
        manager.reconnectTimer.cancel();
      }
      
      manager.attemptCount = 0;
    }
  }
}
