/*
 * Event carrying the HttpTask behind an HTTP result; the two constants are its type strings.
 */
package com.zalveren.jsframework.events;

import app.net.HttpTask;

public class HttpEvent extends Event {
	public static String HTTP_GET_DATA = "HTTP_GET_DATA";
	public static String HTTP_GET_FAILD = "HTTP_GET_FAILD";
	public HttpTask httpData = null;
	
	public HttpEvent(Object obj, String _type, HttpTask task){
		super(obj, _type);
		httpData = task;
	}
	
	@Override
	public void clear() {
		// Drops the task reference before the base clear releases the source.
		httpData = null;
		super.clear();
	}
}
