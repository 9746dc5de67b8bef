/*
 * Holds one online payment method of a sub-site: its cid, name, icon URL, integer pay type,
 * extension-options string, and a tip with its jump URL. Values go in through the setters, and
 * toString writes all seven fields into one string.
 */
package happy.entity;

/**
 * 子站在线支付方式实体
 */
public class PayTypeEntity {
    private int mCid;//子站cid
    private String mName;//名字
    private String mIconurl;//图标
    private int mPayType;//支付类型
    private String mOpts;//扩展属性
    private String mTip;//支付提示

    public int getmCid() {
        return mCid;
    }

    public void setmCid(int mCid) {
        this.mCid = mCid;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmIconurl() {
        return mIconurl;
    }

    public void setmIconurl(String mIconurl) {
        this.mIconurl = mIconurl;
    }

    public int getmPayType() {
        return mPayType;
    }

    public void setmPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public String getmOpts() {
        return mOpts;
    }

    public void setmOpts(String mOpts) {
        this.mOpts = mOpts;
    }

    public String getmTip() {
        return mTip;
    }

    public void setmTip(String mTip) {
        this.mTip = mTip;
    }

    public String getmTipjumpurl() {
        return mTipjumpurl;
    }

    public void setmTipjumpurl(String mTipjumpurl) {
        this.mTipjumpurl = mTipjumpurl;
    }

    /**
     * Declared after its accessors; a Java field is visible across the whole class, so the
     * placement changes nothing.
     */
    private String mTipjumpurl;//提示跳转地址

    @Override
    public String toString() {
        // Pairs are appended with no separator, so mCid 3 and mName "A" give "mcid=3mName=A...";
        // null fields print as "null", and the first label is written in lowercase as mcid.
        StringBuffer buffer = new StringBuffer();
        buffer.append("mcid="+mCid);
        buffer.append("mName="+mName);
        buffer.append("mIconurl="+mIconurl);
        buffer.append("mPayType="+mPayType);
        buffer.append("mOpts="+mOpts);
        buffer.append("mTip="+mTip);
        buffer.append("mTipjumpurl="+mTipjumpurl);
        return new String(buffer);
    }
}
