/*
 * A timer task whose every run asks Start to switch to another server.
 */
package happy;

import java.util.TimerTask;

/**
 * 登录服务器切换服务类
 */
class StartTimerTask extends TimerTask {
	StartTimerTask(Start arg1) {
		super();
		this.start = arg1;
	}
	
	final Start start;
	
	@Override
	public void run() {
		start.switchServer();
	}
}
