/*
 * A thread that sets up polling for the main screen. It replaces Start's retry timer and task with
 * a daemon timer running RecommendTimerTask, first after 1 second and then every 3 seconds.
 */
package happy;

import java.util.Timer;

class RecommendTimerStarter extends Thread {

	RecommendTimerStarter(StartHandler handler) {
		super();
		this.handler = handler;
	}
	
	final StartHandler handler;

	@Override
	public void run() {
		handler.start.retryTask = new RecommendTimerTask(this);
		handler.start.retryTimer = new Timer(true);
		handler.start.retryTimer.schedule(handler.start.retryTask, 1000, 3000);
		
	}
	
	
}
