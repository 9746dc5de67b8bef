/*
 * Timer task that logs the service's reconnectCount and then calls reconnect with that same count.
 */
package happy.service;

import java.util.TimerTask;

import happy.util.LogUtil;

class OfflineHeartbeatTask extends TimerTask {
   final OfflineService service;

   OfflineHeartbeatTask(OfflineService service) {
      this.service = service;
   }

   public void run() {
      // The count is read once for the log and again for the call, so the logged value can differ
      // if another thread changes it in between.
      LogUtil.info("OfflineService", "m_TimerTask count:" + this.service.reconnectCount);
      this.service.reconnect(this.service.reconnectCount);
   }
}
