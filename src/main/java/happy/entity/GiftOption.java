/*
 * Holds the display and payment settings of one gift option, with accessors for most fields and a
 * labeled text dump.
 */
package happy.entity;

public class GiftOption {

	private String name;
	private String iconUrl;
	private String options;
	private String tip;
	private String tipJumpUrl;
	private int payType;
	private int giftId;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOptions() {
		return options;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTip() {
		return tip;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getTipJumpUrl() {
		return tipJumpUrl;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTipJumpUrl(String tipJumpUrl) {
		this.tipJumpUrl = tipJumpUrl;
	}

	/**
	 * Fields are appended as label=value pairs with no separator between pairs, and giftId comes
	 * first under the mcid label.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("mcid=").append(this.giftId);
		sb.append("mName=").append(this.name);
		sb.append("mIconurl=").append(this.iconUrl);
		sb.append("mPayType=").append(this.payType);
		sb.append("mOpts=").append(this.options);
		sb.append("mTip=").append(this.tip);
		sb.append("mTipjumpurl=").append(this.tipJumpUrl);
		return new String(sb);
	}
}
