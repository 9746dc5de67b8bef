/*
 * The legacy hall login servers (login socket port 7526), tried in order by Start, Login,
 * ChangeAccount and UserInfoActivity when the server list from baseconfig.xml is used up.
 * The list is the code's own (AppConstants.SERVER_IPS); when the app's config host setting
 * (System property happy88.configHost, "http://host:port") names another machine, that host is
 * the only entry.
 */
package happy.config;

import happy.constants.AppConstants;

public class ServerAddresses {
	public static final String[] hosts = configuredHosts();
	public static final String[] addresses = hosts;

	private static String[] configuredHosts() {
		String configHost = System.getProperty("happy88.configHost");
		if (configHost != null && configHost.length() > 0) {
			String host = configHost.replaceFirst("^[a-zA-Z]+://", "");
			int end = host.indexOf(':');
			if (end < 0) {
				end = host.indexOf('/');
			}
			if (end >= 0) {
				host = host.substring(0, end);
			}
			return new String[] { host };
		}
		return AppConstants.SERVER_IPS.clone();
	}
}
