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
         this.pushService.startHeartbeat();
         break;
      case 1:
         if(!this.pushService.running) {
            this.pushService.stopHeartbeat();
            this.pushService.startConnectTask();
         }
         break;
      case 2:
         this.pushService.refreshConnection();
         break;
      case 3:
         this.pushService.disconnect();
         break;
      case 4:
         if(!this.pushService.heartbeatActive && !DeviceUtil.isKeyguardLocked(this.pushService)) {
            this.pushService.pushHandler.sendEmptyMessage(1);
            this.pushService.running = false;
         }
      }

   }
}
