/*
 * Runs push connect results on the main thread. 0 starts the heartbeat, 1 reconnects through
 * PushLoginThread and 2 sends a login packet. Other codes are ignored.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;

class PushHandler extends Handler {
	final PushService pushService;

	PushHandler(PushService pushservice){
		pushService = pushservice;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what) {
		case 0:
			pushService.startHeartbeatTimer();
			break;
		case 1:
			System.out.println("jordan reconect test");
			pushService.reconnect();
			break;
		case 2:
			pushService.sendLogin();
			break;
		}
	}
}
