/*
 * Contract for objects that register listeners by type, dispatch events to them, and receive
 * events through exEvent.
 */
package com.zalveren.jsframework.events;

public interface ExEvent {
	public void addEventListener(String type, ExEvent listener);
	public void removeEventListener(String type, ExEvent listener);
	public void dispatchEvent(Event e);
	
	public void exEvent(Event e);
}
