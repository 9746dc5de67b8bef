/*
 * Holds a result made of a code, a message and a list of data entries. Every value in an entry is
 * a String, including the counts and totals, so callers must parse numbers themselves. The class
 * has only getters and setters; nothing is validated or defaulted, so any field that is not set
 * stays null.
 */
package happy.entity;

import java.util.List;

public class OfflineGiftRst {

   /**
    * The code is a String here, unlike the int status in NoBroadcastRst, so it has to be compared
    * as text.
    */
   private String code;
   private String msg;
   private List<DataBean> data;

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public String getMsg() {
      return msg;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public List<DataBean> getData() {
      return data;
   }

   public void setData(List<DataBean> data) {
      this.data = data;
   }

  /**
   * Each entry groups an overall count and four counts named by tier, plus three cash or coin
   * totals; all of them are kept exactly as strings.
   */
  public static class DataBean {

    /**
     * The capitalised count names differ in case from the lower-case fields below, and each getter
     * and setter keeps its field's name as written.
     */
    private String OddsTotalCount;
    private String Odds500Count;
    private String Odds100Count;
    private String Odds50Count;
    private String Odds10Count;
    private String owncashvar;
    private String totalcoin;
    private String totalmoney;

    public String getOwncashvar() {
      return owncashvar;
    }

    public void setOwncashvar(String owncashvar) {
      this.owncashvar = owncashvar;
    }

    public String getTotalcoin() {
      return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
      this.totalcoin = totalcoin;
    }

    public String getTotalmoney() {
      return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
      this.totalmoney = totalmoney;
    }

    public String getOddsTotalCount() {
      return OddsTotalCount;
    }

    public void setOddsTotalCount(String OddsTotalCount) {
      this.OddsTotalCount = OddsTotalCount;
    }

    public String getOdds500Count() {
      return Odds500Count;
    }

    public void setOdds500Count(String Odds500Count) {
      this.Odds500Count = Odds500Count;
    }

    public String getOdds100Count() {
      return Odds100Count;
    }

    public void setOdds100Count(String Odds100Count) {
      this.Odds100Count = Odds100Count;
    }

    public String getOdds50Count() {
      return Odds50Count;
    }

    public void setOdds50Count(String Odds50Count) {
      this.Odds50Count = Odds50Count;
    }

    public String getOdds10Count() {
      return Odds10Count;
    }

    public void setOdds10Count(String Odds10Count) {
      this.Odds10Count = Odds10Count;
    }
  }
}
