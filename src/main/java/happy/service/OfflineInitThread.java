/*
 * Loads the initial status off the main thread and stores it in the service. It then sends message
 * 1 to serviceHandler, which chooses between connecting and loading again.
 */
package happy.service;

class OfflineInitThread extends Thread {
	final OfflineService offlineService;

	OfflineInitThread(OfflineService offlineservice){
		offlineService  = offlineservice;
	}
	
	@Override
	public void run(){
		offlineService.database.open();
		offlineService.currentUser = offlineService.database.getLoginAccount();
		offlineService.database.close();
		offlineService.messageHandler.sendMessage(offlineService.messageHandler.obtainMessage(1, 0, 0, 0));
	}
}
