/*
 * Event with no payload of its own. Its type is one of the constants for a connect, or for a close
 * by the server, the client or an error.
 */
package com.zalveren.jsframework.events;

public class SocketEvent extends Event {
	
	public static String SOCKET_ONCONNECT = "SOCKET_ONCONNECT";
	public static String SOCKET_ONCLOSEBYSERVER = "SOCKET_ONCLOSEBYSERVER";
	public static String SOCKET_ONCLOSEBYCLIENT = "SOCKET_ONCLOSEBYCLIENT";
	public static String SOCKET_ONCLOSEBYERROR = "SOCKET_ONCLOSEBYERROR";
	
	public static String SOCKET_EDGEONCONNECT = "SOCKET_EDGEONCONNECT";

	public SocketEvent(Object obj, String _type) {
		super(obj, _type);
	}

}
