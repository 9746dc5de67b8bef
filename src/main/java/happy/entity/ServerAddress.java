/*
 * A server the push and socket clients connect to: host, port and connect timeout in ms.
 */
package happy.entity;

public class ServerAddress {
	private final String host;
	private final int port;
	private final int timeout;

	public ServerAddress(String host, int port, int timeout) {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getTimeout() {
		return timeout;
	}
}
