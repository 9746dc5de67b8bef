/*
 * The partner of a linked mic seat in the legacy room: the user whose video is shown beside the
 * seat's own.
 */
package happy.entity;

public class LinkedSeat {
	private int partnerId;

	public LinkedSeat(int partnerId) {
		this.partnerId = partnerId;
	}

	public int getPartnerId() {
		return partnerId;
	}
}
