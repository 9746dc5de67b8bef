/*
 * Holds one gift as public string fields, keeping every value as text (price, score and sort
 * included), with a toString for logging.
 */
package happy.entity;

// 礼物对象
public class GiftItemEntity {

	public String sIndex;// 礼物索引
	public String sPicname;
	public String sItemname;// 礼物名称
	public String sItemvalue;// 礼物价值
	public String sUnitname;// 数量单位
	public String isLuxurious;
	public String sScore;
	public String sType;
	public String sSort;
	public String sMark;
	public String sTypeDB;// 礼物数据库类型

	@Override
	public String toString() {
		// Lists every field except sMark and sTypeDB, and ends with a tab before the closing
		// bracket.
		return "GiftItemEntity [ sIndex=" + sIndex
				+ ", sPicname=" + sPicname + ", sItemname=" + sItemname
				+ ", sItemvalue=" + sItemvalue + ", sUnitname=" + sUnitname
				+ ", isLuxurious=" + isLuxurious + ", sScore=" + sScore
				+ ", sType=" + sType + ", sSort=" + sSort + "\t]";
	}
}
