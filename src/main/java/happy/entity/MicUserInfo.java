package happy.entity;

/** A viewer who asked the anchor for a mic-link (the anchor's mic list). */
public class MicUserInfo {
    private String userId;
    private String userName;
    private String userHead;
    private int userLevel;
    private int consumptionLevel;

    public MicUserInfo(String userId, String userName, String userHead, int userLevel, int consumptionLevel) {
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
        this.userLevel = userLevel;
        this.consumptionLevel = consumptionLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getConsumptionLevel() {
        return consumptionLevel;
    }
}
