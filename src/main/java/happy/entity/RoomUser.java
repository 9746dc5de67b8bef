/*
 * Holds one member of a room, as stored in the RoomInfo maps, where getId supplies the key.
 * Callers fill it field by field through public fields or setters, and toString prints a subset
 * for logging.
 */
package happy.entity;

/**
 * 房间中的用户实体
 */
public class RoomUser {		
		public int level;
		public String portrait;
		private int joinOrder;                       //成员排序
		private String sessionKey;
		/**
		 * This is the key RoomInfo uses for its users, guests and admins maps. Set it before
		 * adding the user there, because changing it afterwards leaves the entry under the old
		 * key.
		 */
		public String id;                                //id
		/**
		 * Starts as an empty string rather than null.
		 */
		public String name = "";                              //昵称
		private String realName;                          //姓名
		public String userName;                           //用户名
		public String sex;                                //性别
		private String birthday;                            //生日
		/**
		 * Defaults to 0 and is changed only through setLeader.
		 */
		private int leader = 0;                                //是否管理员
		public int cash;                               //财富等级
		public int score;                             //成长等级
		public int vipLevel;                                //vip等级
		public int rankType;
		public int rankLevel;
		private int ranking;
		private String phoneNumber;
		private String lastLogin;
		private boolean isOnline = false;               //是否在线
		private boolean isGuest = false;                //是否游客
		private String token;
		public String password;
		
		
		public RoomUser(){
			
		}
		
		public String getId() {
			return id;
		}
		
		/**
		 * @param sexCode the sexCode to set
		 */
		public void setSexCode(int sexCode) {
			switch (sexCode) {
			case 0:
				this.sex = "0";
				break;
			case 1:
				this.sex = "1";
				break;
			default:
				this.sex = "未知";
				break;
			}
		}

		public void setLastLogin(String lastLogin) {
			this.lastLogin = lastLogin;
		}

		public void setOnline(boolean isOnline) {
			this.isOnline = isOnline;
		}

		public String getUserName() {
			return userName;
		}

		public void setLeader(int leader) {
			this.leader = leader;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getToken() {
			return token;
		}

		public void setGuest(boolean isGuest) {
			this.isGuest = isGuest;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}


		public String getName() {
			return name;
		}

		public void setCash(int cash) {
			this.cash = cash;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getLeader() {
			return leader;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getLevel() {
			return level;
		}

		public void setJoinOrder(int joinOrder) {
			this.joinOrder = joinOrder;
		}
		
		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public void setRanking(int ranking) {
			this.ranking = ranking;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isGuest() {
			return isGuest;
		}

		public int getRanking() {
			return ranking;
		}
		
		public void setRealName(String realName) {
			this.realName = realName;
		}
		
		public void setSex(String sex_code) {
			this.sex = sex_code;
		}
		
		public void setSessionKey(String sessionKey) {
			this.sessionKey = sessionKey;
		}
		
		/**
		 * Builds log text in a fixed order with the id, names, sex, leader value, levels, guest
		 * flag and rank; unset strings print as null.
		 */
		public String toString(){
			StringBuilder sb = new StringBuilder(); 
			sb.append("{ m_sID:").append(id);
			sb.append(",m_sUserName:").append(userName);
			sb.append(",m_sName:").append(name);
			sb.append(",m_sRealName:").append(realName);
			sb.append(",m_sSex:").append(sex);
			sb.append(",m_sBirthday:").append(birthday);
			sb.append(",m_nLeader:").append(leader);
			sb.append(",m_nLevel:").append(level);
			sb.append(",m_nUserCash:").append(cash);
			sb.append(",m_nUserScore:").append(score);
			sb.append(",m_bGuest:").append(isGuest);
			sb.append(",m_nRankType:").append(rankType);
			sb.append(",m_nRankLv:").append(rankLevel).append(" }");
			return sb.toString();
		}
}
