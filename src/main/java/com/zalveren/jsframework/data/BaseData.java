/*
 * Describes one typed packet field: type tag, name, text encoding, value kept as text, and byte
 * length. The field_* constants are the JSON keys read for each field; the name comes from the
 * content key.
 */
package com.zalveren.jsframework.data;

public class BaseData {
	public final static String field_type = "type";
	public final static String field_name = "content";
	public final static String field_code = "code";
	public final static String field_value = "value";
	public final static String field_length = "length";
	
	public final static String type_short = "short";
	public final static String type_int = "int";
	public final static String type_number = "number";
	public final static String type_string = "string";
	public final static String type_byte = "byte";
	
	public String type = null;
	public String name = null;
	public String code = null;
	public String value = null;
	public int length = 0;
	
	/**
	 * Fills length from a fixed-width tag: int 4, number 8, short 2, byte 1. A string or unknown
	 * tag leaves length unchanged.
	 */
	public void autoLength(){
		if(type.equals(type_string)){
			// string length is not derived from the type
		}
		else if(type.equals(type_int)){
			length = 4;
		}
		else if(type.equals(type_number)){
			length = 8;
		}
		else if(type.equals(type_short)){
			length = 2;
		}
		else if(type.equals(type_byte)){
			length = 1;
		}
	}
	
}
