/*
 * Stand-in for the onekeyshare ShareImage bean that SharePopupWindow fills and
 * ShareGridViewAdapter shows: an icon resource id and its label.
 */
package cn.sharesdk.onekeyshare;

public class ShareImage {

	private int id;
	private String txt;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
}
