/*
 * One gift category (<gifthead giftname gifttype>) of the item config, shown as a tab of the
 * chat room's gift panel.
 */
package happy.entity;

public class GiftHeadEntity {
	private String name;
	private int type;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
}
