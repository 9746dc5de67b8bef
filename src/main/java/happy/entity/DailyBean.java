/*
 * Holds one daily entry as strings: a user index, head, name and levels, star and luck values,
 * room index and name, and two love values. Each getter returns its field unchanged except
 * getnStar, which passes nStar to StringHelper.orDefault with "0" as the fallback. Numbers are
 * stored as text, so parsing them, and handling text that does not parse, is left to callers.
 */
package happy.entity;

import happy.util.StringHelper;

public class DailyBean {

    /**
     * Raw text with no fallback; can be null, like every field here except nStar when read through
     * its getter.
     */
    private String nFIdx;
    private String szFHead;
    private String FUserName;
    private String nFUserLevel;
    private String nFLevel;
    private String nStar;
    private String nLuck;
    private String roomidx;
    private String roomName;
    private String nLove;
    private String diffLove;
    public String getnFIdx() {
        return nFIdx;
    }

    public void setnFIdx(String nFIdx) {
        this.nFIdx = nFIdx;
    }

    public String getSzFHead() {
        return szFHead;
    }

    public void setSzFHead(String szFHead) {
        this.szFHead = szFHead;
    }

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }


    public String getnFUserLevel() {
        return nFUserLevel;
    }

    public void setnFUserLevel(String nFUserLevel) {
        this.nFUserLevel = nFUserLevel;
    }

    public String getnFLevel() {
        return nFLevel;
    }

    public void setnFLevel(String nFLevel) {
        this.nFLevel = nFLevel;
    }

    public String getnStar() {
        // The fallback is applied only when reading; the field itself stays as set, and the getter
        // always returns a string, never an int.
        return StringHelper.orDefault(nStar,"0");
    }

    public void setnStar(String nStar) {
        this.nStar = nStar;
    }

    public String getnLuck() {
        // Returned raw and may be null, unlike getnStar.
        return nLuck;
    }

    public void setnLuck(String nLuck) {
        this.nLuck = nLuck;
    }

    public String getRoomidx() {
        return roomidx;
    }

    public void setRoomidx(String roomidx) {
        this.roomidx = roomidx;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getnLove() {
        return nLove;
    }

    public void setnLove(String nLove) {
        this.nLove = nLove;
    }

    public String getDiffLove() {
        // Returned as stored; it is not worked out from nLove here.
        return diffLove;
    }

    public void setDiffLove(String diffLove) {
        this.diffLove = diffLove;
    }
}
