/*
 * Posted task whose only effect is to clear the process-wide AppStatus.pendingFlag.
 */
package happy;

import happy.application.AppStatus;

class ClearFlagRunnable implements Runnable {
	private final ChatRoom room;

	ClearFlagRunnable(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void run() {
		AppStatus.pendingFlag = false;
	}
}
