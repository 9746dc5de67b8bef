/*
 * A mic seat of the legacy room: its seat type (8 = a linked seat, shown together with a
 * partner seat) and the user on it.
 */
package happy.entity;

public class SeatInfo {
	private int type;
	private int userId;

	public SeatInfo(int type, int userId) {
		this.type = type;
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}
}
