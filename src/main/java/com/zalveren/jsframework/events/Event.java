/*
 * Base event that registers itself for rendering as soon as it is built and clears itself after a
 * few render calls. Registrations and removals go into two shared queues. One background thread,
 * started on first use, drains both every 100 ms into the fixed-rate render thread, handling adds
 * before removes.
 */
package com.zalveren.jsframework.events;

import app.net.Renderable;
import app.net.RenderThread;

import java.util.EventObject;
import java.util.Vector;

public class Event extends EventObject implements Renderable {
	private static final long serialVersionUID = 1L;
	
	private static Vector<Renderable> addrenderList = new Vector<Renderable>();
	private static Vector<Renderable> removerenderList = new Vector<Renderable>();
	
	public static Thread myThread = null;
	
	public static String CHANGE = "CHANGE";
	public static String COMPLETE = "COMPLETE";
	public static String IOERROR = "IOERROR";
	
	private int id = 0;
	public String type;
	
	public Event(Object obj, String _type){
		super(obj);
		type = _type;
		addRender(this);
	}
	
	public static void addRender(Renderable render){
		if(myThread == null) create();
		addrenderList.add(render);
	}
	
	public static void removeRender(Renderable render){
		if(myThread == null) create();
		removerenderList.add(render);
	}
	
	/**
	 * Synchronized and rechecked so two callers racing past the null test in addRender start only
	 * one thread.
	 */
	private static synchronized void create(){
		if(myThread != null) return;
		myThread = new Thread(){

			@Override
			public void run() {
				while (true) {
					while (true) {
						if(addrenderList.size() > 0){
							Renderable temp = addrenderList.remove(0);
							if(temp != null){
								RenderThread.getFixedRateThread().addRenderable(temp);
							}
						}else break;
					}
					
					while (true) {
						if(removerenderList.size() > 0){
							Renderable temp = removerenderList.remove(0);
							if(temp != null){
								RenderThread.getFixedRateThread().removeRenderable(temp);
							}
						}else break;
					}
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt during the sleep is the only way the loop ends.
						break;
					}
				}
			}
		};
		
		myThread.start();
	}
	
	public void clear(){
		source = null;
		removeRender(this);
	}
	
	/**
	 * Returns the text after the last dot, e.g. PacketEvent for
	 * com.zalveren.jsframework.events.PacketEvent.
	 */
	public String getClassName(){
		String str = getClass().getName();
		return str.substring(str.lastIndexOf(".")+1, str.length());
	}
	
	/**
	 * Queues removal from rendering without dropping the source, so the render count stops before
	 * it reaches clear.
	 */
	public void removeAutoClear(){
		removeRender(this);
	}
	
	@Override
	public void render() {
		// The sixth render call pushes id past 5 and clears the event, dropping its source and
		// queueing its removal.
		id++;
		if(id > 5){
			clear();
		}
	}

}
