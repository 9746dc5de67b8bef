/*
 * Public-field order option. time is an integer, while price is kept as text.
 */
package happy.entity;

public class VideoOrderInfo {

    public String id;
    public String name;
    public int time;
    public String price;
    public String MobilepicName;

}
