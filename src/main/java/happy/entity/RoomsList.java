/*
 * Turns a JSON page of rooms into a list of Room objects plus a total count, leaving out entries
 * that fail to build or have rid 0, and for type 2 reorders the list by room state. The
 * no-argument constructor, used by getData and getDataOther, builds fixed sample lists without any
 * JSON.
 */
package happy.entity;

import happy.exception.NetAPIException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsList implements java.io.Serializable {

    private static final long serialVersionUID = 1244533037944152190L;
    
    /**
     * Copied from "totalNumber" as given; it is not the list size, since rooms that are left out
     * are not subtracted.
     */
    private int m_nTotalNumber = 0;
    
	/**
	 * Stays null after JSON parsing when "results" is absent or JSON null, so callers must check
	 * before iterating.
	 */
	private ArrayList<Room> m_roomsList;
	
	public RoomsList()
	{
		m_roomsList = new ArrayList<Room>();
	}

	public RoomsList(JSONObject insideObject, int _type) throws NetAPIException 
	{
		try 
		{
			m_nTotalNumber = insideObject.getInt("totalNumber");
			
			if(!insideObject.isNull("results"))
			{
				JSONArray rooms = insideObject.getJSONArray("results");
		
				m_roomsList = new ArrayList<Room>();
				for (int i = 0; i < rooms.length(); ++i)
				{
				    try {
				        // A non-object element throws JSONException, which the inner catch does
				        // not take, so one such element fails the whole parse.
				        JSONObject room = rooms.getJSONObject(i);
				        Room m_room = new Room(room, _type);
				        // A room whose parsed rid is 0 is left out of the list.
				        if (m_room.getRid() != 0)
				        {
				        	m_roomsList.add(m_room);
				        }
				    } catch(NetAPIException ex){
						ex.printStackTrace();
					}
				}
				
				// Only type 2 is reordered; any other type keeps the order of the "results" array.
				if(_type == 2)
				{
				    if(m_roomsList.size() > 1)
				    {
				        this.compareBickerList(m_roomsList);
				    }
				}
			}
		} 
		catch (JSONException ex) 
		{
			ex.printStackTrace();
			throw new NetAPIException(ex.getMessage() + ":" + insideObject.toString(), ex);
		}
	}
	
	// Rooms in state 2 go first, then rooms in state 5
	public void compareBickerList(List<Room> aBeans) {
        // Collections.sort is stable, so rooms of equal rank keep their parse order; for example,
        // states 7, 5, 2, 5 become 2, 5, 5, 7.
        Collections.sort(aBeans, new Comparator<Room>() {
            @Override
            public int compare(Room arg0, Room arg1) {
                int a = arg0.state == 2 ? 0 : (arg0.state == 5 ? 1 : 2);
                int b = arg1.state == 2 ? 0 : (arg1.state == 5 ? 1 : 2);
                return a < b ? -1 : (a == b ? 0 : 1);
            }
        });
    }

	public ArrayList<Room> getM_roomsList() {
		return m_roomsList;
	}

	public void setM_roomsList(ArrayList<Room> m_roomsList) {
		this.m_roomsList = m_roomsList;
	}

	public int getM_nTotalNumber() {
		return m_nTotalNumber;
	}

	public void setM_nTotalNumber(int m_nTotalNumber) {
		this.m_nTotalNumber = m_nTotalNumber;
	}
	
	public static RoomsList getData(){
		RoomsList m_roomsList = new RoomsList();
		ArrayList<Room> m_roomsData=new ArrayList<Room>();
		// Builds six rooms, rid 0 up to 5 in ascending order; getDataOther builds the same rooms
		// in descending order.
		for (int i = 0; i <=5; i++) {
			Room m_room=new Room();
			m_room.rid=i;
			m_room.title="第"+i+"号房间";
			m_room.iconUrl="http://www."+i+".com";
			m_room.ip ="192.168.0.0";
			m_room.port = "80";
			m_room.memberCount = 350;
			m_roomsData.add(m_room);
		}
		m_roomsList.setM_nTotalNumber(5);
		m_roomsList.setM_roomsList(m_roomsData);
		
		return m_roomsList;
	}
	public static RoomsList getDataOther(){
		RoomsList m_roomsList = new RoomsList();
		ArrayList<Room> m_roomsData=new ArrayList<Room>();
		for (int i = 5; i >=0; i--) {
			Room m_room=new Room();
			m_room.rid=i;
			m_room.title="第"+i+"号房间";
			m_room.iconUrl="http://www."+i+".com";
			m_room.ip ="192.168.0.0";
			m_room.port = "80";
			m_room.memberCount = 350;
			m_roomsData.add(m_room);
		}
		m_roomsList.setM_nTotalNumber(5);
		m_roomsList.setM_roomsList(m_roomsData);
		
		return m_roomsList;
	}
}
