/*
 * Holds a count and a list of room categories, either read from a JSON object or built by getData.
 * The JSON constructor reads the count first, then fills the list entry by entry. Entries the
 * RoomClass constructor rejects are dropped, while a malformed top-level object aborts the whole
 * read.
 */
package happy.entity;

import happy.exception.NetAPIException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//直播房间分类实体类
public class RoomClassesList {
	
	/**
	 * Taken as-is from "totalNumber", so it can differ from the list size; for example, 3 results
	 * with one rejected entry gives a list of 2 and whatever total the JSON states.
	 */
	private int m_nTotalNumber = 0;
	/**
	 * Stays null after the JSON constructor when "results" is missing or null, so callers must
	 * check before iterating.
	 */
	private ArrayList<RoomClass> m_classesList;
	
	public RoomClassesList() {
		m_classesList = new ArrayList<RoomClass>();
	}
	
	public RoomClassesList(JSONObject jsonObject) throws NetAPIException {
		try{
			// A missing or non-integer "totalNumber" throws JSONException and fails the whole
			// object.
			m_nTotalNumber = jsonObject.getInt("totalNumber");
			if (!jsonObject.isNull("results")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results");
				m_classesList = new ArrayList<RoomClass>();
				for(int i = 0; i < jsonArray.length(); i++){
					// Only NetAPIException from RoomClass is caught per entry, so one bad entry is
					// skipped; a JSONException from getJSONObject still reaches the outer catch.
					try{
						JSONObject classObject = jsonArray.getJSONObject(i);
						RoomClass roomClass = new RoomClass(classObject);
						m_classesList.add(roomClass);
					}catch(NetAPIException e){
						e.printStackTrace();
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			// Appends the full JSON text to the message, so the raw input travels with the
			// failure.
			throw new NetAPIException(e.getMessage() + ":" + jsonObject.toString(), e);
		}
	}

	public void setM_classesList(ArrayList<RoomClass> m_classesList) {
		this.m_classesList = m_classesList;
	}
	
	public void setM_nTotalNumber(int m_nTotalNumber) {
		this.m_nTotalNumber = m_nTotalNumber;
	}

	public ArrayList<RoomClass> getM_classesList() {
		return m_classesList;
	}
	
	public int getM_nTotalNumber() {
		return m_nTotalNumber;
	}
	
	/**
	 * Builds five categories with cid 1 to 5, each with classNumber 500, and sets the total to 5
	 * to match.
	 */
	public static RoomClassesList getData() {
		RoomClassesList classesList = new RoomClassesList();
		ArrayList<RoomClass> list = new ArrayList<RoomClass>();
		for (int i = 1; i <= 5; i ++) {
			RoomClass rc = new RoomClass();
			rc.setCid(i);
			rc.setIconUrl("http://www." + i + "com");
			rc.setTitle("第" + i + "区");
			rc.setClassNumber(500);
			list.add(rc);
		}
		classesList.setM_nTotalNumber(5);
		classesList.setM_classesList(list);
		return classesList;
	}
}
