/*
 * Holds one gift transfer: item index and counts, sender and receiver ids, names and platform ids,
 * plus data and memo text.
 */
package happy.message2;

public class GiftItem {
    public int itemIndex;
    public int sendNum;
    public int fromUserId;
    public int toUserId;
    public int serialNum;
    public int itemNum;
    public String fromUserName;
    public String toUserName;
    public String data;
    public String memo;
    public int toPlatformId;
    public int fromPlatformId;

    @Override
    public String toString() {
        // Labels are joined with no separator, for example "m_nItemIndex:3m_nSendNum:1...". Null
        // strings print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("m_nItemIndex:" + itemIndex).append("m_nSendNum:" + sendNum)
                .append("m_nFromUserID:" + fromUserId).append("m_nToUserID:" + toUserId).append("m_nSerialNum:" + serialNum)
                .append("m_nItemNum:" + itemNum).append("m_sFromUserName:" + fromUserName).append("m_sToUserName:" + toUserName)
                .append("m_sData:" + data).append("m_sMemo:" + memo).append("m_nToPlantFormID:" + toPlatformId)
                .append("m_nFromPlatID:" + fromPlatformId);
        return new String(buffer);
    }
}
