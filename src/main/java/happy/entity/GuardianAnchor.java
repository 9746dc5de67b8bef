package happy.entity;

/** A guardian of the anchor as the room socket reports it (35754599/35754601). */
public class GuardianAnchor {
    private int guardianIdx;
    private int coin;
    private int time;
    private String url;

    public int getGuardianIdx() {
        return guardianIdx;
    }

    public void setGuardianIdx(int guardianIdx) {
        this.guardianIdx = guardianIdx;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
