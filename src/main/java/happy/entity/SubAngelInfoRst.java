/*
 * Holds a reply carrying one user's full profile: a string code and message plus a single DataBean
 * with identity, appearance, counts and levels. Nothing is parsed or validated here; each accessor
 * pair reads or writes one private field, so a fresh object has null strings and zero numbers
 * until its setters run.
 */
package happy.entity;

public class SubAngelInfoRst {

	private String code;
	private String msg;

	/**
	 * A single profile rather than a list; it is null until setData runs, so a chained
	 * getData().getX() call needs a prior check.
	 */
	private DataBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Field names mix lower camel case and capitalized forms, and the accessors follow them; for
	 * example, getRecharge and getBaseLevel read Recharge and BaseLevel.
	 */
	public static class DataBean {
		private int userid;
		private String userTrueName;
		private String nickName;
		private String headImg;
		private int userSex;
		/**
		 * The only long field, so register values wider than an int fit; every other number here
		 * is an int.
		 */
		private long userRegister;
		private int userState;
		private String userLocation;
		private String userbgimg;
		/**
		 * Birth data is kept as raw text, unlike userRegister, and no format is checked.
		 */
		private String userborn;
		private int userRole;
		/**
		 * Recharge through Duration are six plain int counters with no range checks, so negative
		 * or any other int values are stored unchanged.
		 */
		private int Recharge;
		private int Fans;
		private int Follow;
		private int Crystal;
		private int Wafer;
		private int Duration;
		private int BaseLevel;
		private String Pcity;
		private String BodyStyle;
		/**
		 * Height and Weight are ints with no unit recorded in the code.
		 */
		private int Height;
		private int Weight;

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
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getHeadImg() {
			return headImg;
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
			return userLocation;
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

		public void setRecharge(int Recharge) {
			this.Recharge = Recharge;
		}

		public int getFans() {
			return Fans;
		}

		public void setFans(int Fans) {
			this.Fans = Fans;
		}

		public int getFollow() {
			return Follow;
		}

		public void setFollow(int Follow) {
			this.Follow = Follow;
		}

		public int getCrystal() {
			return Crystal;
		}

		public void setCrystal(int Crystal) {
			this.Crystal = Crystal;
		}

		public int getWafer() {
			return Wafer;
		}

		public void setWafer(int Wafer) {
			this.Wafer = Wafer;
		}

		public int getDuration() {
			return Duration;
		}

		public void setDuration(int Duration) {
			this.Duration = Duration;
		}

		public int getBaseLevel() {
			return BaseLevel;
		}

		public void setBaseLevel(int BaseLevel) {
			this.BaseLevel = BaseLevel;
		}

		public String getPcity() {
			return Pcity;
		}

		public void setPcity(String Pcity) {
			this.Pcity = Pcity;
		}

		public String getBodyStyle() {
			return BodyStyle;
		}

		public void setBodyStyle(String BodyStyle) {
			this.BodyStyle = BodyStyle;
		}

		public int getHeight() {
			return Height;
		}

		public void setHeight(int Height) {
			this.Height = Height;
		}

		public int getWeight() {
			return Weight;
		}

		public void setWeight(int Weight) {
			this.Weight = Weight;
		}
	}
}
