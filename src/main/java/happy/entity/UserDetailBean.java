/*
 * Holds one user's profile as a serializable record with accessor pairs. Most getters return their
 * field unchanged. A few normalize on read: the nickname goes through StringUtil.orEmpty, a
 * non-empty head image goes through UrlUtil.toFullUrl, an empty location becomes fixed placeholder
 * text, and the follow count falls back to "0". The nested real-name record is created on first
 * read. toLogString reads the raw fields rather than the getters, so a log line can differ from
 * what callers receive.
 */
package happy.entity;

import android.text.TextUtils;

import happy.util.EmptyUtils;
import happy.util.StringUtil;
import happy.util.UrlUtil;

import java.io.Serializable;

public class UserDetailBean implements Serializable {
	private int userid;
	private String userTrueName;
	private String nickName;
	private String headImg;
	private int userSex;
	private long userRegister;
	private int    userState;
	private String userLocation;
	private String userborn;
	private int    userRole;
	private int    Recharge;
	private int    Fans;
	/**
	 * Kept as a String, unlike the int Fans, so the getter can supply the text "0" as its
	 * fallback.
	 */
	private String    Follow;
	private long   Crystal;
	private long   Wafer;
	private int    Duration;
	private int    BaseLevel;
	private int    IsMyFriend;
	private int    IsHeFriend;
	private long   GiveCrystal;
	private long   GetWafer;
	private int    RoomId;
	private String RoomName;
	private int sharedNum;
	private int consumptionLevel;
	private int chengzhuID;
	private int Is1V1;
	/**
	 * Returned as stored by its getter, so it stays null when the data has none.
	 */
	private LiveRoomInfoBean liveRoomInfo;
	private int Cavalry;
	/**
	 * Null until assigned or until getRealName1 creates an empty instance.
	 */
	private RealName1Bean realName1;
	private int agreementID;
	private String userbgimg;

	public int getIs1V1() {
		return Is1V1;
	}

	public void setIs1V1(int is1V1) {
		Is1V1 = is1V1;
	}

	public int getUserid() {
		return userid;
	}
	
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	public String getUserTrueName() {
		return userTrueName;
	}
	
	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}
	
	public String getNickName() {
		// Delegates to StringUtil.orEmpty instead of returning the raw field. setNickName stores
		// its argument unchanged, and toLogString prints that raw value.
		return StringUtil.orEmpty(nickName);
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getHeadImg() {
		// A null or empty value returns "" without calling UrlUtil. Any other value is passed
		// through UrlUtil.toFullUrl on every call, while the field keeps its raw form. So
		// setHeadImg(getHeadImg()) replaces the raw form with the converted one.
		return TextUtils.isEmpty(headImg) ? "" : UrlUtil.toFullUrl(headImg);
	}
	
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	
	public int getUserSex() {
		return userSex;
	}
	
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
	
	public long getUserRegister() {
		return userRegister;
	}
	
	public void setUserRegister(long userRegister) {
		this.userRegister = userRegister;
	}
	
	public int getUserState() {
		return userState;
	}
	
	public void setUserState(int userState) {
		this.userState = userState;
	}
	
	public String getUserLocation() {
		// EmptyUtils.isEmpty decides whether to substitute the placeholder text. The stored field
		// stays empty, so toLogString still prints the raw value.
		return EmptyUtils.isEmpty(userLocation) ? "来自火星" : userLocation;
	}
	
	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public String getUserbgimg() {
		return userbgimg;
	}

	public void setUserbgimg(String userbgimg) {
		this.userbgimg = userbgimg;
	}

	public String getUserborn() {
		return userborn;
	}
	
	public void setUserborn(String userborn) {
		this.userborn = userborn;
	}
	
	public int getUserRole() {
		return userRole;
	}
	
	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}
	
	public int getRecharge() {
		return Recharge;
	}
	
	public void setRecharge(int recharge) {
		Recharge = recharge;
	}
	
	public int getFans() {
		return Fans;
	}
	
	public void setFans(int fans) {
		Fans = fans;
	}
	
	public String getFollow() {
		// Calls StringUtil.orDefault with "0" as the fallback, keeping the count as text rather
		// than parsing it.
		return StringUtil.orDefault(Follow, "0");
	}
	
	public void setFollow(String follow) {
		Follow = follow;
	}
	
	public long getCrystal() {
		return Crystal;
	}
	
	public void setCrystal(long crystal) {
		Crystal = crystal;
	}
	
	public long getWafer() {
		return Wafer;
	}
	
	public void setWafer(long wafer) {
		Wafer = wafer;
	}
	
	public int getDuration() {
		return Duration;
	}
	
	public void setDuration(int duration) {
		Duration = duration;
	}
	
	public int getBaseLevel() {
		return BaseLevel;
	}
	
	public void setBaseLevel(int baseLevel) {
		BaseLevel = baseLevel;
	}
	
	public int getIsMyFriend() {
		return IsMyFriend;
	}
	
	public void setIsMyFriend(int isMyFriend) {
		IsMyFriend = isMyFriend;
	}
	
	public int getIsHeFriend() {
		return IsHeFriend;
	}
	
	public void setIsHeFriend(int isHeFriend) {
		IsHeFriend = isHeFriend;
	}
	
	public long getGiveCrystal() {
		return GiveCrystal;
	}
	
	public void setGiveCrystal(long giveCrystal) {
		GiveCrystal = giveCrystal;
	}
	
	public long getGetWafer() {
		return GetWafer;
	}
	
	public void setGetWafer(long getWafer) {
		GetWafer = getWafer;
	}
	
	public int getRoomId() {
		return RoomId;
	}
	
	public void setRoomId(int roomId) {
		RoomId = roomId;
	}
	
	public String getRoomName() {
		return RoomName;
	}
	
	public void setRoomName(String roomName) {
		RoomName = roomName;
	}
	
	public int getSharedNum() {
		return sharedNum;
	}
	
	public void setSharedNum(int sharedNum) {
		this.sharedNum = sharedNum;
	}
	
	public int getConsumptionLevel() {
		return consumptionLevel;
	}
	
	public void setConsumptionLevel(int consumptionLevel) {
		this.consumptionLevel = consumptionLevel;
	}
	
	public LiveRoomInfoBean getLiveRoomInfo() {
		return liveRoomInfo;
	}
	
	public void setLiveRoomInfo(LiveRoomInfoBean liveRoomInfo) {
		this.liveRoomInfo = liveRoomInfo;
	}
	
	public RealName1Bean getRealName1() {
		// Creates the object lazily, so this getter never returns null. The first call also
		// changes state: toLogString shows an empty instance afterwards instead of null.
		// setRealName1(null) brings back the null state.
		if (realName1 == null) {
			realName1 = new RealName1Bean();
		}
		return  realName1;
	}
	
	public void setRealName1(RealName1Bean realName1) {
		this.realName1 = realName1;
	}
	
	public int getAgreementID() {
		return agreementID;
	}
	
	public void setAgreementID(int agreementID) {
		this.agreementID = agreementID;
	}
	
	public int getCavalry() {
		return Cavalry;
	}
	
	public void setCavalry(int cavalry) {
		Cavalry = cavalry;
	}
	
	public int getChengzhuID(){
		return chengzhuID;
	}
	
	public void setChengzhuID(int chengzhuID){
		this.chengzhuID = chengzhuID;
	}
	
	/**
	 * Builds a single line from raw fields. Nested objects print through their own toString.
	 * userTrueName, headImg, Fans, Follow and userbgimg are not included.
	 */
	public String toLogString() {
		return "userid=" + userid +
				", nickName='" + nickName +
				", userSex=" + userSex +
				", userRegister=" + userRegister +
				", userState=" + userState +
				", userLocation='" + userLocation + '\'' +
				", userborn='" + userborn +
				", userRole=" + userRole +
				", Recharge=" + Recharge +
				", Crystal=" + Crystal +
				", Wafer=" + Wafer +
				", Duration=" + Duration +
				", BaseLevel=" + BaseLevel +
				", IsMyFriend=" + IsMyFriend +
				", IsHeFriend=" + IsHeFriend +
				", GiveCrystal=" + GiveCrystal +
				", GetWafer=" + GetWafer +
				", RoomId=" + RoomId +
				", RoomName='" + RoomName + '\'' +
				", sharedNum=" + sharedNum +
				", consumptionLevel=" + consumptionLevel +
				", liveRoomInfo=" + liveRoomInfo +
				", realName1=" + realName1 +
				", agreementID=" + agreementID +
				", Cavalry=" + Cavalry +
				", chengzhuID=" + chengzhuID +
				", Is1V1=" + Is1V1 +
				'}';
	}
	/**
	 * Nine string fields with plain accessors and no normalization. getRealName1 returns an empty
	 * instance of this class when the outer record has none.
	 */
	public static class RealName1Bean implements Serializable {
		
		private String phoneNum;
		private String realName_;
		private String realID;
		private String realPeople;
		private String hasRow__;
		private String idx__;
		private String UidEquesToRequestuid;
		private String id__;
		private String queryStr__;
		
		public String getPhoneNum() {
			return phoneNum;
		}
		
		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}
		
		public String getRealName_() {
			return realName_;
		}
		
		public void setRealName_(String realName_) {
			this.realName_ = realName_;
		}
		
		public String getRealID() {
			return realID;
		}
		
		public void setRealID(String realID) {
			this.realID = realID;
		}
		
		public String getRealPeople() {
			return realPeople;
		}
		
		public void setRealPeople(String realPeople) {
			this.realPeople = realPeople;
		}
		
		public String getHasRow__() {
			return hasRow__;
		}
		
		public void setHasRow__(String hasRow__) {
			this.hasRow__ = hasRow__;
		}
		
		public String getIdx__() {
			return idx__;
		}
		
		public void setIdx__(String idx__) {
			this.idx__ = idx__;
		}
		
		public String getUidEquesToRequestuid() {
			return UidEquesToRequestuid;
		}
		
		public void setUidEquesToRequestuid(String uidEquesToRequestuid) {
			UidEquesToRequestuid = uidEquesToRequestuid;
		}
		
		public String getId__() {
			return id__;
		}
		
		public void setId__(String id__) {
			this.id__ = id__;
		}
		
		public String getQueryStr__() {
			return queryStr__;
		}
		
		public void setQueryStr__(String queryStr__) {
			this.queryStr__ = queryStr__;
		}
	}
}
