/*
 * Posted task that reloads the room list by calling loadRoomList with true.
 */
package happy;

class ReloadRunnable implements Runnable {
	private final ChatRoom room;

	ReloadRunnable(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void run() {
		room.refreshUserList();
	}
}
