/*
 * Wraps the app's server calls. Each public method picks a test or production endpoint from
 * AppStatus.isTestServer, sends a GET through HttpUtil, a form POST through HttpUtils or a
 * multipart upload through HttpUploader, and then parses the reply. Most replies are read the same
 * way: a present code equal to successCode means success, and the data object goes to an entity
 * constructor such as SearchResultList, VoiceInfoList, User or RoomClassList. Depending on the
 * method, failures reach the caller as a null return, an error string or an ApiException. The
 * class has no instance fields and one shared instance comes from getInstance; getGuestAccount
 * also reads and writes the local ChatDao store under AppStatus.dbLock.
 */
package happy.util;

import android.content.Context;
import android.text.TextUtils;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomClassList;
import happy.entity.SearchResultList;
import happy.entity.User;
import happy.entity.UserImage;
import happy.entity.VoiceInfoList;
import happy.exception.ApiException;
import happy.message2.HttpUploader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户端接口
 * 
 *
 */
public class HappyApi {
	
	private static String logTag = "chatRoomAPI";
	/**
	 * A reply counts as successful only when its code field equals this value exactly, compared
	 * with equals, so case matters.
	 */
	private static String successCode = "A00006";
    /**
     * Production root used by getUserInfo, followUser, updateUserInfo and getRoomClasses; it is
     * public and non-final, so changing it redirects all four.
     */
    public static String baseUrl = "http://m.voicechat.example/";
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static HappyApi instance = null;

	/**
	 * Synchronized so that two threads calling at the same moment cannot each build an instance;
	 * every later call returns the same object.
	 */
	public static synchronized HappyApi getInstance() {
		if (instance == null) {
			instance = new HappyApi();
		}
		return instance;
	}

    /**
     * 获取抬杠详情页评论
     * @param topicid
     * @param current
     * @return
     */
    public SearchResultList getTopicComments(Integer topicid, int current) {
        String url = "";
        // The test flag picks only the host; the path and the action query are the same on both
        // servers.
        if(AppStatus.isTestServer){
            url = "http://mtest.voicetest.example/user/TalkComment.aspx?action=list";
        }else{
            url = "http://m.voicechat.example/user/TalkComment.aspx?action=list";
        }

        JSONObject jResult = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            // A null topicid goes through String.valueOf(Object) and is sent as the text "null".
            params.put("topicid", String.valueOf(topicid));
            params.put("page", String.valueOf(current));

            LogUtil.info(logTag, "历史抬杠：url,topicid,pageindex = " + url + ", " + topicid + ", " + current);

            String res = HttpUtils.postForm(url, params);

            LogUtil.info("获取评论res::::::" + res);

            // An empty or malformed reply already fails to parse here and ends in the catch below,
            // so both that route and the isEmpty check give null.
            jResult = new JSONObject(res);
            if (TextUtils.isEmpty(res)) {
                return null;
            }
            // A result comes back only when code is present, equals successCode and data exists;
            // any other code, or no code, falls through to return null.
            if (!jResult.isNull("code")) {
                String code = jResult.getString("code");
                if (code.equals(successCode)) {
                    if (!jResult.isNull("data")) {
                        JSONObject jData = jResult.getJSONObject("data");
                        // The second argument is 2 here and 1 in getRoomVoice, and it is passed to
                        // SearchResultList unchanged.
                        return new SearchResultList(jData, 2);
                    } else {
                        String msg = jResult.getString("msg");
                        // This ApiException is caught by this method's own catch, so a success
                        // code without data still returns null to the caller.
                        throw new ApiException(code, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

	/**
	 * 获取历史抬杠信息
	 * @param roomId
	 * @return
	 */
	public SearchResultList getRoomVoice(Integer roomId, Integer topicId, int pageIndex) {
		String sURL = "";
        if(AppStatus.isTestServer){
            sURL = "http://mtest.voicetest.example/v2/Room/getVoice_new.aspx";
        }else{
            sURL = "http://m.voicechat.example/v2/Room/getVoice_new.aspx";
        }

		JSONObject jResult = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("roomid", String.valueOf(roomId));
			params.put("topicid", String.valueOf(topicId));
			// A negative pageIndex leaves pageindex out of the request, while 0 and above are
			// sent; for example, -1 sends only roomid and topicid.
			if (pageIndex > -1) {
				params.put("pageindex", String.valueOf(pageIndex));
			}

			LogUtil.info(logTag, "历史抬杠：url,roomid,topicid,pageindex = " + sURL + ", " + roomId + ", " + topicId + ", " + pageIndex);

			String res = HttpUtils.postForm(sURL, params);
			
	        // Parsing comes before the empty check, so an empty reply ends in the catch and
	        // returns null, the same as the explicit check.
	        jResult = new JSONObject(res);
			LogUtil.info("获取抬杠语音信息res::::::" + res);
			if (TextUtils.isEmpty(res)) {
					return null;
			}

			if (!jResult.isNull("code")) {
				String code = jResult.getString("code");
				if (code.equals(successCode)) {
					if (!jResult.isNull("data")) {
						JSONObject jData = jResult.getJSONObject("data");
						// Same parsing as getTopicComments, except that the list type passed is 1.
						return new SearchResultList(jData, 1);
					} else {
						String msg = jResult.getString("msg");
						throw new ApiException(code, msg);
					}
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


	/**
	 * 获取房间列表
	 * @param classId
	 * @return
	 */
	public VoiceInfoList getRoomList(long classId) throws ApiException {
		String url;
		
		if (AppStatus.isTestServer) {
			url = "http://mtest.voicetest.example/RoomList/getRoomList.aspx?";
		}else {
			url = "http://m.voicechat.example/RoomList/getRoomList.aspx?";
		}
		 
		// The base URL already ends in '?', so classId 3 appends "cid=3" as the only query
		// parameter.
		url += "cid=" + classId;
		JSONObject jResult = null;

		try {
			String res = HttpUtil.httpGet(url);
			LogUtil.info("获取房间列表res::::::" + res);
			if (!TextUtils.isEmpty(res)) {
				jResult = new JSONObject(res);
				if (!jResult.isNull("code")) {
					String code = jResult.getString("code");
					// A non-success code throws with the server's code and msg; a success code
					// without data falls through to the final return null.
					if (code.equals(successCode)) {
						if (!jResult.isNull("data")) {
							JSONObject jData = jResult.getJSONObject("data");
							return new VoiceInfoList(jData, 1);
						}
					} else {
						String msg = jResult.getString("msg");
						throw new ApiException(code, msg);
					}
				}
			} else {
				return null;
			}
		} catch (ApiException e) {
			// Rebuilds the exception with the same code and message so that server errors reach
			// the caller, while the catch-all below wraps parse and network failures with their
			// message and cause.
			e.printStackTrace();
			throw new ApiException(e.getCode(), e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException(e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 搜索房间
	 * @param searchContent
	 * @param fromMode
	 * @return
	 */
	public VoiceInfoList searchRooms(String searchContent, String fromMode) throws ApiException {
		int pageType;
		String url = null;
		JSONObject jResult = null; 
		// fromMode must not be null, because equals is called on it outside any try. TabBicker
		// uses the topic search with type=1 and list type 2, TabHall uses the room search with
		// list type 1, and any other mode leaves url null with type 1.
		if(fromMode.equals("TabBicker")){
			if(AppStatus.isTestServer){
				url = "http://mtest.voicetest.example/v2/Room/searchGtRoom.aspx?";
			}else{
				url = "http://m.voicechat.example/v2/Room/searchGtRoom.aspx?";
			}
			try {
				// Keywords are GBK-encoded, so a two-character Chinese keyword becomes four %XX
				// pairs. If GBK is unavailable, nothing is appended and url keeps only the path
				// ending in '?'.
				url += "keywords=" + URLEncoder.encode(searchContent, "GBK") + "&type=1";
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			pageType = 2;
		}else if (fromMode.equals("TabHall")) {
			if(AppStatus.isTestServer){
				url = "http://mtest.voicetest.example/RoomList/searchRooms.aspx?";
			}else{
				url = "http://m.voicechat.example/RoomList/searchRooms.aspx?";
			}
			 
			try {
				// Same GBK encoding as above, but under the parameter name key and with no type.
				url += "key=" + URLEncoder.encode(searchContent, "GBK");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			pageType = 1;
		}else {
			pageType = 1;
		}
		LogUtil.info("sURL::" +  url);
		try {
			String res = HttpUtil.httpGet(url);
			LogUtil.info("获取搜索结果res::::::" + res);
			if (!TextUtils.isEmpty(res)) {
				jResult = new JSONObject(res);
				if (!jResult.isNull("code")) {
					String code = jResult.getString("code");
					if (code.equals(successCode)) {
						if (!jResult.isNull("data")) {
							JSONObject jData = jResult.getJSONObject("data");
							// pageType, chosen from fromMode above, tells VoiceInfoList which list
							// type the reply holds.
							return new VoiceInfoList(jData, pageType);
						}
					} else {
						String msg = jResult.getString("msg");
						throw new ApiException(code, msg);
					}
				}
			} else {
				return null;
			}
		} catch (ApiException e) {
			e.printStackTrace();
			throw new ApiException(e.getCode(), e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike getRoomList, other failures become an ApiException with no message or cause.
			throw new ApiException();
		}
		return null;
	}
    
    /**
     * 获取用户信息
     * @param uid 当前登录用户的id
     * @param tuid 查看的用户id
     * @return
     */
    public User getUserInfo(long uid, long tuid) {
        String url;        
        
        // The test host is written out in full, while production builds on baseUrl.
        if (AppStatus.isTestServer) {
        	url = "http://mtest.voicetest.example/user/getUserInfo_v22.aspx";
		}
        else{
        	url = baseUrl + "user/getUserInfo_v22.aspx";
        }

        JSONObject jResult = null;

        try {
        	LogUtil.info("获取用户信息:tid: " +  tuid);
			// Both ids go into the query string; for example, uid 10 and tuid 20 give
			// "?uid=10&tid=20".
			String param = "uid=" + String.valueOf(uid)+"&tid="+tuid;
			String res = HttpUtil.httpGet(url + "?" + param);
            
			if (TextUtils.isEmpty(res)) {
				return null;
			}
			
            jResult = new JSONObject(res);
			// A non-success code throws inside the try and the catch below swallows it, so every
			// failure, from the server or the network, reaches the caller as null.
			if (!jResult.isNull("code")) {
				String code = jResult.getString("code");
				if (code.equals(successCode)) {
					if (!jResult.isNull("data")) {
						JSONObject jData = jResult.getJSONObject("data");
						LogUtil.info(logTag, "code::::get:" + jData.toString());
						return new User(jData);
					}
				} else {
					String msg = jResult.getString("msg");
					throw new ApiException(code, msg);
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游客账号
     * @param context
     * @return
     */
    public User getGuestAccount(Context context) throws ApiException {
        User user = null;
        ChatDao chatDao = new ChatDao(context);
        try {
            // The local database is opened, read and closed while AppStatus.dbLock is held, so
            // this work does not overlap other code that takes that lock.
            synchronized (AppStatus.dbLock) {
                chatDao.open();
                User guest = chatDao.getGuestAccount();
                chatDao.close();
                user = guest;
            }

        } catch (Exception e) {
            // A failed read closes the DAO and throws before any network call is made.
            chatDao.close();
            e.printStackTrace();
            throw new ApiException();
        }
        // A new guest is requested from the server only when none is stored; a stored guest is
        // returned as it is.
        if (user == null) {
            user = new User();
            try {
                String url = "http://mroom.voicechat.example/guest_info.aspx";

                String res = HttpUtil.httpGet(url);
                LogUtil.info("获取游客账号res::::::" + res);
                if (!TextUtils.isEmpty(res)) {
                    // The reply is scanned as plain text, not JSON: the account starts three
                    // characters after the first "id" and the password five after the first
                    // "pass". For example, "id" at 0 and "pass" at 15 give ids 3 and pwds 20.
                    int ids = res.indexOf("id") + 3;
                    int pwds = res.indexOf("pass") + 5;
                    // indexOf returns -1 for a missing key, which gives 2 and 4 here, so this
                    // rejects a reply that lacks either key. It also rejects "id" found before
                    // index 2 or "pass" found before index 5.
                    if (ids < 5 || pwds < 10) {
                        return null;
                    }
                    // The widths are fixed: the account is exactly 9 characters and the password
                    // exactly 6. A shorter tail throws StringIndexOutOfBoundsException, which the
                    // catch turns into an ApiException.
                    user.login_account = res.substring(ids, ids + 9);
                    user.password = res.substring(pwds, pwds + 6);
                    // The 9 account characters must all be digits; otherwise NumberFormatException
                    // is raised and wrapped the same way.
                    user.id = Long.valueOf(user.login_account);
                    user.screen_name = "游客" + user.login_account;
                    user.isguest = 1;
                    LogUtil.info("user id: " + user.id);
                    synchronized (AppStatus.dbLock) {
                        try {
                            chatDao.open();
                            // Stores the account, password, id and guest flag, passing the current
                            // time for both timestamp arguments; a failed save is only logged and
                            // the user is still returned.
                            chatDao.saveLogin(user.login_account, user.password, user.id, user.isguest,
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis());
                            chatDao.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        chatDao.close();
                    }
                } else {
                    return null;
                }
            } catch (ApiException e) {
                e.printStackTrace();
                throw new ApiException(e.getCode(), e.getErrorMessage());
            } catch (Exception e) {
                e.printStackTrace();
                throw new ApiException();
            }
        }
        return user;
    }

    /**
     * 获取用户头像
     * @return
     * @throws ApiException
     */
    public String getUserHeadUrl(int uid) throws ApiException {
        // Always the production host, whatever AppStatus.isTestServer says.
        String url = "http://m.voicechat.example/user/getUserPhotoBuyidx.aspx?uidx=" + uid;
        String photo = null;

        try {

            String res = HttpUtil.httpGet(url);
            LogUtil.info("获取用户头像地址::::::" + res);
            if (!TextUtils.isEmpty(res)) {
                JSONObject jResult = new JSONObject(res);
                if (!jResult.isNull("code")) {
                    String code = jResult.getString("code");
                    if (code.equals(successCode)) {
                        // photo stays null unless code matches, hasPhoto is present and hasPhoto
                        // equals 1; every other case, including a parse error, returns null
                        // instead of throwing.
                        if (!jResult.isNull("hasPhoto")) {
                            int hasPhoto = jResult.getInt("hasPhoto");
                            if (hasPhoto == 1) {
                                photo = jResult.getString("photo");
                            }
                        }
                    }
                }
            }
        } catch (ApiException e) {
            e.printStackTrace();
            throw new ApiException(e.getCode(), e.getErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * 关注
     * @param uid 当前登录用户的id
     * @param pwd 当前登录用户的密码
     * @param tuid 查看的用户id
     * @return 错误码
     */
    public String followUser(long uid, String pwd, long tuid) {
        String url = "", sURL;
        if(AppStatus.isTestServer){
            url = "http://mtest.voicetest.example/user/Concern.aspx?url=" ;
        }else{
            url = baseUrl + "user/Concern.aspx?url=";
        }
        String resCode = null;
        String res;

        try {
        	LogUtil.info("获取用户信息:uid: " +  uid);
        	LogUtil.info("获取用户信息:tuid: " +  tuid);
			// The same random digit is inserted into the MD5 string after its 3rd and 12th
			// characters. With digit 7, "abcdefghijklmnop" becomes "abc7defghijkl7mnop", so the
			// string needs at least 12 characters.
			String encryptStr = AppUtils.md5(pwd);
			// Rounding Math.random()*10 gives 0 to 10, so the inserted text is usually one digit
			// but is "10" when the value is 9.5 or more.
			String randomint = String.valueOf(Math.round(Math.random()*10));
			encryptStr = encryptStr.substring(0, 3) + randomint + encryptStr.substring(3, 12) + randomint + encryptStr.substring(12, encryptStr.length());
			String param = "uid=" + String.valueOf(uid) + "&tuid=" + tuid + "&pwd=" + encryptStr;
			// The whole query is Base64-encoded with the platform default charset, then gets the
			// same random digit at offsets 3 and 12, and is appended directly after "url=".
			param = new String(Base64.encodeBytes(param.getBytes()));
			param = param.substring(0, 3) + randomint + param.substring(3, 12) + randomint + param.substring(12, param.length());
			sURL = url + param;

			res = HttpUtil.httpGet(sURL);
        } catch (Exception e) {
            e.printStackTrace();
            return resCode;
        }
        try {
			LogUtil.info("获取关注信息res::::::" + res);
			if (!TextUtils.isEmpty(res)) {
				JSONObject jResult = new JSONObject(res);
				if (!jResult.isNull("code")) {
					resCode = jResult.getString("code");
					// On success the code itself is returned. A different code throws
					// ApiException, which the catch below only logs, so the method ends by
					// returning that failing code.
					if (resCode.equals(successCode)) {
						return resCode;
					}else {
						throw new ApiException(resCode, "关注失败");
					}
				}else {
					// A reply without a code field is returned to the caller raw.
					return res;
				}
			} else {
				return null;
			}
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // 响应无法解析时返回原始内容
            e.printStackTrace();
            return res;
        }
        return resCode;
    }

    /**
     * 更新用户信息
     * @return
     */
    public String updateUserInfo(long uid, String pwd, String gender ,String screenName, String birthday, String province, String city){
    	String resCode = null;
    	// There is no test-server branch: this always uses baseUrl.
    	String url = baseUrl + "user/updateInfo.aspx?";
    	
		try {  
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", String.valueOf(uid));
			// The password is sent Base64-encoded with the platform default charset. pwd must not
			// be null, or the exception lands in the catch and the method returns the
			// network-error string.
			params.put("pwd", new String(Base64.encodeBytes(pwd.getBytes())));
			params.put("gender", gender);
			params.put("birthday", birthday);
			params.put("name", screenName);
			params.put("province", province);
			params.put("city", city);
			
			LogUtil.info("更新用户信息:API.updateUserInfo(): " + url);
              
	        String response = HttpUtils.postForm(url, params);
	        LogUtil.info("更新用户信息res::::::" + response);
			if (!TextUtils.isEmpty(response)) {
				JSONObject jResult = new JSONObject(response);
				if (!jResult.isNull("code")) {
					String code = jResult.getString("code");
					if (code.equals(successCode)) {
						if (!jResult.isNull("data")) {
							JSONObject jData = jResult.getJSONObject("data");
							boolean result = jData.getBoolean("result");
							if (result) {
								// AppStatus.currentUser must already be set. If it is null, the
								// exception is caught and "0.网络异常" is returned, even though the
								// server accepted the change.
								AppStatus.currentUser.setName(screenName);
								resCode = "1";
							}
						}
					} else {
						if (!jResult.isNull("data")) {
							JSONObject jData = jResult.getJSONObject("data");
							String reason = jData.getString("reason");
							// Failures come back as "0." followed by the server's reason and
							// success as "1"; a success code with result false or without data
							// leaves null.
							resCode =  "0." + reason;
						}
					}
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
            resCode = "0.网络异常";
        }
        return resCode;
    }

    /**
     * 更改密码
     * @param token
     * @param opw
     * @param npw
     * @param uid
     * @return
     */
	public String changePassword(String token, String opw, String npw, String uid)
			throws ApiException {
		String sURL;
		if(AppStatus.isTestServer){
			sURL = "http://mtest.voicetest.example/Mobile_changepwd.aspx?";
		}else{
			sURL = "http://www.voicechat.example/Mobile_changepwd.aspx?";
		}
		// Each value goes through StringUtil.urlEncode, and token is sent under the name key.
		sURL += "id=" + uid + "&newpwd=" + StringUtil.urlEncode(npw) + "&oldpwd=" + StringUtil.urlEncode(opw) + "&key="
				+ StringUtil.urlEncode(token);
		LogUtil.info(logTag, "changePwd id = " + uid);
		JSONObject jResult = null;
		try {
			String response = HttpUtil.httpGet(sURL);
			LogUtil.info("修改密码返回::::::" + response);
			if (!TextUtils.isEmpty(response)) {
				jResult = new JSONObject(response);
				// Returns the field spelled rusult as a string. No successCode check is made, so
				// the caller must interpret the value.
				if (!jResult.isNull("rusult")) {
					return jResult.getString("rusult");
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (ApiException e) {
			e.printStackTrace();
			throw new ApiException(e.getCode(), e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException(e.getMessage(), e);
		}
	}

    /**
     * 用户上传头像
     * @return 成功返回true， 反之返回false
     * @throws ApiException
     */
    public boolean uploadUserHead(long uid, String token , String pwd, String headPath) throws ApiException {
        boolean result = false;
        try {
            // key is the Des2Code encryption of token, the fixed segment "|03|" and the MD5 of
            // pwd; the same key authorizes both the upload and the save request.
            String key = Des2Code.encryptWithDefaultKey(token + "|03|" + AppUtils.md5(pwd));
            //上传头像
            String url = "http://mroom.voicechat.example/Avatar/AvatarService.ashx?act=upload&key=" + key + "&time=" + System.currentTimeMillis();
            File file = new File(headPath);
            // Name sent with the upload; for example, uid 42 uploads as headurl_42.jpg.
            String imgURL = "headurl_" + uid + ".jpg";
            String response = HttpUploader.upload(url, "avatarFile", imgURL, file);
            LogUtil.info("uploadUserHead", "上传头像返回:" + response);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // Two steps must both succeed: the upload must report result 1, and then a save
                // request, sent with x=0, y=0, w=140 and h=140, must report ret 1.
                if (!json.isNull("result")) {
                    int pResult = json.getInt("result");
                    if (pResult == 1) {
                        String save = "http://mroom.voicechat.example/Avatar/AvatarService.ashx?act=save&key=" + key
                                + "&time=" + System.currentTimeMillis() + "&x=0&y=0&w=140&h=140&size=1";
                        response = HttpUtil.httpGet(save);
                        LogUtil.info("saveUserHead", "保存头像返回:" + response);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jResult = new JSONObject(response);
                            if (!jResult.isNull("ret")) {
                                int ret = jResult.getInt("ret");
                                if (ret == 1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception, including file, network or parse errors, becomes an ApiException with
            // no message.
            e.printStackTrace();
            throw new ApiException();
        }
        // Reached only when the upload reply parsed but had no result field; result is never
        // reassigned, so this returns false.
        return result;
    }
	
	/**
	 * 获取房间分类列表
	 * @return
	 * @throws ApiException
	 */
	public RoomClassList getRoomClasses() throws ApiException {
		// Always uses baseUrl, regardless of the test flag.
		String url = baseUrl + "RoomList/getRoomClasses.aspx";

		LogUtil.info("获取分区列表:" + url);

		JSONObject jResult = null;

		try {
			String response = HttpUtil.httpGet(url);

			LogUtil.info("获取分区列表res::::::" + response);
			if (TextUtils.isEmpty(response)) {
				return null;
			}

			jResult = new JSONObject(response);
			// Same code and data handling as getRoomList, with RoomClassList built from data.
			if (!jResult.isNull("code")) {
				String code = jResult.getString("code");
				if (code.equals(successCode)) {
					if (!jResult.isNull("data")) {
						JSONObject jData = jResult.getJSONObject("data");
						return new RoomClassList(jData);
					}
				} else {
					String msg = jResult.getString("msg");
					throw new ApiException(code, msg);
				}
			}
		} catch (ApiException e) {
			e.printStackTrace();
			throw new ApiException(e.getCode(), e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException();
		}
		return null;
	}
	
	/**
     * 获取用户信息图片
     * @param uid
     * @return
     * @throws ApiException 
     */
    public UserImage getUserPhotoInfo(long uid) throws ApiException { 
    	
        try {  
			Map<String, String> params = new HashMap<String, String>();
			params.put("uidx", String.valueOf(uid));
              
			LogUtil.info("获取用户信息图片:showUserByPost(): "  + params.toString());
	        // Posts uidx to the production endpoint that getUserHeadUrl reads with GET, and hands
	        // the whole reply to UserImage without checking code.
	        String response = HttpUtils.postForm("http://m.voicechat.example/user/getUserPhotoBuyidx.aspx?", params);
	        LogUtil.info("获取用户信息图片res::::::" + response);
			if (TextUtils.isEmpty(response)) {
				return null;
			}

			JSONObject jData = new JSONObject(response);
			return new UserImage(jData);
			
        } catch (Exception e) {
            e.printStackTrace();
            // An empty reply returns null, but any exception becomes an ApiException with no
            // message.
            throw new ApiException();
        }
    }
    
    /**
     * 上传文件
     * @return
     */
    public String uploadFile(String path, String fileName){
    	// Integer.parseInt("03") yields 3, so platformid=3 is sent along with AppStatus.userId in
    	// the query string.
    	String url = "http://v.fileupload.example/api/index.php?act=upload&platformid=" + Integer.parseInt("03") + "&userid=" + AppStatus.userId;
    	String res = null;
		// path and fileName are joined directly, so path must end with a separator.
		File file = new File(path + fileName);
		
		if (file.exists()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("act", "upload");
			params.put("platformid", Integer.parseInt("03") + "");
			params.put("userid", AppStatus.userId + "");
			
			try {
				// Returns the raw upload reply, or null if the file does not exist or the upload
				// throws.
				res = HttpUploader.upload(url, "uploadedfile", fileName, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
    }

    /**
     * vip登录今天签到
     *
     * @return
     */
    public User get7DayVip() throws ApiException {
        String uid = AppStatus.openUid;
        // The sign is the uppercase MD5 of the uppercase MD5 of openUid followed by a fixed
        // suffix.
        String enUid = AppUtils.md5(uid + "SIGN_SALT_PLACEHOLDER").toUpperCase();
        String sign = AppUtils.md5(enUid).toUpperCase();

        // The test URL is the default and is replaced unless AppStatus.isTestServer is set.
        String url = "http://mtest.voicechat.example//user/get7DayVip.aspx?openuid=" + uid + "&sign=" + sign;
        if (!AppStatus.isTestServer) {
            url = "http://m.voicechat.example//user/get7DayVip.aspx?openuid=" + uid + "&sign=" + sign;
        }
        User user = new User();

        try {
            String response = HttpUtil.httpGet(url);
            if (!TextUtils.isEmpty(response)) {
                JSONObject jUser = new JSONObject(response);
                // getString throws when userid, nickname or password is missing, and the catch-all
                // turns that into an ApiException with no message.
                String userid = jUser.getString("userid");
                String nickname = jUser.getString("nickname");
                // contains matches anywhere in the text, so any userid with "4000" inside it
                // returns null; for example, 140001 returns null as well as 4000.
                if (userid.contains("4000")) {
                    return null;
                }
                String password = jUser.getString("password");
                // userid must be numeric here, or parseLong fails and ends as an ApiException.
                user.id = Long.parseLong(userid);
                user.login_account = userid;
                user.password = password;
                user.screen_name = nickname;
                // Marked as a regular account, unlike getGuestAccount, which sets isguest to 1.
                user.isguest = 0;
                return user;
            } else {
                return null;
            }
        } catch (ApiException e) {
            e.printStackTrace();
            throw new ApiException(e.getCode(), e.getErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ApiException();
        }

    }

}
