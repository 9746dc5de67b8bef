/*
 * Describes one live stream as public fields: host identity, title, cover, viewer counts, server
 * addresses and ports, play URL and state flags. It is built either empty or from an org.json
 * JSONObject. That constructor reads a fixed sequence of keys and swallows any JSONException, so a
 * bad required key leaves that field and every later one at its default. equals and hashCode rest
 * only on userID and nick.
 */
package happy.entity;

import android.text.TextUtils;

import happy.util.CodecUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoBean implements Serializable{  // 直播信息
	/**
	 * A fixed serial id. Changing it makes instances serialized under the old id fail to read
	 * back.
	 */
	private static final long serialVersionUID = -1305235300463439912L;
	public String location;        // 直播地点
	/**
	 * 观看类型 0:正常直播 1:主播回放 2:用户回放
	 */
	public int ntType = 0;
	/**
	 * Stays null unless the JSON constructor reaches its very last step, because mainavinfo is
	 * read after every other key.
	 */
	public String mainavinfo = null;		// 头标识URL标签

	/**
	 * The JSON constructor fills both liveName and liveTitle from the same Lrtitle key.
	 */
	public String liveName;
	public String liveTitle;       // 直播标题
	public String imgHeadUrl;      // 主播头像
	public int userID;             // 主播ID
	public String nick;            // 暱称
	public String YdIp;						//移动地址
	public String BgpIp;					//电信地址
	public String Domain;					//域名
	public String SvIP;
	public int Videoport;
	/**
	 * The JSON constructor fills both Lrfronecover and imgCoverUrl from the Lrfronecover key.
	 */
	public String Lrfronecover;//封面图标
	public int VideoType;

	@Override
	public String toString() {
		// Prints only some fields for logging. roomID, PlayUrl, the RS addresses and the game
		// flags are not shown.
		return "LiveInfoBean =>Npos:" + Npos + ", VideoType:" + VideoType + ", YdIp:"+YdIp+", BgpIp:"+BgpIp+
				", Domain:" + Domain + ", SvIP:" + SvIP+", Videoport:" +Videoport + ", location:" + location +
				", liveTitle:" + liveTitle+ ", imgHeadUrl:" + imgHeadUrl + ", userID:" + userID +
				", nick:" + nick + ", onlineCount:" + onlineCount +", mainavinfo:" + mainavinfo+"===";
	}

	public int Npos;
	public String onlineCount;     // 在線人数
	public String releaseTime;     // 时间
	public String totalCount;      // 总数
	public String imgCoverUrl;     // 直播大图像
	public int lrID;
	public int roomID;
	public String roomName;
	public int LiveingEarnings;
	public int privateType;
	public String PlayUrl;
	public boolean isEndliving;
	public int isNew;
	public int mobLevel;
	/**
	 * 礼物积分
	 */
	public int baseLevel;
	/**
	 * 礼物积分
	 */
	public String todayIntimacy;
	public int WtRsPort;
	public String WtRsIP;
	public int isPlayingGame;//是否在游戏中
	public int isGameHost;//游戏是否为主持人
	public int RsPort;
	public String RsIP;

	public LiveInfoBean() {
	}

	public LiveInfoBean(JSONObject jsonObject) {
		try {
			imgHeadUrl = jsonObject.getString("Headimg");
			if (!imgHeadUrl.startsWith("http")) {
				imgHeadUrl = "https://" + imgHeadUrl;
			}
			liveName = jsonObject.getString("Lrtitle");// 标题
			nick = jsonObject.getString("Nickname");
			// When NicknameBase64 is present it overrides Nickname. nick holds the encoded text
			// before decoding, so if decoding throws, nick keeps that encoded text rather than the
			// plain Nickname.
			if (jsonObject.has("NicknameBase64")) {
				nick = jsonObject.getString("NicknameBase64");
				try {
					// new String(byte[]) turns the decoded bytes into text using the platform's
					// default charset.
					nick = new String(CodecUtil.base64DecodeString(nick));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imgCoverUrl = jsonObject.getString("Lrfronecover");// 封面
			userID = jsonObject.getInt("Userid");
			liveTitle = jsonObject.getString("Lrtitle");
			location = jsonObject.getString("Lrlocation");
			lrID = jsonObject.getInt("Lrid");
			onlineCount = jsonObject.getString("Lrcurrent");// 在线人数
			totalCount = jsonObject.getString("Lrtotal");// 总在线人数
			releaseTime = jsonObject.getString("Lrstarttime");// 开播时间
			roomID = jsonObject.getInt("Roomid");
			roomName = jsonObject.getString("RoomName");
			LiveingEarnings = jsonObject.getInt("LiveingEarnings");// 直播收益
			Lrfronecover = jsonObject.getString("Lrfronecover");
			// RsPort and RsIP are required. If either is missing, the call throws and every later
			// field, including Npos, Domain and mainavinfo, stays at its default.
			RsPort = jsonObject.getInt("RsPort");
			RsIP = jsonObject.getString("RsIP");
			// Keys guarded by has() are optional, and their fields keep their defaults (0 or null)
			// when the key is absent.
			if (jsonObject.has("IsNew")) {
				isNew = jsonObject.getInt("IsNew");
			}
			if (jsonObject.has("WtRsIP")) {
				WtRsIP = jsonObject.getString("WtRsIP");
			}
			if (jsonObject.has("WtRsPort")) {
				WtRsPort = jsonObject.getInt("WtRsPort");
			}
			if (jsonObject.has("YdIp")) {
				YdIp = jsonObject.getString("YdIp");
			}
			if (jsonObject.has("BgpIp")) {
				BgpIp = jsonObject.getString("BgpIp");
			}
			// nPos and VideoType are read without a has() check, so if either is absent, parsing
			// ends here.
			Npos = jsonObject.getInt("nPos");
			VideoType = jsonObject.getInt("VideoType");
			if (jsonObject.has("privateType")) {
				privateType = jsonObject.getInt("privateType");
			}
			if (jsonObject.has("PlayUrl")) {
				PlayUrl = jsonObject.getString("PlayUrl");
			}
			Domain = jsonObject.getString("Domain");
			if (jsonObject.has("SvIP")) {
				SvIP = jsonObject.getString("SvIP");
			}
			if (jsonObject.has("Videoport")) {
				Videoport = jsonObject.getInt("Videoport");
			}

			// org.json's getBoolean accepts a JSON boolean or the strings "true" and "false"; any
			// other value throws and ends parsing.
			isEndliving = jsonObject.getBoolean("IsEndLiveing");// 是否断流
			baseLevel = jsonObject.getInt("Baselevel");
			todayIntimacy = jsonObject.getString("Lovenum");// 直播时被赠送的亲密度里

			// ntType keeps its initial 0 when NType is missing.
			if (jsonObject.has("NType")) {
				ntType = jsonObject.getInt("NType");
			}
			if (jsonObject.has("isPlayingGame")) {
				isPlayingGame = jsonObject.getInt("isPlayingGame");
			}
			if (jsonObject.has("isGameHost")) {
				isGameHost = jsonObject.getInt("isGameHost");
			}
			mainavinfo = jsonObject.getString("mainavinfo"); // 头标识URL标签
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (this == obj) return true;
		if (obj instanceof LiveInfoBean) {
			LiveInfoBean other = (LiveInfoBean) obj;
			// TextUtils.equals treats two null nicks as equal, so two beans with the same userID
			// and no nick match.
			return other.userID == this.userID && TextUtils.equals(other.nick, this.nick);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal beans hash alike. For example, userID 2
		// with a nick hashing to 10 gives 629*2*10 = 12580, and a userID of 0 or a null nick gives
		// 0. A large product wraps around in int arithmetic, which still yields a usable hash.
		return 629 * userID * (nick == null ? 0 : nick.hashCode());
	}

	public String getType() {
		// Returns the runtime class's simple name, so a subclass reports its own name rather than
		// LiveInfoBean.
		return this.getClass().getSimpleName();
	}

}
