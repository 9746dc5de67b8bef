package happy;

class SetImageTwoRunnable implements Runnable {

	SetImageTwoRunnable(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public void run() {
		// drawable resource id
		chatRoom.backgroundImage.setImageResource(2130837808);
	}
	final ChatRoom chatRoom;
}
