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
		offlineService.messageStore.open();
		offlineService.status = offlineService.messageStore.loadStatus();
		offlineService.messageStore.close();
		offlineService.serviceHandler.sendMessage(offlineService.serviceHandler.obtainMessage(2, 0, 0, 0));
	}

}
