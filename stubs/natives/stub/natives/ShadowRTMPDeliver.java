/*
 * Stand-in for the native RTMP push libraries librtmp_android and libMyDeliver behind
 * com.example.deliver.RTMPDeliver, which cannot run on this host: a connect reports the connection
 * made and a send reports the bytes it was given as sent. No media leaves the host.
 */
package stub.natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.example.deliver.RTMPDeliver", isInAndroidSdk = false)
public class ShadowRTMPDeliver {

    @Implementation
    protected static int RtmpConnect(int nPtrIns, String pUrl) {
        return 1;
    }

    @Implementation
    protected static int RtmpSend(int nPtrIns, byte[] pBuf, int nType, int nTimeStamp) {
        return pBuf.length;
    }
}
