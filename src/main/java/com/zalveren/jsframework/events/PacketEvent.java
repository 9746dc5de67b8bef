/*
 * Event carrying a Packet, typed as either received from or to be sent to the server.
 */
package com.zalveren.jsframework.events;

import app.net.Packet;

public class PacketEvent extends Event {
	/**
	 * 收到服务器传来的数据
	 */
	public final static String GET_SOCKET_PACKET = "GET_SOCKET_PACKET";
	/**
	 * 需要发送给服务器数据
	 */
	public final static String POST_SOCKET_PACKET = "POST_SOCKET_PACKET";
	public Packet packet = null;
	
	public PacketEvent(Object obj, String _type, Packet _packet){  
		super(obj, _type);
		packet = _packet;
	}

	@Override
	public void clear() {
		// Releases the packet along with the source when the event clears.
		packet = null;
		super.clear();
	}
	
}
