/*
 * Describes a response whose payload, through the BaseResponseBean type parameter, is a list of
 * AttentionBean entries. Each entry's field names match the JSON keys that AttentionAndFansInfo
 * reads, such as Userid, Nickname and Headimg. An entry also has a top flag, mob_level and a local
 * isAttention flag.
 */
package happy.entity;

import happy.util.StringUtil;

import java.util.List;

public class AttentionListBean extends BaseResponseBean<List<AttentionListBean.AttentionBean>>{
    public static class AttentionBean {
        private String Usertruename;
        private String Nickname;
        private String Headimg;
        private int Crystal;
        private int Baselevel;
        private int Usersex;
        private int GetWafer;
        private int Fid;
        private int Userid;
        private int Fuserid;
        /**
         * This is held as an int here, whereas AttentionAndFansInfo stores its Faddtime value as a
         * String.
         */
        private int Faddtime;
        private int mob_level;
        private boolean IsTop;

        /**
         * This field is not one of the data keys; it starts true and changes only through
         * setAttention.
         */
        private boolean isAttention = true;

        public boolean isAttention() {
            return isAttention;
        }

        public void setAttention(boolean attention) {
            isAttention = attention;
        }

        public String getUsertruename() {
            return Usertruename;
        }

        public void setUsertruename(String usertruename) {
            Usertruename = usertruename;
        }

        /**
         * getNickname and getHeadimg are the only getters that pass their field through
         * StringUtil.normalize; the others return their fields unchanged.
         */
        public String getNickname() {
            return StringUtil.normalize(Nickname);
        }

        public void setNickname(String nickname) {
            Nickname = nickname;
        }

        public String getHeadimg() {
            return StringUtil.normalize(Headimg);
        }

        public void setHeadimg(String headimg) {
            Headimg = headimg;
        }

        public int getCrystal() {
            return Crystal;
        }

        public void setCrystal(int crystal) {
            Crystal = crystal;
        }

        public int getBaselevel() {
            return Baselevel;
        }

        public void setBaselevel(int baselevel) {
            Baselevel = baselevel;
        }

        public int getUsersex() {
            return Usersex;
        }

        public void setUsersex(int usersex) {
            Usersex = usersex;
        }

        public int getGetWafer() {
            return GetWafer;
        }

        public void setGetWafer(int getWafer) {
            GetWafer = getWafer;
        }

        public int getFid() {
            return Fid;
        }

        public void setFid(int fid) {
            Fid = fid;
        }

        public int getUserid() {
            return Userid;
        }

        public void setUserid(int userid) {
            Userid = userid;
        }

        public int getFuserid() {
            return Fuserid;
        }

        public void setFuserid(int fuserid) {
            Fuserid = fuserid;
        }

        public int getFaddtime() {
            return Faddtime;
        }

        public void setFaddtime(int faddtime) {
            Faddtime = faddtime;
        }

        /**
         * This returns the raw value, so 0 stays 0, unlike AnchorRankDataInfo.getMobLevel, which
         * reports values below 1 as 1.
         */
        public int getMob_level() {
            return mob_level;
        }

        public void setMob_level(int mob_level) {
            this.mob_level = mob_level;
        }

        /**
         * IsTop has this getter but no setter, and it defaults to false.
         */
        public boolean getIsTop() {
            return IsTop;
        }
    }
}
