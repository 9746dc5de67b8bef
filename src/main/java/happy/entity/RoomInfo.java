/*
 * Keeps the state of one live room in memory: server addresses, room settings flags, media holders
 * and several rosters. Viewers live in both a map keyed by user ID and a list, and the add and
 * delete methods keep m_nUserNum equal to the map size. Anchors are tracked twice: the capitalised
 * AddAnchor and DeleteAnchor use m_mapAnchorList, while the lower-case addAnchor, deleteAnchor and
 * hasAnchor use anchorIDList and anchorUserInfos, and neither pair touches the other. Admins, jury
 * members, waiting mic users and guards each have their own collection, all created in the
 * constructor.
 */
package happy.entity;

import android.text.TextUtils;

import happy.util.EmptyUtils;
import happy.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//直播房间实体类
public class RoomInfo {

	private String TAG = "com.happy88.RoomInfo";
	public int m_nClientID;//当前房间id
	public int m_nRoomOwnerIDx;//房主ID
	public int m_nActRoom; // 共享房间ID
	
	//名字
	public void SetName(String strName){
		m_sRoomName = strName;
	}
	
	public void setRoomDes(String strRoomDes){
		m_sRoomDes=strRoomDes;
	}
	
	public void setRoomPWD(String strPWD){
		m_sRoomPWD=strPWD;
	}
	
	public void setRoomOwnerScreenName(String strOwnerName){
		m_sRoomOwnerScreenName=strOwnerName;
	}
	
	public String getRoomDes(String strRoomDes){
		m_sRoomDes=strRoomDes;
		return m_sRoomDes;
	}
	
	public int m_recommend_zb; //直播是否优秀  0 非优秀  1优秀
	public boolean m_active_room; //是否是整个房间都是活动的标记  

	public int m_nIsVipRoom = 0; //是否是VIP房间
	
	public int m_active_Mic_userIdx = 0; //活动话麦用户ID  为0则是没有
	public final int m_active_Mic_pos = 999; //就活动话麦 这里用个很多一点点的isPhone来占位
	
	//微秀
	public int m_active_SY_userIdx=0; // 活动卖艺用户ID  为0则是没有
	public final int m_active_SY_pos=1000; //活动卖艺 这里用个很多的isPhone来占位
	
	//本公会根据 视频/音乐 区分的相关专家
	public int m_nDepMasterId;
	public int m_nDepMasterId2;
	
	public VideoInfo m_videoInfo;
	public AudioInfo m_audioInfo;
	
	public VideoInfo m_big_videoInfo;//抢大图时，视频在缓存任务中用的视频实体  
	public AudioInfo m_big_audioInfo;//抢大图时，音频在缓存任务中用的音频实体  
	public VideoInfo m_live_videoInfo;//接收直播的视频实体  
	public AudioInfo m_live_audioInfo;//接收直播的音频实体  
	public VideoInfo m_private_videoInfo;//私密观看的视频实体  
	public AudioInfo m_private_audioInfo;//私密观看的音频实体  
	
	public int m_nVideoType;//视频类型
	
	public ArrayList<Integer> anchorIDList;//主播ID的列表
	public ArrayList<UserInfo> anchorUserInfos;//主播实体的列表
	
	//servip
	public String m_sVideoIP;
	//server端口 
	public int m_nVideoPort;
	
	//转发服务器ip 
	public String m_sTransIP;
	//转发服务器端口
	public int m_nTransPort;
	
	//net control ip
	public String m_sCNCIP;
	//net control 端口
	public int m_nCNCPort;
	//房间名
	public String m_sRoomName;
	//房间信息
	public String m_sRoomDes;
	//房间密码
	public String m_sRoomPWD;
	//房间所属用户名
	public String m_sRoomOwnerScreenName;
	
	//房间用户数
	public int m_nUserNum;
	//管理员数量
	public int m_nAdminNum;
	
	/**
	 * Keyed by the string user ID; it is the source of m_nUserNum and of every ID lookup (getUser,
	 * getAnchor, addAnchor).
	 */
	public Map<String, UserInfo> m_mapUserList;
	public ArrayList<UserInfo> m_userList;//观众的列表
	public Map<String, UserInfo> m_mapAllAdmin;//房间全部管理员
	
	//主播的map
	public Map<String, UserInfo> m_mapAnchorList;
	//麦用户
	public ArrayList<UserInfo> m_listMicList;
	
	//评委列表
	public Map<String,UserInfo> m_mapJuryList;
	
	public int m_bIsNew;//用来判断第一次订阅的男女主播视频图片的跳转
	
	public boolean m_bCloseRoom;//屏蔽视频音频开关
	
	public boolean m_nVisitorPrivate;//服务端禁止游客私聊开关
	
	public boolean m_bAutoGetPhone;//服务端自动上麦开关
	
	public boolean m_bAutoGetPrivatePhone;//服务端私密自动上麦开关
	
	public boolean m_bBlockSysInfo;//是否屏蔽小喇叭
	
	public boolean m_bBlockEnterRoomInfo;//是否屏蔽进入用户消息
	
	public boolean m_bIsDice;//房间是否开启筛子功能
	
	public boolean m_bAllowVirtualCamera;//是否允许虚拟摄像头
	
	public boolean m_bBlockLeaveRoomInfo;//是否屏蔽离开用户消息
	
	public int m_nRoomChatGroupSetUp;//房主所在的房间聊天组设置
	
	public int m_nMirrorRoomIdx;//存着房主的原始房间idx
	
	public Map<String, Object> AtUserList;//存着@人的那些
	
	public List<GuardBeanSocket> guardList;//守护列表
	
	/**
	 * Scans guardList in order and returns nGuardType of the first entry whose nIdx equals out;
	 * for example, entries with (7, 2) and (9, 1) give 1 for out 9. It returns -1 when no entry
	 * matches or when EmptyUtils reports the list empty.
	 */
	public int getGuardLevel(int out){
		if(!EmptyUtils.isEmpty(guardList)){
			for(int i=0;i<guardList.size();i++){
				if(out==guardList.get(i).nIdx){
					return guardList.get(i).nGuardType;
				}
			}
			return -1;
		}else{
			return -1;
		}

	}
	
	
	public boolean m_bAllowColorWord; //服务端广播彩字开关
	
	public int m_nSysBroadcast; //屏蔽服务端发送的广播
	
	public int m_nRoomDiceNum; //房间骰子随机到的点数
	
	public int m_nRoomDiceByte; //房间骰子随机到的数据，公屏用
	
	public RoomVoice m_RoomVoice;
	
	/**
	 * Creates every collection and media holder up front, which lets the roster methods call them
	 * without null checks; the boolean flags keep Java's false default.
	 */
	public RoomInfo(){
		m_sVideoIP=null;
		m_nVideoPort=0;
		
		m_sTransIP=null;
		m_nTransPort=0;
		
		m_sCNCIP=null;
		m_nCNCPort=0;
		
		anchorIDList=new ArrayList<Integer>();
		anchorUserInfos=new ArrayList<UserInfo>();
		
		m_sRoomName=null;
		m_sRoomDes=null;
		m_sRoomPWD=null;
		m_sRoomOwnerScreenName=null;
		
		m_nUserNum=0;
		m_nAdminNum=0;
	
		m_mapUserList = new HashMap<String,UserInfo>();
		m_userList=new  ArrayList<UserInfo>();
		//房间所有管理员
		m_mapAllAdmin = new HashMap<String,UserInfo>();
		
		m_mapAnchorList = new HashMap<String,UserInfo>();
		
		m_listMicList=new ArrayList<UserInfo>();
		
		m_mapJuryList=new HashMap<String,UserInfo>();
		
		m_videoInfo=new VideoInfo();
		m_audioInfo=new AudioInfo();
		m_big_videoInfo = new VideoInfo();
		m_big_audioInfo = new AudioInfo();
		m_live_videoInfo = new VideoInfo();
		m_live_audioInfo = new AudioInfo();
		m_private_videoInfo = new VideoInfo();
		m_private_audioInfo = new AudioInfo();
		
		m_RoomVoice=new RoomVoice();
		
		AtUserList = new HashMap<String,Object>();
		guardList = new ArrayList<GuardBeanSocket>();
		
	}
	
	//房间用户方法
	public boolean AddRoomUser(UserInfo user){
		// Rejects a null user first, then rejects one already in m_userList by UserInfo equality,
		// and then rejects one whose ID is already in the map even if it is a different object.
		if(EmptyUtils.isNull(user)){
			return false;
		}
		/**判断房间用户是否存在*/
		if(m_userList.contains(user)){
			return false;
		}
		// Logs before the ID filter below, so the three rejected IDs still appear in the log.
		LogUtil.info(TAG,"观众 添加用户"+user.GetID());
		
		try{
			// These three fixed IDs are never added to the room.
			if(TextUtils.equals(user.GetID(), "900221")||TextUtils.equals(user.GetID(), "900222")||TextUtils.equals(user.GetID(), "900223")){
				return false;
			}
			// The map is checked and filled before the list, so a user reaches m_userList only
			// after its ID is confirmed new.
			UserInfo pTempUser=m_mapUserList.get(user.GetID());
			if(pTempUser==null){
				m_mapUserList.put(user.GetID(), user);
			}else{
				LogUtil.warn(TAG, "用户表要添加的用户已存在！");
				return false;
			}
			m_userList.add(user);
			
			// Counts map entries, not list entries, so the count reflects unique IDs.
			this.m_nUserNum=this.m_mapUserList.size();
		}catch(Exception e ){
			e.printStackTrace();
			LogUtil.info(TAG, "用户表添加用户出异常啦啦");
			return false;
		}

		return true;
	}
	//根据ID删除用户
	public boolean DeleteUser(String szUserID){
		
		try{
			// A null ID throws inside the try and returns false, and a blank ID returns false; any
			// other ID returns true even if no such user exists.
			if(!TextUtils.isEmpty(szUserID.trim())){
				// Must run before the map removal, since getUser reads the map; swapping the two
				// lines would leave the user in m_userList.
				m_userList.remove(getUser(szUserID.trim()));
				m_mapUserList.remove(szUserID.trim());
				m_nUserNum = m_mapUserList.size();
				return true;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Removes by object equality from the list but by ID from the map, then recomputes the count
	 * from the map.
	 */
	public boolean DeleteUser(UserInfo u){
		if(u!=null){
			try{
				m_userList.remove(u);
				m_mapUserList.remove(u.GetID());
				m_nUserNum=m_mapUserList.size();
				return true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	//直播房间主播的方法
	public boolean AddAnchor(UserInfo user){
		// Adds to m_mapAnchorList only; the first user stored for an ID wins, and a repeat ID
		// returns false without replacing it.
		if(user!=null){
			
			try{
				//根据ID
				UserInfo pTempUser=m_mapAnchorList.get(user.GetID());
				if(pTempUser == null)
				{
					m_mapAnchorList.put(user.GetID(), user);//将主播添加入列表总
					return true;
				}else{
					return false;
				}
				
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	
	
	//根据用户ID删除主播
	public boolean DeleteAnchor(String szUserID)
	{	
		// Returns true whether or not the ID was present.
		try
		{
			//根据ID
			m_mapAnchorList.remove(szUserID);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	//添加房间所有管理员
	public boolean AddAdmin(UserInfo user){
		// Same first-wins rule as AddAnchor, with m_nAdminNum kept equal to the map size.
		if(user!=null){
			try{
				UserInfo pTempUser=m_mapAllAdmin.get(user.GetID());
				if(pTempUser==null){
					m_mapAllAdmin.put(user.GetID(), user);
					
					m_nAdminNum = m_mapAllAdmin.size();
					return true;
				}
				return false;
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public boolean DeleteAdmin(String szUserID)
	{
		try
		{
			m_mapAllAdmin.remove(szUserID);
			m_nAdminNum = m_mapAllAdmin.size();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Puts a user into the jury map by ID, first wins; a null user or repeated ID returns false.
	 */
	public boolean AddJury(UserInfo user){
		try{
			if(user==null){
				return false;
			}else{
				UserInfo pTempUser=m_mapJuryList.get(user.GetID());
				if(pTempUser == null)
				{
					m_mapJuryList.put(user.GetID(), user);
					LogUtil.info(TAG, "添加评委成功");
					return true;
				}else{
					return false;
				}
			}
		}catch(Exception e){
			LogUtil.info(TAG, "添加评委异常");
			return false;
		}

	}
	
	/**
	 * Returns true for any non-null ID, present or not.
	 */
	public boolean DeleteJury(String uid){
		try{
			if(uid==null){
				return false;
			}else{
				m_mapJuryList.remove(uid);
				LogUtil.info(TAG, "删除评委成功");
				return true;
			}
		}catch(Exception e){
			LogUtil.info(TAG, "删除评委列表异常");
			return false;
		}

	}
	
	/**
	 * Adds a positive, not yet listed ID to anchorIDList; the comparison unboxes uid, so a null
	 * Integer throws NullPointerException.
	 */
	public void addAnchor(Integer uid) {
		LogUtil.info(TAG, "addAnchor uid： "+uid);
		if (uid > 0 && !anchorIDList.contains(uid)) {
			anchorIDList.add(uid);
			LogUtil.info(TAG, "addAnchor anchorIDList.size()： "+anchorIDList.size());
			// The UserInfo is attached only if the user is already in the room; an anchor added
			// earlier keeps just its ID, and a later join does not fill in the UserInfo.
			if(!m_userList.isEmpty()){
				UserInfo userInfo = m_mapUserList.get(String.valueOf(uid));
				if (userInfo != null) {
					anchorUserInfos.add(userInfo);
				}
			}
		}
	}

	/**
	 * Removes the ID and then the first UserInfo whose ID string matches it.
	 */
	public void deleteAnchor(int uid) {
		LogUtil.info(TAG, "deleteAnchor uid： "+uid);
		// indexOf boxes uid and searches by value; remove(pos) then removes by index, so the int
		// is never mistaken for an index.
		int pos = anchorIDList.indexOf(uid);
		if (pos >=0 ) {
			anchorIDList.remove(pos);
			for (int i = 0; i < anchorUserInfos.size(); i++) {
				if (TextUtils.equals(anchorUserInfos.get(i).GetID(), String.valueOf(uid))) {
					anchorUserInfos.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Checks only anchorIDList, not m_mapAnchorList.
	 */
	public boolean hasAnchor(int uid) {
		LogUtil.info(TAG, "hasAnchor uid： "+uid);
		return anchorIDList.contains(uid);
	}

	/**
	 * Looks in the viewer map, so an anchor who has not joined as a viewer yields null.
	 */
	public UserInfo getAnchor(int userid) {
		return m_mapUserList.get(String.valueOf(userid));
	}
	
	public int getUserListSize()
	{
		return m_mapUserList.size();
	}
	
	/**
	 * Appends without a duplicate check, so the same user can wait more than once; only a null
	 * user returns false.
	 */
	public boolean addWaitMicUser(UserInfo user){
		boolean ret=false;
		if(user!=null){
			try{
				m_listMicList.add(user);
				ret=true;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Removes one occurrence by equality and returns whether anything was removed.
	 */
	public boolean deleteWaitMicUser(UserInfo user){
		boolean ret=false;
		if(user!=null){
			try{
				ret=m_listMicList.remove(user);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public UserInfo getUser(String _strUserID) {
		return m_mapUserList.get(_strUserID);
	}
	
	/**
	 * Prints only the room switches and the VIP flag, not the rosters.
	 */
	@Override
	public String toString() {
		return "RoomInfo[ m_bAutoGetPhone=" + m_bAutoGetPhone
				+ ", m_bBlockSysInfo=" + m_bBlockSysInfo
				+ ", m_bCloseRoom=" + m_bCloseRoom
				+ ", m_bAllowVirtualCamera=" + m_bAllowVirtualCamera
				+ ", m_bBlockEnterRoomInfo=" + m_bBlockEnterRoomInfo
				+ ", m_bBlockLeaveRoomInfo=" + m_bBlockLeaveRoomInfo
				+ ", m_bAutoGetPrivatePhone=" + m_bAutoGetPrivatePhone
				+ ", m_nIsVipRoom=" + m_nIsVipRoom
				+ " ]";
	}
	



}
