/*
 * Loads the guest account into service.userInfo and reports to OfflineHandler with code 2. It is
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
		service.dbHelper.open();
		service.userInfo = service.dbHelper.getGuestAccount();
		service.dbHelper.close();
		service.messageHandler.sendMessage(service.messageHandler.obtainMessage(2, 0, 0, Integer.valueOf(0)));
	}
}
