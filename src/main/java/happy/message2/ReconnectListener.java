/*
 * Callbacks ReconnectManager uses for status text, the address to connect to and outcomes; the
 * shown callers pass a fresh, empty map each time.
 */
package happy.message2;

import happy.entity.ServerAddress;

import java.util.Map;

public interface ReconnectListener {
    public void showStatus(String message);

    public ServerAddress getServerAddress(Map<String, Object> parameters);

    public void onReconnected(Map<String, Object> parameters);

    public void onNetworkUnavailable(Map<String, Object> parameters);

    public void onRetryExhausted(Map<String, Object> parameters);
}
