/*
 * Loads the guest account into service.currentUser and reports to OfflineHandler with code 2. It is
 * posted to messageHandler, so it runs on that handler's thread.
 */
package happy.service;

class OfflineCheckTask implements Runnable
{

	final OfflineService service;

	OfflineCheckTask(OfflineService service)
	{
		this.service = service;
	}

	public void run() 
	{
		service.database.open();
		service.currentUser = service.database.getGuestAccount();
		service.database.close();
		service.messageHandler.sendMessage(service.messageHandler.obtainMessage(2, 0, 0, Integer.valueOf(0)));
	}
}
