/*
 * Drops the push socket, marks the reconnector disconnected and asks it to reconnect, all off the
 * main thread.
 */
package happy.service;

class PushLoginThread extends Thread {
	final PushService pushService;

	PushLoginThread(PushService pushservice){
		pushService = pushservice;
	}
	
	@Override
	public void run(){
		pushService.connection.disconnect();
		pushService.session.reset();
		pushService.session.reconnect();
	}
}
