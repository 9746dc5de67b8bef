/*
 * Timer task that sends a keep-alive on the service's connection, and does nothing while that
 * connection is null.
 */
package happy.service;

import java.util.TimerTask;

class OfflineKeepAliveTask extends TimerTask {
   final OfflineService service;

   OfflineKeepAliveTask(OfflineService service) {
      this.service = service;
   }

   public void run() {
      if(this.service.connection != null) {
         this.service.connection.sendKeepAlive();
      }
   }
}
