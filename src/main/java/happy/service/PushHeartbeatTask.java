/*
 * Timer task that sends one heartbeat on the push service's connection each time it runs.
 */
package happy.service;

import java.util.TimerTask;

class PushHeartbeatTask extends TimerTask {
   final PushService pushService;

   PushHeartbeatTask(PushService service) {
      this.pushService = service;
   }

   public void run() {
      this.pushService.connection.sendHeartbeat();
   }
}
