/*
 * Pairs a name with a level, both given to the only constructor.
 */
package happy.entity;

public class ApproachInfo {
    public String name;
    public int level;
    public  ApproachInfo(String n ,int l){
        name = n;
        level = l;
    }
}
