/*
 * Continues OfflineService start-up on the service's handler thread after the account lookups.
 * Code 1 comes from OfflineLoadThread with the logged-in user, and code 2 comes from
 * OfflineCheckTask with the guest account.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;

import happy.application.AppStatus;
import happy.util.LogUtil;

class OfflineHandler extends Handler
{

	final OfflineService service;
	
	OfflineHandler(OfflineService service)
	{
		this.service = service;
	}
	
	public void handleMessage(Message msg)
	{
		switch(msg.what)
    	{
    		case 1:
    			// Loading has finished, so initThread is cleared. With a user, its id goes to
    			// AppStatus.userId and the network check runs if no socket exists; without a user,
    			// the guest lookup is posted to this same handler.
    			service.startupThread = null;
    			if(service.currentUser!=null)
        		{
        			AppStatus.userId = service.currentUser.id;
        			LogUtil.info("OfflineService", "运行3次");
        			if(service.connection == null)
        	    	{
        					service.connectIfNetworkAvailable();
        	    	}
        		}else
        		{
        			service.messageHandler.post(service.checkTask);
        		}
    			
        		break;
    		case 2:
    			if(service.currentUser != null)
    			{
    				AppStatus.userId = service.currentUser.id;
    			}
    			LogUtil.info("OfflineService", "运行2次");
    			if(service.connection == null)
    	    	{
    					service.connectIfNetworkAvailable();
    	    	}
    			// Removing checkTask drops any queued guest lookup that is still waiting.
    			service.messageHandler.removeCallbacks(service.checkTask);
    			break;
    	}
	}

}
