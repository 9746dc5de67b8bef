/*
 * Wraps a call-record response: a code, a message and a list of DataBean records, all returned as
 * stored, so the list may be null. Most DataBean getters replace an empty field with a default:
 * "0" for Score, Coin, MINUTE and dnumtrue, and "" for Nickname, sdate and Headimg. Two flags
 * become booleans by comparing their text with "1", and a non-empty Headimg is passed through
 * ImageUrlHelper.getFullUrl before it is returned. Userid and level come back raw and can be null.
 */
package happy.entity;

import android.text.TextUtils;

import happy.util.StringHelper;
import happy.util.ImageUrlHelper;

import java.util.List;

public class CallRecordListRst {

    private String code;
    private String msg;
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

    public static class DataBean {

        private String Userid;
        private String Nickname;
        private String Headimg;
        private String IsCall;
        private String IS1V1;
        private String MINUTE;
        private String Score;
        private String Coin;
        private String level;
        private String sdate;
        private String dnumtrue;

        public String getScore() {
            // TextUtils.isEmpty covers both null and "", so a missing score reads as "0"; the
            // value is never parsed, so non-numeric text passes through as is.
            return TextUtils.isEmpty(Score) ? "0" : Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public boolean isAngle() {
            // True only when IS1V1 is exactly "1" after StringHelper.safe; values such as "true"
            // or " 1" give false.
            return "1".equals(StringHelper.safe(IS1V1));
        }

        /**
         * Writes the IS1V1 field that isAngle reads; the argument is stored as given, not turned
         * into a boolean.
         */
        public void setAngle(String angle) {
            IS1V1 = angle;
        }

        public String getDnumtrue() {
            return TextUtils.isEmpty(dnumtrue) ? "0" : dnumtrue;
        }

        public void setDnumtrue(String dnumtrue) {
            this.dnumtrue = dnumtrue;
        }

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String userid) {
            Userid = userid;
        }

        public String getCoin() {
            return TextUtils.isEmpty(Coin) ? "0" : Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }

        public String getNickname() {
            return TextUtils.isEmpty(Nickname) ? "" : Nickname;
        }

        public void setNickname(String nickname) {
            Nickname = nickname;
        }

        public boolean getIsCall() {
            // Only the exact text "1" counts; null, "0" or any other text gives false.
            return "1".equals(IsCall);
        }

        public void setIsCall(String isCall) {
            IsCall = isCall;
        }

        public String getHeadimg() {
            // An empty value gives "" rather than a URL, so image loaders receive an empty string
            // instead of null.
            return TextUtils.isEmpty(Headimg) ? "" : ImageUrlHelper.getFullUrl(Headimg);
        }

        public void setHeadimg(String headimg) {
            Headimg = headimg;
        }

        public String getMINUTE() {
            return TextUtils.isEmpty(MINUTE) ? "0" : MINUTE;
        }

        public void setMINUTE(String MINUTE) {
            this.MINUTE = MINUTE;
        }

        public String getSdate() {
            return TextUtils.isEmpty(sdate) ? "" : sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public String getLevel() {
            // No fallback here, unlike the other numeric-looking fields; this can return null.
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
