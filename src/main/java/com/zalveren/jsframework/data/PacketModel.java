/*
 * Builds a packet layout from a head field list and a list of command entries. It gives one
 * PacketFieldModel for the head and one per command. Commands are stored under command_ plus the
 * number, so getModelByCommand("100") finds the entry whose command is 100.
 */
package com.zalveren.jsframework.data;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketModel {
	
	public final static String field_command = "command";
	public final static String field_content = "content";
	public PacketFieldModel headmodel = null;
	
	private HashMap<String, PacketFieldModel> commands = null;
	
	public PacketModel(JSONArray headlist, JSONArray datalist){
		headmodel = new PacketFieldModel(headlist);
		commands = new HashMap<String, PacketFieldModel>();
		try {
			if(datalist == null) return;
			for(int i=0; i<datalist.length(); i++){
				JSONObject obj = datalist.getJSONObject(i);
				int command = obj.getInt(field_command);
				PacketFieldModel contentlist = null;
				// An entry without content still gets an empty model, so a listed command never
				// looks up as null.
				if(obj.has(field_content)) contentlist = new PacketFieldModel(obj.getJSONArray(field_content));
				else contentlist = new PacketFieldModel(null);
				contentlist.command = command;
				commands.put("command_"+command, contentlist);
			}
		} catch (JSONException e) {}
	}
	
	/**
	 * 获取该命令的数据模板，若没有该命令则返回null
	 */
	public PacketFieldModel getModelByCommand(String command){
		Object m = commands.get("command_"+command);
		
		return (PacketFieldModel)m;
	}

}
