/*
 * Self-rescheduling tick: it moves the page to the animator's progress when that is non-negative,
 * then reposts the room's scrollTask after 300 ms.
 */
package happy;

class PollingRunnable implements Runnable {
	private final ChatRoom room;

	PollingRunnable(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void run() {
		int j = room.effectAnimator.getBitRate();
		if (j >= 0) {
			room.setSignalLevel(j);
		}
		room.uiHandler.postDelayed(room.scrollTask, 300L);
	}
}
