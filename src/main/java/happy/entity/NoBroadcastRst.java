/*
 * Holds a result made of an integer status and a list of info entries, each with a user count and
 * two sums stored as strings. The class has only getters and setters with no checks, so Info stays
 * null until it is set.
 */
package happy.entity;

import java.util.List;

public class NoBroadcastRst {


  private int Status;
  private List<InfoBean> Info;

  public int getStatus() {
    return Status;
  }

  public void setStatus(int Status) {
    this.Status = Status;
  }

  public List<InfoBean> getInfo() {
    return Info;
  }

  public void setInfo(List<InfoBean> Info) {
    this.Info = Info;
  }

  /**
   * Static, so entries can be created without an outer NoBroadcastRst instance.
   */
  public static class InfoBean {

    private int usercount;
    private String sumqinmidu;
    private String sumscore;

    public int getUsercount() {
      return usercount;
    }

    public void setUsercount(int usercount) {
      this.usercount = usercount;
    }

    public String getSumqinmidu() {
      return sumqinmidu;
    }

    public void setSumqinmidu(String sumqinmidu) {
      this.sumqinmidu = sumqinmidu;
    }

    public String getSumscore() {
      return sumscore;
    }

    public void setSumscore(String sumscore) {
      this.sumscore = sumscore;
    }
  }
}
