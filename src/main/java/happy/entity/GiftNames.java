/*
 * Pairs one name with an integer id as public fields.
 */
package happy.entity;

/*
 * 礼物描述
 */
public class GiftNames {
    public String name;
    public int id;
}
