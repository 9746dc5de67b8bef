/*
 * Runnable that swaps the given chat room's background image for one fixed drawable.
 */
package happy;

class AudioClosedImageRunnable implements Runnable {

	AudioClosedImageRunnable(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	public void run() {
		// drawable resource id
		chatRoom.backgroundImage.setImageResource(2130837807);
	}
	final ChatRoom chatRoom;
}
