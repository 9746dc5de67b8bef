/*
 * Holds one voice message or comment and fills it from JSON in one of two formats chosen by the
 * constructor. Voice format decodes base64 username and text as GB2312 and derives read state and
 * display state from "isread" and "type". Comment format reads plain fields and always marks the
 * item read. In both, a JSON error stops parsing at the failing key, keeping fields set before it.
 */
package happy.entity;

import happy.util.CodecUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomVoiceInfo {

	public String topicID = "0";
	public String voiceindex;
	public String parent;
	public String useruseridx;
	public String userusername;
	public String url;
	public String date;
	public String seconds;
	public String level;
	public String txt;
	public String imgWidth;
	public String imgHeight;
	
	

	
	/**
	 * Boxed and initialised to false, so getIsread never returns null unless a setter passes one.
	 */
	public Boolean isread = false;
	
	//自己是否已读
	public Boolean myRead = false;
	//用来看财富的
	public int cash = 0;
	public int state = 0;
	public int type = 1;
	//0未下载 1正在下载 2下载完成
	public int isDown = 0;
	
	/**
	 * Charset used to turn decoded base64 bytes into text.
	 */
	private static final String CHARSET_GB2312 = "GB2312";
	public String faceurl = "";
	//@用户ID和昵称
	public String AtUseridx = "";
	public String AtUserName = "";
	
	



	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public RoomVoiceInfo(){

	}
	
    /**
     * method 1 selects the voice format and any other value the comment format; exceptions that
     * escape the parsers are swallowed, leaving the object partly filled.
     */
    public RoomVoiceInfo(JSONObject json,int method){
    	try{
    		if(method==1)
    		    setVoiceInfo(json);
    		else setCommentInfo(json);
    	}catch(Exception e){
    		
    	}
    	
    }
	
	/**
	 * Fields are assigned in key order, so a missing "level", for example, leaves isread, state,
	 * type and faceurl at their defaults.
	 */
	public void setVoiceInfo(JSONObject json) {
		try {
			// The username arrives base64-encoded and is decoded to GB2312 text.
			byte [] out = CodecUtil.base64DecodeString(json.getString("username"));
			this.userusername = new String(out,CHARSET_GB2312);
			this.voiceindex = json.getString("sidx");
			this.useruseridx = json.getString("useridx");
			this.url =  json.getString("voiceurl");
			this.txt = json.getString("txt");
			// An empty txt is kept as is; only non-empty text is decoded.
			if(txt.length()>0)
			this.txt = new String(CodecUtil.base64DecodeString(txt),CHARSET_GB2312);
			
			this.date = json.getString("date");
			this.seconds = json.getString("seconds");
			this.cash =  json.getInt("cash");
			this.level =  json.getString("level");
			// Only the string "1" counts as read and sets state 1; any other value sets state 0.
			if(json.getString("isread").equals("1")){
				this.isread = true;
				this.state = 1;
				
			}else{
				this.isread = false;
				this.state = 0;
			}
			// Type 1000 overrides the read state with 2, so that message shows as refreshed
			// whatever "isread" said.
			if(!json.isNull("type")){
				this.type = json.getInt("type");
				//如果收到公告则消息状态刷新
				if(this.type ==1000){
					this.state = 2;
				}
			}

			if (!json.isNull("faceurl")) {
				this.faceurl = json.getString("faceurl");
				faceurl = faceurl.trim().startsWith("http") ? faceurl
						: "http://" + faceurl;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the username as plain text and takes the ID from "index" instead of "sidx"; it sets no
	 * txt or cash.
	 */
	private void setCommentInfo(JSONObject json) {
		try {
			this.userusername = json.getString("username");
			// An absent "index" throws here and leaves every later field unset.
			this.voiceindex = json.getString("index");
			this.useruseridx = json.getString("useridx");
			this.url =  json.getString("voiceurl");
			this.date = json.getString("date");
			this.seconds = json.getString("seconds");
			
			this.level =  json.getString("level");
				// Comments are always treated as read with state 1 and type 1, regardless of the
				// JSON.
				this.isread = true;
				this.state = 1;

			this.type = 1;
			
			if (!json.isNull("faceurl")) {
				this.faceurl = json.getString("faceurl");
				faceurl = faceurl.trim().startsWith("http") ? faceurl
						: "http://" + faceurl;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getTopicID() {
		return topicID;
	}
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	public String getVoiceindex() {
		return voiceindex;
	}
	public void setVoiceindex(String voiceindex) {
		this.voiceindex = voiceindex;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getUseruseridx() {
		return useruseridx;
	}
	public void setUseruseridx(String useruseridx) {
		this.useruseridx = useruseridx;
	}
	public String getUserusername() {
		return userusername;
	}
	public void setUserusername(String userusername) {
		this.userusername = userusername;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSeconds() {
		return seconds;
	}
	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}
	public Boolean getIsread() {
		return isread;
	}
	public void setIsread(Boolean isread) {
		this.isread = isread;
	}
	public int getCash() {
		return cash;
	}
	public void setCash(int cash) {
		this.cash = cash;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	
	public String getImgWidth() {
		return imgWidth;
	}
	public void setImgWidth(String imgWidth) {
		this.imgWidth = imgWidth;
	}
	public String getImgHeight() {
		return imgHeight;
	}
	public void setImgHeight(String imgHeight) {
		this.imgHeight = imgHeight;
	}

	@Override
	public String toString() {
		return "RoomVoiceInfo [topicID=" + topicID + ", voiceindex=" + voiceindex + ", parent=" + parent
				+ ", useruseridx=" + useruseridx + ", userusername=" + userusername + ", url=" + url + ", date=" + date
				+ ", seconds=" + seconds + ", isread=" + isread + ", cash=" + cash + ", level=" + level + ", txt="
				+ txt + ", state=" + state + ", type=" + type + ", faceurl=" + faceurl + "]";
	}
	
}
