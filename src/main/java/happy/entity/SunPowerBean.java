/*
 * Carries one result made of a ret code, a user id with its sun count, and a second user id with
 * its count under the nzb prefix; each field has a plain getter and setter and starts at 0.
 */
package happy.entity;

public class SunPowerBean {

    private int ret;
    private int userID;
    private int sunNum;
    private int nzbUserID;
    private int nzbSumNum;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getSunNum() {
        return sunNum;
    }

    public void setSunNum(int sunNum) {
        this.sunNum = sunNum;
    }

    public int getNzbUserID() {
        return nzbUserID;
    }

    public void setNzbUserID(int nzbUserID) {
        this.nzbUserID = nzbUserID;
    }

    public int getNzbSumNum() {
        return nzbSumNum;
    }

    public void setNzbSumNum(int nzbSumNum) {
        this.nzbSumNum = nzbSumNum;
    }
}
