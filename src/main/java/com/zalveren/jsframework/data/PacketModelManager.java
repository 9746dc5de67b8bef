/*
 * Static slots for the packet layout in use and the chat layout.
 */
package com.zalveren.jsframework.data;

/**
 * 当前数据格式
 *
 */
public class PacketModelManager {

	public static PacketModel currentModel = null;
	public static PacketModel chatModel = null;
	
}
