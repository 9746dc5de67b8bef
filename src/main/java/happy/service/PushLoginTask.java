/*
 * Runnable that logs in over the push connection with pendingTitle parsed as the integer user id,
 * pendingContent, the device's unique id and model, and the fixed value "none".
 */
package happy.service;

import happy.util.DeviceUtil;

class PushLoginTask implements Runnable {
   final PushService pushService;

   PushLoginTask(PushService service) {
      this.pushService = service;
   }

   public void run() {
      try {
         this.pushService.connection.sendLogin(Integer.parseInt(this.pushService.pendingTitle), this.pushService.pendingContent, DeviceUtil.getDeviceUniqueId(this.pushService), DeviceUtil.getDeviceModel(), "none");
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

   }
}
