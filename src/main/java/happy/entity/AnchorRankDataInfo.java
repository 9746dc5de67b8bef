/*
 * Holds one ranked entry (name, photo, position, loveliness counts, sex and levels) behind getters
 * and setters whose names differ from the fields. For example, getRank reads indexid and
 * getLoveliness reads num. Only two getters change their field: getNickname passes the name
 * through StringUtil.normalize, and getMobLevel raises values below 1.
 */
package happy.entity;

import happy.util.StringUtil;

public class AnchorRankDataInfo {
    private String myname;
    private String myphoto;
    private int indexid;
    private long todayloveliness;
    private String mysex;
    private int num;
    private int level;
    private int mob_level;
    public String getNickname() {
        return StringUtil.normalize(myname);
    }

    public void setNickname(String myname) {
        this.myname = myname;
    }

    public String getHeadimg() {
        return myphoto;
    }

    public void setHeadimg(String myphoto) {
        this.myphoto = myphoto;
    }

    public int getRank() {
        return indexid;
    }

    public void setRank(int indexid) {
        this.indexid = indexid;
    }

    public long getTodayLoveliness() {
        return todayloveliness;
    }

    public void setTodayLoveliness(long todayloveliness) {
        this.todayloveliness = todayloveliness;
    }

    public String getSex() {
        return  mysex;
    }
    public void setSex(String mysex){
        this.mysex=mysex;
    }
    // Levels below 1 are reported as 1
    public int getMobLevel(){
        // For example, a mob_level of 0 or -3 returns 1, while 5 returns 5.
        return mob_level>0?mob_level:1;
    }
    public void setMobLevel(int mob_level){
        this.mob_level = mob_level;
    }
    private int useridx;
    public int getUseridx() {
        return useridx;
    }
    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
	/**
	 * This count is kept as an int in num, separate from todayloveliness, which is a long with its
	 * own accessors.
	 */
	public int getLoveliness() {
		return num;
	}
	public void setLoveliness(int num) {
		this.num = num;
	}
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
}
