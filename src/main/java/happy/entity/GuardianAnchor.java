package happy.entity;

/** A guardian of the anchor as the room socket reports it (35754599/35754601). */
public class GuardianAnchor {
    private int guardianIdx;
    private int coin;
    private int time;
    private String url;

    public void setGuardianIdx(int guardianIdx) {
        this.guardianIdx = guardianIdx;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
