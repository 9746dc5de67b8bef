/*
 * Reads the logged-in account into service.currentUser off the main thread. It then sends code 1 to
 * OfflineHandler, so the rest of start-up runs on the handler's thread.
 */
package happy.service;

class OfflineLoadThread extends Thread
{

	final OfflineService service;
	
	OfflineLoadThread(OfflineService service)
	{
		this.service = service;
	}

	public void run()
	{
		service.database.open();
		service.currentUser = service.database.getLoginAccount();
		service.database.close();
		service.messageHandler.sendMessage(service.messageHandler.obtainMessage(1, 0, 0, Integer.valueOf(0)));
	}
}
