/*
 * Builds a user-relation entry (ids, nickname, real name, avatar, sex, level and counters) from a
 * JSONObject, and exposes each value through getters and setters. The constructor is the only
 * place that reads JSON. lrId and isAttention are never filled from it and change only through
 * their setters.
 */
package happy.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionAndFansInfo {
    /**头像*/
    private String headImg = null;
    /**昵称*/
    private String nickName = null;
    /**用户名字*/
    private String userTrueName = null;
    /***ID*/
    private int fUserId = 0;
    /**用户ID*/
    private int userId = 0;
    /**ID*/
    private int fid = 0;
    /**关注时间*/
    private String faddTime = null;
    private int getWafer = 0;
    private int lrId = 0;
    private int crystal = 0;
    /**
     * This field starts at 2 and keeps that value if parsing stops before Usersex is read.
     */
    private int userSex = 2;
    private int baseLevel = 0;
    /**
     * This is local state that defaults to true. Its accessors are getIsAttention and
     * setAttention, even though their names differ.
     */
    private boolean isAttention = true;
    public AttentionAndFansInfo(JSONObject jsonObject) {

        try {
            // Userid is read first and is required. If it is missing, the exception skips every
            // later read and leaves all fields at their defaults: userSex 2, other numbers 0 and
            // strings null.
            userId = jsonObject.getInt("Userid");
            // Each of these five keys is read only when present. has() does not check the type, so
            // a present key whose value is not an int still throws and ends parsing at that point.
            if (jsonObject.has("GetWafer"))
                getWafer = jsonObject.getInt("GetWafer");
            if (jsonObject.has("Crystal"))
                crystal = jsonObject.getInt("Crystal");
            if (jsonObject.has("Fid"))
                fid = jsonObject.getInt("Fid");
            if (jsonObject.has("Fuserid"))
                fUserId = jsonObject.getInt("Fuserid");
            if (jsonObject.has("Faddtime"))
                faddTime = jsonObject.getString("Faddtime");
            // The last five keys are required and are read in order; a missing key stops parsing
            // there. For example, without Baselevel, nickName and userSex are set, but baseLevel
            // stays 0 and userTrueName and headImg stay null.
            nickName = jsonObject.getString("Nickname");
            userSex = jsonObject.getInt("Usersex");
            baseLevel = jsonObject.getInt("Baselevel");
            userTrueName = jsonObject.getString("Usertruename");
            headImg = jsonObject.getString("Headimg");
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public int getLrId() {
        return lrId;
    }

    public void setLrId(int lrId) {
        this.lrId = lrId;
    }

    public int getGetWafer() {
        return getWafer;
    }

    public void setGetWafer(int getWafer) {
        this.getWafer = getWafer;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getBaseLevel() {
        return baseLevel;
    }

    public void setBaseLevel(int baseLevel) {
        this.baseLevel = baseLevel;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getfUserId(){
        return fUserId;
    }
    public void setfUserId(int id){
        fUserId = id;
    }
    public String getFaddTime() {
        return faddTime;
    }

    public void setFaddTime(String faddTime) {
        this.faddTime = faddTime;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
