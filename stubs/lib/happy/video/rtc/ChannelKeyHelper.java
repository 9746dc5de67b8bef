/*
 * Stand-in for the channel-key (token) builder of the Agora RTC SDK: a key is signed with the
 * project's app certificate, which the app does not hold. No key: the join goes on without one.
 */
package happy.video.rtc;

public class ChannelKeyHelper {

    public static String getChannelKey(String uid) {
        return null;
    }
}
