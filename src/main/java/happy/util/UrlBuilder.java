/*
 * Builds the request and page URLs the app sends to its servers by joining a host held in a static
 * field with a path and query string, then usually passing the result through appendCommonParams
 * or appendTypedParams. Those helpers add the package name, the version from getVersionName and an
 * isCheck flag. The host fields are filled once by the static initializer from AppStatus.isTest
 * and the happy88.configHost system property. payHost, oneOnOneHost and userInfoHost are never
 * assigned in this class, so they hold null until something outside sets them. Most getters read
 * AppStatus.mContext, so it must be set before any of them runs.
 */
package happy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.BaseConfigBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

public class UrlBuilder {
	
	/**
	 * Main host for most getters, set by the static block; because it is public and not final,
	 * reassigning it redirects every URL built afterwards.
	 */
	public static String baseUrl = null;
	/**
	 * Copied from baseUrl once at class initialisation, so it keeps the startup host even if
	 * baseUrl is reassigned later.
	 */
	public static String currentBaseUrl;//当前使用的baseurl
	public static String payHost;
	public static String webHost = null; // 网站相关的
	public static String mobileHost = null;
	/**
	 * Reads the same system property as the static block, so when the property is set this backup
	 * host equals the primary host.
	 */
	public static String backupHost = System.getProperty("happy88.configHost", "http://app.partnerone.example");
	public static String tertiaryHost = "http://app.partnertwo.example";
	public static String loginUrl = null;
	/**
	 * The four check fields below are the isCheck values sent by different request kinds, all
	 * starting at 0: operatingCheck by getOperatingPositionUrl, tabCheck by getMyTabUrl,
	 * liveListCheck by getLiveListUrl and defaultCheck by the single-argument append overloads.
	 */
	public static int operatingCheck = 0;// 直播运营地址
	public static int tabCheck = 0;// mytab地址
	public static int liveListCheck = 0;// 房间列表获取
	public static int defaultCheck = 0;//正常地址
	public static String spareHost = "";// 配置中心备用域名
	public static String defaultLiveHost = "http://live.testsite.example";
	public static String baseConfigPath = "/tgurl/baseconfigNew.aspx";//配置地址path
	public static String oneOnOneHost = null;//一对一地址
	public static String beAngelPlaceHolder;//占位符
	public static String userInfoHost;
	public static String impressionPath = "/live/1V1/impression/impression.aspx?userIdx=";

	static {

		// The test build uses fixed test hosts and ignores the happy88.configHost property
		// entirely.
		if (AppStatus.isTest) {
			baseUrl = "http://live.testsite.example";
			loginUrl = "http://login.testsite.example/login.aspx";
			mobileHost = "http://m.testsite.example";
			webHost = "http://www.testsite.example";
		} else {
			// happy88.configHost, when set, points every host at one server (the local backend replacement)
			String configHost = System.getProperty("happy88.configHost");
			baseUrl = configHost != null ? configHost : "https://live.livesite.example";
			mobileHost = System.getProperty("happy88.configHost", "http://app.livesite.example");
			loginUrl = configHost != null ? configHost + "/login.aspx" : "https://lo.livesite.example/login.aspx";
			webHost = configHost != null ? configHost : "http://www.livesite.example";
		}
		// Runs after both branches so currentBaseUrl matches whichever baseUrl was chosen.
		currentBaseUrl = baseUrl;
	}

	/**
	 * 添加通用参数
	 * @param url
	 * @param isCHeck
	 * @return
	 */
	public static String appendCommonParams(String url, int isCHeck) {
		// Copies the URL into a builder so the separator and the common parameters can be added in
		// one pass.
		StringBuilder sb = new StringBuilder(url);
		// Any "?" in the URL selects "&" as the separator, so a path ending in "?" (as in
		// getMyLevelUrl) comes out as "mylevel.aspx?&package=...".
		if (url.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		// Builds "package=<name>&version=<versionName>&isCheck=<flag>"; the version is looked up
		// again through PackageManager on each call.
		sb.append("package=").append(AppStatus.mContext.getPackageName()).append("&version=") //
				.append(getVersionName()).append("&isCheck=").append(isCHeck);
		return sb.toString();
	}
	
	/**
	 * 默认添加通用参数
	 * @param url
	 * @return
	 */
	public static String appendCommonParams(String url) {
		// Reads defaultCheck at call time, so a change to that field affects every URL built
		// afterwards through this overload.
		return appendCommonParams(url,defaultCheck);
	}
	
	/**
	 * 通用参数(带有ischeck参数)
	 * @param url
	 * @param isCHeck
	 * @return
	 */
	public static String appendTypedParams(String url,int isCHeck) {
		StringBuilder sb = new StringBuilder(url);
		if (url.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		// Differs from appendCommonParams in its parameter names and extras: pkName replaces
		// package, type carries AppConstants.DEFAULT_CODE, and devicetype is always "android".
		sb.append("pkName=").append(AppStatus.mContext.getPackageName()).append("&version=")
				.append(getVersionName()).append("&type=").append(AppConstants.DEFAULT_CODE)
				.append("&devicetype=").append("android")
				.append("&isCheck=").append(isCHeck);
		// Writes the finished URL to the error log under the tag "===" on every call.
		Log.e("===",sb.toString());
		return sb.toString();
	}
	
	/**
	 * 默认通用参数(带有ischeck参数)
	 * @param url
	 * @return
	 */
	public static String appendTypedParams(String url) {
		return appendTypedParams(url,defaultCheck);
	}

	/**
	 * 设备参数
	 * @param url
	 * @return
	 */
	public static String appendDeviceParams(String url) {
		// Uses the same separator rule as the other append helpers before adding device-specific
		// fields.
		StringBuilder sb = new StringBuilder(url);
		if (url.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		// A fresh Random per call; nextInt(Integer.MAX_VALUE) returns 0 up to 2147483646. Together
		// with the millisecond time, it makes two calls almost never produce the same URL.
		Random arc = new Random();
		// Here type is the literal "android" and channel carries DEFAULT_CODE, the reverse of how
		// appendTypedParams uses type.
		sb.append("pkName=").append(AppStatus.mContext.getPackageName()).append("&version=")
				.append(getVersionName()).append("&channel=").append(AppConstants.DEFAULT_CODE)
				.append("&type=").append("android").append("&device=")
				.append(DeviceUtil.getDeviceInfo())
				.append("&arc=").append(arc.nextInt(Integer.MAX_VALUE))
				.append("&time=")
				.append(System.currentTimeMillis());
		LogUtil.debug(sb.toString());
		return sb.toString();
	}
	
	/**
	 * 签名参数
	 * @param url
	 * @return
	 */
	public static String appendSignedParams(String url) {
		// Builds the sign value in two rounds: a digest of MAC, the fixed salt string and today's
		// date in yyyyMMdd form, upper-cased, then a digest of that hex string, upper-cased again.
		String key = LiveKeyStore.getLiveKey();
		String mobileLogKey = "YOUR_SIGN_SALT";
		// SimpleDateFormat uses the device's default time zone, so the sign changes at local
		// midnight and the server must check it against the same calendar day.
		String mobileMD5LogKey = CodecUtil.digestHex(AppStatus.MAC + mobileLogKey + new java.text.SimpleDateFormat("yyyyMMdd").format(
				new Date())).toUpperCase();

		String mobileMD5Last = CodecUtil.digestHex(mobileMD5LogKey).toUpperCase();
		String dauthen = mobileMD5Last;
		
		// The two branches build the same parameter list and differ only in whether it starts with
		// "&" or "?".
		if (url.contains("?")) {
			// The user name is URL-encoded through StringUtil, while MAC and the key go in as they
			// are; pwd is the lower-case digest of the stored password.
			url = url + "&uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + dauthen
					+ "&key=" + key
					+ "" + "" + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName())
					+ "&uidxnew="
					+ AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
			return url;
		}
		return url + "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + dauthen
				+ "&key=" + key
				+ "" + "" + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) + "&uidxnew="
				+ AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
	}
	
	/**
	 * 获取版本号
	 * @return
	 */
	public static String getVersionName() {
		// Falls back to this empty string only when PackageManager cannot find the app's own
		// package.
		String version = "";
		try {
			PackageManager manager = AppStatus.mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(AppStatus.mContext.getPackageName(), 0);
			// Returns PackageInfo.versionName exactly as it is, without trimming or parsing.
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	//上报错误日志
	public static String getExceptionReportUrl(String name, int type, String mess) {
		// name and mess are joined in without URL encoding, so callers must pass text that is
		// already query-safe; type becomes the step value.
		String urlMessPaht="/AndroidExceptionInterface.aspx?name="+name+"&step="+type+"&mess="+mess;
		String url=baseUrl+urlMessPaht;
		return appendCommonParams(url);
	}

	public static String getCyInfoReturnUrl() {
		String path = "/cy_info_return.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getLogoutUrl(long userIdx) {
		String path  ="/live/user.aspx?act=userLogOut&mobiletype=android&idx="+userIdx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getXgAuUrl(String token) {
		String path = "/live/Content.aspx?act=XgAU&uid=" + AppStatus.MYID + "&iosOrAndroid=2&token=" + token;
		return appendCommonParams(baseUrl + path);
	}

	public static String getRegisterPageUrl() {
		// Uses the registration URL from the base config when it is present; a null config or an
		// empty URL falls back to the fixed page under webHost.
		BaseConfigBean.ConfigBean config = ConfigManager.getBaseConfig(AppStatus.mContext).getConfig();
		String url = config == null ? null : config.getRegistURL();
		if (TextUtils.isEmpty(url)) url = webHost + "/event/event_190724/Register.html";
		// Both the configured and the fallback URL go through appendTypedParams, so the configured
		// URL also gets pkName, type and isCheck.
		return appendTypedParams(url);
	}

	public static String getPrivacyPageUrl() {
		String url = webHost + "/event/event_190724/Privacy.html";
		return appendTypedParams(url);
	}

	public static String getServicePageUrl() {
		String url = webHost + "/event/event_190724/Service.html";
		return appendTypedParams(url);
	}

	public static String getCommunityPageUrl() {
		String url = webHost + "/event/event_190724/Community.html";
		return appendTypedParams(url);
	}

	public static String getSearchUrl(String uidx) {
		String path = "/live/User.aspx?act=Search&k=" + uidx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getHotListUrl(int index) {
		String path = "/live/live.aspx?act=ListpageHot&index=" + index;
		return appendTypedParams(baseUrl + path);
	}

	public static String getFollowTabUrl(int index) {
		String path = "/live/live.aspx?act=ListpageFollow&index=" + index;
		return appendTypedParams(baseUrl + path);
	}

	public static String getNewListUrl(int index) {

		String path = "/live/live.aspx?act=ListpageNew&index=" + index;
		return appendTypedParams(baseUrl + path);
	}

	//获取房间列表
	public static String getLiveListUrl(int index, String ischeck) {
		StringBuilder sb = new StringBuilder();
		// The string argument becomes the act value, while the isCheck parameter comes from
		// liveListCheck.
		String path = "/live/live.aspx?index=" + index + "&act=" + ischeck;
		sb.append(baseUrl).append(path);
		return appendTypedParams(sb.toString(),liveListCheck);
	}

	public static String getRenqiRecommendUrl(int index) {
		String path = "/Live/Live_RenqiTuijian.aspx?act=ListPageTuijian&index=" + index;
		return appendTypedParams(baseUrl + path);
	}


	/**
	 * Doubles are joined in through string concatenation (116.4 becomes "116.4"), and the location
	 * names are inserted without encoding.
	 */
	public static String getNearbyHostUrl(int index, double gpsLng, double gpsLat, String county, String province, String city, int flag) {
		String path = "/Live/Live.aspx?act=getlivenearzhubo&GPSLng=" + gpsLng
				+ "&GPSLat=" + gpsLat
				+ "&County=" + county
				+ "&province=" + province
				+ "&city=" + city
				+ "&flag=" + flag
				+ "&index=" + index;
		return appendTypedParams(baseUrl + path);
	}

	public static String getAddLiveAddressUrl(double gpsLng, double gpsLat, String county,
											  String province, String city, int flag) {
		String path = "/Live/User.aspx?act=addliveaddress&GPSLng=" + gpsLng
				+ "&GPSLat=" + gpsLat
				+ "&County=" + county
				+ "&province=" + province
				+ "&city=" + city
				+ "&flag=" + flag;
		return appendTypedParams(baseUrl + path);
	}

	public static String getOfficialListUrl(int index, int isSee) {
		String path = "/live/live.aspx?act=ListPageOfficial&index=" + index + "&type=" + isSee;
		return appendCommonParams(baseUrl + path);
	}

	public static String getRedListUrl(int index, int isSee) {
		String path = "/live/live.aspx?act=ListPageRed&index=" + index + "&type=" + isSee;
		return appendCommonParams(baseUrl + path);
	}

	//获取房间列表
	public static String getLiveActionUrl(String act, int index, int onlydata) {
		StringBuilder sb = new StringBuilder();
		String path = "/live/live.aspx?act=" + act + "&index=" + index + "&type=" + onlydata;
		LogUtil.info(baseUrl + path);
		sb.append(baseUrl).append(path);
		return appendCommonParams(sb.toString());
	}

	public static String getOperatingPositionUrl(String positionId, String phoneType) {
		 // The phoneType argument becomes the pkname query value, and the request uses
		 // operatingCheck rather than defaultCheck.
		 String path ="/live/Content.aspx?act=GetOperatingPositionList&type="+positionId+"&mobiletype=android&pkname="+phoneType;
		 return appendCommonParams(baseUrl+path,operatingCheck);
	}

	public static String getLoveRank500Url(int index) {
		String path = "/live/live_v2.aspx?act=GetLovelinessRank500&index=" + index;
		return appendCommonParams(baseUrl + path);
	}

	public static String getLoveRankUrl(String myIdx,String roomIdx,int isDay) {
		String path = "/live/panels/lovelinessrank/index.aspx?act=ranks&anchoridx="+roomIdx+"&useridx="+myIdx+"&isDay="+isDay;
		return appendCommonParams(baseUrl + path);
	}

	public static String getMyRankUrl(String myIdx) {
		String path = "/live/panels/lovelinessrank/index.aspx?act=getmyrank&useridx="+myIdx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getLoveLinessUrl() {
		String path = "/live/live_v2.aspx?act=GetLoveliness";
		return appendCommonParams(baseUrl + path);
	}


	public static String getToggleLoveRankUrl(String userId, String roomId) {
		String path = "/live/panels/lovelinessrank/index.aspx?act=toggle&useridx="+userId+"&anchoridx="+roomId;
		return appendCommonParams(baseUrl + path);
	}

	//获取主播开启隐藏列表
	public static String getHiddenListUrl(int index) {
		String path = "/Live/top_listHiddens.aspx?isHide="+index;
		return appendCommonParams(baseUrl + path);
	}

	//获取主播开启隐藏列表
	public static String getTopListHideUrl(int act,int index) {
		String path = "/Live/top_listHiddens.aspx?act="+act+"&isHide="+index;
		return appendCommonParams(baseUrl + path);
	}

	//获取主播开启隐藏列表
	public static String getTopListHideDefaultUrl() {
		String path = "/Live/top_listHiddens.aspx?act=0";
		return appendCommonParams(baseUrl + path);
	}

	public static String getTopListUrl(int act,int index) {
		String path = "/Live/top_list.aspx?act="+act+"&index="+index;
		LogUtil.debug("=====url==="+baseUrl+path);
		return appendCommonParams(baseUrl + path);
	}

	public static String getWeekTopListUrl(int act) {
		String path = "/Live/top_list2.aspx?act="+act;
		LogUtil.debug("====week==url======"+baseUrl+path);
		return appendCommonParams(baseUrl + path);
	}

	public static String getRankingPageUrl() {
		String path = "/Live/Panels/rank/Ranking.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getEventStartUrl() {
		String path = webHost + "/event/event_start/";
		return appendCommonParams(path);
	}

	public static String getShareUrl(Context context,int useridx) {
		// An empty or null share address from ConfigManager falls back to the fixed share page.
		String shareUrl = ConfigManager.getInstance(context).getConfig().getShaInfo();
		String path = TextUtils.isEmpty(shareUrl) ? "https://share.livesite.example/tui/Share2/fenxiang.aspx"
				: shareUrl;
		// "?useridx=" is added directly, so appendCommonParams then finds a "?" and continues the
		// query with "&".
		return appendCommonParams(path+"?useridx="+useridx);
	}

	public static String getCyLiveShareUrl(String userId,int roomId,int useridx,int type,String key,String mac) {
		String paths = "/cyLiveShare1.aspx?myidx="+userId+"&roomid=" +roomId+"&HostessIdx="+useridx+"&Content=&type="+type+"&key="+key+"&mac="+mac+"&phonetype=android";
		LogUtil.debug("=====share==="+baseUrl+paths);
		return appendCommonParams(baseUrl + paths);
	}

	//liveUrl
	public static String getPrizeUrl(String url,long userId,int roomId,int useridx,int type,String key,String mac) {
		// The caller's url is used as the base instead of baseUrl; the debug line puts baseUrl in
		// front only for logging.
		String paths = url+"?myidx="+userId+"&roomid=" +roomId+"&HostessIdx="+useridx+"&Content=&type="+type+"&key="+key+"&mac="+mac+"&phonetype=android";
		LogUtil.debug("=====prize==="+baseUrl+paths);
		return appendCommonParams(paths);
	}
	
	public static String getEventDrawUrl() {
		String path = "/Live/eventdraw/index.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getUploadHeadImgUrl(String path) {
		String path1 = "/live/Live.aspx?act=UploadHeadImg&url=" +path;
		return appendCommonParams(baseUrl + path1);
	}

	public static String getUploadFileUrl() {
		String path1 = "/live/live.aspx?act=UploadFile";
		return appendCommonParams(baseUrl + path1);
	}

	public static String getUserDetailUrl(long idx) {
		String path;
		// Asking for your own id (AppStatus.MYID) selects the UserDetail_self action; any other id
		// selects UserDetail.
		if (AppStatus.MYID == idx) {
			path = "/live/User.aspx?act=UserDetail_self&uid=" + idx;
		} else {
			path = "/live/User.aspx?act=UserDetail&uid=" + idx;
		}
		LogUtil.info("chen","===="+baseUrl+path);
		return appendCommonParams(baseUrl + path);
	}
	
	public static String getUserDetailSimpleUrl(long idx) {
		String path = "/live/User.aspx?act=UserDetail&uid=" + idx;
		return appendCommonParams(baseUrl + path);
	}

    public static String getPutUserInfoUrl(String headImg, String nickName, String userTrueName, int userSex, String location, String userborn) {
        // Every profile field is placed into the query as given, so values with spaces, "&" or
        // non-ASCII text must be encoded by the caller.
        String path = "/live/User.aspx?act=PutUserInfo&headimg="
        		+ headImg + "&"
        		+ "nickname="+nickName+"&"
        		+ "usertruename="+userTrueName+"&"
        		+ "usersex="+userSex+"&" 
        		+ "userlocation="+location+"&"
        		+ "userborn="+userborn; 
        return appendCommonParams(baseUrl + path);
    }

	public static String getTopPanelUrl() {
		String path = "/live/panels/top/index.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getCustomerServiceUrl(String myNum,String realName,int sex) {
		int siteId = baseUrl.contains("livesite") ? 118 : baseUrl.contains("sistersite") ?119 :0;
        // My number and real name are URL-encoded here, while sex is appended as a plain integer.
        String path = "http://cs.supportsite.example/client_phone.aspx?type=button&uid=all&all&siteid=" + siteId +
				"&style=default&cid=" + StringUtil.urlEncode(myNum) + "&name=" + StringUtil.urlEncode(realName)+"&sex="+sex;
        return appendCommonParams(path);
	}

	public static String getMyRankPanelUrl(int index) {
		String path = "/live/panels/myrank/index.aspx?useridx=" + index;
		return appendCommonParams(baseUrl + path);
	}

	public static String getFollowOneUrl(int idx) {
		String path = "/live/User.aspx?act=FollowOne&followwho=" + idx;
		return appendCommonParams(baseUrl + path);
	}
	
	public static String getDeleteFollowUrl(int idx) {
		String path = "/live/User.aspx?act=DeleteFollow&fuserid=" + idx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getFollowListUrl(int uid, int index) {
		String path = "/live/User.aspx?act=GetFollowList&uid="+uid+"&index=" + index;
		return appendCommonParams(baseUrl + path);
	}

    public static String getFansListUrl(int uid, int index) {
		String path = "/live/User.aspx?act=GetFansList&uid="+uid+"&index=" + index;
		return appendCommonParams(baseUrl + path);
	}

	public static String getProfitPageUrl() {
		String path = "/live/panels/profit/index.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getLotteryUrl() {
		// Returns a fixed address without common parameters.
		String url = "http://m.lotterysite.example/132796";
		return url;
	}

	public static String getWqdPageUrl() {
		String url = "/Live/wqd/index.aspx";
		return appendCommonParams(baseUrl + url);
	}

	public static String getProfitRecordsUrl() {
		String path = "/live/panels/profit/records.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getLoveRankPanelUrl(int myIndex, int roomIndex) {
		String path = "/live/panels/lovelinessrank/index.aspx?useridx=" + myIndex + "&anchoridx=" + roomIndex;
		return appendCommonParams(baseUrl + path);
	}

	public static String getModifyPageUrl() {
		String path = "/live/panels/Modify/index.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getCreateLiveUrl() {
		String path = "/live/live.aspx?act=CreateLiveing";
		return appendCommonParams(baseUrl + path);
	}

	public static String getCreateLiveNewUrl() {
		String path = "/live/live.aspx?act=CreateLiveingNew";
		return appendCommonParams(baseUrl + path);
	}

	public static String getEndLiveStatUrl(int userIdx) {
		String path = "/live/Content.aspx?act=GetEndLiveStat&uid=" + userIdx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getUserReportUrl(int hostessIdx, long socketIdx, String content) {
		String path = "/Live/Cy_UserReport_api.aspx?ByUserid=" + hostessIdx + "&userid=" + socketIdx + "&UrContent=" + content;
		return appendCommonParams(baseUrl + path);
	}

	public static String getTalkEventsUrl() {
		String path = "/v2/Room/talkevents.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getPcScanLoginUrl() {
		String path = "/Live/pcScanlogin.html";
		return appendCommonParams(baseUrl + path);
	}

	public static String getMyLevelUrl() {
		// The trailing "?" makes appendCommonParams add "&" next, giving "?&package=...".
		String path = "/Live/Panels/level/mylevel.aspx?";
		return appendCommonParams(baseUrl + path);
	}

	public static String getLevelUrl(int userIndex) {
		String path = "/Live/Panels/level/level.aspx?useridx=" + userIndex;
		return appendCommonParams(baseUrl + path);
	}

	public static String getManagePageUrl() {
		String path = "http://liveadmin.livesite.example/manage2/entry.aspx";
		return appendCommonParams(path);
	}

	public static String getLoginManageUrl() {
		String path = "http://liveadmin.livesite.example/manage1/login.aspx";
		return appendCommonParams(path);
	}

	public static String getUserDetailRequestUrl(String uidx) {
		String path = "/live/User.aspx?act=UserDetail&requestIndex=1024&uid=" + uidx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getVipEventUrl() {
		// Returned without common parameters, unlike the webHost pages that go through
		// appendTypedParams.
		String path = webHost + "/event/vip/";
		return path;
	}

	public static String getRoomEventUrl() {
		String path = "/Live/RoomEvent_api.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getRealNameSemblanceUrl() {
		String path = "/Live/User.aspx?act=RealNameSemblance";
		return appendCommonParams(baseUrl + path);
	}

	public static String getPlayingGameUrl(String myidx, int isPlayingGame) {

		String path = "/gamecard3/isPlayingGame.aspx?UserIdx=" + myidx + "&isPlayingGame=" + isPlayingGame;
		return appendCommonParams(baseUrl + path);
	}


	public static String getEvent170112Url() {
		String path = webHost + "/event/event_170112/?useridx=" + AppStatus.MYID;
		return path;
	}

	public static String getLivenessVerifyUrl() {
		// This and getVerifyIdNameUrl return fixed third-party endpoints, untouched by isTest or
		// the config host.
		String path = "https://cloudapi.welvarex.cn/identity/liveness_selfie_verification";
		return path;
	}

	public static String getVerifyIdNameUrl() {
		String path = "https://cloudapi.welvarex.cn/data/verify_id_name";
		return path;
	}
	
	public static String getUserPhoneUrl() {
		// Ends in "?", so the common parameters follow as "?&package=".
		String path = "/UserPhone/Index.aspx?";
		return appendCommonParams(baseUrl + path);
	}

	public static String getEvent190830Url() {
		String path = webHost + "/event/event_190830/";
		return path;
	}

	public static String getYongRuleUrl() {
		String path = "/Live/Yong/rule/index.html";
		return appendCommonParams(baseUrl + path);
	}

	public static String getRealNameUrl() {
		String path = "/Live/User.aspx?act=RealName";
		return appendCommonParams(baseUrl + path);
	}

	public static String getRealNameCreditUrl(String name,String credit) {
		// Uses a fixed host rather than baseUrl, so neither test mode nor happy88.configHost
		// changes it.
		String path = "https://live.livesite.example/Live/User.aspx?act=RealNameCreditValid&name="+name+"&credit="+credit;
		return appendCommonParams(path);
	}

	public static String getXieyiUrl(String chanel,String idx) {
		try {
			// UTF-8 is a charset every Java runtime must support, so the catch is not expected to
			// run; if it did, chanel would stay unencoded. URLEncoder turns spaces into "+".
			chanel = URLEncoder.encode(chanel,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String path = "/xieyi/index.html?name="+chanel+"&idx="+idx;

		return appendCommonParams(baseUrl + path);
	}

	public static String getUserSignUrl(String myIdx,String path) {
		// The path parameter is overwritten; its incoming value becomes the username query value.
		path = "/live/user.aspx?act=UserSign&Idx="+myIdx+"&username="+path;
		return appendCommonParams(baseUrl + path);
	}

	public static String getOpenAdvertisementUrl() {
		String path = "/Live/Open_advertisement1_api.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getMyTabUrl(int idx) {
		// An empty DEFAULT_CODE falls back to the fixed chanel literal, and the request uses
		// tabCheck as its isCheck value.
		String path = TextUtils.isEmpty(AppConstants.DEFAULT_CODE) ? "/live/cy_MyTab_api.aspx?userid="+idx+"&chanel=90509"
				: "/live/cy_MyTab_api.aspx?userid="+idx+"&chanel="+AppConstants.DEFAULT_CODE;
		return appendTypedParams(baseUrl + path,tabCheck);
	}

	public static String getDwrEventUrl() {
		String path = "/Live/Panels/Event/event_dwr/index.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getStaranUrl() {
		String path = "/Live/Panels/Event/event_dwr/staran.aspx";
		return appendCommonParams(baseUrl + path);
	}

	public static String getRoomPicUrl() {
		String url = "http://m.livesite.example/" + "uploadfiles/roompic/20170726152926.png";
		return appendCommonParams(url);
	}

	public static String getEndLiveStatusUrl(int myIdx) {
		String path = "/live/Content.aspx?act=GetEndLiveStat&uid=" + myIdx;
		return appendCommonParams(baseUrl + path);
	}

	public static String getGuardAngelUrl() {
		String url = "http://live.livesite.example/" + "/xieyi/guard_angel.html";
		return appendCommonParams(url);
	}

	public static String getPayBackUrl() {
		String path = "/newpay/PayBack.ashx";
		// Requires payHost to be set first; concatenating a null host gives the text
		// "null/newpay/PayBack.ashx".
		return appendCommonParams(payHost + path);
	}

	public static String getPayConfigUrl() {
		// Chooses the host in order: a non-empty payHost, then the test host when isTest is true,
		// otherwise the live mobile host.
		String url = !TextUtils.isEmpty(payHost) ? payHost + "/v3/payconfig.aspx?outside=1"
				: AppStatus.isTest ?"http://mtest.livesite.example/v3/payconfig.aspx?outside=1"
				: "http://m.livesite.example/v3/payconfig.aspx?outside=1";
		return appendCommonParams(url);
	}

	public static String getMobileSetUrl() {
		String url = "http://pay.livesite.example/mobilepay/WebPay/MobileSet.aspx";
		return appendCommonParams(url);
	}

	//一对一数据列表
	public static String getListpage1V1Url(int index,String tag) {
		// Like every 1V1 getter, this depends on oneOnOneHost having been assigned; a null host
		// turns into the literal text "null" at the front.
		String url = oneOnOneHost + "/Live/1V1/Live_1V1.aspx?act=Listpage1V1&index="+index+"&type="+tag;
		return appendCommonParams(url);
	}

	public static String getLiveTitleListUrl(int type) {
		// The path already carries ischeck=0, and appendTypedParams then adds
		// isCheck=<defaultCheck>, so both spellings appear in the URL.
		String path = "/Live/Live_Title.aspx?act=Listindex&index="+type+"&ischeck=0&requestIndex=0";
		return appendTypedParams(baseUrl + path);
	}

	public static String getRandPkUrl() {
		String path = "/Live/Live_Title.aspx?act=Title&num=2";
		return appendTypedParams(baseUrl + path);
	}

	public static String getLiveListTypeUrl(int index, String act) {
		// type is fixed at 999 here, whereas getLiveActionUrl passes it in from the caller.
		String path = "/live/live.aspx?act="+act+"&index="+index+"&type=999&ischeck=0&requestIndex=0";
		return appendCommonParams(baseUrl + path);
	}

	public static String getAppSalesUrl() {
		return "http://appesales.livesite.example";
	}

	public static String getCallListpageUrl(int index) {
		// This getter and the next few 1V1 list and impression getters return the URL without any
		// common parameters.
		return oneOnOneHost + "/Live/1V1/Live_1V1.aspx?act=ListpageCall&index="+index;
	}

	public static String getImpressListUrl() {
		return oneOnOneHost + "/Live/1V1/live_1V1.aspx?act=ListImpressList";
	}

	public static String getAddImpressUrl(String uid,int star,String impressId1,String impressId2,String impressId3) {
		return oneOnOneHost + "/Live/1V1/UPdate_1V1.aspx?act=AddImpress&uid="+uid+"&star="+star+"&impress_id1="+impressId1+"&impress_id2="+impressId2+"&impress_id3="+impressId3;
	}

	public static String getUserDetail1V1Url(int idx) {
		String path = "/Live/1V1/Live_1V1.aspx?act=UserDetail1V1&uid=" + idx;
		return appendCommonParams(oneOnOneHost + path);
	}

	public static String getGiftTypeListUrl() {
		String path = "/live/1V1/Cy_Moreconfiguration.aspx?protocol=VideoWall_GiftTypeList";
		return appendCommonParams(oneOnOneHost + path);
	}

	public static String getGiftListUrl(int uid) {
		String path = "/Live/1V1/Live_1V1.aspx?act=ListGiftList&uid="+uid;
		return appendCommonParams(oneOnOneHost + path);
	}
	public static String getGivePresentUrl() {
		String path = "/Live/1V1/UPdate_1V1.aspx?act=GivePresent";
		return appendCommonParams(oneOnOneHost + path);
	}

	public static String getPhotoListUrl(int myIdx,int anchorIdx) {
		String paths = "/live/photo_1v1/photo_1v1.aspx?act=photolist&uid="+myIdx+"&hostessidx="+anchorIdx;
		return appendCommonParams(oneOnOneHost + paths);
	}

	public static String getAddPhotoUrl(int idx) {
		String paths = "/live/photo_1v1/photo_1v1.aspx?act=addphoto&uid="+idx;
		return appendCommonParams(oneOnOneHost + paths);
	}

	public static String getDelPhotoUrl(String id) {
		String paths = "/live/photo_1v1/photo_1v1.aspx?act=delphoto&idd="+id;
		return appendCommonParams(oneOnOneHost + paths);
	}

	public static String getUserInfoUrl(int myIdx) {
		// userInfoHost is a full address, so only "?uid=" is added before the common parameters.
		return appendCommonParams(userInfoHost + "?uid="+myIdx);
	}

	/**
	 * 个人信息
	 * @param myIdx
	 * @return
	 */
	public static String getUserInfoFormattedUrl(int myIdx) {
		// Builds the same "host?uid=id" string as getUserInfoUrl, but through String.format.
		String url = String.format("%1$s?uid=%2$d",userInfoHost,myIdx);
		LogUtil.info("chenhao",url);
		return appendCommonParams(url);
	}
	
	/**
	 * 呼叫列表
	 * @param index
	 * @param isUser
	 * @return
	 */
	public static String getCallListUrl(int index, int isUser) {
		return oneOnOneHost + "/Live/1V1/Live_1V1.aspx?act=ListpageCallList&index="+index+"&IsUser="+isUser;
	}

	public static String getUserInfo1V1Url(String myIdx,String headImg, String nickName, String userTrueName, int userSex, String location, String userborn,int height,int weight,String city,String bodyStyle) {
		String paths = "/Live/1V1/user_1V1.aspx?act=PutUserInfo_1v1&headimg="
				+headImg+"&"+"nickname="+nickName+"&"
				+"usertruename="+userTrueName+"&"+"usersex="+userSex+"&"
				+"userlocation="+location+"&"+"userborn="+userborn+"&"
				+"Height="+height+"&"+"Weight="+weight+"&"
				+"BodyStyle="+bodyStyle+"&"
				+ "city="+city+"&"
				+"uid="+myIdx;
		return appendCommonParams(oneOnOneHost + paths);
	}

	public static String getParticipantsListUrl(String act,int roomIndex) {
		String path = "/live/ParticipantsList.aspx?act="+act;
		return appendCommonParams(baseUrl + path);
	}

	public static String getFirstWinUrl() {
		String path = "/live/ParticipantsList.aspx?act=fisrtwin";
		return appendCommonParams(baseUrl + path);
	}

	public static String getPkTipsUrl() {
		String paths = "http://live.livesite.example/event/pkTips/index.html";
		return appendCommonParams(paths);
	}

	//最近访问
	public static String getRecentLookUrl(int myIdx) {
		String path = "/live/recent_look.aspx?act=query&myidx="+myIdx;
		return appendTypedParams(baseUrl + path);
	}
	//我的喜欢
	public static String getLoveListUrl() {
		String path = "/Live/Live.aspx?act=ListpageYouLove";
		return appendTypedParams(baseUrl + path);
	}

	@Deprecated
	public static String getRandPkListUrl() {
		String path="/live/ParticipantsList.aspx?act=rand_pk_get";
		return appendCommonParams(baseUrl + path);
	}

	public static String getMoreConfigUrl() {
		String path = "/Live/Cy_Moreconfiguration.aspx";
		return appendTypedParams(baseUrl + path);
	}

	public static String getRoomDowngameListUrl() {
		String path  ="/Live/Cy_Moreconfiguration.aspx?protocol=RoomdowngameList";
		return appendTypedParams(baseUrl + path);
	}

	//转送钻石页面
	public static String getGiveCoinUrl(int idx,int min) {
		String path = "/event/givecash/givecoin_right.aspx?idx="+idx+"&min="+min;
		return appendTypedParams(baseUrl + path);
	}

	public static String getGuardPageUrl() {
		String path= "";
		// In test mode this literal is the same host as the test baseUrl; the result never gets
		// common parameters.
		if (AppStatus.isTest) {
			path = "http://live.testsite.example";
		} else {
			path = baseUrl;
		}
		return path+"/event/Guard/Guard.aspx";
	}

	//守护者列表
	public static String getGuardListUrl(int zbIdx) {
		String path = "/event/Guard/index.aspx?act=Guardlist&zbidx="+zbIdx;
		return appendTypedParams(baseUrl + path);
	}

	//最近访问
	public static String getRecentLookAddUrl(int myIdx,int hostessIdx) {
		String path = "/live/recent_look.aspx?act=add&myidx="+myIdx+"&hostessidx="+hostessIdx;
		return appendTypedParams(baseUrl + path);
	}

	public static String getFarmTaskUrl(int useridx,int taskId) {
		String path = "/ajax/FarmShop/Farmtaskcallback.aspx?opcode=Farm_TaskInterface&useridx="+useridx+"&taskid="+taskId;
		return appendTypedParams(baseUrl + path);
	}

	public static String getAndroidCheckUrl() {
		// Carries the package name, DEFAULT_CODE and version itself under its own parameter names,
		// so it is returned without an append helper.
		String url = "/Live/Content.aspx?act=AndroidIsCheck"+"&PKName="+AppStatus.mContext.getPackageName()
				+"&PKNum="+AppConstants.DEFAULT_CODE+"&Versione="+getVersionName();
		return baseUrl+url;
	}

	//幸运转盘
	public static String getZhuanpanUrl() {
		// Returns a fixed test-host address whose every parameter, including the time, is a
		// literal; it ignores isTest and baseUrl.
		return "http://live.testsite.example/Live/Cy_Zhuanpan_PeizhiNew.aspx?userId=25000119&idx=25000119&password=YOUR_PASSWORD_HASH&protocol=Getzhuanpanlist&type=0&key=YOUR_API_KEY&time=1564564434471";
	}
	//注销账号
	public static String getDeleteUserUrl(String md5) {
		String path = "/live/writeoff.aspx?act=deluser&md5="+md5 + "&phonetype=android";
		// Returned without common parameters, so only act, md5 and phonetype are sent.
		return baseUrl + path;
	}

	public static String getEvent190912Url() {
		String path = webHost + "/event/event_190912/?tdsourcetag=s_pctim_aiomsg";
		return path;
	}

	//获取银行信息
	public static String getBankCoinUrl() {
		String url = "/live/writeoff.aspx?act=getbankcoin";
		return baseUrl + url;
	}

	//永居
	public static String getYongSelectUrl() {
		String path = "/Live/Yong/Yong.aspx?act=CreateYongSelect";
		return appendCommonParams(baseUrl + path);
	}

	public static String getCreateYongUrl(String pwd) {
		String path  ="/Live/Yong/Yong.aspx?act=CreateYong&Pwd="+pwd;
		return appendCommonParams(baseUrl + path);
	}

	public static String getCreateYongSelectPwdUrl(String pwd) {
		String path = "/Live/Yong/Yong.aspx?act=CreateYongSelectPwd&Pwd="+pwd;
		return appendCommonParams(baseUrl + path);
	}

	public static String getCreateYongIsYongUrl(int isYong) {
		String path  ="/Live/Yong/Yong.aspx?act=CreateYongIsYong&IsYong="+isYong;
		return appendCommonParams(baseUrl + path);
	}

	public static String getYongListUrl() {
		String path = "/Live/Yong/list/index.html";
		return appendCommonParams(baseUrl + path);
	}

	public static String getVerifyTokenUrl(String token) {
		String path = "/verify88.aspx?act=Token&token="+token;
		return appendCommonParams(baseUrl + path);
	}

	public static String getUserLogGetUrl() {
		// The current milliseconds make each call produce a new URL.
		return "http://logs.logsite.example/Live/UserLog.aspx?act=getuser&time=" + System.currentTimeMillis();
	}

	public static String getUserLogAddUrl() {
		return "http://logs.logsite.example/Live/UserLog.aspx?act=addlog&time=" + System.currentTimeMillis();
	}

	/**
	 * Static initialisers run in the order they appear, so this runs after the static block has
	 * set baseUrl. It is computed once and does not change if baseUrl changes later.
	 */
	public static String GUARD_URL = getGuardPageUrl();

	/**
	 * Delegates unchanged to getShareUrl.
	 */
	public static String build(Context context, int useridx) {
		return getShareUrl(context, useridx);
	}

	public static String buildUrl(String url) {
		// TextUtils.isEmpty treats null and "" alike, so both come back as they are instead of
		// getting parameters appended.
		return TextUtils.isEmpty(url) ? url : appendCommonParams(url);
	}

	/**
	 * The alias methods below each pass their arguments straight to the named getter and return
	 * its result unchanged.
	 */
	public static String getRankUrl() {
		return getRankingPageUrl();
	}

	public static String getFollowUrl(int idx) {
		return getFollowOneUrl(idx);
	}

	public static String getUnfollowUrl(int idx) {
		return getDeleteFollowUrl(idx);
	}

	public static String getFreeStateUrl(int idx, int min) {
		return getGiveCoinUrl(idx, min);
	}

	public static String getCreditUrl() {
		return getWqdPageUrl();
	}

	public static String getCollarConfigUrl() {
		return getMoreConfigUrl();
	}

	public static String getPut1v1UserInfoUrl(String myIdx, String headImg, String nickName, String userTrueName, int userSex, String location, String userborn, int height, int weight, String city, String bodyStyle) {
		// Passes all eleven arguments in the same order to getUserInfo1V1Url.
		return getUserInfo1V1Url(myIdx, headImg, nickName, userTrueName, userSex, location, userborn, height, weight, city, bodyStyle);
	}
}
