/*
 * Pairs a limit level with a count; both fields are public and set by the constructor.
 */
package happy.entity;

public class PhotoLimitInfo {
    public int limitLevel;
    public int num;

    public PhotoLimitInfo(int limitLevel, int num) {
        this.limitLevel = limitLevel;
        this.num = num;
    }
}
