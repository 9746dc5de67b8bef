/*
 * Runs the push service's actions on the handler's thread by code: 0 starts the heartbeat, 1
 * connects, 2 logs in, 3 stops the connection, and 4 reconnects when idle.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;

import happy.util.DeviceUtil;

class PushMessageHandler extends Handler {
   final PushService pushService;

   PushMessageHandler(PushService service) {
      this.pushService = service;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         this.pushService.startHeartbeatTimer();
         break;
      case 1:
         // Code 1 is ignored while connecting is true, so callers clear connecting to force a new
         // attempt.
         if(!this.pushService.connecting) {
            this.pushService.stopHeartbeatTimer();
            this.pushService.startPushTask();
         }
         break;
      case 2:
         this.pushService.sendLogin();
         break;
      case 3:
         this.pushService.stopConnection();
         break;
      case 4:
         if(!this.pushService.heartbeatActive && !DeviceUtil.isKeyguardLocked(this.pushService)) {
            // The message is only queued here, so connecting is already false by the time code 1
            // is handled.
            this.pushService.messageHandler.sendEmptyMessage(1);
            this.pushService.connecting = false;
         }
      }

   }
}
