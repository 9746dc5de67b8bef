/*
 * Reads the saved status on the thread that runs it, which is the main thread via
 * serviceHandler.post. It then sends message 2 so that OfflineServiceHandler connects.
 */
package happy.service;

class OfflineStatusRunnable implements Runnable{
	final OfflineService offlineService;

	OfflineStatusRunnable(OfflineService offlineservice){
		offlineService = offlineservice;
	}
	
	@Override
	public void run() {
		offlineService.database.open();
		offlineService.currentUser = offlineService.database.getGuestAccount();
		offlineService.database.close();
		offlineService.messageHandler.sendMessage(offlineService.messageHandler.obtainMessage(2, 0, 0, 0));
	}

}
