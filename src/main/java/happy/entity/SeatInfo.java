/*
 * A mic seat of the legacy room: its seat type (8 = a linked seat, shown together with a
 * partner seat).
 */
package happy.entity;

public class SeatInfo {
	private int type;

	public SeatInfo(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
