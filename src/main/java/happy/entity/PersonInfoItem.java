/*
 * One row of a personal-info list, pairing an int type, a display name and an image resource id;
 * equality and hashing depend on the name alone.
 */
package happy.entity;

public class PersonInfoItem{

	private int type;
	private String itemName;
	private int itemImgRes;
	public PersonInfoItem(int type, String itemName, int itemImgRes) {
		super();
		this.type = type;
		this.itemName = itemName;
		this.itemImgRes = itemImgRes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getItemImgRes() {
		return itemImgRes;
	}

	public void setItemImgRes(int itemImgRes) {
		this.itemImgRes = itemImgRes;
	}

	@Override
	public int hashCode() {
		// Hash comes only from itemName (null gives 0), matching equals, so hash-based collections
		// treat items with the same name as one whatever their type or image.
		return (17 * (getItemName() == null ? 0 : getItemName().hashCode()));
	}

	@Override
	public boolean equals(Object o) {
		// Compares only itemName; type and itemImgRes are ignored.
		return (o != null && o instanceof PersonInfoItem && ((PersonInfoItem) o).getItemName().equals(getItemName()));
	}
}
