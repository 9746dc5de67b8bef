/*
 * Stand-in for the legacy Umeng SDK's com.umeng.common.Log switch.
 */
package com.umeng.common;

public class Log {

	public static boolean LOG = false;
}
