/*
 * Wraps a login reply as an integer Code, a Message string and a nested DataBean payload of
 * account fields. Both classes are plain holders with getters and setters and no checks, so
 * nothing is validated on the way in. Each toString builds a readable dump. LoginResult.toString
 * embeds the text of DataBean.toString, so the outer string shows the payload field by field.
 */
package happy.entity;

public class LoginResult {

    /**
     * May be null if never set; toString then prints Data=null, because string concatenation turns
     * a null reference into "null".
     */
    private DataBean Data;
    /**
     * Defaults to 0 until setCode runs, so a fresh instance cannot be told apart from one whose
     * code was really 0.
     */
    private int Code;
    private String Message;

    public DataBean getData() {
        return Data;
    }

    /**
     * The parameter shares the field's capitalized name, so the this qualifier is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself, and the
     * same holds for the other setters here.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Message is wrapped in single quotes and Code printed bare. A null Message prints as
     * Message='null', not as an empty value.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
            "Data=" + Data +
            ", Code=" + Code +
            ", Message='" + Message + '\'' +
            '}';
    }

    /**
     * A static nested class, so a DataBean can be created and filled without any LoginResult
     * instance around it.
     */
    public static class DataBean {

        /**
         * An int that defaults to 0 until set; nothing in this class reads it apart from toString.
         */
        private int iresult;
        private String photoweb;
        /**
         * userid is a String and useridx an int; they are set independently and nothing here keeps
         * them consistent.
         */
        private String userid;
        private int useridx;
        private String myname;
        private int level;
        private int stage;
        private String sex;
        private String BlockReason;
        private String LastIP;
        /**
         * Stored as text, like expireTime below; nothing in this class parses either into a date
         * or number.
         */
        private String lastlogintime;
        private int PlantIdx;
        private int JHIDX;
        private String JHID;
        private String JHCashvar;
        private String data;
        private String expireTime;
        private int Prettynum;
        private int Lowlevel;
        private String mobphone;
        private String AllDate;
        private String RTInfo;
        private String Key;
        private String Myname_UTF8;
        private String LoginKey;
        private String Token;

        public String getToken() {
            return Token;
        }

        /**
         * The parameter is lower-case token while the field is Token, so here the this qualifier
         * is optional but harmless.
         */
        public void setToken(String token) {
            this.Token = token;
        }

        public int getIresult() {
            return iresult;
        }

        public void setIresult(int iresult) {
            this.iresult = iresult;
        }

        public String getPhotoweb() {
            return photoweb;
        }

        public void setPhotoweb(String photoweb) {
            this.photoweb = photoweb;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public String getMyname() {
            return myname;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBlockReason() {
            return BlockReason;
        }

        public void setBlockReason(String BlockReason) {
            this.BlockReason = BlockReason;
        }

        public String getLastIP() {
            return LastIP;
        }

        public void setLastIP(String LastIP) {
            this.LastIP = LastIP;
        }

        public String getLastlogintime() {
            return lastlogintime;
        }

        public void setLastlogintime(String lastlogintime) {
            this.lastlogintime = lastlogintime;
        }

        public int getPlantIdx() {
            return PlantIdx;
        }

        public void setPlantIdx(int PlantIdx) {
            this.PlantIdx = PlantIdx;
        }

        public int getJHIDX() {
            return JHIDX;
        }

        public void setJHIDX(int JHIDX) {
            this.JHIDX = JHIDX;
        }

        public String getJHID() {
            return JHID;
        }

        public void setJHID(String JHID) {
            this.JHID = JHID;
        }

        public String getJHCashvar() {
            return JHCashvar;
        }

        public void setJHCashvar(String JHCashvar) {
            this.JHCashvar = JHCashvar;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getPrettynum() {
            return Prettynum;
        }

        public void setPrettynum(int Prettynum) {
            this.Prettynum = Prettynum;
        }

        public int getLowlevel() {
            return Lowlevel;
        }

        public void setLowlevel(int Lowlevel) {
            this.Lowlevel = Lowlevel;
        }

        public String getMobphone() {
            return mobphone;
        }

        public void setMobphone(String mobphone) {
            this.mobphone = mobphone;
        }

        public String getAllDate() {
            return AllDate;
        }

        public void setAllDate(String AllDate) {
            this.AllDate = AllDate;
        }

        public String getRTInfo() {
            return RTInfo;
        }

        public void setRTInfo(String RTInfo) {
            this.RTInfo = RTInfo;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getMyname_UTF8() {
            return Myname_UTF8;
        }

        public void setMyname_UTF8(String Myname_UTF8) {
            this.Myname_UTF8 = Myname_UTF8;
        }

        public String getLoginKey() {
            return LoginKey;
        }

        public void setLoginKey(String LoginKey) {
            this.LoginKey = LoginKey;
        }

        /**
         * Prints all 26 fields in declaration order. String fields are single-quoted and int
         * fields bare, so a null string shows as 'null'. Token, Key and LoginKey appear verbatim,
         * so whatever writes this string out carries those values too.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "iresult=" + iresult +
                ", photoweb='" + photoweb + '\'' +
                ", userid='" + userid + '\'' +
                ", useridx=" + useridx +
                ", myname='" + myname + '\'' +
                ", level=" + level +
                ", stage=" + stage +
                ", sex='" + sex + '\'' +
                ", BlockReason='" + BlockReason + '\'' +
                ", LastIP='" + LastIP + '\'' +
                ", lastlogintime='" + lastlogintime + '\'' +
                ", PlantIdx=" + PlantIdx +
                ", JHIDX=" + JHIDX +
                ", JHID='" + JHID + '\'' +
                ", JHCashvar='" + JHCashvar + '\'' +
                ", data='" + data + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", Prettynum=" + Prettynum +
                ", Lowlevel=" + Lowlevel +
                ", mobphone='" + mobphone + '\'' +
                ", AllDate='" + AllDate + '\'' +
                ", RTInfo='" + RTInfo + '\'' +
                ", Key='" + Key + '\'' +
                ", Myname_UTF8='" + Myname_UTF8 + '\'' +
                ", LoginKey='" + LoginKey + '\'' +
                ", Token='" + Token + '\'' +
                '}';
        }
    }
}
