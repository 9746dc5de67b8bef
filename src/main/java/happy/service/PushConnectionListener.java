/*
 * Reconnect callbacks for the push service. The failure and network-loss callbacks clear
 * connecting so that later requests can connect again. A successful reconnect makes sure
 * credentials are stored and then posts handler code 2 to log in. The server address is chosen by
 * AppStatus.isTestServer.
 */
package happy.service;

import happy.application.AppStatus;
import happy.entity.ServerAddress;
import happy.entity.User;
import happy.message2.ReconnectListener;

import java.util.Map;

class PushConnectionListener implements ReconnectListener {
   final PushService pushService;

   PushConnectionListener(PushService service) {
      this.pushService = service;
   }

   /**
    * Status text is ignored.
    */
   public void showStatus(String text) {
   }

   public void onRetryExhausted(Map params) {
      this.pushService.connecting = false;
   }

   public void onNetworkUnavailable(Map params) {
      this.pushService.connecting = false;
   }

   public void onReconnected(Map params) {
      // Stored credentials are kept. If either is missing, the current user's id and password are
      // used, and nothing is posted when there is no current user.
      if(this.pushService.pendingTitle == null || this.pushService.pendingContent == null) {
         User user = this.pushService.getCurrentUser();
         if(user == null) {
            return;
         }

         String tag = user.id + "";
         String payload = user.password;
         if(tag == null || payload == null) {
            return;
         }

         this.pushService.pendingTitle = tag;
         this.pushService.pendingContent = payload;
      }

      this.pushService.messageHandler.sendEmptyMessage(2);
   }

   public ServerAddress getServerAddress(Map params) {
      return AppStatus.isTestServer?new ServerAddress("203.0.113.1", 5559, 3000):new ServerAddress("203.0.113.2", 5559, 3000);
   }
}
