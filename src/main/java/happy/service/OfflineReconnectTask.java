/*
 * Timer task that sends a keep-alive on the service's connection, and skips it while the
 * connection is null.
 */
package happy.service;

import java.util.TimerTask;

class OfflineReconnectTask extends TimerTask {
   final OfflineService service;

   OfflineReconnectTask(OfflineService service) {
      this.service = service;
   }

   public void run() {
      if(this.service.connection != null) {
         this.service.connection.sendKeepAlive();
      }
   }
}
