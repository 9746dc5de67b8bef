/*
 * Holds everything known about one live room: stream addresses, host profile, audience and
 * earnings counters, server addresses and ports, and assorted flags. Most members are plain
 * getters and setters, but a few getters reshape what they return. RoomName, recomm and hotrecomm
 * pass through StringUtil.nullToEmpty. The int IsOnline and the string recent_broadcasting come
 * back as booleans. Identity rests on Userid alone, because equals and hashCode read nothing else,
 * so any collection treats two beans with the same host id as one element. The class implements
 * Serializable, so a whole instance can go through Java serialization.
 */
package happy.entity;

import happy.util.EmptyUtils;
import happy.util.StringUtil;

import java.io.Serializable;

/**
 * 直播间信息
 */
public class LiveRoomInfoBean implements Serializable {
    //直播流地址
    private String PlayUrl;
    //播放上行地址
    private String UpRtmpUrl;
    //播放下行地址
    private String DownRtmpUrl;
    //单流地址
    private String ONePlayUrl;
    //主播头像
    private String Headimg;
    //主播昵称
    private String Nickname;
    //房间名字
    private String RoomName;
    //房间人员数量
    private long Lrcurrent;
    //是否在线
    private int IsOnline;
    //总收益
    private int LiveingEarnings;
    //是否结束直播
    private boolean IsEndLiveing;
    //主播ID
    private int Userid;
    private int Baselevel;
    //是否新房
    private int IsNew;
    //直播结束时间
    private long Lrendtime;
    //收到的爱心数量
    private long Lovenum;
    //房间推荐
    private String recomm;
    /**
     * Read back through StringUtil.nullToEmpty in getHotrecomm, the same path recomm takes.
     */
    private String hotrecomm;
    /**
     * Kept as the raw string; getRecent_broadcasting turns it into a boolean, so the setter takes
     * a String while the getter returns boolean.
     */
    private String recent_broadcasting;
    //主播开播封面
    private String Lrfronecover;
    //直播pk，被pk主播头像
    private String pkTo_photo;

    /**
     * The field name already starts with is, so its accessors are isSingle() and
     * setSingle(boolean) rather than isIsSingle().
     */
    private boolean isSingle;
    private int mob_level;
    private int zb_level;

    //直播间ID
    private int Lrid;
    //主播所在地区
    private String Lrlocation;
    //开播时间戳
    private long Lrstarttime;
    //直播间标题
    private String Lrtitle;
    //累计观看人数
    private int Lrtotal;
    private int Roomid;
    private int NType;
    private int nPos;
    private int Rsid;
    private String Domain;
    private String YdIp;
    private String BgpIp;
    private int Wafer;

    //视频房间类型
    private int VideoType;

    //RS的IP
    private String RsIP;
    //挖坟的RS的IP
    private String WtRsIP;
    //RS的端口
    private int RsPort;

    private int WtRsPort;

    private String SvIP;

    private int Videoport;

    private int isPlayingGame;
    private int isGameHost;
    private String mainavinfo;

    private int agreementID; //委约经纪人id
    private int privateType;
    /**
     * Held as a string and returned unchanged, with no boolean conversion like the one applied to
     * recent_broadcasting.
     */
    private String ispk;



    public String getIspk() {
        return ispk;
    }

    public void setIspk(String ispk) {
        this.ispk = ispk;
    }

    public String getPkTo_photo() {
        return pkTo_photo;
    }

    public void setPkTo_photo(String pkTo_photo) {
        this.pkTo_photo = pkTo_photo;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public int getLiveingEarnings() {
        return LiveingEarnings;
    }


    public void setLiveingEarnings(int liveingEarnings) {
        LiveingEarnings = liveingEarnings;
    }

    public String getRsIP() {
        return RsIP;
    }

    public void setRsIP(String rsIP) {
        RsIP = rsIP;
    }

    public String getWtRsIP() {
        return WtRsIP;
    }

    public void setWtRsIP(String wtRsIP) {
        WtRsIP = wtRsIP;
    }

    public int getRsPort() {
        return RsPort;
    }

    public void setRsPort(int rsPort) {
        RsPort = rsPort;
    }

    public int getWtRsPort() {
        return WtRsPort;
    }

    public void setWtRsPort(int wtRsPort) {
        WtRsPort = wtRsPort;
    }

    public String getSvIP() {
        return SvIP;
    }

    public void setSvIP(String svIP) {
        SvIP = svIP;
    }

    public int getVideoport() {
        return Videoport;
    }

    public void setVideoport(int videoport) {
        Videoport = videoport;
    }

    public String getHeadimg() {
        return Headimg;
    }

    public void setHeadimg(String headimg) {
        Headimg = headimg;
    }


    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getRoomName() {
        // Unlike getNickname and most other String getters, the stored value passes through
        // StringUtil.nullToEmpty before it is returned. setRoomName stores its argument as given.
        return StringUtil.nullToEmpty(RoomName);
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }


    public int getWafer() {
        return Wafer;
    }

    public void setWafer(int wafer) {
        Wafer = wafer;
    }

    public boolean isIsEndLiveing() {
        return IsEndLiveing;
    }

    public void setIsEndLiveing(boolean IsEndLiveing) {
        this.IsEndLiveing = IsEndLiveing;
    }

    public int getBaselevel() {
        return Baselevel;
    }

    public void setBaselevel(int baselevel) {
        Baselevel = baselevel;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public int getMob_level() {
        return mob_level;
    }

    public void setMob_level(int mob_level) {
        this.mob_level = mob_level;
    }

    public int getZb_level() {
        return zb_level;
    }

    public void setZb_level(int zb_level) {
        this.zb_level = zb_level;
    }

    public int getLrid() {
        return Lrid;
    }

    public void setLrid(int lrid) {
        Lrid = lrid;
    }

    public int getUserid() {
        return Userid;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }

    public long getLrstarttime() {
        return Lrstarttime;
    }

    public void setLrstarttime(long lrstarttime) {
        Lrstarttime = lrstarttime;
    }

    public String getLrfronecover() {
        return Lrfronecover;
    }

    public void setLrfronecover(String lrfronecover) {
        Lrfronecover = lrfronecover;
    }

    public String getLrtitle() {
        return Lrtitle;
    }

    public void setLrtitle(String lrtitle) {
        Lrtitle = lrtitle;
    }

    public String getLrlocation() {
        return Lrlocation;
    }

    public void setLrlocation(String lrlocation) {
        Lrlocation = lrlocation;
    }

    public long getLrcurrent() {
        return Lrcurrent;
    }

    /**
     * The field and its getter are long, but this setter accepts an int, which Java widens on
     * assignment. Values outside the int range therefore cannot be set through it; 3000000000, for
     * example, is not a valid int argument.
     */
    public void setLrcurrent(int lrcurrent) {
        Lrcurrent = lrcurrent;
    }

    public long getLovenum() {
        return Lovenum;
    }

    public void setLovenum(long lovenum) {
        Lovenum = lovenum;
    }

    public int getLrtotal() {
        return Lrtotal;
    }

    public void setLrtotal(int lrtotal) {
        Lrtotal = lrtotal;
    }

    public int getRoomid() {
        return Roomid;
    }

    public void setRoomid(int roomid) {
        Roomid = roomid;
    }

    public int getNType() {
        return NType;
    }

    public void setNType(int NType) {
        this.NType = NType;
    }

    public long getLrendtime() {
        return Lrendtime;
    }

    public void setLrendtime(long lrendtime) {
        Lrendtime = lrendtime;
    }

    public int getRsid() {
        return Rsid;
    }

    public void setRsid(int rsid) {
        Rsid = rsid;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getYdIp() {
        return YdIp;
    }

    public void setYdIp(String ydIp) {
        YdIp = ydIp;
    }

    public String getBgpIp() {
        return BgpIp;
    }

    public void setBgpIp(String bgpIp) {
        BgpIp = bgpIp;
    }

    public int getNPos() {
        return nPos;
    }

    public void setNPos(int nPos) {
        this.nPos = nPos;
    }

    public int getVideoType() {
        return VideoType;
    }

    public void setVideoType(int videoType) {
        VideoType = videoType;
    }

    public int getIsPlayingGame() {
        return isPlayingGame;
    }

    public void setIsPlayingGame(int isPlayingGame) {
        this.isPlayingGame = isPlayingGame;
    }

    public int getIsGameHost() {
        return isGameHost;
    }

    public void setIsGameHost(int isGameHost) {
        this.isGameHost = isGameHost;
    }

    public String getMainavinfo() {
        return mainavinfo;
    }

    public void setMainavinfo(String mainavinfo) {
        this.mainavinfo = mainavinfo;
    }

    public int getAgreementID() {
        return agreementID;
    }

    public void setAgreementID(int agreementID) {
        this.agreementID = agreementID;
    }

    public int getPrivateType() {
        return privateType;
    }

    public void setPrivateType(int privateType) {
        this.privateType = privateType;
    }

    public String getPlayUrl() {
        return PlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        PlayUrl = playUrl;
    }

    public String getONePlayUrl() {
        return ONePlayUrl;
    }
   
    public void setONePlayUrl(String onePlayUrl) {
        ONePlayUrl = onePlayUrl;
    }

    public String getUpRtmpUrl() {
        return UpRtmpUrl;
    }

    public void setUpRtmpUrl(String upRtmpUrl) {
        UpRtmpUrl = upRtmpUrl;
    }

    public String getDownRtmpUrl() {
        return DownRtmpUrl;
    }

    public void setDownRtmpUrl(String downRtmpUrl) {
        DownRtmpUrl = downRtmpUrl;
    }

    /**
     * Converts the stored int to a boolean, and only 1 yields true. Values such as 0, 2 or -1 are
     * all stored unchanged by setIsOnline, yet all read back as false here.
     */
    public boolean getIsOnline() {
        return IsOnline == 1;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    /**
     * The backing field RDownRtmpUrl is declared below these accessors, which Java allows, so look
     * there when adding members.
     */
    public String getRDownRtmpUrl() {
        return RDownRtmpUrl;
    }

    public void setRDownRtmpUrl(String RDownRtmpUrl) {
        this.RDownRtmpUrl = RDownRtmpUrl;
    }

    //返回全线路的地址
    private String RDownRtmpUrl;

    /**
     * Like getRoomName, the value goes through StringUtil.nullToEmpty instead of being returned
     * raw.
     */
    public String getRecomm() {
        return StringUtil.nullToEmpty(recomm);
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public String getHotrecomm() {
        return StringUtil.nullToEmpty(hotrecomm);
    }

    public void setHotrecomm(String hotrecomm) {
        this.hotrecomm = hotrecomm;
    }

    /**
     * A null field gives false on either branch, since "1".equals(null) is false. Otherwise the
     * result is true only for exactly "1" that EmptyUtils does not report as empty. Other strings,
     * such as "0", "true" or " 1", give false.
     */
    public boolean getRecent_broadcasting() {
        return EmptyUtils.isEmpty(recent_broadcasting) ? false : "1".equals(recent_broadcasting);
    }

    public void setRecent_broadcasting(String recent_broadcasting) {
        this.recent_broadcasting = recent_broadcasting;
    }

    /**
     * Equality depends only on Userid, and the instanceof test also admits subclasses. Two beans
     * with different Lrid, titles or URLs but the same Userid compare equal. List.contains,
     * List.remove and set membership therefore match by host id alone.
     */
    @Override
    public boolean equals(Object obj) {
      // 最基础的比较
      if (obj == null) return false;
      // 类型之间的比较
      if(!(obj instanceof LiveRoomInfoBean)) return false;
      // 需要比较的点
      if(((LiveRoomInfoBean) obj).getUserid()==getUserid()) return true;
      return false;
    }

    @Override
    public int hashCode() {
      // Returns Userid, so beans that are equal always share a hash. If Userid changes after a
      // bean is placed in a HashSet or used as a HashMap key, the entry stays filed under the old
      // hash.
      return getUserid();
    }
}
