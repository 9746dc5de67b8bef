/*
 * Holds one ranking entry. It can be filled through the no-arg constructor and setters, by Gson
 * honouring @SerializedName, or from an org.json JSONObject. The JSONObject constructor reads the
 * keys myname, useridx, myphoto, indexid, num, mob_level, level and mysex. Most of these differ
 * from the field names a field-name mapper would match, so the two paths expect different key
 * sets. isfollowed is filled by no key and starts false.
 */
package happy.entity;

import com.google.gson.annotations.SerializedName;

import happy.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:大神榜单 对象
 */
public class HallRankInfo {

    private String nickname;
    private int useridx;
    /**
     * Gson maps the key myphoto onto headimg, the same key the JSONObject constructor reads for
     * this field.
     */
    @SerializedName(value = "myphoto")
    private String headimg;
    private int rank;
    private long loveliness;
    private int mobLevel;
    private int level;
    private String sex;

    private boolean isfollowed; // user == Fans

    public HallRankInfo() {
    }

    /**
     * Every key is fetched with a throwing getter, so a single missing or mistyped key aborts
     * construction with JSONException. No field has a fallback value.
     */
    public HallRankInfo(JSONObject jsonObject) throws JSONException {
        this.nickname = jsonObject.getString("myname");
        this.useridx = jsonObject.getInt("useridx");
        this.headimg = jsonObject.getString("myphoto");
        this.rank = jsonObject.getInt("indexid");
        this.loveliness = jsonObject.getLong("num");
        this.mobLevel = jsonObject.getInt("mob_level");
        this.level = jsonObject.getInt("level");
        this.sex = jsonObject.getString("mysex");
    }

    public String getNickname() {
        // Passes nickname through StringUtil.orEmpty instead of returning the raw field.
        return StringUtil.orEmpty(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getLoveliness() {
        return loveliness;
    }

    public void setLoveliness(long loveliness) {
        this.loveliness = loveliness;
    }

    public boolean isIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getMobLevel() {
        // Floors the level at 1. A stored 0 or -3 reads as 1, while a stored 7 reads as 7.
        return mobLevel > 0 ? mobLevel : 1;
    }

    public void setMobLevel(int mobLevel) {
        this.mobLevel = mobLevel;
    }
}
