/*
 * Gift notice record read by Gson. The JSON keys "Nickname" and "to_myname" fill fromname and
 * toname.
 */
package happy.entity;

import com.google.gson.annotations.SerializedName;

public class VFloatGiftInfo {
	
	public int idx;
	public String itemname;
	public int num;
	public String Userid;
	@SerializedName(value = "Nickname") public String fromname;//赠送者名
	@SerializedName(value = "to_myname") public String toname;//被赠送者名
	
	public VFloatGiftInfo() {
	}
	
	/**
	 * Sets only four fields, leaving idx at 0 and Userid null.
	 */
	public VFloatGiftInfo(String itemname, int num, String fromname,
	                      String toname) {
		super();
		this.itemname = itemname;
		this.num = num;
		this.fromname = fromname;
		this.toname = toname;
	}
}
