/*
 * Connects the push client off the main thread. Failure posts the reconnect request (1). Success
 * posts the login packet (2) and then the heartbeat start (0), in that order.
 */
package happy.service;

class PushConnectThread extends Thread {
	final PushService pushService;

	PushConnectThread(PushService pushservice){
		pushService = pushservice;
	}
	
	@Override
	public void run(){
		if(!pushService.connection.isConnected()){
			pushService.messageHandler.sendEmptyMessage(1);
		}else {
			pushService.messageHandler.sendEmptyMessage(2);
			pushService.messageHandler.sendEmptyMessage(0);
		} 
	}
}
