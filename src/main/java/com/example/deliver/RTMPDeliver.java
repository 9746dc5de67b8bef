/*
 * Wraps a native RTMP client behind instance methods. Each object takes the next value of a static
 * counter as its handle and passes it to every native call, so connect, send and close on one
 * object all reach the same native session. Both libraries load once, when the class is first
 * used, before any native method can run.
 */
package com.example.deliver;

public class RTMPDeliver {
	
	public static String serverUrl = "rtmp://push.live.example/live/123456789";
	
    static {  
        System.loadLibrary("rtmp_android");  
        System.loadLibrary("MyDeliver");
    }
    
    private native static void RtmpClose(int nPtrIns); 
    private native static int RtmpConnect(int nPtrIns, String pUrl);
    private native static int RtmpSend(int nPtrIns, byte []pBuf, int nType, int nTimeStamp);

    private static int instanceCount = 0; 
    
    private final int instanceId;
    
    public RTMPDeliver()
    {
    	instanceCount++; 
    	instanceId = instanceCount;
    }
    
    public int connect(String sAddr)
    {
    	return RtmpConnect(instanceId, sAddr);
    }
    
    public int send(byte []data, int type, int timestamp)
    {
    	return RtmpSend(instanceId, data, type, timestamp);
    }
    
    public void close()
    {
    	RtmpClose(instanceId);
    }
}
