/*
 * Keeps listeners per event type string and hands each dispatched event to the listeners
 * registered for its type, in the order they were added.
 */
package com.zalveren.jsframework.events;

import java.util.HashMap;
import java.util.Vector;

public class EventDispatcher implements ExEvent{
	private HashMap<String, Vector<ExEvent>> listeners = null;
	
	public void addEventListener(String str, ExEvent listener){
		// The map is created lazily. The same listener added twice is stored twice and called
		// twice.
		if(listeners == null) listeners = new HashMap<String, Vector<ExEvent>>();
		if(listeners.get(str) != null) listeners.get(str).add(listener); 
		else{
			Vector<ExEvent> vector = new Vector<ExEvent>();
			vector.add(listener);
			listeners.put(str, vector);
		}
	}
	
	public void removeEventListener(String str, ExEvent listener){
		if(listeners == null || listeners.get(str) == null) return;
		if(listeners != null && listeners.get(str) != null && listeners.get(str).size() > 0){
			for(int i=0; listeners != null && i<listeners.get(str).size(); i++){
				// Matches by identity and removes only the first match; an emptied type is then
				// dropped from the map.
				if(listeners.get(str).get(i) == listener){
					listeners.get(str).remove(i);
					break;
				}
			}
		}
		if(listeners != null && listeners.get(str) != null && listeners.get(str).isEmpty()){
			listeners.remove(str);
		}
	}
	
	public void dispatchEvent(Event e){
		if(listeners == null) return;
		Vector<ExEvent> list = listeners.get(e.type);
		if(list != null && list.size() > 0){
			// Iterating a copy lets a listener add or remove listeners during dispatch without
			// changing the current round.
			Vector<ExEvent> copy = new Vector<ExEvent>(list);
			for(int i=0; i<copy.size(); i++){
				copy.get(i).exEvent(e);
			}
		}
	}
	
	@Override
	public void exEvent(Event e) {}
	
	/**
	 * After destroy, a later addEventListener builds a fresh map.
	 */
	public void destroy(){
		if(listeners != null){
			listeners.clear();
			listeners = null;
		}
	}

}
