/*
 * A timer task whose every run asks Start to switch to another server.
 */
package happy;

import java.util.TimerTask;

/**
 * 登录服务器切换服务类
 */
class StartTimerTask extends TimerTask {
	StartTimerTask(Start start) {
		super();
		this.start = start;
	}
	
	final Start start;
	
	@Override
	public void run() {
		start.switchServer();
	}
}
