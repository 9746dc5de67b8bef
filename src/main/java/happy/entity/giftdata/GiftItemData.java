package happy.entity.giftdata;

/** One gift sent in the room (from the room socket's gift packets or its gift JSON). */
public class GiftItemData implements IGiftItemData {
    private int giftIdx;
    private int giftNum;
    private int fromUserId;
    private int toUserId;
    private String fromUserName;
    private String toUserName;
    private String szFHead;
    private boolean hideUser;
    public int guardLevel = -1;
    public int m_nToPlantFormID;
    public int m_nFromPlatID;
    public String m_sMemo;

    public int getGiftIdx() {
        return giftIdx;
    }

    public void setGiftIdx(int giftIdx) {
        this.giftIdx = giftIdx;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getFromUserHead() {
        return szFHead;
    }

    public void setSzFHead(String szFHead) {
        this.szFHead = szFHead;
    }

    public boolean isHideUser() {
        return hideUser;
    }
}
