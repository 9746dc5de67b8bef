/*
 * Holds an ordered list of typed fields built from a JSON array and moves their values between
 * that list and a PacketBuffer. The constructor fixes the field order and total byte length.
 * writeData and readData then walk the same order, so bytes written by one model line up with a
 * read through a model built from the same array. Values live as strings in each field, and toJson
 * and toHasnMap export them by name.
 */
package com.zalveren.jsframework.data;

import app.net.PacketBuffer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketFieldModel {
	
	/**
	 * Sum of the field byte lengths; the five int head fields of Global.chatInitList give 5 × 4 =
	 * 20.
	 */
	public int length = 0;
	public int command = 0;
	private BaseDataList datalist = null;
	
	public PacketFieldModel(JSONArray array){
		datalist = new BaseDataList();
		try {
			if(array == null) return;
			for(int i=0; i<array.length(); i++){
				JSONObject obj = array.getJSONObject(i);
				BaseData basedata = new BaseData();
				// A missing type or content key throws JSONException, which ends the loop. Fields
				// parsed before it are kept and the rest are dropped.
				basedata.type = obj.getString(BaseData.field_type);
				basedata.name = obj.getString(BaseData.field_name);
				
				if(obj.has(BaseData.field_code)) basedata.code = obj.getString(BaseData.field_code);
				if(obj.has(BaseData.field_value)) basedata.value = obj.getString(BaseData.field_value);
				// An explicit length key wins. Otherwise autoLength fills it from the type, so a
				// string without the key keeps 0.
				if(obj.has(BaseData.field_length)) basedata.length = obj.getInt(BaseData.field_length);
				else basedata.autoLength();
				
				datalist.add(basedata);
				length += basedata.length;
			}
		} catch (JSONException e) {}
	}
	
	public String getCommand(){
		String _command = "";
		for(int i=0; i<datalist.length(); i++){
			BaseData basedata = datalist.getList().get(i);
			// Scans every field and keeps the value of the last one named command, or an empty
			// string if none is.
			_command = (basedata.name.equals("command"))?basedata.value.toString():_command;
		}
		return _command;
	}
	
	public void writeData(PacketBuffer writeBuffer){
		for(int i=0; i<datalist.length(); i++){
			BaseData basedata = datalist.getList().get(i);
			
			if(basedata.type.equals(BaseData.type_int)){
				writeBuffer.writeInt(Integer.parseInt(basedata.value));
			}else if(basedata.type.equals(BaseData.type_number)){
				writeBuffer.writeLong(Long.parseLong(basedata.value));
			}else if(basedata.type.equals(BaseData.type_short)){
				writeBuffer.writeShort(Short.parseShort(basedata.value));
			}else if(basedata.type.equals(BaseData.type_byte)){
				writeBuffer.writeByte(Byte.parseByte(basedata.value));
			}else if(basedata.type.equals(BaseData.type_string)){
				// strings occupy a fixed-size slot of basedata.length bytes
				int position = writeBuffer.getPosition()+basedata.length;
				// The slot end is taken before the write. When length is nonzero the position is
				// reset to it, so the next field starts length bytes after the string's start,
				// whatever its encoded size.
				writeBuffer.writeString(basedata.value, basedata.code);
				if(basedata.length != 0) writeBuffer.setPosition(position);
			}
		}
	}
	
	public void readData(PacketBuffer readBuffer){
		for(int i=0; i<datalist.length(); i++){
			BaseData basedata = datalist.getList().get(i);
			
			if(basedata.type.equals(BaseData.type_int)){
				basedata.value = readBuffer.readInt()+"";
			}else if(basedata.type.equals(BaseData.type_number)){
				basedata.value = readBuffer.readLong()+"";
			}else if(basedata.type.equals(BaseData.type_short)){
				basedata.value = readBuffer.readShort()+"";
			}else if(basedata.type.equals(BaseData.type_byte)){
				basedata.value = readBuffer.readByte()+"";
			}else if(basedata.type.equals(BaseData.type_string)){
				// A zero length reads every remaining byte as the string, so such a field belongs
				// last in the list.
				if(basedata.length == 0){
					basedata.value = readBuffer.readString(readBuffer.remaining(), basedata.code);
				}else{
					basedata.value = readBuffer.readString(basedata.length, basedata.code);
				}
			}
		}
	}
	
	public String toJson(){
		String str = "{";
		for(int i=0; i<datalist.length(); i++){
			BaseData basedata = datalist.getList().get(i);
			
			// Name and value are each quoted by JSONObject.quote; a comma separates entries but
			// none follows the last.
			str += JSONObject.quote(basedata.name)+":";
			str += JSONObject.quote(basedata.value);
			
			if(i != datalist.length()-1) str += ",";
		}
		str += "}";
		
		return str;
	}
	
	public HashMap<String, String> toHasnMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		for(int i=0; i<datalist.length(); i++){
			BaseData basedata = datalist.getList().get(i);
			// Duplicate names keep the last field's value.
			map.put(basedata.name, basedata.value);
		}
		return map;
	}
	

}
