package happy.entity;

import android.text.TextUtils;

import happy.util.StringUtil;

public class UserInfo  {

	private int userid;
	private String userTrueName;
	private int userSex;

	/**
	 * Starts as "" so GetName returns an empty string, not null, until SetName is called.
	 */
	public String m_sName = "";
	private int Fans;//粉丝数

	private String Follow;//关注数

	private String m_isOnline;//是否在线

	private String m_SealTime;//封号时间

	private String m_specialType;//用户标记

	public  long  m_nUserCash;//海星币数

	public long m_nUserSunpower;//啤酒币兑换比例

	public long m_nUserTreasureBox;//集卡币兑换比例

	public long m_nUserScore;


	private  int consumptionLevel;//消费等级


	private int m_shareNum;//分享次数

	private String m_sRealPeople;//用户姓名

	private String m_sRealID;//用户身份证号码

	private String m_sPhoneNum;//用户手机号码

	private int Is1V1;

	private int agreementID = 0;

	private String m_SealIndex;
	private boolean m_bStopTextTalk;//是否禁止文字聊天
	/**
	 * Cached numeric form of m_sID. 0 means not yet parsed, which makes getIntID parse again.
	 */
	private int nID;
	private String m_sID;
	private String m_sUserPhoto;//用户头像
	private String m_sUserName;
	private String m_sPassword;
	private String m_sRealName = "";
	private String m_sBirthday;
	private String m_sAera;
	private String m_sEMail;
	private String m_sWork;
	private String m_sIntroduce;
	private String m_sInterest;
	private String m_sAge;
	private String m_sAttribute;
	private String m_sCurrentChat;
	private int m_nLeader;
	private int m_nCamera;
	private boolean m_bAdmin;
	private boolean m_bShowWebExplorer;
	private int m_sependLevel;

	public  int   m_nLevel;
	public  int   m_nRankType;//财富等级相关数据
	public  int   m_nRankLv;//财富等级相关数据

	private int   m_nOutputPos;
	private int   m_nIsVip;
	private int   m_nHeadBmpIdx;
	private String m_sCustomerImageName; // 用户自定头像相关
	/**
	 * Separate from userSex. SetSex and GetSex use this field, getUserSex and setUserSex use the
	 * other, and nothing copies one into the other.
	 */
	public  int   m_sSex;//0 表示女 1 表示男
	private int m_dqm;//等级类型
	private boolean m_bGuest;//是否为游客登录
	public String GetRealName()
	{
		return m_sRealName;
	}
	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public int getFans() {
		return Fans;
	}

	public void setFans(int fans) {
		Fans = fans;
	}

	public String getFollow() {
		return Follow;
	}

	public void setFollow(String follow) {
		Follow = follow;
	}

	public int getConsumptionLevel() {
		return consumptionLevel;
	}

	public void setConsumptionLevel(int consumptionLevel) {
		this.consumptionLevel = consumptionLevel;
	}
	public String getUserTrueName() {
		return userTrueName;
	}

	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getIs1V1() {
		return Is1V1;
	}

	public void setIs1V1(int is1V1) {
		Is1V1 = is1V1;
	}

	public int getAgreementID() {
		return agreementID;
	}

	public void setAgreementID(int agreementID) {
		this.agreementID = agreementID;
	}

	public String getM_sRealPeople() {
		return m_sRealPeople;
	}

	public void setM_sRealPeople(String m_sRealPeople) {
		this.m_sRealPeople = m_sRealPeople;
	}

	public String getM_sRealID() {
		return m_sRealID;
	}

	public void setM_sRealID(String m_sRealID) {
		this.m_sRealID = m_sRealID;
	}

	public String getM_sPhoneNum() {
		return m_sPhoneNum;
	}

	public void setM_sPhoneNum(String m_sPhoneNum) {
		this.m_sPhoneNum = m_sPhoneNum;
	}

	public int getM_shareNum() {
		return m_shareNum;
	}

	public void setM_shareNum(int m_shareNum) {
		this.m_shareNum = m_shareNum;
	}

	public String getM_sUserPhoto() {
		if(!TextUtils.isEmpty(m_sUserPhoto) && !m_sUserPhoto.startsWith("http")){
			m_sUserPhoto = "https://"+m_sUserPhoto;
		}
		return StringUtil.orEmpty(m_sUserPhoto);
	}

	public void setM_sUserPhoto(String m_sUserPhoto) {
		this.m_sUserPhoto = m_sUserPhoto;
	}

	public String getIsOnline() {
		return m_isOnline;
	}

	public void setIsOnline(String isOnline) {
		m_isOnline = isOnline;
	}

	public String getSealTime() {
		return m_SealTime;
	}

	public void setSealTime(String sealTime) {
		m_SealTime = sealTime;
	}

	public String getSpecialType() {
		return m_specialType;
	}

	public void setSpecialType(String specialType) {
		m_specialType = specialType;
	}

	/**
	 * Clearing nID forces the next getIntID to parse the new string. Without it, the number cached
	 * from the previous id would keep being returned.
	 */
	public void SetID(String sID)
	{
		m_sID = sID;
		nID = 0;
	};
	public void SetUserName(String sUserName)
	{
		m_sUserName = sUserName;
	};
	public void SetPassword(String sPassword)
	{
		m_sPassword = sPassword;
	};
	public void SetName(String sName)
	{
		m_sName = sName;
	};
	public void SetRealName(String sName)
	{
		m_sRealName = sName;
	};
	public void SetBirthday(String sBirthday)
	{
		m_sBirthday = sBirthday;
	};
	public void SetAera(String sAera)
	{
		m_sAera = sAera;
	};
	public void SetEMail(String sEMail)
	{
		m_sEMail = sEMail;
	};
	public void SetWork(String sWork)
	{
		m_sWork = sWork;
	};
	public void SetIntroduce(String sIntroduce)
	{
		m_sIntroduce = sIntroduce;
	};

	public void SetInterest(String sInterest)
	{
		m_sInterest = sInterest;
	};
	public String GetID()
	{
		// StringUtil.orDefault gets "0" as the fallback. equals compares ids through this method,
		// not the raw field.
		return StringUtil.orDefault(m_sID, "0");
	}
	/**
	 * Three cases. With an empty m_sID, it returns nID as it stands (0 after SetID). With a
	 * non-empty id and nID <= 0, Integer.valueOf parses the id, caches it and returns it; a
	 * non-numeric id throws NumberFormatException. Otherwise it returns the cached nID. Example:
	 * SetID("123") sets nID to 0, the first call parses and stores 123, and later calls skip
	 * parsing. An id that parses to 0 or less is parsed again on every call.
	 */
	public int getIntID(){
		int id = 0;
		if(TextUtils.isEmpty(m_sID)){
			id = nID;
		}else if(nID <= 0){
			nID = Integer.valueOf(m_sID);
			id = nID;		}else{
			id = nID;
		}
		return id;
	}
	public String GetUserName()
	{
		return StringUtil.orEmpty(m_sUserName);
	}
	public String GetPassword()
	{
		return StringUtil.orEmpty(m_sPassword);
	}
	public String GetName()
	{
		return m_sName;
	}

	public String GetBirthday()
	{
		return m_sBirthday;
	}
	public String GetEMail()
	{
		return m_sEMail;
	}
	public String GetAera()
	{
		return m_sAera;
	}
	public String GetWork()
	{
		return m_sWork;
	}
	public String GetInterest()
	{
		return m_sInterest;
	}
	public String GetIntroduce()
	{
		return m_sIntroduce;
	}
	public int GetLeader()
	{
		return m_nLeader;
	}
	public void SetAge(String sAge)
	{
		m_sAge = sAge;
	};

	public void SetAttribute(String sAttribute)
	{
		m_sAttribute = sAttribute;
	};
	public void SetCurrentChat(String sCurrentChat)
	{
		m_sCurrentChat = sCurrentChat;
	};
	public String GetAge()
	{
		return m_sAge;
	}
	public String GetAttribute()
	{
		return m_sAttribute;
	}
	public String GetCurrentChat()
	{
		return m_sCurrentChat;
	}
	//设置性别
	public void SetSex(int nSex)
	{
		m_sSex = nSex;
	};
	//获取性别


	public int GetSex()
	{
		return m_sSex;
	}
	//设置性别
	public void SetSex(String nSex)
	{
		// TextUtils.equals accepts null. Only an exact match of the text that the m_sSex comment
		// pairs with 1 gives 1. Any other string, or null, gives 0.
		if(TextUtils.equals(nSex, "男"))
			SetSex(1);
		else
			SetSex(0);
	};

	public void SetLeader(int nLeader)
	{
		m_nLeader = nLeader;
	};
	public void SetHaveCamera(int nCamera)
	{
		m_nCamera = nCamera;
	};
	public int GetHaveCamera()
	{
		return m_nCamera ;
	};
	public void SetAdmin(boolean bAdmin)
	{
		m_bAdmin = bAdmin ;
	};
	public boolean GetAdmin()
	{
		return m_bAdmin ;
	};
	public void SetShowWebExplorer(boolean bShow)
	{
		m_bShowWebExplorer = bShow ;
	};
	public boolean GetShowWebExplorer()
	{
		return m_bShowWebExplorer ;
	};

	//设置等级
	public void SetLevel(int nLevel)
	{
		m_nLevel = nLevel ;
	};
	//获取等级
	public int GetLevel()
	{
		return m_nLevel ;
	};
	//设置座位
	public void SetOutputPos(int nPos)
	{
		m_nOutputPos = nPos ;
	};
	//获取座位
	public int GetOutputPos()
	{
		return m_nOutputPos ;
	};
	//获取用户拥有的金币数
	public long GetUserCash()
	{
		return m_nUserCash ;
	};
	
	//设置用户拥有的金币数
	public void SetUserCash(long nCash)
	{
		m_nUserCash = nCash ;
	};
	
	public long getM_nUserScore() {
		return m_nUserScore;
	}
	
	public void setM_nUserScore(long m_nUserScore) {
    	this.m_nUserScore = m_nUserScore;
    }
	//设置是否VIP
	public void SetIsVip(int nIsVip)
	{
		m_nIsVip = nIsVip;
	}
	//获取是否VIP
	public int GetIsVip()
	{
		return m_nIsVip;
	}

	//设置头像index
	public void SetHeadBmpIndex(int nIdx)
	{
		m_nHeadBmpIdx=nIdx;
	}
	//获取头像index
	public int GetHeadBmpIdx()
	{
		return m_nHeadBmpIdx;
	}

	//设置头像的图片名
	public void SetCustomerImageName(String sName)
	{
		m_sCustomerImageName =sName;
	}
	//获取头像的图片名
	public String GetCustomerImageName()
	{
		return m_sCustomerImageName;
	}


	//设置专家等级
	public void setSependLevel(int nSependLevel)
	{
		m_sependLevel = nSependLevel;
	}
	//获取专家等级
	public int getSependLevel()
	{
		return m_sependLevel;
	}

	//禁止文字聊天
	public void SetStopTextTalk(boolean bStopTextTalk)
	{
		m_bStopTextTalk = bStopTextTalk;
	}
	//获取是禁止文字聊天
	public boolean GetStopTextTalk()
	{
		return m_bStopTextTalk;
	}
	
	//设置封印房间编号
	public void SetSealIndex(String szSealIndex) {
		m_SealIndex = szSealIndex;
	}
	//获取封印房间编号
	public String GetSealIndex() {
		return m_SealIndex;
	}
	
	public void SetUserGuest(boolean guest) {
		m_bGuest = guest;
	}
	
	public boolean GetUserGuest() {
		return m_bGuest;
	}

	private int userSpecial;


	public int GetUserSpecial() {
		return userSpecial;
	}

	public void SetUserSpecial(int userSpecial) {
		this.userSpecial = userSpecial;
	}

	public int getHostidx() {
		return hostidx;
	}

	public void setHostidx(int hostidx) {
		this.hostidx = hostidx;
	}

	private int hostidx;
	private  int m_isRO;
	private String m_CL;

	public int getIsRO() {
		return m_isRO;
	}
	public void setIsRO(int is) {
		m_isRO = is;
	}

	public String getM_CL() {
		return m_CL;
	}
	public void setM_CL(String m_CL) {
		this.m_CL = m_CL;
	}

	@Override
	public int hashCode() {
		// An empty id hashes to 629. Any other id hashes to Integer.parseInt(m_sID) + 629; for
		// example "40" gives 669. A non-numeric id makes this throw NumberFormatException, so such
		// a record cannot be stored in a hashed collection.
		return TextUtils.isEmpty(m_sID) ? 629:Integer.parseInt(m_sID) + 629;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof UserInfo)){
			return false;
		}
		// Records count as equal when their GetID strings match, whatever their other fields hold.
		// Because text is compared, "5" and "05" differ even though they hash the same.
		return ((UserInfo) obj).GetID().equals(GetID());
	}
};
