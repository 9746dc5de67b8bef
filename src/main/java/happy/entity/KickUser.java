/*
 * Holds the details of one kick action between two users: who acted, who was targeted, a type, a
 * reason and a time, which starts at 0.
 */
package happy.entity;

public class KickUser
{
    public int time;
    public int fromUserId;
    public String fromUserName;
    public int toUserId;
    public String toUserName;
    public String type;
    public String reason;

    public KickUser()
    {
        time = 0;
    }

    @Override
    public String toString()
    {
        // type is left out of this text.
        return "KickUser [fromUserId=" + fromUserId + ", toUserId=" + toUserId + ", fromUserName="
                + fromUserName + ", toUserName=" + toUserName + ", reason=" + reason + ", time="
                + time + "]";
    }
}
