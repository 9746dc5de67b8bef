/*
 * Holds one two-option vote: topic, author, time strings, option labels, vote counts, allowed
 * votes, a text switch and a state value. It has only getters, setters and toString, with no
 * checks on the values.
 */
package happy.entity;

public class RoomVoice {

	/**
	 * Starts at 0; the class assigns no meaning to other values.
	 */
	public int state=0;
	//主题
	public String topicTitle;
	//主题ID
	public String topicID;
	//主题发布者姓名
	public String topicUsername;
	//主题发布者id
	public String topicUserID;
	//开始时间 字符串
	public String time1;
	//结束时间 字符串
	public String time2;
	//选项1
	public String tip1;
	//选项2
	public String tip2;
	//已投票数1
	public int vote1;
	//已投票数2
	public int vote2;
	//可投票数
	public int votetime;
	//0启用，1禁用
	public int enabletxt;
	
	/**
	 * Boxed, so it stays null until set, and unboxing it directly would throw.
	 */
	public Long diTime;
	
	
	public void setState(int state) {
		this.state = state;
	}
	public String getTip1() {
		return tip1;
	}
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}
	public String getTip2() {
		return tip2;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}
	public int getVote1() {
		return vote1;
	}
	public void setVote1(int vote1) {
		this.vote1 = vote1;
	}
	public int getVote2() {
		return vote2;
	}
	public void setVote2(int vote2) {
		this.vote2 = vote2;
	}
	public int getVotetime() {
		return votetime;
	}
	public void setVotetime(int votetime) {
		this.votetime = votetime;
	}
	public int getEnabletxt() {
		return enabletxt;
	}
	public void setEnabletxt(int enabletxt) {
		this.enabletxt = enabletxt;
	}
	public int getState() {
		return state;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	public String getTopicID() {
		return topicID;
	}
	public void setTopicUsername(String topicUsername) {
		this.topicUsername = topicUsername;
	}
	public String getTopicUsername() {
		return topicUsername;
	}
	public void setTopicUserID(String topicUserID) {
		this.topicUserID = topicUserID;
	}
	public String getTopicUserID() {
		return topicUserID;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public String getTime1() {
		return time1;
	}
	public void setTime2(String time2) {
		this.time2 = time2;
	}
	public String getTime2() {
		return time2;
	}
	public Long getDiTime() {
		return diTime;
	}
	public void setDiTime(Long diTime) {
		this.diTime = diTime;
	}
	
	
	
	/**
	 * Includes every field, with diTime shown as "null" when unset.
	 */
	@Override
	public String toString() {
		return "RoomVoice [state=" + state + ", topicTitle=" + topicTitle + ", topicID=" + topicID
				+ ", topicUsername=" + topicUsername + ", topicUserID=" + topicUserID + ", time1=" + time1
				+ ", time2=" + time2 + ", tip1=" + tip1 + ", tip2=" + tip2 + ", vote1=" + vote1 + ", vote2=" + vote2
				+ ", votetime=" + votetime + ", enabletxt=" + enabletxt +", diTime=" + diTime + "]";
	}
	
	
}
