/*
 * Receives the chat room's info text when the room reports it (ChatRoomMessageHandler, through
 * AppStatus.roomInfoListener).
 */
package happy;

interface RoomInfoListener {
	void onRoomInfo(String infoText);
}
