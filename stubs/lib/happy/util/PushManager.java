/*
 * Stand-in for the third-party push channel that happy.service.PushService starts when its
 * pushEnabled flag is set (the flag is false in this code, so these members are never reached).
 * Nothing is started: running stays false.
 */
package happy.util;

import android.content.Context;

public class PushManager {

	public static volatile boolean running = false;

	public static void start(Context context) {
	}
}
