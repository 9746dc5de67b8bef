/*
 * Binds BaseResponseBean's payload to the nested UserVideoDetail. That class is a public-field
 * record read by Gson.
 */
package happy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserVideoDetailResponse extends BaseResponseBean<UserVideoDetailResponse.UserVideoDetail> {
	
	public static class UserVideoDetail {
		public String City;
		/**
		 * Gson reads the JSON key "Userid" into this field. Fields without the annotation match
		 * keys by their exact Java name, so renaming one changes which key it reads.
		 */
		@SerializedName(value = "Userid") public int UserId;
		public String headImg;
		public String Nickname;
		public String BodyStyle;
		public int Baselevel;
		public String Weight;
		public String Height;
		public int userSex;
		public int IsMyFriend;//是否关注主播
		public int IsHeFriend;//主播是否互相关注
		public String Follow;
		/**
		 * Text here, while the matching field in UserDetailBean is an int.
		 */
		public String Fans;
		public String userborn;
		public String userTrueName;
		public String SelfIntroduction;
		public String IsState;
		public int Is1V1;//是否在1v1直播
		public int mob_level;
		public List<UserImpressionListBean.UserImpressionBean> Impression;
		//主播个人展示
		public List<BannerPicInfo> ImgInfo;
		public LiveRoomInfoBean liveRoomInfo;
	}
	
}
