package com.brinetec.android.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.brinetec.android.plugin.bridge.JsBridge;
import com.brinetec.android.plugin.base64.AesCipher;
import com.brinetec.android.plugin.base64.Base64;
import com.brinetec.android.plugin.base64.DesEncryptor;
import com.brinetec.android.plugin.crypto.Md5Digest;
import com.brinetec.android.plugin.log.PluginLog;
import com.brinetec.android.plugin.util.ByteCodec;
import com.brinetec.android.plugin.util.FileUtil;
import com.brinetec.android.plugin.util.HttpRequest;
import com.brinetec.android.plugin.util.HttpUtil;
import com.brinetec.android.plugin.util.MacAddress;
import com.brinetec.android.plugin.util.StreamUtil;
import com.brinetec.android.plugin.view.LoadingDialog;
import com.brinetec.android.plugin.web.BrinetecWebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 云网关Plugin主流程控制
 * 
 */
public class BrinetecPluginLoadingActivity extends Activity {
    WebView mWebView;
    LoadingDialog loadDialog;
    private JsBridge bridge;
    /**
     * 拍照返回
     */
    private static final int CAMERA_DATA = 0;

    /**
     * 录像返回
     */
    private static final int VEDIO_DATA = 1;
    /**
     * 百度定位API
     */
    public LocationReceiver mMyLocationListener;

    public com.baidu.location.LocationClient mLocationClient = null;
    private com.baidu.location.LocationClientOption.LocationMode tempMode = com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02";
    /**
     * 拍照临时文件
     */
    public String mCurrentPhotoFile;
    public String vedioPath;
    private PluginDataCache application;
    ContentResolver resolver;
    String keyFile;
    String keyMd5File;
    String configFile;
    public boolean isDestroy = false;
    int updateNum;

    /**
     * 拍照回调ID
     */
    private String cameraBackId;
    private LinearLayout ll_web;

    /**
     * 百度定位参数设置
     */
    private void InitLocation() {
        com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 设置坐标类型
        option.setScanSpan(300 * 1000);// 设置发起定位请求的间隔时间为300000ms
        option.setIsNeedAddress(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 百度定位API
     */
    final void baiduLocation() {
        mLocationClient = new com.baidu.location.LocationClient(getApplicationContext());
        mMyLocationListener = new LocationReceiver(BrinetecPluginLoadingActivity.this);
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        mLocationClient.start();
    }

    private boolean checkBroadcast() {
        boolean result = false;
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("Broadcast")) {
            result = true;
        }
        return result;
    }

    private boolean checkEnvironment() {
        boolean result = false;
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("Environment")) {
            result = true;
            String value = b.getString("Environment");
            if (!("00".equals(value) || "01".equals(value) || "02".equals(value))) {
                value = "00";
            }
            if ("02".equals(value)) {
                if(b.containsKey("dev_ip")&&b.containsKey("dev_port")){
                    PluginConfig.host = b.getString("dev_ip");
                    PluginConfig.port = b.getString("dev_port");
                }else{
                    value = "00";
                }
            }
            PluginConfig.environment = value;
        }
        return result;
    }

    /**
     * 判断是否有读短信权限
     * 
     * @param context
     * @return
     */
    private boolean checkReadSMSPermisson(Context context) {
        boolean b = false;
        PackageManager pm = context.getPackageManager();
        // 获得PackageInfo对象
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String packName = pi.packageName;
            PackageInfo packageInfo = pm.getPackageInfo(packName,
                    PackageManager.GET_PERMISSIONS);
            // packageInfo中获取到requestedPermissions属性
            String[] permissionStrings = packageInfo.requestedPermissions;
            int i;
            for (i = 0; i < permissionStrings.length; i++) {
                if (permissionStrings[i].equals("android.permission.READ_SMS")) {
                    b = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return b;
    }

    /**
     * 判断是否有收短信权限
     * 
     * @param context
     * @return
     */
    private boolean checkReceiveSMSPermisson(Context context) {
        boolean b = false;
        PackageManager pm = context.getPackageManager();
        // 获得PackageInfo对象
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String packName = pi.packageName;
            PackageInfo packageInfo = pm.getPackageInfo(packName,
                    PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = packageInfo.requestedPermissions;
            int i;
            for (i = 0; i < permissionStrings.length; i++) {
                if (permissionStrings[i]
                        .equals("android.permission.RECEIVE_SMS")) {
                    b = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return b;
    }

    private String upPayString;

    private boolean getDataFromMerchantClient() {
        boolean result = false;
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("upPay.Req")) {
            result = true;
            upPayString = b.getString("upPay.Req");
            try {
                upPay = new JSONObject(upPayString);
            } catch (JSONException e) {
                Log.e("brinetec", "格式转换错误，不是json格式!", e);
                // 1.0兼容
                try {
                    JSONObject tempJson = getOrderResult(upPayString);
                    if (tempJson != null
                            && tempJson.has("merchantOrderId")) {
                        upPay = new JSONObject();
                        upPay.put("MerchOrderId",
                                tempJson.getString("merchantOrderId"));
                    }
                } catch (JSONException e1) {
                    Log.e("brinetec", "格式转换错误，兼容1.0格式解析失败!", e);
                }
            }
            if (b.containsKey("Broadcast")) {
                PluginDataCache.orderUrl = b.getString("Broadcast");
            } else {
                if (upPay != null && upPay.has("Broadcast")) {
                    try {
                        PluginDataCache.orderUrl = upPay.getString("Broadcast");
                    } catch (Exception e) {
                        Log.e("brinetec", "商户未提交广播地址或者有误！", e);
                        result = false;
                    }
                } else {
                    Log.e("brinetec", "商户未提交广播地址！");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 获取用户终端信息以及提交次数并组装http协议参数
     * 
     * @return
     */
    final ArrayList getHttpParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        try {
            // ===========商户交易订单信息=============
            if (upPay != null && upPay.has("MerchOrderId")) {
                merchOrderId = upPay.getString("MerchOrderId");
                params.add(new BasicNameValuePair("MerchOrderId", merchOrderId));
            }
            // 订单提交信息
            String base64UpPay = Base64.encode(upPayString
                    .getBytes("utf-8"));
            params.add(new BasicNameValuePair("OrderInfo", base64UpPay));
            // ===========交易码==========================================
            params.add(new BasicNameValuePair("tradeId", "pluginInitDispatcher"));
            // ============交易码===============
            params.add(new BasicNameValuePair("TradeCode",
                    "pluginInitDispatcher"));
            // ===========以下是增加的终端信息
            // 终端操作系统
            params.add(new BasicNameValuePair("MobileOS", "2"));
            // 系统版本
            String osVer = android.os.Build.VERSION.RELEASE;
            params.add(new BasicNameValuePair("OsVer", osVer));
            // 厂商
            String factory = android.os.Build.MANUFACTURER;
            params.add(new BasicNameValuePair("Factory", factory));
            // 设备型号
            String model = android.os.Build.MODEL;
            params.add(new BasicNameValuePair("Model", model));

            // IMEI
            String imei = PluginHelper
                    .getDeviceId2(getApplicationContext());
            params.add(new BasicNameValuePair("Imei", imei));

            // IMSI
            String imsi = PluginHelper.getImsi(getApplicationContext());
            params.add(new BasicNameValuePair("Imsi", imsi));

            // MAC地址
            String mac = MacAddress
                    .getMacAddress(getApplicationContext());
            params.add(new BasicNameValuePair("Mac", mac));

            // 是否越狱
            boolean isRooted = PluginHelper.isRooted();
            params.add(new BasicNameValuePair("IsRoot", isRooted + ""));
            
            //软件版本
            params.add(new BasicNameValuePair("AppVer", "1.3.0"));
            
            //渠道号
            params.add(new BasicNameValuePair("Channel", "100"));
            // ===========交互密钥===========================================
            // 生成商户和客户端加密密钥
            PluginDataCache.encryptKey = PluginHelper.generateRandomKey();

            byte b[] = ByteCodec.toByteArray(PluginDataCache
                    .encryptKey);
            String desKey = null;
            if (b != null) {
                desKey = DesEncryptor.encrypt(b,
                        String.valueOf(PluginHelper.getJsonValue(this,
                                "CommPKey")));
            }

            params.add(new BasicNameValuePair("CommDesKey", desKey));

            // ===========密钥索引===========
            String CommPKeyIndex = PluginHelper.getJsonValue(
                    getApplicationContext(), "CommPKeyIndex");
            params.add(new BasicNameValuePair("CommPKeyIndex", CommPKeyIndex));
            String PinPKeyIndex = PluginHelper.getJsonValue(
                    getApplicationContext(), "PinPKeyIndex");
            params.add(new BasicNameValuePair("PinPKeyIndex", PinPKeyIndex));
            
            //拍照
            getApplicationContext();
            String photoSize = PluginHelper.getConfigValue("PhotoSize");
            params.add(new BasicNameValuePair("PhotoSize", photoSize));
            
            //lbs
            getApplicationContext();
            String lbsTime = PluginHelper.getConfigValue("LbsTime");
            params.add(new BasicNameValuePair("LbsTime", lbsTime));
            
            getApplicationContext();
            String soundTime = PluginHelper.getConfigValue("SoundTime");
            params.add(new BasicNameValuePair("SoundTime", soundTime));
            
            getApplicationContext();
            String errOutTime = PluginHelper.getConfigValue("ClientErrOutTime");
            params.add(new BasicNameValuePair("ClientErrOutTime", errOutTime));
            
            getApplicationContext();
            String smsNumber = PluginHelper.getConfigValue("SmsNumber");
            params.add(new BasicNameValuePair("SmsNumber", smsNumber));
            
            getApplicationContext();
            String smsPattern = PluginHelper.getConfigValue("SmsPattern");
            params.add(new BasicNameValuePair("SmsPattern", smsPattern));
            
            getApplicationContext();
            String IsFetchSms = PluginHelper.getConfigValue("IsFetchSms");
            params.add(new BasicNameValuePair("IsFetchSms", IsFetchSms));
            
            String errorInfo=PluginHelper.getPreference(this, "ErrorInfo");
            if(errorInfo==null){
            	errorInfo="{}";
            }
            errorInfo=errorInfo.substring(1, errorInfo.length()-1);
            errorInfo=errorInfo.replaceAll("\"", "");
            params.add(new BasicNameValuePair("ErrorInfo", errorInfo));
            for (int i = 0; i < params.size(); i++) {
                String test = String.valueOf(params.get(i).getName());
                test += "=======" + params.get(i).getValue();
                PluginLog.debug();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return params;
    }

    /**
     * 解析从第三方apk传来的xml数据 将xml解析成JsonObj对象
     * 
     * @param xml
     * @return
     */
    public static JSONObject getOrderResult(String xml) {
        JSONObject jonsObj = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(StreamUtil.toStream(xml), "UTF-8");
            int errorCode = parser.getEventType();
            while (errorCode != XmlPullParser.END_DOCUMENT) {
                switch (errorCode) {
                case XmlPullParser.START_DOCUMENT: {
                    jonsObj = new JSONObject();
                    break;
                }
                case XmlPullParser.START_TAG:
                    if ("retCode".equals(parser.getName())) {
                        jonsObj.put("retCode", parser.nextText());
                    } else if ("retMsg".equals(parser.getName())) {
                        jonsObj.put("retMsg", parser.nextText());
                    } else if ("tradeId".equals(parser.getName())) {
                        jonsObj.put("tradeId", parser.nextText());
                    } else if ("Version".equals(parser.getName())) {
                        jonsObj.put("Version", parser.nextText());
                    } else if ("MerchantId".equals(parser.getName())) {
                        jonsObj.put("MerchantId", parser.nextText());
                    } else if ("MerchOrderId".equals(parser.getName())) {
                        jonsObj.put("MerchOrderId", parser.nextText());
                    } else if ("Amount".equals(parser.getName())) {
                        jonsObj.put("Amount", parser.nextText());
                    } else if ("TradeTime".equals(parser.getName())) {
                        jonsObj.put("TradeTime", parser.nextText());
                    } else if ("OrderId".equals(parser.getName())) {
                        jonsObj.put("OrderId", parser.nextText());
                    } else if ("Sign".equals(parser.getName())) {
                        jonsObj.put("Sign", parser.nextText());
                    } else if ("respCode".equals(parser.getName())) {
                        jonsObj.put("respCode", parser.nextText());
                    } else if ("respDesc".equals(parser.getName())) {
                        jonsObj.put("respDesc", parser.nextText());
                    } else if ("backEndUrl".equals(parser.getName())) {
                        jonsObj.put("backEndUrl", parser.nextText());
                    } else if ("merchantId".equals(parser.getName())) {
                        jonsObj.put("merchantId", parser.nextText());
                    } else if ("merchantName".equals(parser.getName())) {
                        jonsObj.put("merchantName", parser.nextText());
                    } else if ("merchantOrderAmt".equals(parser.getName())) {
                        jonsObj.put("merchantOrderAmt", parser.nextText());
                    } else if ("merchantOrderDesc".equals(parser.getName())) {
                        jonsObj.put("merchantOrderDesc", parser.nextText());
                    } else if ("merchantOrderId".equals(parser.getName())) {
                        jonsObj.put("merchantOrderId", parser.nextText());
                    } else if ("merchantOrderTime".equals(parser.getName())) {
                        jonsObj.put("merchantOrderTime", parser.nextText());
                    } else if ("sign".equals(parser.getName())) {
                        jonsObj.put("sign", parser.nextText());
                    } else if ("pan".equals(parser.getName())) {
                        jonsObj.put("pan", parser.nextText());
                    } else if ("mobileNumber".equals(parser.getName())) {
                        jonsObj.put("mobileNumber", parser.nextText());
                    } else if ("msgExt".equals(parser.getName())) {
                        jonsObj.put("msgExt", parser.nextText());
                    } else if ("misc".equals(parser.getName())) {
                        jonsObj.put("misc", parser.nextText());
                    }
                    break;
                }
                errorCode = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jonsObj;
    }

    /**
     * 短信接收器
     */
    private SmsReceiver mSmsBroadCastReceiver;

    private String getSMSPqttern(String address) {
        getApplicationContext();
        return PluginHelper.getConfigValue("SmsPattern");
    }

    private void initKeyFile() {
        File f = this.getFilesDir();
        if (!f.exists()) {
            f.mkdirs();
        }
        PluginDataCache.pluginDir = PluginConfig.getPluginDir(f
                .getAbsolutePath());
        keyFile = PluginDataCache.pluginDir + File.separator
                + "brinetec_plugin_keys.js";
        keyMd5File = PluginDataCache.pluginDir + File.separator
                + "brinetec_plugin_key_md5";
        configFile = PluginDataCache.pluginDir + File.separator
                + "brinetec_plugin_config.js";
        mCurrentPhotoFile = Environment.getExternalStorageDirectory() + File.separator
                + "brinetec_temp1.jpg";
        vedioPath = Environment.getExternalStorageDirectory() + File.separator
                + "brinetec.mp4";
    }

    final Boolean initPlugin() {
        Boolean result = false;
        try {
            // 拷贝密钥文件
            if ((!FileUtil.fileExists(keyFile))
                    || (!FileUtil.fileExists(keyMd5File))) {
                String keys = FileUtil.readAssetFile("brinetec_plugin_keys.js",
                        this.getApplicationContext());
                savePublicKeys(keys);
            }
            if (!FileUtil.fileExists(configFile)) {
                String jsonString = FileUtil.readAssetFile(
                        "brinetec_plugin_config.js",
                        this.getApplicationContext());
                FileUtil.writeFile(configFile, jsonString.getBytes());
            }
            application = PluginDataCache.getInstance();
            getApplicationContext();
            JSONObject configJson = PluginDataCache.loadConfig();
            JSONObject keyJson = PluginDataCache
                    .loadKeys(getApplicationContext());
            if (configJson == null || keyJson == null) {
                return false;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调用js接口 接收短信
     * 
     * @param address
     * @param body
     */
    final void sendSMSResult(String address, String body) {
        String pattern = getSMSPqttern(address);
        if (pattern == null) {
            return;
        }
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(body);
        try {
            if (m.find()) {
                String vcode = m.group(1);
                bridge.exejsMethod("receiveSMS", vcode,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新设置密钥和参数
     * 
     * @param jsonData
     * @throws IOException
     * @throws JSONException
     */
    final void setNewKeyAndConfig(JSONObject jsonData) throws IOException,
            JSONException {
        // 保存密钥
        JSONObject keysJson = PluginDataCache
                .loadKeys(getApplicationContext());
        getApplicationContext();
        JSONObject jsonConfig = PluginDataCache.loadConfig();

        if (jsonData.has("CommPKeyIndex")) {
            keysJson.put("CommPKeyIndex", jsonData.getString("CommPKeyIndex"));
        }
        if (jsonData.has("CommPKey")) {
            keysJson.put("CommPKey", jsonData.getString("CommPKey"));
        }
        if (jsonData.has("PinPKeyIndex")) {
            keysJson.put("PinPKeyIndex", jsonData.getString("PinPKeyIndex"));
        }
        if (jsonData.has("PinPKey")) {
            keysJson.put("PinPKey", jsonData.getString("PinPKey"));
        }

        savePublicKeys(keysJson.toString());

        if (jsonData.has("IsFetchSms") || jsonData.has("LbsTime")
                || jsonData.has("PhotoSize") || jsonData.has("SoundTime")
                || jsonData.has("ClientErrOutTime")
                || jsonData.has("SmsNumber") || jsonData.has("SmsPattern")
                || jsonData.has("IsFetchSms")) {
        	if (jsonData.has("LbsTime")) {
                jsonConfig.put("LbsTime", jsonData.getString("LbsTime"));
            }
        	if (jsonData.has("PhotoSize")) {
                jsonConfig.put("PhotoSize", jsonData.getString("PhotoSize"));
            }
        	if (jsonData.has("SoundTime")) {
                jsonConfig.put("SoundTime", jsonData.getString("SoundTime"));
            }
        	if (jsonData.has("ClientErrOutTime")) {
                jsonConfig.put("ClientErrOutTime", jsonData.getString("ClientErrOutTime"));
            }
        	if (jsonData.has("SmsNumber")) {
                jsonConfig.put("SmsNumber", jsonData.getString("SmsNumber"));
            }
        	if (jsonData.has("SmsPattern")) {
                jsonConfig.put("SmsPattern", jsonData.getString("SmsPattern"));
            }
            if (jsonData.has("IsFetchSms")) {
                if (checkReceiveSMSPermisson(this)) {
                    mSmsBroadCastReceiver = new SmsReceiver(
                            BrinetecPluginLoadingActivity.this);
                        IntentFilter filter = new IntentFilter(
                                "android.provider.Telephony.SMS_RECEIVED");
                        filter.setPriority(1000);
                        registerReceiver(mSmsBroadCastReceiver, filter);
                }
                jsonConfig.put("IsFetchSms",
                        jsonData.getString("IsFetchSms"));
            }
            FileUtil.writeFile(PluginDataCache.pluginDir
                    + File.separator + "brinetec_plugin_config.js", jsonConfig
                    .toString().getBytes());
        }
    }

    /**
     * 展示错误对话框
     * 
     * @param message
     */
    final void showErrorDialog(String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogOkListener(this)).show();
    }

    private void writeConfigFile3DES(String key, byte[] d)
            throws IOException {
        byte sp[] = ByteCodec.toByteArray(key);
        byte[] b = AesCipher.encrypt(sp, d);
        FileUtil.writeFile(keyFile, b);
    }

    private void writeConfigFileMd5(byte[] d) throws IOException {
        new Md5Digest();
        byte[] b = Md5Digest.digest(d);
        FileUtil.writeFile(keyMd5File, b);
    }

    public void closeProgerss() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    }

    @SuppressLint("JavascriptInterface") 
    public void creatWebContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ll_web = new LinearLayout(this);
        ll_web.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        ll_web.setBackgroundColor(getResources().getColor(
                android.R.color.white));

        mWebView = new WebView(this);
        mWebView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(0);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setOnTouchListener(new TouchFocusListener(this));
        // 设置webview的userAgent在请求时提交
        HttpUtil.userAgent = mWebView.getSettings().getUserAgentString();
        bridge = new JsBridge(BrinetecPluginLoadingActivity.this,
                mWebView);
        ll_web.addView(mWebView);
        setContentView(ll_web);
    }

    /**
     * 拍照
     * 
     * @param topUrl
     */
    public void doTakePhoto(String topUrl) {
        if (!PluginHelper.isSdCardMounted()) {
            Toast.makeText(this, "手机没用SD卡,请插入后再试", Toast.LENGTH_LONG).show();
            bridge.exeJsMethodFromFuncs(topUrl,1, "手机没用SD卡,请插入后再试！", "", "");
            return;
        }
        try {
            cameraBackId = topUrl;
            if (Integer.valueOf(android.os.Build.VERSION.SDK) > 11) {
                Intent intent = new Intent(this, BrinetecCameraActivity.class);
                startActivityForResult(intent, CAMERA_DATA); // 采用ForResult打开
            } else {
                Intent intent = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
                Uri u = Uri.fromFile(new File(mCurrentPhotoFile));
                intent.putExtra(
                        android.provider.MediaStore.EXTRA_OUTPUT,
                        u);
                startActivityForResult(intent, CAMERA_DATA); // 采用ForResult打开
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法开启相机！", Toast.LENGTH_LONG).show();
            bridge.exeJsMethodFromFuncs(topUrl,1, "无法开启相机！", "", "");
        }
    }

    /**
     * 录像
     * 
     * @param time
     * @param topUrl
     */
    public void doTakeVedio(int time, String topUrl) {
        if (!PluginHelper.isSdCardMounted()) {
            Toast.makeText(this, "手机没用SD卡,请插入后再试", Toast.LENGTH_LONG).show();
            bridge.exeJsMethodFromFuncs(topUrl,1, "手机没用SD卡,请插入后再试！", "", "");
            return;
        }
        try {
            cameraBackId = topUrl;
            Intent intent = new Intent(this,
                    BrinetecVedioActivity.class);
            intent.putExtra("vedioTime", time);
            startActivityForResult(intent, VEDIO_DATA); // 采用ForResult打开
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("zxf", "无法开启相机", e);
            Toast.makeText(this, "无法开启相机！", Toast.LENGTH_LONG).show();
            bridge.exeJsMethodFromFuncs(topUrl,1, "无法开启相机！", "", "");
        }
    }

    public void exitPlugin(View v) {
        bridge.exitPlugin();
    }

    /**
     * web页面的url连接参数
     * 
     * @return
     */
    protected String getHttpGetParams(){
		String param = "";
		ArrayList list = getHttpParams();
		for(int i = 0; i < list.size()-1; i++){
			NameValuePair nvp = (NameValuePair)list.get(i);
			param += nvp.getName() + "="+nvp.getValue()+"&"; 
		}
		NameValuePair nvp = (NameValuePair)list.get(list.size()-1);
		param += nvp.getName() + "="+nvp.getValue(); 
		return param;
	}

    public LinearLayout getLl_web() {
        return ll_web;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginLog.trace();
        if (requestCode == CAMERA_DATA) {
            if (resultCode == RESULT_OK) {
                DoPhoto dophoto = new DoPhoto(
                        getApplicationContext(),cameraBackId,bridge);
                dophoto.execute(mCurrentPhotoFile);
            } else {
                bridge.exeJsMethodFromFuncs(cameraBackId,2, "你没有拍照","","");
            }
        }
        if (requestCode == VEDIO_DATA) {
            if (resultCode == RESULT_OK) {
                bridge.exeJsMethodFromFuncs(cameraBackId,0, "录像成功",vedioPath);
            } else if (resultCode != RESULT_CANCELED) {
                bridge.exeJsMethodFromFuncs(cameraBackId,1, "录像失败","","");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkEnvironment()) {
            showErrorDialog("未提交参数Environment！");
            return;
        }
        if (!checkBroadcast()) {
            showErrorDialog("未提交参数Broadcast！");
            return;
        }
        showProgress(getString(PluginHelper.getResourceId(getApplicationContext(), "string", "brinetec_plugin_initing")), true);
        PluginLog.trace();
        try {
            creatWebContent();
            initKeyFile();
            // 恢复状态时，判断距上次保存状态是否超过ClientErrOutTime分钟（默认30分钟）
            if (savedInstanceState != null) {
                getApplicationContext();
                String errOutTime = PluginHelper.getConfigValue("ClientErrOutTime");
                int ClientErrOutTime = 30;
                try{
                	ClientErrOutTime = Integer.parseInt(errOutTime);
                }catch(Exception e){
                	// 解析失败时使用默认值
                }
                int m = 60 * 1000 * ClientErrOutTime;
                Date currentTime = new Date();
                long time1 = currentTime.getTime();
                long time2 = savedInstanceState.getLong("photoTime");
                if (time1 - time2 <= m) {
                    closeProgerss();
                    showProgress("查询订单状态中...", true);
                    PluginDataCache.orderUrl = savedInstanceState
                            .getString("payend_action");
                    PluginDataCache.encryptKey = savedInstanceState
                            .getString("desPrivateKey");
                    upPayString = savedInstanceState.getString("upPayString");
                    merchOrderId = savedInstanceState.getString("merchOrderId");
                    if (upPayString != null && (!"".equals(upPayString))) {
                        upPay = new JSONObject(upPayString);
                    }
                    HttpRequest hr = new HttpRequest(
                            PluginConfig.getServerUrl(),BrinetecPluginLoadingActivity.this);
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("tradeId",
                            "crashQueryOrder"));
                    params.add(new BasicNameValuePair("MerchOrderId",
                            merchOrderId));
                    String base64UpPay = Base64.encode(upPayString
                            .getBytes("utf-8"));
                    params.add(new BasicNameValuePair("OrderInfo", base64UpPay));
                    hr.setParams(params);
                    hr.execute2(new LoadingResultCallback(
                            BrinetecPluginLoadingActivity.this));

                    return;
                } else {
                    isDestroy = true;
                    finish();
                }

            }
        } catch (Exception e) {
            showErrorDialog(getString(PluginHelper.getResourceId(
                    getApplicationContext(), "string",
                    "brinetec_plugin_pay_fail")));
            return;
        }
        // 第一次进来，直接执行下面流程
        if (getDataFromMerchantClient()) {
            new PluginInitTask(BrinetecPluginLoadingActivity.this).execute();
        } else {
            showErrorDialog(getString(PluginHelper
                    .getResourceId(this, "string",
                            "brinetec_plugin_pay_fail")));
        }
    }

    @Override
    protected void onDestroy() {
        PluginLog.trace();
        super.onDestroy();
        closeProgerss();
        if (!isDestroy) {
            String IsFetchSms = PluginHelper.getConfigValue("IsFetchSms");
            if (checkReceiveSMSPermisson(this) && "1".equals(IsFetchSms)
                    && mSmsBroadCastReceiver != null) {
                unregisterReceiver(mSmsBroadCastReceiver);
            }
        }
    }

    JSONObject htmlJson;
    JSONObject upPay;
    private String merchOrderId;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && bridge != null) {
            bridge.goBack();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * onResume时注册收短信广播
     */
    @Override
    protected void onResume() {
        super.onResume();
        String IsFetchSms = PluginHelper.getConfigValue("IsFetchSms");
        if (checkReceiveSMSPermisson(this) && "1".equals(IsFetchSms)) {
            mSmsBroadCastReceiver = new SmsReceiver(
                    BrinetecPluginLoadingActivity.this);
            IntentFilter filter = new IntentFilter(
                    "android.provider.Telephony.SMS_RECEIVED");
            filter.setPriority(1000);
            registerReceiver(mSmsBroadCastReceiver, filter);
        }
        if (checkReadSMSPermisson(this) && "1".equals(IsFetchSms)) {
            resolver = getContentResolver();
            Uri uri = Uri.parse(SMS_URI); // 对任何一条记录进行监听
            resolver.registerContentObserver(uri, true, smsContentObserver);
        }
    }

    public static final String SMS_URI = "content://mms-sms/"; // 监听短彩信库
    public static final String SMS_INBOX_URI = "content://sms"; // 短信库

    private ContentObserver smsContentObserver = new SmsObserver(this, new Handler());

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("zxf", "-onSaveInstanceState");
        outState.putCharSequence("mCurrentPhotoFile", mCurrentPhotoFile);
        outState.putCharSequence("url", url);
        Date d = new Date();
        outState.putLong("photoTime", d.getTime());
        outState.putCharSequence("payend_action",
                PluginDataCache.orderUrl);
        outState.putCharSequence("desPrivateKey",
                PluginDataCache.encryptKey);
        outState.putString("upPayString", upPayString);
        outState.putString("merchOrderId", merchOrderId);
    }

    public void repay() {
        showProgressToMain(getString(PluginHelper.getResourceId(getApplicationContext(), "string",
                "brinetec_plugin_initing")), true);
        if (getDataFromMerchantClient()) {
            new PluginLoadTask(BrinetecPluginLoadingActivity.this).execute();
        } else {
            showErrorDialog(getString(PluginHelper.getResourceId(this, "string", "brinetec_plugin_pay_fail")));
        }
    }

    /**
     * 根据私钥对keys文件加密
     * 
     * @param keysJson
     * @return
     * @throws IOException
     */
    public boolean savePublicKeys(String keysJson) throws IOException {
        boolean result = true;
        String privateKey = PluginHelper
                .getOrCreatePrivateKey(BrinetecPluginLoadingActivity.this);
        byte[] d = keysJson.getBytes();
        // 更新JsKeys文件
        writeConfigFile3DES(privateKey, d);
        writeConfigFileMd5(d);
        return result;
    }

    /**
     * 设置webview的相关属性
     */
    public void setWebViewSetting() {
        mWebView.setWebChromeClient(new QuotaWebChromeClient(this));
        mWebView.setWebViewClient(new BrinetecWebViewClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 向js暴露bridge对象，名为mybridge
        mWebView.addJavascriptInterface(bridge, "mybridge");
    }

    /**
     * 显示进度对话框
     * 
     * @param message
     * @param canBack
     *            是否能点击返回按钮
     */
    public void showProgress(String message, boolean canBack) {
        if (loadDialog == null || !loadDialog.isShowing()) {
            if (loadDialog == null) {
                loadDialog = new LoadingDialog(
                        this,
                        PluginHelper.getResourceId(this, "style",
                                "brinetec_fullHeightDialog"));
                loadDialog.setMessage(message);
                loadDialog.setCancelable(canBack);
            }
            if (!loadDialog.isShowing()) {
                loadDialog.setMessage(message);
                loadDialog.show();
            }
        }
    }

    public String url;

    /**
     * 异步队列 显示加载框
     */
    private Handler showProgressHandle = new LoadingMessageHandler(
            this);

    /**
     * 异步队列 显示加载框
     * 
     * @param message
     * @param canBack
     */
    public void showProgressToMain(String message, boolean canBack) {
        Message msg = new Message();
        msg.obj = message;
        showProgressHandle.sendMessage(msg);
    }

    /**
     * 不声明受检异常而原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
