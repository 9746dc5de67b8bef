/*
 * Static settings shared by the whole process for the connection channel and the local user's
 * identity. chatInitList is a JSON array holding one object. That object has a head list of five
 * int fields and a packet list of command entries, each with string content fields. Its keys match
 * the ones BaseData and PacketModel read.
 */
package com.zalveren.jsframework.data;

/**
 * Every member is a static field, so all callers read and write one shared copy.
 */
public class Global {
	
	/**
	 * 连接通道host
	 */
	public static String host = "203.0.113.1";
	/**
	 * 连接通道port
	 */
	public static int port = 4701;
	
	/**
	 * 自己在服务器的uid
	 */
	public static int uid = 0;
	
	/**
	 * 自己的用户名
	 */
	public static String uname;
	
	/**
	 * chat通道的数据格式
	 */
	public static String chatInitList = "[{\"head\":[{\"type\":\"int\",\"content\":\"uid\",\"value\":\"1\"},{\"type\":\"int\",\"content\":\"command\",\"value\":\"1000\"},{\"type\":\"int\",\"content\":\"result\",\"value\":\"0\"},{\"type\":\"int\",\"content\":\"contentlength\",\"value\":\"56\"},{\"type\":\"int\",\"content\":\"info\",\"value\":\"0\"}],\"packet\":[{\"command\":\"100\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\",\"value\":\"0\"}]},{\"command\":\"101\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\"}]},{\"command\":\"128\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\",\"value\":\"0\"}]},{\"command\":\"129\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\"}]},{\"command\":\"130\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\"}]},{\"command\":\"255\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\"}]},{\"command\":\"254\",\"content\":[{\"type\":\"string\",\"content\":\"resultInfo\",\"code\":\"utf-8\",\"length\":\"0\"}]}]}]";
}
