/*
 * Polls for the main screen from Start's retry timer. Once an activity registered as "Main"
 * exists, it sends it message 2, cancels the timer and closes Start. It also closes Start after
 * giving up.
 */
package happy;

import happy.application.AppStatus;
import happy.util.LogUtil;

import java.util.TimerTask;

class RecommendTimerTask extends TimerTask {
	RecommendTimerTask(RecommendTimerStarter starter) {
		super();
		this.starter = starter;
	}
	
	final RecommendTimerStarter starter;
	/**
	 * Counts the runs of this task. Only the timer thread changes it.
	 */
	int count = 0;

	@Override
	public void run() {
		LogUtil.info("Start", "m_TimerTask count:" + count);
		// The post-increment compares the old value, so runs with count 0 to 29 poll. With a 1 s
		// delay and 3 s period, the last poll comes about 1 + 29×3 = 88 seconds after scheduling,
		// and the 31st run gives up.
		if (count++ < 30) {
			if (AppStatus.findActivity("Main") != null) {
				((MainActivity) AppStatus.findActivity("Main")).mainHandler.sendEmptyMessage(2);
				LogUtil.verbose("Start", "send recommend message to Main in timer.");
				//删除定时任务
				starter.handler.start.retryTimer.cancel();
				// Both fields are cleared after cancelling, so Start's other cases see no timer
				// left to cancel.
				starter.handler.start.retryTask = null;
				starter.handler.start.retryTimer = null;
				//关掉启动页
				starter.handler.start.finish();
				
			} else {
				
				LogUtil.verbose("Start", "the Main class is not create , wait 1s (in timer).");
			}
		} else {
			// On giving up, Start is still closed, and no message reaches the main screen.
			LogUtil.verbose("Start", "fail to send recommend message to Main in timer.");
			starter.handler.start.retryTimer.cancel();
			starter.handler.start.retryTask = null;
			starter.handler.start.retryTimer = null;
			starter.handler.start.finish();
		}
	}
}
