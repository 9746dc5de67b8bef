/*
 * Plain holder for a result code, command, content length and a string map.
 */
package com.zalveren.jsframework.data;

import java.util.HashMap;

public class NetInfo {

	public int result = 0;
	public int command = 0;
	public int content_length = 0;
	public HashMap<String, String> typeMap = new HashMap<String, String>();
}
