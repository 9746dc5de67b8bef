/*
 * Holds one parsed reply for a list of operating entries: a status code, a message and a list of
 * DataBean records. Callers read code and msg to judge the reply, then walk getData(). getData()
 * returns the stored list itself, so a change made through it is seen by every later reader. Each
 * DataBean carries one entry's title, links, image URLs (plain, _hs and New variants), share
 * texts, click count, add time, order and state, as private fields with matching accessors.
 */
package happy.entity;

import happy.util.StringUtil;

import java.util.List;

/*
 * 广告活动
 */
public class GetOperatingResult {

    /**
     * Status code of the reply, kept as text rather than as a number, so callers compare it as a
     * string.
     */
    private String code;
    private String msg;
    /**
     * Stays null until setData is called, and getData() hands it back unchecked, so callers must
     * test it before iterating.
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
     * One entry of the list. Its fields keep capitalised spellings such as Opid and Oplink, and
     * the accessors turn them into camel-case names such as getOpid and setOplink.
     */
    public static class DataBean {

        private String JumpLink;
        /**
         * The add time is the only long field, so it can hold values beyond the int range that the
         * other numeric fields use.
         */
        private long Opaddtime;
        private int Opclicks;
        private int Opid;
        private String Opimageurl;
        private String Opimageurl_hs;
        private String Oplink;
        private int Oporder;
        private int Opstate;
        private String Optitle;
        /**
         * isJump is an int, not a boolean, so callers test it against a number rather than true or
         * false.
         */
        private int isJump;
        private String ShareTitle;
        private String ShareDescription;
        private String OpimageurlNew;
        private String Opimageurl_hsNew;

        public int getIsJump() {
            return isJump;
        }

        public void setIsJump(int isJump) {
            this.isJump = isJump;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public String getShareDescription() {
            return ShareDescription;
        }

        public void setShareDescription(String shareDescription) {
            ShareDescription = shareDescription;
        }

        public String getJumpLink() {
            return JumpLink;
        }

        public void setJumpLink(String JumpLink) {
            this.JumpLink = JumpLink;
        }

        public int getOpid() {
            return Opid;
        }

        public void setOpid(int Opid) {
            this.Opid = Opid;
        }

        public String getOptitle() {
            return Optitle;
        }

        public void setOptitle(String Optitle) {
            this.Optitle = Optitle;
        }

        /**
         * Unlike every other getter here, this one passes the field through StringUtil.orEmpty
         * instead of returning it as stored. The _hs and New image variants below return their
         * fields raw.
         */
        public String getOpimageurl() {
            return StringUtil.orEmpty(Opimageurl);
        }

        public void setOpimageurl(String Opimageurl) {
            this.Opimageurl = Opimageurl;
        }

        public String getOpimageurl_hs() {
            return Opimageurl_hs;
        }

        public void setOpimageurl_hs(String Opimageurl_hs) {
            this.Opimageurl_hs = Opimageurl_hs;
        }

        public String getOpimageurlNew() {
            return OpimageurlNew;
        }

        public void setOpimageurlNew(String OpimageurlNew) {
            this.OpimageurlNew = OpimageurlNew;
        }

        public String getOpimageurl_hsNew() {
            return Opimageurl_hsNew;
        }

        public void setOpimageurl_hsNew(String Opimageurl_hsNew) {
            this.Opimageurl_hsNew = Opimageurl_hsNew;
        }

        public String getOplink() {
            return Oplink;
        }

        public void setOplink(String Oplink) {
            this.Oplink = Oplink;
        }

        public int getOpclicks() {
            return Opclicks;
        }

        public void setOpclicks(int Opclicks) {
            this.Opclicks = Opclicks;
        }

        public long getOpaddtime() {
            return Opaddtime;
        }

        public void setOpaddtime(long Opaddtime) {
            this.Opaddtime = Opaddtime;
        }

        public int getOpstate() {
            return Opstate;
        }

        public void setOpstate(int Opstate) {
            this.Opstate = Opstate;
        }

        public int getOporder() {
            return Oporder;
        }

        public void setOporder(int Oporder) {
            this.Oporder = Oporder;
        }
    }
}
