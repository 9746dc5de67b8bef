/*
 * Represents a room, either parsed from server JSON or built from known values, and can be
 * serialized. The JSON constructor picks a simple or a detailed parse by flag, and both choose the
 * server address by the current network type. The detailed parse also fills the bicker and stream
 * fields from the outer object. It treats most of those keys as optional and keeps the field
 * defaults when a key is absent.
 */
package happy.entity;

import happy.application.AppStatus;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import happy.exception.ApiException;

public class RoomEntity implements Serializable {
	public Integer rid = Integer.valueOf(0);

	public int bickerId = 0;
	public String title;
	public String bickerTitle;
	public String iconUrl;
	public String bickerUrl;
	public Integer pos;
	public Integer state = Integer.valueOf(0);

	/**
	 * These empty-string defaults stay in place when the detailed reply lacks the matching keys.
	 */
	public String mainUidx = "";

	public String videoUrl = "";

	public String voiceUrl = "";
	public long memberCount;
	public int playNum = 0;
	public String ip;
	public String port;
	public String beginTime = "";
	public long classId;
	public long visitTime;

	public RoomEntity() {
	}

	public RoomEntity(Integer rid, String title, long member_count,
			String icon_url, Integer state, String bicker_title, String ip,
			String port) {
		this.rid = rid;
		this.title = title;
		this.memberCount = member_count;
		this.iconUrl = icon_url;
		this.state = state;
		this.bickerTitle = bicker_title;
		this.ip = ip;
		this.port = port;
	}

	public RoomEntity(Integer rid, String title, String icon_url,
			long member_count, long cid, String ip, String port) {
		this.rid = rid;
		this.title = title;
		this.iconUrl = icon_url;
		this.memberCount = member_count;
		this.classId = cid;

		this.ip = ip;
		this.port = port;
	}

	public RoomEntity(Integer rid, String title, String ip, String port) {
		this.rid = rid;
		this.title = title;
		
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Flag 1 reads a flat room object and flag 2 reads a reply with a nested Room object; any
	 * other flag leaves every field at its default.
	 */
	public RoomEntity(JSONObject result, int flag) throws ApiException {
		switch (flag) {
		case 1:
			parseRoomSimple(result);
			break;
		case 2:
			parseRoomDetail(result);
		}
	}

	private void parseRoomSimple(JSONObject room) throws ApiException {
		try {
			this.rid = Integer.valueOf(room.getInt("roomid"));
			this.title = room.getString("title");
			this.iconUrl = room.getString("icon");
			// With networkType 1 and wtip present, wtip wins; otherwise dxip is used if present,
			// and failing that ip stays unset. For example, networkType 1 without wtip falls back
			// to dxip.
			if ((AppStatus.networkType == 1) && (!room.isNull("wtip"))) {
				this.ip = room.getString("wtip");
			} else if (!room.isNull("dxip")) {
				this.ip = room.getString("dxip");
			}

			if (!room.isNull("port")) {
				this.port = room.getString("port");
			}
			// number and classid are required here: a missing key throws and is rethrown as an
			// ApiException.
			this.memberCount = room.getLong("number");
			this.classId = room.getLong("classid");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e.getMessage() + ":" + room.toString(), e);
		}
	}

	private void parseRoomDetail(JSONObject result) throws ApiException {
		try {
			JSONObject room;
			// A missing or unreadable Room object makes the method return quietly, leaving all
			// fields at their defaults instead of failing.
			try {
				room = result.getJSONObject("Room");
				if (room == null) {
					return;
				}
			} catch (Exception e) {
				return;
			}
			this.rid = Integer.valueOf(room.getInt("roomid"));
			this.title = room.getString("title");
			this.iconUrl = room.getString("icon");
			this.memberCount = room.getLong("number");
			// Detailed parsing sets classId to -1 instead of reading one.
			this.classId = -1L;

			// A gttitle also requires an id; without gttitle, the message text serves as the
			// title.
			if (!result.isNull("gttitle")) {
				this.bickerTitle = result.getString("gttitle");
				this.bickerId = result.getInt("id");
			} else if (!result.isNull("message")) {
				this.bickerTitle = result.getString("message");
			}
			if (!result.isNull("icon")) {
				this.bickerUrl = result.getString("icon");
			} else if (!result.isNull("imgurl")) {
				this.bickerUrl = result.getString("imgurl");
			}

			if (!result.isNull("state")) {
				this.state = Integer.valueOf(result.getInt("state"));
			}
			// An unreadable Pos becomes 0, while an absent one leaves pos null.
			if (!result.isNull("Pos"))
				try {
					this.pos = Integer.valueOf(result.getInt("Pos"));
				} catch (Exception e) {
					this.pos = Integer.valueOf(0);
				}
			if (!result.isNull("mainuidx")) {
				this.mainUidx = result.getString("mainuidx");
			}
			// The address comes from the nested Room object, while the stream links and counters
			// come from the outer reply.
			if ((AppStatus.networkType == 1) && (!room.isNull("wtip"))) {
				this.ip = room.getString("wtip");
			} else if (!room.isNull("dxip")) {
				this.ip = room.getString("dxip");
			}

			if (!room.isNull("port")) {
				this.port = room.getString("port");
			}
			if (!result.isNull("video_url")) {
				this.videoUrl = result.getString("video_url");
			}
			if (!result.isNull("voice_url")) {
				this.voiceUrl = result.getString("voice_url");
			}
			if (!result.isNull("play_num")) {
				this.playNum = result.getInt("play_num");
			}
			if (!result.isNull("begintime"))
				this.beginTime = result.getString("begintime");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e.getMessage() + ":" + result.toString(), e);
		}
	}

	/**
	 * Returns null when the stored text is not a valid URL; the failure is only logged.
	 */
	public URL getIconURL() {
		URL url = null;
		try {
			url = new URL(this.iconUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	public void setMemberCount(long memberCount) {
		this.memberCount = memberCount;
	}

	public void setRid(Integer rid) {
		this.rid = rid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getState() {
		return this.state;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public String getIp() {
		return this.ip;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPort() {
		return this.port;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Widens the Integer id to long.
	 */
	public long getRid() {
		return this.rid.intValue();
	}

	public String getTitle() {
		return this.title;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public String getBickerUrl() {
		return this.bickerUrl;
	}

	public long getMemberCount() {
		return this.memberCount;
	}

	public String getBickerTitle() {
		return this.bickerTitle;
	}

	/**
	 * videoUrl, voiceUrl, mainUidx, playNum and beginTime are not included.
	 */
	public String toString() {
		return "Room [rid=" + this.rid + ", bicker_id=" + this.bickerId
				+ ", title=" + this.title + ", bicker_title="
				+ this.bickerTitle + ", iconUrl=" + this.iconUrl
				+ ", bicker_url=" + this.bickerUrl + ", pos=" + this.pos
				+ ", state=" + this.state + ", ip=" + this.ip + ", port="
				+ this.port + ", memberCount=" + this.memberCount + ", cid="
				+ this.classId + ", visitTime=" + this.visitTime + "]";
	}
}
