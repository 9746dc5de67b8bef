/*
 * Runnable that closes the push connection and then stops and releases the push sender, in that
 * order.
 */
package happy.service;

class PushCleanupTask implements Runnable {
   final PushService pushService;

   PushCleanupTask(PushService service) {
      this.pushService = service;
   }

   public void run() {
      this.pushService.pushConnection.close();
      this.pushService.pushSender.stop();
      this.pushService.pushSender.release();
   }
}
