/*
 * A fireworks (or 财神, item 510) announcement of the legacy room: who set it off for which room,
 * the item, the greeting and the bonus shared out.
 */
package happy.message2;

public class FireworkMessage {
	public String fromUserName;
	public int fromUserId;
	public String roomName;
	public int roomId;
	public int itemId;
	public String memo;
	public int bonus;
}
