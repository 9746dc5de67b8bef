/*
 * Event carrying a state string and a url alongside its type. The constants name the web page,
 * login, orientation and platform-exit event types.
 */
package com.zalveren.jsframework.events;

public class Html5WebEvent extends Event {
	
	public static final String HPLANTFORM_EXIT = "HPLANTFORM_EXIT";
	public String state;
	public String url;
	
	public static final String LOGIN_FAILD = "LOGIN_FAILD";
	public static final String WEB_LOAD_COMPLETE = "WEB_LOAD_COMPLETE";
	public static final String WEB_LOAD_ERROR = "WEB_LOAD_ERROR";
	public static final String WEB_GAME_START = "WEB_GAME_START";
	public static final String WEB_PAGE_CHANGE = "WEB_PAGE_CHANGE";
	public static final String WEB_Orientation = "WEB_ORIENTATION";
	
	public Html5WebEvent(Object obj, String type, String state, String url){  
		super(obj, type);
		this.state = state;
		this.url = url;
	}

}
