/*
 * Extends ChatMessage with a guardian's index, name, head image URL, sex, anchor level, consume
 * level and content. This lets guardian data go anywhere a ChatMessage is accepted.
 */
package happy.entity;

import happy.room.ChatMessage;

/**
 * Instances inherit whatever ChatMessage carries. Every field added here is private and is reached
 * only through its own getter and setter, none of which checks or converts its value.
 */
public class GuardianInfo extends ChatMessage{
	private int guardianIdx;//index
	private String guardianName;//名称
	private String headUrl;//图片地址
	private int sex;//性别
	private int level;//主播等级
	private int consumeLevel;//消费等级
	private String content;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getGuardianIdx() {
		return guardianIdx;
	}

	public void setGuardianIdx(int guardianIdx) {
		this.guardianIdx = guardianIdx;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getConsumeLevel() {
		return consumeLevel;
	}

	public void setConsumeLevel(int consumeLevel) {
		this.consumeLevel = consumeLevel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
