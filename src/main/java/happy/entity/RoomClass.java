/*
 * Serializable room category with an id, title, icon URL and room count, built from a JSON object
 * or from direct values. A list of its Room objects can be attached later through setRoomList; no
 * constructor fills that list.
 */
package happy.entity;

import happy.exception.NetAPIException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RoomClass表的实体类
 * 
 */
public class RoomClass
		implements Serializable {

	/** 房间类型编号 */
	public long cid;

	/** 房间类型名称 */
	public String title;

	/** 房间图标 */
	public String iconUrl;

	/** 分类下房间数量 */
	public long classNumber;

	/** 该分类下的房间 */
	private List<Room> roomList = null;

	private static final long serialVersionUID = -6461971180304506614L;

	public RoomClass() {
		super();
	}

	public RoomClass(long cid, String title, String iconUrl, long classNumber) {
		super();
		this.cid = cid;
		this.title = title;
		this.iconUrl = iconUrl;
		this.classNumber = classNumber;
	}

	/**
	 * cid and number are read as int and widened into the long fields. All four keys are required;
	 * a missing or mistyped key raises JSONException, which is wrapped in NetAPIException together
	 * with the JSON text.
	 */
	public RoomClass(JSONObject json) throws NetAPIException {
		try {
			cid = json.getInt("cid");
			title = json.getString("title");
			iconUrl = json.getString("icon");
			classNumber = json.getInt("number");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new NetAPIException(e.getMessage() + ":" + json.toString(),
					e);
		}

	}

	public long getCid() {
		return cid;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getClassNumber() {
		return classNumber;
	}

	/**
	 * Null until setRoomList is called.
	 */
	public List<Room> getRoomList() {
		return roomList;
	}

	/**
	 * Takes an int while the field is long, so a cid beyond int range can only come from the
	 * four-argument constructor.
	 */
	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Same int-to-long narrowing as setCid; larger counts need the constructor.
	 */
	public void setClassNumber(int classNumber) {
		this.classNumber = classNumber;
	}

	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
	}

	@Override
	public String toString() {
		// roomList is left out, and a tab precedes the closing bracket.
		return "RoomClass [ cid=" + cid
				+ ", title=" + title + ", iconUrl=" + iconUrl
				+ ", classNumber=" + classNumber + "\t" + "]";
	}

}
