package happy.entity;

import java.util.List;

/*
 * 视频聊排行榜
 */
public class VideoRankInfo extends BaseResponseBean<List<VideoRankInfo.DataBean>> {
    public static class DataBean {
        private String Userid;
        private String Nickname;
        private String Headimg;
        private String level;
        private String mob_level;
        private String indexid;
        private String dnum;
        private String dnumtrue;

        public String getUserid() {
            return Userid;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getHeadimg() {
            return Headimg;
        }

        public String getLevel() {
            return level;
        }

        public String getMob_level() {
            return mob_level;
        }

        public String getIndexid() {
            return indexid;
        }

        public String getDnum() {
            return dnum;
        }

        public String getDnumtrue() {
            return dnumtrue;
        }
    }
}
