/*
 * Serializable payment description whose public fields start at 0 or "". Only some fields have
 * accessors; the rest are read and written directly. toString reports the amount, type and subject
 * fields.
 */
package happy.entity;

import java.io.Serializable;

public class UserPayInfor implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3292905204813749369L;
	public int    id = 0;             // 用户id
	public int    amount = 0;         // 充值类型(金额：如10/20/30)
	public int    cash = 0;           // 充值钻石数
	public int    type = 0;           // 充值类型（1：商店，2：购买道具类型，3：送礼物，4：波星币
	public int    mode = 0;           // 充值模式 0：微信预订号（int）1：激活码，2：微信直付, 电话号码
	public int    paytype = 0;        // 支付类型（1：微信,2支付宝）
	public int    vvtext = 0;         // 微信首充的验证码
	public String subject = "";       // 商品类型
	public String urlparam = "";
	public String desc = "";
	/**
	 * Defaults to false. It has no accessor and does not appear in toString.
	 */
	public boolean isClick;           // 选中
	
	public int getAmount() {
		return amount;
	}


	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public int getVvtext() {
		return vvtext;
	}

	public void setVvtext(int vvtext) {
		this.vvtext = vvtext;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}


	public String getUrlparam() {
		return urlparam;
	}

	public void setUrlparam(String urlparam) {
		this.urlparam = urlparam;
	}


	@Override
	public String toString() {
		// Leaves out id, mode, desc and isClick, so two objects differing only in those fields
		// print identically.
		return "UserPayInfor [" + "amount=" + amount
			                   + ", cash=" + cash
			                   + ", type=" + type
			                   + ", paytype=" + paytype
			                   + ", vvtext=" + vvtext
			                   + ", subject=" + subject
			                   + ",  urlparam=" + urlparam
			                   + "]";
	}
	
}
