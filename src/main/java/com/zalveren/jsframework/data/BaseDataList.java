/*
 * Ordered list of BaseData entries; insertion order is the order fields are read and written.
 */
package com.zalveren.jsframework.data;

import java.util.Vector;

public class BaseDataList {
	private Vector<BaseData> list = new Vector<BaseData>();
	
	public void add(BaseData data){
		list.add(data);
	}
	
	public Vector<BaseData> getList(){
		return list;
	}
	
	public void clear(){
		list.clear();
	}
	
	public int length(){
		return list.size();
	}
}
