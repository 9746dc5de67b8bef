/*
 * Runnable that sets the chat room's background image to a different fixed drawable each run.
 */
package happy;

class AudioOpenImageRunnable implements Runnable {

	AudioOpenImageRunnable(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public void run() {
		// drawable resource id
		chatRoom.backgroundImage.setImageResource(2130837808);
	}
	final ChatRoom chatRoom;
}
