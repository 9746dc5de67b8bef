/*
 * Parcelable data holder for a server push: title, status, creation and push times, target users,
 * body text, small and large image URLs, jump type and target URL. Values are filled in through
 * setters and read back through a few getters. The object moves between components through
 * writeToParcel and CREATOR, and toString dumps it for logging.
 */
package happy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主动推送信息的实体类
 */
public class PushEntity implements Parcelable {
	/**
	 * Identifier of the push; it is written to the parcel first but left out of toString.
	 */
	private String pushId;
	// 推送标题
	private String title;
	// 状态
	private int status;
	// 创建时间
	private String dateCreated;
	// 推送时间
	private String datePush;
	// 目标用户
	private int targetUsers;
	// 正文
	private String content;
	// 推送图片小
	private String minImageUrl;
	// 推送图片大
	private String maxImageUrl;
	// 跳转种类
	private int targetJump;
	// 跳转地址
	private String url;

	public String getTitle() {
		return title;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getContent() {
		return content;
	}

	public void setTargetUsers(int targetUsers) {
		this.targetUsers = targetUsers;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMaxImageUrl() {
		return maxImageUrl;
	}

	public void setTargetJump(int targetJump) {
		this.targetJump = targetJump;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public int getTargetJump() {
		return targetJump;
	}

	public void setDatePush(String datePush) {
		this.datePush = datePush;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 通过输出内容的字符串打印日志
	 */
	@Override
	public String toString() {
		// Labels are appended with no separators: for example, title Hi and status 1 give
		// mTitle:HimStatus:1 and so on, and null fields print as null.
		StringBuffer sb = new StringBuffer();
		sb.append("mTitle:").append(title).append("mStatus:").append(status)
				.append("mDateCreated:").append(dateCreated)
				.append("mDatePush:").append(datePush).append("mTargetUsers:")
				.append(targetUsers).append("mContent:").append(content)
				.append("mMinPushImageUrl:").append(minImageUrl)
				.append("mMaxPushImageUrl:").append(maxImageUrl)
				.append("mTargetJump:").append(targetJump).append("mUrl:")
				.append(url);
		return new String(sb);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in a fixed order, from pushId to url, mixing strings and ints; whatever
	 * reads the parcel back must use exactly this order and these types, or every later field
	 * receives a shifted value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pushId);
		dest.writeString(title);
		dest.writeInt(status);
		dest.writeString(dateCreated);
		dest.writeString(datePush);
		dest.writeInt(targetUsers);
		dest.writeString(content);
		dest.writeString(minImageUrl);
		dest.writeString(maxImageUrl);
		dest.writeInt(targetJump);
		dest.writeString(url);
	}

	/**
	 * The Parcelable machinery looks up a creator by this exact field name when it rebuilds
	 * PushEntity objects from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PushEntityCreator();

	public void setMinImageUrl(String minImageUrl) {
		this.minImageUrl = minImageUrl;
	}

	public void setMaxImageUrl(String maxImageUrl) {
		this.maxImageUrl = maxImageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
