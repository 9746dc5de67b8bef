/*
 * Holds a search reply: a status code and message as strings and a list of user entries, each a
 * DataBean with ids, names, avatar, follow flag and levels. It has no parsing or checks; every
 * getter returns exactly what the matching setter stored, and unset fields stay null, false or 0.
 */
package happy.entity;

import java.util.List;

public class SearchRst {

    private String code;
    private String msg;

    /**
     * getData hands back this same list object, so edits by a caller change the reply; it is null
     * until setData runs.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user entry; Userid is a String here, while SubAngelInfoRst keeps its user id as an int.
     */
    public static class DataBean {
        private String Userid;
        private String Usertruename;
        private String Nickname;
        private String Headimg;
        private boolean IsFollowed;
        private int Baselevel;
        private int Usersex;
        private int mob_level;

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String Userid) {
            this.Userid = Userid;
        }

        public String getUsertruename() {
            return Usertruename;
        }

        public void setUsertruename(String Usertruename) {
            this.Usertruename = Usertruename;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getHeadimg() {
            return Headimg;
        }

        public void setHeadimg(String Headimg) {
            this.Headimg = Headimg;
        }

        /**
         * The boolean getter puts the is prefix before the field name IsFollowed, giving
         * isIsFollowed.
         */
        public boolean isIsFollowed() {
            return IsFollowed;
        }

        public void setIsFollowed(boolean IsFollowed) {
            this.IsFollowed = IsFollowed;
        }

        public int getBaselevel() {
            return Baselevel;
        }

        public void setBaselevel(int Baselevel) {
            this.Baselevel = Baselevel;
        }

        public int getUsersex() {
            return Usersex;
        }

        public void setUsersex(int Usersex) {
            this.Usersex = Usersex;
        }

        public int getMob_level() {
            return mob_level;
        }

        public void setMob_level(int mob_level) {
            this.mob_level = mob_level;
        }
    }
}
