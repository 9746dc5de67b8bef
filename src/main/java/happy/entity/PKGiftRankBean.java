/*
 * Row of a PK gift ranking. Its string getters return empty text for null fields, except cash,
 * which defaults to "0", and its natural order puts the larger cash first.
 */
package happy.entity;

import android.support.annotation.NonNull;

import happy.util.StringUtil;

public class PKGiftRankBean implements Comparable<PKGiftRankBean>
{
    private String nZBidx;
    private String nIdx;
    private String szFHead;
    private String nCash;

    private int myHide;

    public String getNZBidx()
    {
        return StringUtil.nullToEmpty(nZBidx);
    }

    public void setNZBidx(String nZBidx)
    {
        this.nZBidx = nZBidx;
    }

    public String getNIdx()
    {
        return StringUtil.nullToEmpty(nIdx);
    }

    public void setNIdx(String nIdx)
    {
        this.nIdx = nIdx;
    }

    public String getSzFHead()
    {
        return StringUtil.nullToEmpty(szFHead);
    }

    public void setSzFHead(String szFHead)
    {
        this.szFHead = szFHead;
    }

    public String getNCash()
    {
        return StringUtil.nullToEmpty(nCash, "0");
    }

    public void setNCash(String nCash)
    {
        this.nCash = nCash;
    }

    public int getMyHide()
    {
        return myHide;
    }

    public void setMyHide(int myHide)
    {
        this.myHide = myHide;
    }

    /**
     * 从大到小排序，值大的放前面
     */
    @Override
    public int compareTo(@NonNull PKGiftRankBean o)
    {
        // Parses both cash strings as int and subtracts this from the other. For example, this =
        // 500 and other = 200 gives -300, so this sorts first. Null cash counts as "0" through
        // getNCash; non-numeric text throws NumberFormatException during sorting.
        return Integer.parseInt(o.getNCash())-Integer.parseInt(this.getNCash());
    }
}
