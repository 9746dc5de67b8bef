/*
 * Stand-in for the host's Apache HTTP client: Android's org.apache.http DefaultHttpClient plans its routes through the
 * system's proxy selector (the JVM's http.proxyHost/http.proxyPort here), which the served httpclient 4.0.1 does not.
 */
package stub.natives;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = DefaultHttpClient.class, isInAndroidSdk = false)
public class ShadowDefaultHttpClient {
    @RealObject
    private DefaultHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null);
    }
}
