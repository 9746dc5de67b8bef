/*
 * Stand-in for the native RTMP push libraries librtmp_android and libMyDeliver (RtmpConnect,
 * RtmpSend, RtmpClose), which cannot run on this host. No RTMP session is ever opened: connect
 * fails (0), so the pusher reports a connection error, send fails (-1) and close does nothing.
 * Only the members the app calls are here.
 */
package com.example.deliver;

public class RTMPDeliver {

	public static String serverUrl = "rtmp://push.live.example/live/123456789";

	public RTMPDeliver() {
	}

	/** Returns 0: no connection to the RTMP server can be made. */
	public int connect(String sAddr) {
		return 0;
	}

	/** Returns -1: nothing is sent. */
	public int send(byte[] data, int type, int timestamp) {
		return -1;
	}

	public void close() {
	}
}
