/*
 * Pairs an integer type code with an integer id, plus an optional name, in a serializable object.
 * The two-argument constructor sets type and id and leaves the name null until setItemName is
 * called.
 */
package happy.entity;

import java.io.Serializable;

public class UserEffect implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 2360181110666884284L;
	private int itemType;//标签类型
	private int itemIdX;//标签ID
	private String itemName;
	
	public UserEffect() {
	}
	
	public UserEffect(int itemType, int itemIdX) {
		this.itemType = itemType;
		this.itemIdX = itemIdX;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	/**
	 * 设置主播特效id
	 */
	public void setItemIdX(int itemIdX) {
		this.itemIdX = itemIdX;
	}
	
	/**
	 * 获取主播特效id
	 */
	public int getItemIdX() {
		return itemIdX;
	}
	
	/**
	 * 设置主播特效类型
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	
	/**
	 * 获取主播特效类型
	 */
	public int getItemType() {
		return itemType;
	}
	
	@Override
	public String toString() {
		// Includes itemName, which prints as "null" when it was never set.
		return "UserEffect [itemType=" + itemType + ", itemIdX=" + itemIdX + ", itemName = " + itemName + "]";
	}
}
