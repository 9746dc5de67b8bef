/*
 * Builds a lucky-gift prize record from a JSON text by reading 20 fixed keys into matching fields.
 * The object then serves those fields through getters and setters. getnOddsTotal combines the four
 * odds counters into one weighted figure. Parsing happens once, in the constructor, and a parse
 * failure does not stop construction.
 */
package happy.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class LukyGiftPrize {

    private int nFIdx;
    private String szFHead;
    private String FUserName;
    private int nHide;
    private int nFLevel;
    private int nFUserLevel;
    private int nTIdx;
    private String szTHead;
    private String TUserName;
    private int nTLevel;
    private int nTUserLevel;
    private int itemidx;
    private String roomidx;
    private String roomName;
    private int zbIdx;
    private long nCash;
    private int nOdds10;
    private int nOdds50;
    private int nOdds100;
    private int nOdds500;

    /**
     * Keys are read one by one in declaration order with org.json getters, which throw
     * JSONException when a key is missing or its value cannot be converted. The first throw skips
     * every later read. Fields read before it keep their parsed values, and the rest stay at Java
     * defaults: 0 for numbers, null for strings. If "itemidx" were missing, for example, roomidx,
     * roomName, zbIdx, nCash and all four odds fields would remain unset.
     */
    public LukyGiftPrize(String data) {
        try {
            JSONObject object = new JSONObject(data);
            this.nFIdx = object.getInt("nFIdx");
            this.szFHead = object.getString("szFHead");
            this.FUserName = object.getString("FUserName");
            this.nHide = object.getInt("nHide");
            this.nFLevel = object.getInt("nFLevel");
            this.nFUserLevel = object.getInt("nFUserLevel");
            this.nTIdx = object.getInt("nTIdx");
            this.szTHead = object.getString("szTHead");
            this.TUserName = object.getString("TUserName");
            this.nTLevel = object.getInt("nTLevel");
            this.nTUserLevel = object.getInt("nTUserLevel");
            this.itemidx = object.getInt("itemidx");
            // roomidx is taken as a string through getString, while zbIdx and the other idx fields
            // are read as ints.
            this.roomidx = object.getString("roomidx");
            this.roomName = object.getString("roomName");
            this.zbIdx = object.getInt("zbIdx");
            // The only long value is read with getLong, so cash amounts beyond the int range
            // survive parsing.
            this.nCash = object.getLong("nCash");
            this.nOdds10 = object.getInt("nOdds10");
            this.nOdds50 = object.getInt("nOdds50");
            this.nOdds100 = object.getInt("nOdds100");
            this.nOdds500 = object.getInt("nOdds500");
        } catch (JSONException e) {
            // The exception is printed and swallowed, so the constructor still returns an object.
            // Callers can only detect a failed parse from fields left at 0 or null.
            e.printStackTrace();
        }
    }

    public int getnFIdx() {
        return nFIdx;
    }

    public void setnFIdx(int nFIdx) {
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

    public void setFUserName(String FUserName) {
        this.FUserName = FUserName;
    }

    public int getnHide() {
        return nHide;
    }

    public void setnHide(int nHide) {
        this.nHide = nHide;
    }

    public int getnFLevel() {
        return nFLevel;
    }

    public void setnFLevel(int nFLevel) {
        this.nFLevel = nFLevel;
    }

    public int getnFUserLevel() {
        return nFUserLevel;
    }

    public void setnFUserLevel(int nFUserLevel) {
        this.nFUserLevel = nFUserLevel;
    }

    public int getnTIdx() {
        return nTIdx;
    }

    public void setnTIdx(int nTIdx) {
        this.nTIdx = nTIdx;
    }

    public String getSzTHead() {
        return szTHead;
    }

    public void setSzTHead(String szTHead) {
        this.szTHead = szTHead;
    }

    public String getTUserName() {
        return TUserName;
    }

    public void setTUserName(String TUserName) {
        this.TUserName = TUserName;
    }

    public int getnTLevel() {
        return nTLevel;
    }

    public void setnTLevel(int nTLevel) {
        this.nTLevel = nTLevel;
    }

    public int getnTUserLevel() {
        return nTUserLevel;
    }

    public void setnTUserLevel(int nTUserLevel) {
        this.nTUserLevel = nTUserLevel;
    }

    public int getItemidx() {
        return itemidx;
    }

    public void setItemidx(int itemidx) {
        this.itemidx = itemidx;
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

    public int getZbIdx() {
        return zbIdx;
    }

    public void setZbIdx(int zbIdx) {
        this.zbIdx = zbIdx;
    }

    public long getnCash() {
        return nCash;
    }

    public void setnCash(long nCash) {
        this.nCash = nCash;
    }

    public int getnOdds10() {
        return nOdds10;
    }

    public void setnOdds10(int nOdds10) {
        this.nOdds10 = nOdds10;
    }

    public int getnOdds50() {
        return nOdds50;
    }

    public void setnOdds50(int nOdds50) {
        this.nOdds50 = nOdds50;
    }

    public int getnOdds100() {
        return nOdds100;
    }

    public void setnOdds100(int nOdds100) {
        this.nOdds100 = nOdds100;
    }

    public int getnOdds500() {
        return nOdds500;
    }

    public void setnOdds500(int nOdds500) {
        this.nOdds500 = nOdds500;
    }

    /**
     * Weights the four counters by 10, 50, 100 and 500 and adds them. For example, nOdds10=2,
     * nOdds50=1, nOdds100=0 and nOdds500=3 give 20+50+0+1500 = 1570. The arithmetic is int, so
     * very large counters wrap around instead of failing.
     */
    public int getnOddsTotal() {
        return getnOdds10()*10+getnOdds50()*50+getnOdds100()*100+getnOdds500()*500;
    }
}
