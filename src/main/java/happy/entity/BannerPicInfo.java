/*
 * Holds one public string field, Picurl, which defaults to null.
 */
package happy.entity;

public class BannerPicInfo {
    public String Picurl;

}
