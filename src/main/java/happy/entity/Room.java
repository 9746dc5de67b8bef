/*
 * Serializable room model, filled either by positional constructors or from JSON in two layouts: a
 * plain room object, or a debate record wrapping a nested "Room" object. JSON parsing picks the
 * server ip from the wtip or dxip key depending on AppStatus.netType. JSON errors are wrapped in
 * NetAPIException, carrying the message and the source JSON. The debate fields default to 0 or
 * empty strings and stay that way when a key is absent; title, ip, port, pos and the URL fields
 * default to null.
 */
package happy.entity;

import happy.application.AppStatus;
import happy.exception.NetAPIException;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room表的实体类
 *
 */
public class Room
implements Serializable{
	private static final long serialVersionUID = -4730078916661577491L;
	public long visitTime;
	/**
	 * Boxed Integer that getRid unboxes into a long, so a null rid passed to a constructor makes
	 * getRid throw NullPointerException.
	 */
	public Integer rid = 0;
	public int bicker_id = 0;
	/** 房间标题 */
	public String title;
	/** 辩论赛标题 */
	public String bicker_title;
	/** 辩论赛控制地址 */
	public String bicker_url;
	/** 房间图标 */
	public String iconUrl;
	/** 房间的顺序号 */
	public Integer pos;
	/** 辩论赛状态 */
	public Integer state = 0;
	/** 主持端id */
	public String mainuidx = "";
	/** 视频播放地址 */
	public String video_url = "";
	//辩论赛语音地址
	public String voice_url = "";
	//辩论赛播放量 
	public int play_num = 0;
	//直播开始时间
	public String create_time = "";
	/** 视频文件服务器ip */
	public String ip;
	/** 房间服务器的端口 */
	public String port;
	/** 成员数量 */
	public long memberCount;
	/** 房间所在的子站id */
	public long cid;
	
	
	/**
	 * Leaves every field at its declared default.
	 */
	public Room(){
		
	}
	
	/**
	 * 一般房间
	 * @param rid
	 * @param title
	 * @param memberCount
	 * @param iconUrl
	 * @param state 
	 * @param bicker_title 
	 * @param ip
	 * @param port
	 */
	public Room(Integer rid, String title, long memberCount,String iconUrl, Integer state,
			String bicker_title, String ip, String port) {
		// Sets state and bicker_title but leaves cid at 0, pos null, and the other debate fields
		// at their defaults.
		super();
		this.rid = rid;
		this.title = title;
		this.memberCount = memberCount;
		this.iconUrl = iconUrl;
		this.state = state;
		this.bicker_title = bicker_title;
		this.ip = ip;
		this.port = port;
	}
	
	
	public Room(Integer rid, String title, String iconUrl, long memberCount,long cid,
			String ip, String port) {
		// Differs from the previous constructor by taking cid instead of state and bicker_title.
		super();
		this.rid = rid;
		this.title = title;
		this.iconUrl = iconUrl;
		this.memberCount = memberCount;
		this.cid = cid;
		this.ip = ip;
		this.port = port;
	}


	public Room(Integer rid, String title, String ip, String port) {
		// Minimal form with only id, title and endpoint; memberCount and cid stay 0.
		super();
		this.rid = rid;
		this.title = title;
		this.ip = ip;
		this.port = port;
	}

	public Room(int bicker_id,int rid, String mainuidx, String title,String bicker_title,String bicker_url,
			String iconUrl, int state, String ip, String port,String video_url,String voice_url,int play_num,
			String create_time) {
		// Full debate form; unlike the JSON path it leaves cid at 0 rather than -1, and
		// memberCount at 0.
		super();
		this.bicker_id = bicker_id;
		this.rid = rid;
		this.mainuidx = mainuidx;
		this.title = title;
		this.bicker_title = bicker_title;
		this.bicker_url = bicker_url;
		this.iconUrl = iconUrl;
		this.state = state;
		this.ip = ip;
		this.port = port;
		this.video_url =video_url;
		this.voice_url =voice_url;
		this.play_num =play_num;
		this.create_time =create_time;
	}
	/**
	 * 
	 * @param rid
	 * @param title
	 * @param bicker_title
	 * @param bicker_url
	 * @param iconUrl
	 * @param pos
	 * @param ip
	 * @param port
	 * @param id 未使用
	 */
	public Room(int rid, String title,String bicker_title,String bicker_url,
			String iconUrl,int pos, String ip, String port, String id) {
		// Sets pos; state, cid and memberCount keep their defaults.
		super();
		this.rid = rid;
		this.bicker_title = bicker_title;
		this.title = title;
		this.bicker_url = bicker_url;
		this.iconUrl = iconUrl;
		this.pos = pos;
		this.ip = ip;
		this.port = port;
	}


	/**
	 * @param type 1为房间格式，2为辩论赛格式
	 */
	public Room(JSONObject dejectdatas,int type) throws NetAPIException {
		// A type other than 1 or 2 leaves every field at its default without error.
		switch(type)
		{
			case 1:
				setRoom(dejectdatas);
				break;
			case 2:
				setBicker(dejectdatas);
				break;
			
		}
	}
	
	private void setRoom(JSONObject json) throws NetAPIException {
		try {
			
			// roomid, title, icon, number and classid are required, and any one missing ends in
			// NetAPIException; ip and port are optional.
			rid = json.getInt("roomid");
			title = json.getString("title");
			iconUrl = json.getString("icon");
			// With netType 1 and wtip present, wtip is used; otherwise dxip, if present. With
			// neither, ip keeps its previous value, null for a new Room. Example: netType 1 with
			// only dxip set gives dxip.
			if(AppStatus.netType == 1 && !json.isNull("wtip"))
			{
				ip = json.getString("wtip");
			}else{
				if(!json.isNull("dxip"))
				{
					ip = json.getString("dxip");
				}
			}
			if(!json.isNull("port"))
			{
				port = json.getString("port");
			}
			memberCount = json.getLong("number");
			cid = json.getLong("classid");
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			// The exception message is the JSON error followed by the full JSON text; the stack
			// trace is printed as well.
			throw new NetAPIException(e.getMessage() + ":" + json.toString(),e);
		}
		
	}
	
	/**
	 * 辩论赛格式
	 * @param json
	 * @throws NetAPIException
	 */
	private void setBicker(JSONObject json) throws NetAPIException {
		try {
			JSONObject room;
			try {
				// getJSONObject throws when "Room" is missing or not an object; any exception here
				// makes setBicker return quietly, so the constructor yields a Room with default
				// fields instead of failing.
				room = json.getJSONObject("Room");
				if(room == null)
				return;
			} catch (Exception e) {
				return;
			}
			
			// These four keys are required inside the nested object.
			rid = room.getInt("roomid");
			title = room.getString("title");
			iconUrl = room.getString("icon");
			memberCount = room.getLong("number");
			
			// Every debate record gets cid -1, unlike setRoom, which reads classid.
			cid = -1;
			// gttitle wins over message, and id is read only alongside gttitle, where it is then
			// required; message-only records keep bicker_id 0.
			if(!json.isNull("gttitle"))
			{
				bicker_title = json.getString("gttitle");
				bicker_id = json.getInt("id");
			}else if(!json.isNull("message"))
			{
				bicker_title = json.getString("message");
			}
			// The outer icon wins over imgurl for bicker_url; iconUrl has already come from the
			// nested object.
			if(!json.isNull("icon"))
			{
				bicker_url = json.getString("icon");
			}else if(!json.isNull("imgurl"))
			{
				bicker_url = json.getString("imgurl");
			}
			if(!json.isNull("state"))
			{
				state = json.getInt("state");
			}
			if (!json.isNull("Pos")) {
				// A Pos value that is not an int falls back to 0 instead of failing; an absent or
				// null Pos leaves pos null.
				try {
					pos = json.getInt("Pos");
				} catch (Exception e) {
					pos = 0;
				}
			}
			if (!json.isNull("mainuidx")) {
				mainuidx = json.getString("mainuidx");
			}
			// Same ip rule as in setRoom, but read from the nested room object.
			if(AppStatus.netType == 1 && !room.isNull("wtip"))
			{
				ip = room.getString("wtip");
			}else{
				if(!room.isNull("dxip"))
				{
					ip = room.getString("dxip");
				}
			}
			if(!room.isNull("port"))
			{
				port = room.getString("port");
			}
			// The media and start-time keys are optional; absent ones keep the "" and 0 defaults.
			if(!json.isNull("video_url"))
			{
				video_url = json.getString("video_url");
			}
			if(!json.isNull("voice_url"))
			{
				voice_url = json.getString("voice_url");
			}
			if(!json.isNull("play_num"))
			{
				play_num = json.getInt("play_num");
			}
			if(!json.isNull("begintime"))
			{
				create_time = json.getString("begintime");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			throw new NetAPIException(e.getMessage() + ":" + json.toString(),e);
		}
		
	}
	
	/**
	 * Returns null when iconUrl cannot be parsed as a URL, after printing the stack trace, so
	 * callers need a null check.
	 */
	public URL getIcon_URL() {
		URL _url = null;
		try {
			_url = new URL(iconUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return _url;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public long getRid() {
		return rid;
	}

	public void setRid(Integer rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getBicker_url() {
		return bicker_url;
	}

	public void setBicker_url(String bicker_url) {
		this.bicker_url = bicker_url;
	}

	public long getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(long memberCount) {
		this.memberCount = memberCount;
	}

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getBicker_title() {
		return bicker_title;
	}

	public void setBicker_title(String bicker_title) {
		this.bicker_title = bicker_title;
	}

	public Integer getPos() {
		return pos;
	}

	public void setPos(Integer pos) {
		this.pos = pos;
	}
	
	public long getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(long visitTime) {
		this.visitTime = visitTime;
	}

	/**
	 * Leaves out mainuidx, video_url, voice_url, play_num and create_time.
	 */
	@Override
	public String toString() {
		return "Room [rid=" + rid + ", bicker_id=" + bicker_id + ", title=" + title + ", bicker_title=" + bicker_title + ", iconUrl=" + iconUrl + ", bicker_url=" + bicker_url + ", pos="
				+ pos + ", state=" + state + ", ip=" + ip + ", port=" + port + ", memberCount=" + memberCount + ", cid=" + cid + ", visitTime=" + visitTime + "]";
	}
	
	
}
