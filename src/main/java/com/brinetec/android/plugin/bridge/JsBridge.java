/*
 * Bridges a WebView page and native code. JavaScript calls callHandler for asynchronous work; this
 * is posted to BridgeHandler and dispatched by reflection to a method taking (String, JSONObject,
 * String), which replies through exeJsMethodFromFuncs by calling funcs[callbackid] in the page.
 * The syn overloads call a method with no arguments or one String argument by reflection and
 * return its String result directly. In the other direction, exejsMethod calls a page function and
 * keeps a ResultCallback in jsBacks under a counter id; sendResultToNative later removes that
 * callback and fires it.
 */
package com.brinetec.android.plugin.bridge;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.PluginConfig;
import com.brinetec.android.plugin.PluginDataCache;
import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.base64.AesCipher;
import com.brinetec.android.plugin.debug.DebugLog;
import com.brinetec.android.plugin.media.AudioRecordPlayer;
import com.brinetec.android.plugin.widget.CreditCardKeyboard;
import com.brinetec.android.plugin.widget.HxKeyboard;
import com.brinetec.android.plugin.widget.PasswordKeyboard;
import com.brinetec.android.plugin.widget.RecordPanel;
import com.brinetec.android.plugin.geo.GeoPoint;
import com.brinetec.android.plugin.util.ByteCodec;
import com.brinetec.android.plugin.util.FileUtil;
import com.brinetec.android.plugin.util.HttpRequest;
import com.brinetec.android.plugin.util.HttpUtil;
import com.brinetec.android.plugin.util.LBSTool;
import com.brinetec.android.plugin.util.MacAddress;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
	private BrinetecPluginLoadingActivity context;
	public PasswordKeyboard mKeyboard;
	public CreditCardKeyboard mCreditKeyboard;
	public RecordPanel mRecord;
	private AudioRecordPlayer brinetecRecord;
	private Handler webViewHandler;
	private WebView mWebView;
	/**
	 * Pending callbacks keyed by the decimal string of the jsResultId they were issued with;
	 * entries are removed only when the page reports back through sendResultToNative.
	 */
	protected Map jsBacks = new HashMap();
	/**
	 * Next id handed out by exejsMethod; starts at 0 and grows by one per call.
	 */
	private int jsResultId;

	// 构造方法
	public JsBridge(BrinetecPluginLoadingActivity context, WebView webview) {
		this.context = context;
		this.mWebView = webview;
		// The no-argument Handler binds to the Looper of the thread running this constructor, so
		// queued bridge work runs there rather than on the thread that JavaScript calls arrive on.
		webViewHandler = new BridgeHandler(this);
		brinetecRecord = AudioRecordPlayer
				.getInstance(PluginConfig.voicePath);
	}

	/**
	 * Serializes the arguments as a JSON array and strips the brackets to get a JS argument list.
	 * For example, (1, "x") becomes [1,"x"] and then 1,"x". No arguments give an empty string.
	 */
	public static String getParam(Object... param) {
		JSONArray jo = new JSONArray();
		for (int i = 0; i < param.length; i++) {
			jo.put(param[i]);
		}
		String ps = jo.toString();
		return ps.substring(1, ps.length() - 1);
	}

	private JSONObject getResult(int code, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("errCode", code);
			jo.put("errMsg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	private void setError(JSONObject result, int code, String msg) {
		try {
			result.put("errCode", code);
			result.put("errMsg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * JS调用
	 */
	@JavascriptInterface
	public void callHandler(String methodName, String param, String callBackid) {
		// Packs the call into a what=0 message, so exeNativeMethod runs later on the handler's
		// thread and this call returns at once.
		Message msg = new Message();
		JSONObject data = new JSONObject();
		msg.what = 0;
		try {
			data.put("name", methodName);
			data.put("data", param);
			data.put("callBackid", callBackid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = data;
		webViewHandler.sendMessage(msg);

	}

	/**
	 * 供JS调原生
	 */
	@JavascriptInterface
	public String syn(String methodName) {
		// closeProgress is posted as message 1 rather than called here, so it runs on the
		// handler's thread; the "0" returned does not wait for it to finish.
		if ("closeProgress".equals(methodName)) {
			webViewHandler.sendEmptyMessage(1);
			return "0";
		}
		Class cls = this.getClass();
		try {
			// Any declared method with no parameters can be reached by name, for example
			// syn("getConfig") runs getConfig(); its return value is cast to String.
			Method m = cls.getDeclaredMethod(methodName);
			return (String) m.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
			// Lookup or invoke failures, including exceptions thrown by the target, return this
			// JS-style error literal with errCode 100.
			return "{errCode:100,errMsg:'调用原生方法出错'}";
		}

	}

	@JavascriptInterface
	public String syn(String methodName, String param) {
		// showProgress is posted as message 2 with its raw JSON string, for the same thread reason
		// as closeProgress above.
		if ("showProgress".equals(methodName)) {
			Message msg = new Message();
			msg.obj = param;
			msg.what = 2;
			webViewHandler.sendMessage(msg);
			return "0";
		}
		Class cls = this.getClass();
		try {
			Method m = cls.getDeclaredMethod(methodName, String.class);
			return (String) m.invoke(this, param);
		} catch (Exception e) {
			e.printStackTrace();
			return "{errCode:100,errMsg:'调用原生方法出错'}";
		}
	}

	public void exejsMethod(String func, String json, ResultCallback back) {
		// JS function given to the page as its last argument; it sends the stringified result back
		// with this call's id.
		String cal = " function(data){mybridge.sendResultToNative(JSON.stringify(data),"
				+ jsResultId + ");}";
		// Registered before loadUrl, so the id exists when the page replies. A null callback is
		// also stored, and sendResultToNative then drops the reply.
		jsBacks.put(jsResultId + "", back);
		String js;
		// With func pageBack, an empty json and id 0, the URL becomes javascript:pageBack('',
		// function(data){...,0);}); a null json omits the first argument.
		if (json != null) {
			js = "javascript:" + func + "('" + json + "'," + cal + ")";
		} else {
			js = "javascript:" + func + "(" + cal + ")";
		}
		mWebView.loadUrl(js);
		jsResultId++;
	}

	@JavascriptInterface
	public void sendResultToNative(String json, String id) {
		ResultCallback back = (ResultCallback) jsBacks.remove(id);
		// Unknown or already-used ids are ignored, so each callback fires at most once.
		if (back == null) {
			return;
		}
		back.onResult(json);
	}

	public void exeNativeMethod(String name, String param, String callBackid) {
		JSONObject json = new JSONObject();
		Class cls = this.getClass();
		try {
			// Matches handlers such as startKeyBoard or upFile; the empty JSONObject is passed as
			// their result argument.
			Method m = cls.getDeclaredMethod(name, String.class, JSONObject.class,
					String.class);
			m.invoke(this, param, json, callBackid);
		} catch (Exception e) {
			e.printStackTrace();
			// A missing method or an exception inside it reports errCode 1 to the page's callback.
			exeJsMethodFromFuncs(callBackid, 1, "调用原生方法出错");
		}
	}

	public String getConfig() {
		JSONObject config = PluginDataCache.loadConfig();
		return config.toString();
	}

	public String getKey() {
		JSONObject keys = PluginDataCache.loadKeys(context);
		return keys.toString();
	}

	public String getPluginAppVerInfo() {
		JSONObject result = getResult(0, "");
		try {
			result.put("pluginAppVerCode", 4);
			result.put("pluginAppVer", "1.3.0");
		} catch (Exception e) {
			setError(result, 1, "获取设备信息出现错误");
		}
		return result.toString();
	}


	public String getDevInfo() {
		JSONObject result = getResult(0, "");
		try {
			result.put("Mac", MacAddress.getMacAddress(context));
			result.put("MobileOS", "android");
			result.put("OsVer", Build.VERSION.RELEASE);
			result.put("Factory", Build.MANUFACTURER);
			result.put("Model", Build.MODEL);
			result.put("Imsi", PluginHelper.getImsi(context));
			result.put("Imei", PluginHelper.getDeviceId2(context));
			result.put("IsRoot", PluginHelper.isRooted());
		} catch (Exception e) {
			setError(result, 1, "获取设备信息出现错误");
		}
		return result.toString();
	}

	public String getSessionId() {
		// "0" stands for no session, both when HttpUtil holds none and on any error.
		String sessionId = "0";
		try {
			if (HttpUtil.sessionId == null) {
				sessionId = "0";
			} else {
				sessionId = HttpUtil.sessionId;
			}
		} catch (Exception e) {
			sessionId = "0";
		}

		return sessionId;

	}
	
	public String getSynLBS() {
		// Tries the location cached by LBSTool first, then LBSTool.getLbsLocal; when both are
		// null, it reports an error and starts a location query so a later call can find one.
		GeoPoint loc = LBSTool.getLocation();
		JSONObject result = getResult(0, "获取成功");
		if (loc != null) {
			try {
				result.put("LbsLat", loc.latitude);
				result.put("LbsLon", loc.longitude);
				// The encrypted lbs value puts longitude before latitude, for example
				// "116.3,39.9".
				result.put("lbs",PluginHelper.encryptWithKey(loc.longitude+","+loc.latitude));
			} catch (JSONException e) {
				setError(result, 1, "没有获取到LBS信息");
				// A JSON failure while filling the result also reports an error and starts a fresh
				// query.
				LBSTool m = new LBSTool(context);
				m.startQuryLocation();
			}
		} else {
			GeoPoint mloc = LBSTool.getLbsLocal(context);
			if (mloc != null) {
				try {
					result.put("LbsLat", mloc.latitude);
					result.put("LbsLon", mloc.longitude);
					result.put("lbs", PluginHelper.encryptWithKey(mloc.longitude+","+mloc.latitude));
				} catch (JSONException e) {

				}
			} else {
				setError(result, 1, "没有获取到LBS信息");
				LBSTool m = new LBSTool(context);
				m.startQuryLocation();
			}
		}
		return result.toString();
	}
	
	

	public String exitPlugin() {
		return PluginDataCache.clearAndClose(context);
	}

	/**
	 * 3DES加密(encFlag为1)或解密(encFlag为2)
	 * 
	 * @param param
	 * @return
	 */
	public String des(String param) {
		JSONObject result = getResult(0, "");
		try {
			JSONObject json = new JSONObject(param);
			String pw = json.getString("pw");
			int encFlag = json.getInt("encFlag");
			// The request JSON needs pw and encFlag; a missing key throws and is reported through
			// the catch below.
			if (pw == null) {
				throw new RuntimeException();
			}
			// The key is PluginDataCache.desKey decoded by ByteCodec, and the same key serves both
			// directions.
			byte[] key = ByteCodec.decode(PluginDataCache.desKey);
			// encFlag 1 encrypts the UTF-8 bytes of pw and returns the encoded cipher text;
			// encFlag 2 decodes pw and decrypts it. Any other flag returns errCode 0 with no data
			// field.
			if (encFlag == 1) {
				result.put("data", ByteCodec.encode(AesCipher.encrypt(key, pw.getBytes("utf-8"))));
			}
			if (encFlag == 2) {
				byte[] plain = AesCipher.decrypt(key, ByteCodec.decode(pw));
				result.put("data", new String(plain, "utf-8"));
			}
		} catch (Exception e) {
			// Any failure overwrites the result with errCode 1 and an empty data string.
			try {
				result.put("errMsg", "3DES加密或解密出错");
				result.put("errCode", 1);
				result.put("data", "");
			} catch (JSONException e1) {
			}
		}
		return result.toString();
	}

	/**
	 * 设置app key
	 * 
	 * @param param
	 * @return
	 */
	public String setKey(String param) {
		try {
			JSONObject json = new JSONObject(param);
			String key = json.getString("key");
			String value = json.getString("value");
			// Merges one key/value pair into the stored keys and saves the whole set, replacing
			// any earlier value under that key. Returns "0" on success and "1" on any error.
			JSONObject keys = PluginDataCache.loadKeys(context);
			keys.put(key, value);
			context.savePublicKeys(keys.toString());
			return "0";
		} catch (Exception e) {
			return "1";
		}
	}

	/**
	 * 设置config
	 * 
	 * @param param
	 * @return
	 */
	public String setConfig(String param) {

		try {
			JSONObject json = new JSONObject(param);
			String key = json.getString("key");
			String value = json.getString("value");
			JSONObject config = PluginDataCache.loadConfig();
			config.put(key, value);
			// Rewrites the whole config file in the plugin directory with the merged object, using
			// the platform default charset.
			FileUtil.writeBytes(PluginDataCache.pluginDir + File.separator
					+ "brinetec_plugin_config.js", config.toString().getBytes());
			return "0";
		} catch (Exception e) {
			return "1";
		}

	}

	public String htmlContent(String html) {
		try {
			// The html is kept as the pending URL and also written to the HTML path; the method
			// always returns an empty string.
			PluginConfig.pendingUrl = html;
			FileUtil.writeBytes(PluginConfig.htmlPath, html.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String notify(String param) {

		String result = "1";
		try {
			// The session-exit request runs on a separate thread, so the broadcast below does not
			// wait for it.
			Thread t = new Thread(new ExitSessionTask(this));
			t.start();

			DebugLog.log();
			String action = PluginDataCache.cachedOrder;

			// Uses the cached action when there is one, otherwise the default pay-end action.
			if (action == null) {
				action = "com.brinetec.plugin.payend.broadcast";
			}
			Intent intent = new Intent();
			intent.putExtra("upPay.Rsp", param);
			intent.setAction(action);
			// The package restriction sends the broadcast only to receivers inside this app.
			intent.setPackage(context.getPackageName());
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			DebugLog.log();
			DebugLog.log();

			context.sendBroadcast(intent);
			result = "0";
		} catch (Exception e) {
		}
		return result;

	}

	public String gotoLbsSetting() {
		JSONObject result = getResult(0, "获取成功");
		Intent ii = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(ii);
		return result.toString();
	}

	/**
	 * 重新支付
	 * 
	 * @return
	 */
	public String repay() {
		
		try {
			context.repay();
		} catch (Exception e) {
			e.printStackTrace();
			return "1";
		}
		return "0";

	}
	/**
	 * 返回上个页面
	 * 
	 * @return
	 */
	public String goBack() {

		// An open keyboard takes the back action first; errCode 1 tells the page that native code
		// consumed it.
		if (mKeyboard != null && mKeyboard.isShowing()) {
			mKeyboard.dismiss();
			return getResult(1, "退出密码键盘").toString();
		}
		if (mCreditKeyboard != null && mCreditKeyboard.isShowing()) {
			mCreditKeyboard.dismiss();
			return getResult(1, "退出信用卡键盘").toString();
		}
		// Otherwise the page's pageBack function is asked to navigate, and its reply is ignored
		// because no callback is given.
		exejsMethod("pageBack", "", null);
		return getResult(0, "").toString();

	}


	public String startRecord(int time) {
		return brinetecRecord.record(time);
	}

	public String startPlay() {
		String json = brinetecRecord.play();
		return json;
	}

	public String stopRecord() {
		return AudioRecordPlayer.stopRecording();
	}

	public String stopPlay() {
		String json = AudioRecordPlayer.stopPlaying();
		return json;
	}

	/**
	 * 隐藏进度
	 * 
	 * @return
	 */
	public String closeProgress() {
		try {
			context.closeProgerss();
		} catch (Exception e) {
			return "1";
		}
		return "0";
	}

	/**
	 * 显示进度
	 * 
	 * @param param
	 * @return
	 */
	public String showProgress(String param) {
		try {
			JSONObject data = new JSONObject(param);
			String msg = "";
			boolean isCancel = false;
			if (data.has("text")) {
				msg = data.getString("text");
			}
			if (data.has("isCancel")) {
				isCancel = data.getBoolean("isCancel");
			}
			context.showProgress(msg, isCancel);
		} catch (Exception e) {
			return "1";

		}
		return "0";
	}

	/**
	 * 打开信用卡键盘
	 * 
	 * @param param
	 * @param result
	 * @param callbackid
	 */
	public void startCreditKeyboard(String param, final JSONObject result,
			String callbackid) {
		try {
			JSONObject data = new JSONObject(param);
			// minlen, maxlen and orderId are required; getInt and getString throw on a missing
			// key, which reports an error to the page.
			int minlen = data.getInt("minlen");
			int maxlen = data.getInt("maxlen");
			String orderId = data.getString("orderId");
			mCreditKeyboard = CreditCardKeyboard.create(context,
					context.getLl_web(), callbackid, this, minlen, maxlen,
					orderId);
		} catch (JSONException e) {
			e.printStackTrace();
			exeJsMethodFromFuncs(callbackid, 1, "加密失败");
		}
	}

	/**
	 * 打开原始键盘
	 * 
	 * @param param
	 * @param result
	 * @param callbackid
	 */
	public void startKeyBoard(String param, final JSONObject result,
			String callbackid) {
		try {
			JSONObject data = new JSONObject(param);
			int minlen = data.getInt("minlen");
			int maxlen = data.getInt("maxlen");
			String orderId = data.getString("orderId");
			mKeyboard = PasswordKeyboard.create(context,
					context.getLl_web(), callbackid, this, minlen, maxlen,
					orderId);
		} catch (JSONException e) {
			e.printStackTrace();
			exeJsMethodFromFuncs(callbackid, 1, "加密失败");
		}
	}

	public void startRecord(String param, final JSONObject result,
			String callbackid) {
		try {
			JSONObject data = new JSONObject(param);
			int recordTime = data.getInt("recordTime");
			mRecord = RecordPanel.create(context,
					context.getLl_web(), callbackid, this, recordTime);

		} catch (JSONException e) {
			e.printStackTrace();
			exeJsMethodFromFuncs(callbackid, 1, "加密失败");
		}
	}

	/**
	 * 华兴键盘
	 * 
	 * @param param
	 * @param result
	 * @param callbackid
	 */
	public void startHxKeyBoard(String param, final JSONObject result,
			final String callbackid) {

		try {
			JSONObject data = new JSONObject(param);
			int minlen = data.getInt("minlen");
			int maxlen = data.getInt("maxlen");
			String title = data.getString("title");
			// The keyboard receives the negation of xEnabled. Any exception, not only JSON errors,
			// is reported to the page.
			boolean xEnabled = data.getBoolean("xEnabled");
			boolean formatFlag = data.getBoolean("formatFlag");
			String defaultVal = data.getString("defaultVal");
			HxKeyboard key = new HxKeyboard(context, title, minlen, maxlen,
					defaultVal, !xEnabled, formatFlag, callbackid, this);
			key.show(mWebView);

		} catch (Exception e) {
			Log.e("test", "输入有误", e);
			e.printStackTrace();
			exeJsMethodFromFuncs(callbackid, 1, "输入有误！");
		}
	}

	/**
	 * 拍照
	 * 
	 * @param param
	 * @param result
	 * @param callbackid
	 */
	public void takePictrue(String param, final JSONObject result,
			String callbackid) {
		context.doTakePhoto(callbackid);
	}

	public void takeVedio(String param, final JSONObject result,
			String callbackid) {
		try {
			JSONObject json = new JSONObject(param);
			// A missing vedioTime is only logged; the page's callback is not called.
			int vedioTime = json.getInt("vedioTime");
			context.doTakeVedio(vedioTime, callbackid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void upFile(String json, JSONObject result, final String callbackid) {
		try {
			JSONObject js = new JSONObject(json);
			// fileName and url are both required, and each missing one gets its own error reply.
			if (!js.has("fileName")) {
				exeJsMethodFromFuncs(callbackid, 1, "没有指定上传的文件");
				return;
			}
			if (js.has("url")) {
				String fileName = js.getString("fileName");
				HttpRequest request = new HttpRequest(js.getString("url"),context);
				request.setMethod("upfile");
				File f = new File(fileName);
				request.addFile(fileName, f);
				// All other keys in the request become extra upload parameters.
				Iterator it = js.keys();
				while (it.hasNext()) {
					String key = (String) it.next();
					if ("fileName".equals(key) || "url".equals(key)) {
						continue;
					}
					request.addParam(key, js.getString(key));
				}
				// The upload result reaches the page later through UploadCallback.
				request.execute2(new UploadCallback(this,callbackid));
			} else {
				exeJsMethodFromFuncs(callbackid, 1, "没有指定上传的服务器路径");
			}
		} catch (Exception e) {
			e.printStackTrace();
			exeJsMethodFromFuncs(callbackid, 1, "文件上传失败", "");
		}
	}

	public void execJavaScript(String js, JSONObject json, String callbackid) {
		// For "show,1, 2", js1[0] is "show" and result becomes "1,2". A bare "show" leaves result
		// equal to the name, so the call is made without a data argument.
		String[] js1 = js.split(",");
		String result = js.trim().replace(" ","").replace(js1[0]+",","");
		if(result.equals(js1[0])){
			result = null;
		}
		exejsMethod(js1[0], result, new LogResultCallback(this));
	}

	/**
	 * 
	 * @param callbackid JS回调id
	 * @param objs 回调参数
	 */
	public void exeJsMethodFromFuncs(String callbackid, Object... objs) {
		// A null callbackid sends nothing. For id "3" and arguments (1, "msg"), the page runs
		// funcs[3](1,"msg").
		if (callbackid != null) {
			String param = getParam(objs);
			String url = "javascript:funcs[" + callbackid
					+ "](" + param + ");";
			DebugLog.log();
			mWebView.loadUrl("javascript:funcs[" + callbackid
					+ "](" + param + ");");
		}
	}
}
