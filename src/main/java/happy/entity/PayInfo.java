/*
 * Holds the values of one payment request: amount, cash, account type, pay mode, payment method,
 * subject and URL parts, all with non-null defaults.
 */
package happy.entity;

import java.io.Serializable;

public class PayInfo implements Serializable{
	public int amount = 0;
	public int cash = 0;
	public int type = 0; // 帐户类型 0:个人帐户 1:房间帐户
	public int payMode = 0; // 充值方式 0:添加 1:赠送
	public int payType = 0; //支付方式
	public int vvText = 0;
	public String subject="";
	public String urlParam="";
	public String notifyUrl="";
	
	
	
	public int getAmount(){
		return amount;
	}
	public void setPayType(int payType){
		this.payType=payType;
	}
	public String getSubject(){
		return subject;
	}
	public String getUrlParam(){
		return urlParam;
	}
	/**
	 * Produces log text under the label UserPayInfor; payMode and notifyUrl are not printed.
	 */
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("UserPayInfor [amount=").append(amount);
		sb.append(", cash=").append(cash);
		sb.append(", type=").append(type);
		sb.append(", paytype=").append(payType);
		sb.append(", vvtext=").append(vvText);
		sb.append(", subject=").append(subject);
		sb.append(",  urlparam=").append(urlParam).append("]");
		return sb.toString();
	}


}
