/*
 * Hosts a web game page in a full-screen WebView and links the page script to native features.
 * onCreate stacks the WebView and a hidden error page, loads the URL from the launch intent,
 * subscribes to events from the web client and error page, and registers a local broadcast
 * receiver for login-callback and close requests. Page script calls the bridge object named "home"
 * to launch apps or games, control sound, and open, feed and close the game and chat sockets.
 * Socket events return through exEvent, which calls page functions with javascript: URLs posted to
 * the WebView. Lifecycle callbacks pause sound and the wake lock on stop, restore them on resume,
 * and shut sockets on destroy.
 */
package com.zalveren.jsframework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.net.Packet;
import app.net.SocketClient;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.jsframework.data.Global;
import com.zalveren.jsframework.data.PacketFieldModel;
import com.zalveren.jsframework.data.PacketModel;
import com.zalveren.jsframework.data.PacketModelManager;
import com.zalveren.jsframework.events.Event;
import com.zalveren.jsframework.events.ExEvent;
import com.zalveren.jsframework.events.Html5WebEvent;
import com.zalveren.jsframework.events.PacketEvent;
import com.zalveren.jsframework.events.SocketEvent;

import app.media.MusicDownloader;
import app.media.SoundManager;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Silences the lint warning triggered by setJavaScriptEnabled(true) in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Html5WebView extends Activity implements ExEvent {
	
	/**
	 * Action of the broadcast sent from exEvent when the web client reports a login failure; its
	 * extras are "code" and "client_id".
	 */
	public static final String LOGIN_FAILD="HPLANTFORM.LOGIN_FAILD";
	public static final String LOGIN_FAILD_STATE="HPLANTFORM.LOGIN_FAILD_STATE";
	public static final String GAME_URL="game_url";
	/**
	 * Local broadcast action; its LOGIN_CALLBACK_CODE extra is loaded into the WebView as a URL.
	 */
	public static final String LOGIN_CALLBACK="HPLANTFORM.LOGIN_CALLBACK";
	public static final String LOGIN_CALLBACK_CODE="HPLANTFORM.LOGIN_CALLBACK_CODE";
	/**
	 * Local broadcast action that finishes this activity.
	 */
	public static final String HPLANTFORM_CLOSE="HPLANTFORM.CLOSE";
	/**
	 * Extra key holding an ActivityInfo screen orientation constant, read in onCreate and passed
	 * on by openGame.
	 */
	public static final String SCREEN_ORIENTATION="screen_orientation";
	/**
	 * Loaded at startup and again by exitGame; when the intent lacks it, the WebView starts blank.
	 */
	private String gameurl=null;
	/**
	 * Starts this activity with the URL and orientation stored under the extra keys that onCreate
	 * reads.
	 */
	public static void CreateActivity(Context context,String url,int screenOrientation){
		Intent intent=new Intent();
		intent.setClass(context, Html5WebView.class);
		intent.putExtra(SCREEN_ORIENTATION, screenOrientation);
		intent.putExtra(GAME_URL, url);
		context.startActivity(intent);
	}
	/**
	 * Last orientation this activity requested, compared by WEB_ORIENTATION handling to decide
	 * whether a rotation is still needed.
	 */
	private int screenOrientation=-1;
	/**
	 * When a rotation finishes, loads the pending currentUrl set by a WEB_ORIENTATION event,
	 * deferred 100 ms through the WebView's message queue.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); 
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) 
	    { 
	        Log.d("html5game", "land");
	    } 
	    else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) 
	    { 
	    	Log.d("html5game", "port");
	    } 
		
		if(webView!=null){
			webView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					gotoCurrentUrl();
				}
			}, 100);
		}
	};
	/**
	 * Shown only after a WEB_LOAD_ERROR event; its HPLANTFORM_EXIT event finishes the activity.
	 */
	private ErrorPageView errorPage;
	private WebView webView;
	/**
	 * Root layout; later children are drawn above earlier ones, so the error page, chat button,
	 * chat view and float menu cover the WebView.
	 */
	private RelativeLayout myview;
	/**
	 * Stays null until initFloatView runs; WEB_GAME_START handling skips adding it while null.
	 */
	private View floatView;
	private GameJavaScriptInterface gameJavaScriptInterface;
	private GameWebViewClient mywebClient;
	/**
	 * Registered in onCreate, then unregistered and cleared in onDestroy.
	 */
	private HPlantformBroadcastReceiver hpBroadcastReceiver;
	/**
	 * URL received through LOGIN_CALLBACK and loaded by loginCallBack.
	 */
	private String loginCode;
	private String loginFaildState;
	/**
	 * Returned to page script by getVersion.
	 */
	private String version="1.0.1";
	/**
	 * Screen-bright wake lock: created in onCreate, acquired in onResume, released in onStop and
	 * onDestroy.
	 */
	private WakeLock wl = null;
	private ChatView chatView;
	/**
	 * Created by initChatView; startChatModel treats a non-null value as "chat already set up".
	 */
	private ImageView chatBtn;
	/**
	 * Back-key arm flag: true for 1000 ms after a first back press, so a second press within that
	 * window exits.
	 */
	public boolean isFilish=false;
	/**
	 * Reload target with an isrest=1 marker, waiting for a rotation to finish; gotoCurrentUrl
	 * loads it at most once and clears it.
	 */
	private String currentUrl=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// If the bundle exists but lacks this key, getInt yields 0; the check at the end of
			// onCreate replaces that with portrait.
			screenOrientation = b.getInt(SCREEN_ORIENTATION);
			gameurl=b.getString(GAME_URL);
		}
		
		// -1 is MATCH_PARENT, so both the root and the WebView fill the window.
		myview = new RelativeLayout(getBaseContext());
		myview.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		
		// 打开网页
		webView = new WebView(this);
		webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// 0 is SCROLLBARS_INSIDE_OVERLAY, which draws scrollbars over the content without
		// reserving space.
		webView.setScrollBarStyle(0);
		WebSettings settings = webView.getSettings();
		// Together with overview mode, lays the page out at its viewport width and then scales it
		// to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 设置javascript可用
		settings.setJavaScriptEnabled(true);
		// 设置不可以缩放
		settings.setSupportZoom(false);
		// 开启DOM storage API 功能
		settings.setDomStorageEnabled(true);

		mywebClient = new GameWebViewClient();
		webView.setWebViewClient(mywebClient);
		gameJavaScriptInterface = new GameJavaScriptInterface();
		// Page script reaches the bridge methods as home.methodName(...).
		webView.addJavascriptInterface(gameJavaScriptInterface, "home");
		webView.setVerticalScrollBarEnabled(false);		
		// Downloads are handed to any app that handles ACTION_VIEW for the URL; if none exists,
		// the exception is logged and nothing is downloaded.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		myview.addView(webView);
		errorPage = new ErrorPageView(getBaseContext());
		myview.addView(errorPage);
		// Added last so it covers the WebView once made visible.
		errorPage.setVisibility(View.INVISIBLE);
		setContentView(myview);
		// 设置html文件位置
		if(gameurl!=null){
			webView.loadUrl(gameurl);
		}
		mywebClient.addEventListener("LOGIN_FAILD", this);
		mywebClient.addEventListener("HPLANTFORM_EXIT", this);
		
		mywebClient.addEventListener("WEB_LOAD_COMPLETE", this);
		mywebClient.addEventListener("WEB_LOAD_ERROR", this);
		mywebClient.addEventListener("WEB_PAGE_CHANGE", this);
		mywebClient.addEventListener("WEB_GAME_START", this);
		mywebClient.addEventListener("WEB_ORIENTATION", this);
		errorPage.addEventListener("HPLANTFORM_EXIT", this);
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LOGIN_CALLBACK);
		intentFilter.addAction(HPLANTFORM_CLOSE);
		hpBroadcastReceiver = new HPlantformBroadcastReceiver();
		
		LocalBroadcastManager.getInstance(this).registerReceiver(hpBroadcastReceiver, intentFilter);
		
		// Defaults to portrait when there are no extras or no orientation extra, e.g. a launch
		// without CreateActivity.
		if(b==null||!b.containsKey(SCREEN_ORIENTATION)){
			screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(screenOrientation);
    	final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Created here but not acquired until onResume.
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.zalveren.jsframework.activity.videoroom");
		
	}
	/**
	 * Adds a draggable chat button at the top-right edge and creates the ChatView that shares the
	 * WebView and bridge, then opens the chat socket at Global.host and Global.port. It touches
	 * views, so startChatModel posts it to the UI thread.
	 */
	public void initChatView(){
		chatBtn=new ImageView(Html5WebView.this);
		chatBtn.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		Context context=Html5WebView.this;
		
		// Resolves the drawable by name at runtime; getIdentifier returns 0 when no resource has
		// that name.
		chatBtn.setBackgroundResource(context.getResources().getIdentifier("h5_chat_talk_nal", "drawable", context.getPackageName()));
		chatView=new ChatView(Html5WebView.this);
		chatView.webView=webView;
		// Measuring with UNSPECIFIED gives the button's natural size before layout so it can be
		// placed against the right edge.
		int width = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		int height = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		chatBtn.measure(width, height);
		int vwidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int w=chatBtn.getMeasuredWidth();
		// Right-aligns the button, e.g. a 1080 px display and a 120 px button give x = 960.
		chatBtn.setX(vwidth-w);
		chatBtn.setY(5);
		chatView.gameJavaScriptInterface=gameJavaScriptInterface;
		myview.addView(chatBtn);
		// A tap (no drag over 5 px) opens the chat view; a drag moves the button within the
		// display.
		chatBtn.setOnTouchListener(new OnTouchListener() {

			Boolean moved=false;
			float lastX;
			float lastY;
			float x;
			float y;
			float oldx;
			float oldy;
			float dx;
			float dy;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int event_code=event.getAction();
				// Coordinates are relative to the button, while lastX/lastY stay fixed at the
				// touch-down point.
				x=event.getX();
				y=event.getY();
				switch (event_code) {
				case MotionEvent.ACTION_DOWN:
					lastX=x;
					lastY=y;
					moved=false;
					break;
				case MotionEvent.ACTION_UP:
					
					Log.i("float", (x-lastX)+"|||||"+(y-lastY));
					// Tap: resets the button icon and adds the chat view on top of the layout.
					if(!moved){
						Context context=getBaseContext();
						chatBtn.setBackgroundResource(context.getResources().getIdentifier("h5_chat_talk_nal", "drawable", context.getPackageName()));

						myview.addView(chatView);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int width1=chatBtn.getWidth();
					int height1=chatBtn.getHeight();
					int vwidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
					int vheight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
					
					// New position is the current position plus the finger's offset from the down
					// point, e.g. view at 100, down at local 20, move to local 35 gives 115; after
					// moving, the finger is back at local 20.
					dx=x-lastX+v.getX();
					dy=y-lastY+v.getY();
					// Each axis moves only while the new position stays within 0 and the display
					// size minus the button size; moves past an edge are dropped.
					if(dx>=0&&dx<vwidth-width1){
						v.setX(dx);
					}
					if(dy>=0&&dy<vheight-height1){
						v.setY(dy);
					}
					// More than 5 px from the down point on either axis marks a drag, so the
					// following ACTION_UP does not count as a tap.
					if(Math.abs(x-lastX)>5||Math.abs(y-lastY)>5){
						moved=true;
					}
					break;
				default:
					break;
				}
				// Consuming every event makes sure the MOVE and UP events after DOWN reach this
				// listener.
				return true;
			}
		});
		// Runs after chatView is created because the new socket registers chatView as its
		// listener.
		gameJavaScriptInterface.connectChatSocket(Global.host, Global.port);
		
	}
	/**
	 * Inflates the float menu layout by resource name, connects its exit and refresh buttons, and
	 * makes the whole menu draggable, with a tap toggling its detail panel. It only builds the
	 * view; WEB_GAME_START handling in exEvent adds it to or removes it from the layout.
	 */
	public void initFloatView(){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final Context context=getBaseContext();
		floatView = layoutInflater.inflate(context.getResources().getIdentifier("h5_float_view","layout", context.getPackageName()),null);
		ImageButton exitButton=(ImageButton) floatView.findViewById(context.getResources().getIdentifier("exit_btn","id", context.getPackageName()));
		ImageButton reflashButton=(ImageButton) floatView.findViewById(context.getResources().getIdentifier("reflash_btn","id", context.getPackageName()));
	
		// onTouch runs for every touch event the button receives (down, up and so on), not just a
		// click, and returning false passes the event on.
		exitButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gameJavaScriptInterface.exitGame();
				return false;
			}
		});
		reflashButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gameJavaScriptInterface.reflashGame();
				return false;
			}
		});
		
		floatView.setOnTouchListener(new OnTouchListener() {

			Boolean moved=false;
			float lastX;
			float lastY;
			float x;
			float y;
			float oldx;
			float oldy;
			float dx;
			float dy;
			// Looked up once, when the listener is created, and reused for the icon swap and drag
			// bounds.
			ImageView floatBtn=(ImageView) floatView.findViewById(context.getResources().getIdentifier("float_img","id", context.getPackageName()));
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int event_code=event.getAction();
				x=event.getX();
				y=event.getY();
				switch (event_code) {
				case MotionEvent.ACTION_DOWN:
					lastX=x;
					lastY=y;
					moved=false;
					break;
				case MotionEvent.ACTION_UP:
					
					Log.i("float", (x-lastX)+"|||||"+(y-lastY));
					// Tap toggles the detail panel: hide it, clear the background and show the
					// plus_0 icon, or show it with the button background and the plus_3 icon.
					if(!moved){
						
						View detailLayout=floatView.findViewById(context.getResources().getIdentifier("detail_layout","id", context.getPackageName()));
						View bgLayout=floatView.findViewById(context.getResources().getIdentifier("bg_layout","id", context.getPackageName()));
						
						if(detailLayout.getVisibility()==View.VISIBLE){

							detailLayout.setVisibility(View.GONE);
							bgLayout.setBackground(null);
							floatBtn.setImageResource(context.getResources().getIdentifier("h5_plus_btn_0","drawable", context.getPackageName()));
						}else{
							
							detailLayout.setVisibility(View.VISIBLE);
							bgLayout.setBackgroundResource(context.getResources().getIdentifier("h5_btn_bg","drawable", context.getPackageName()));
							floatBtn.setImageResource(context.getResources().getIdentifier("h5_plus_btn_3","drawable", context.getPackageName()));
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Drag bounds use the float button's size, not the size of the whole menu
					// view.
					int width1=floatBtn.getWidth();
					int height1=floatBtn.getHeight();
					int vwidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
					int vheight = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
					
					dx=x-lastX+v.getX();
					dy=y-lastY+v.getY();
					if(dx>=0&&dx<vwidth-width1){
						v.setX(dx);
					}
					if(dy>=0&&dy<vheight-height1){
						v.setY(dy);
					}
					if(Math.abs(x-lastX)>5||Math.abs(y-lastY)>5){
						moved=true;
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
	}
	// js接口类
	final class GameJavaScriptInterface {
		/**
		 * Sound switch: it gates playSound and playMusic, and onStop saves it so onResume can
		 * restore it.
		 */
		private Boolean isOn=true;

		// 本地设置活动跳转
		@JavascriptInterface
		public void openGame(String fileName,int screenOrientation) {
			Intent intent = new Intent();
			intent.setClass(Html5WebView.this, Html5GameView.class);
			intent.putExtra(SCREEN_ORIENTATION, screenOrientation);
			intent.putExtra(GAME_URL, fileName);
			startActivity(intent);
		}
		@JavascriptInterface
		public void changeOrientation(int screenOrientation){
			
		}
		// 跳转APP
		@JavascriptInterface
		public void openApp(String className, String appName,String msg) {
			// className is treated as a package name; this app's own package and null are ignored.
			if (className == null || className.equals(getPackageName())) {
				return;
			}
			ComponentName componentName = new ComponentName(className, appName);
			Intent intent = getPackageManager().getLaunchIntentForPackage(className);
			Bundle bundle=new Bundle();
			bundle.putString("msg", msg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Replaces the launch intent's component, so appName picks which activity in that
			// package starts; msg travels as the "msg" extra.
			intent.setComponent(componentName);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		// 判断APP是否存在
		@JavascriptInterface
		public boolean existApp(String className) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(className, 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo == null) {
				return false;
			} else {
				return true;
			}
		}
		@JavascriptInterface
		public void startChatModel(int uid,String uname, final String host,final int port){
			if(chatBtn==null){
				Global.host=host;
				Global.port=port;
				Global.uid=uid;
				Global.uname=uname;
				myview.post(new Runnable() {
					
					@Override
					public void run() {
						initChatView();
					}
				});
				//初始化发送协议
				try {
					
					// Expects a JSON array whose first object holds "head" and "packet" arrays; on
					// a parse error it logs and leaves chatModel unchanged.
					JSONObject jsonObject=new JSONArray(Global.chatInitList).getJSONObject(0);
					JSONArray head=jsonObject.getJSONArray("head");
					JSONArray packet=jsonObject.getJSONArray("packet");
					PacketModelManager.chatModel=new PacketModel(head, packet);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		@JavascriptInterface
		public void connectChatSocket(String host,int port){
			if(chatSocket!=null){
				chatSocket.shutdown();
			}
			chatSocket=new SocketClient();
			chatSocket.addEventListener(SocketEvent.SOCKET_ONCONNECT, chatView);
			chatSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYSERVER, chatView);
			chatSocket.addEventListener("GET_SOCKET_PACKET", chatView);
			chatSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYERROR, chatView);
			chatSocket.connect(host, port);
		}
		@JavascriptInterface
		public void sendChatData(String fl){
			
			
			try {
				JSONArray list=new JSONArray(fl);
				PacketFieldModel PacketModel=new PacketFieldModel(list);
				Packet packet=new Packet(PacketModel);

				chatSocket.send(packet.array());
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
		@JavascriptInterface
		public void addSender(String Id,String Name){
			
		}
		@JavascriptInterface
		public void goPay(){
			
		}
		@JavascriptInterface
		public void close(){
			Html5WebView.this.finish();
		}
		@JavascriptInterface
		public void connectSocket(String ip,int port){
			if(testSocket!=null){
				testSocket.shutdown();
			}
			if(ip==null||port==0){
				return;
			}
			testSocket=new SocketClient();
			testSocket.addEventListener(SocketEvent.SOCKET_ONCONNECT, Html5WebView.this);
			testSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYSERVER, Html5WebView.this);
			testSocket.addEventListener("GET_SOCKET_PACKET", Html5WebView.this);
			testSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYERROR, Html5WebView.this);
			testSocket.connect(ip, port);
		}
		@JavascriptInterface
		public void sendData(String fl){
			
			
			try {
				JSONArray list=new JSONArray(fl);
				PacketFieldModel PacketModel=new PacketFieldModel(list);
				Packet packet=new Packet(PacketModel);

				testSocket.send(packet.array());
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
		@JavascriptInterface
		public void initSocket(String packetModel){
			try {
				
				JSONObject jsonObject=new JSONArray(packetModel).getJSONObject(0);
				JSONArray head=jsonObject.getJSONArray("head");
				JSONArray packet=jsonObject.getJSONArray("packet");
				PacketModelManager.currentModel=new PacketModel(head, packet);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// 游戏弹出框
		@JavascriptInterface
		public void gameAlert(final String info) {
			Toast.makeText(Html5WebView.this, info, Toast.LENGTH_SHORT).show();
		}

		// 游戏Log
		@JavascriptInterface
		public void gameLog(String logInfo) {
			Log.d("html5JsLog", logInfo);
		}

		// 游戏退出
		@JavascriptInterface
		public void exitGame() {
			closeGame();
			if (gameurl != null) {
				
				webView.post(new Runnable() {
					
					@Override
					public void run() {
						
						webView.loadUrl(gameurl);
					}
				});
			}
		}
		// 游戏退出
				@JavascriptInterface
				public void closeGameJs() {
					closeGame();
					
				}
		// 游戏刷新
		@JavascriptInterface
		public void reflashGame() {
			closeGame();
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					
					webView.reload();
				}
			});
		}
		// 获取游戏版本
		@JavascriptInterface
		public String getVersion() {
			return version;
		}

		// 游戏音效开
		@JavascriptInterface
		public void soundOn() {
			SoundManager.setVolume(1);
			isOn=true;
		}

		// 游戏音效关
		@JavascriptInterface
		public void soundOff() {
			SoundManager.setVolume(0);
			isOn=false;
		}

		@JavascriptInterface
		public void htmlReady() {
			
		}
		// 播放短音效
		@JavascriptInterface
		public void playSound(String surl, String SoundCode, String appid) {
			if(!isOn){
				return;
			}
			new MusicDownloader();
			try {
				MusicDownloader.downloadFile(surl, "/music/" + appid + "/short/",
						SoundCode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			SoundManager.playEffect(SoundCode, "/music/" + appid
					+ "/short/");
		}

		// 播放长音乐
		@JavascriptInterface
		public void playMusic(String surl,String SoundCode,String appid) {
			if(!isOn){
				return;
			}
			new MusicDownloader();
			try {
				MusicDownloader.downloadFile(surl, "/music/" + appid + "/long/",
						SoundCode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			SoundManager.playMusic(SoundCode, "/music/" + appid + "/long/");
		}
		
		@JavascriptInterface
		public void clickOnAndroid() {
			
		}
	}

	private class HPlantformBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String Action = intent.getAction();
			if (Action.equals("")) {

			}
			// 登录回调
			if (Action.equals(LOGIN_CALLBACK)) {
				Bundle b = intent.getExtras();
				if (b != null) {
					loginCode = b.getString(LOGIN_CALLBACK_CODE);
					webView.post(new Runnable() {
						
						@Override
						public void run() {
							loginCallBack();
						}
					});
				}
			}
			// Finishing is posted through the WebView so it runs on the UI thread.
			if (Action.equals(HPLANTFORM_CLOSE)) {
				webView.post(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				});
			}
		}
	}

	private void loginCallBack() {
		webView.loadUrl(loginCode);
	}

	@Override
	public void addEventListener(String type, ExEvent handler) {
		
	}

	@Override
	public void removeEventListener(String type, ExEvent handler) {
		
	}

	@Override
	public void dispatchEvent(Event event) {
		
	}

	/**
	 * Routes events by type. Types are compared with ==, so senders must pass the same string
	 * constants or literals used here.
	 */
	@Override
	public void exEvent(Event event) {
		// Forwards the failure state in an ordinary broadcast (sendBroadcast, not the local
		// manager) with a fixed client_id.
		if (event.type == "LOGIN_FAILD") {
			Html5WebEvent wevent = (Html5WebEvent) event;
			loginFaildState = wevent.state;
			Intent intent = new Intent(LOGIN_FAILD);
			intent.putExtra("code", loginFaildState);
			intent.putExtra("client_id", "100003");
			sendBroadcast(intent);
		}
		
		// state "true" adds the float menu, collapsed at 0,0, if it is not already a child; any
		// other state removes it.
		if (event.type == "WEB_GAME_START") {
			Html5WebEvent wevent = (Html5WebEvent) event;
			if(wevent.state.equals("true")){
				if(myview!=null&&floatView!=null){
					// indexOfChild returns -1 when floatView is not attached, which keeps it from
					// being added twice.
					int index=myview.indexOfChild(floatView);
					if(index<0){
						Context context=getBaseContext();
						ImageView floatBtn=(ImageView) floatView.findViewById(context.getResources().getIdentifier("float_img","id", context.getPackageName()));
						
						View detailLayout=floatView.findViewById(context.getResources().getIdentifier("detail_layout","id", context.getPackageName()));
						View bgLayout=floatView.findViewById(context.getResources().getIdentifier("bg_layout","id", context.getPackageName()));
						
						detailLayout.setVisibility(View.GONE);
						bgLayout.setBackground(null);
						floatBtn.setImageResource(context.getResources().getIdentifier("h5_plus_btn_0","drawable", context.getPackageName()));
						floatView.setX(0);
						floatView.setY(0);
						myview.addView(floatView);
					}
					
				}
			}else{
				if(myview!=null){
					myview.removeView(floatView);
				}
			}
		}
		if (event.type == "HPLANTFORM_EXIT") {
			Html5WebView.this.finish();
		}
		if (event.type == "WEB_LOAD_COMPLETE") {
			webView.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
			
		}
		// Posted so the visibility change runs on the UI thread.
		if (event.type == "WEB_LOAD_ERROR") {
			errorPage.post(new Runnable() {
				
				@Override
				public void run() {
					errorPage.setVisibility(View.VISIBLE);
					
				}
			});
		}
		// A page change stops sound and the game socket, but does not close the chat socket.
		if (event.type == "WEB_PAGE_CHANGE") {
			this.closeGame();
		}
		if(event.type=="WEB_ORIENTATION"){
			
			final Html5WebEvent event1=(Html5WebEvent) event;
			Log.d("html5game", event1.state);
			if(event1.url.indexOf("?")>=0){
				currentUrl=event1.url+"&isrest=1";
			}else{
				currentUrl=event1.url+"?isrest=1";
			}
			Log.d("html5game", currentUrl);
			// "land" selects landscape; any other state selects portrait.
			if(event1.state=="land"){
				if(screenOrientation!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
					screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}else{
					gotoCurrentUrl();
				}
			}else{
				if(screenOrientation!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
					screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					gotoCurrentUrl();
				}
			}
			
		}

		// Calls the page's connectSocketSuccess(), which must be defined by the page.
		if (event.type == SocketEvent.SOCKET_ONCONNECT) {
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					webView.loadUrl("javascript:connectSocketSuccess();");
				}
			});
			
		}
		if (event.type == SocketEvent.SOCKET_ONCLOSEBYSERVER) {
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					webView.loadUrl("javascript:connectSocketClosed();");
				}
			});
			
		}
		if (event.type == SocketEvent.SOCKET_ONCLOSEBYERROR) {
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					gameJavaScriptInterface.gameAlert("socket连接错误！");
				}
			});
		}
		// Packets arrive from the socket and are queued; each posted runnable drains the whole
		// queue on the UI thread, so a later runnable may find it empty. Each packet's head and
		// body become JS literals, and packets that fail to parse are skipped.
		if (event.type == "GET_SOCKET_PACKET") {
			PacketEvent event1 = (PacketEvent) event;
			list.add(event1.packet);
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					while(list.size()>0){
						Packet packet=list.remove(0);
						String head=packet.readHeadJson();
						String body=packet.readBodyJson();
						Log.d("html5gameSocket", head+"_______"+body);
						String headValue=toJsValue(head);
						String bodyValue=toJsValue(body);
						if(headValue==null||bodyValue==null){
							continue;
						}
						webView.loadUrl("javascript:getDataBySocket("+headValue+","+bodyValue+")");
					}
				}
			});
			
		}
	}
	/**
	 * Vector methods are synchronized, so the socket side can add while the UI thread removes.
	 */
	private Vector<Packet> list=new Vector<Packet>();
	/**
	 * Re-serialises one JSON value as JavaScript source. A string is quoted, other values use
	 * their JSON text, JSON null gives "null", a Java null gives "null" and invalid JSON gives
	 * null. % becomes %25 so it survives the percent-decoding of javascript: URLs, and
	 * U+2028/U+2029 are escaped because they end lines in JS string literals. Example: "50%"
	 * becomes "\"50%25\"".
	 */
	private static String toJsValue(String json){
		if(json==null){
			return "null";
		}
		try {
			Object value=new JSONTokener(json).nextValue();
			String text=value instanceof String?JSONObject.quote((String) value):String.valueOf(value);
			return text.replace("%", "%25").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	private void checkOrientation(){
		if(webView!=null){
			// Asks the page to run its getOrientation() function.
			webView.loadUrl("javascript:getOrientation()");
		}
	}
	private void gotoCurrentUrl(){
		// Loads only a URL carrying the isrest=1 marker, then clears it so a second configuration
		// change does not reload again.
		if(currentUrl!=null&&currentUrl.indexOf("isrest=1")>=0){
			if(webView!=null){
				webView.loadUrl(currentUrl);
			}
			currentUrl=null;
		}
	}

	/**
	 * Cleared in onStop when the app is no longer in the foreground, set again in onResume.
	 */
	private Boolean isActive=true;
	/**
	 * Sound state saved in onStop so onResume restores only sound that was on.
	 */
	private Boolean soundOnBeforeStop=true;

	
	
    /**
     * True when a running process has this package's name and foreground importance; a null
     * process list gives false.
     */
    public boolean isAppOnForeground() {    
        // Returns a list of application processes that are running on the    
        // device    
            
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);    
        String packageName = getApplicationContext().getPackageName();    
        
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();    
        if (appProcesses == null)    
            return false;    
            
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {    
        	if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {    
            	return true;    
            }    
        }    
            
        return false;    
    }  
	
	@Override
	protected void onStop() {
		super.onStop();
		
		
		 if(!isAppOnForeground()) {
			 isActive=false;
		 }
		 // Must be read before soundOff, which sets isOn to false.
		 soundOnBeforeStop=gameJavaScriptInterface.isOn;
		 gameJavaScriptInterface.soundOff();
		 if(wl!=null&&wl.isHeld()) {
			 wl.release();
		 }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// acquire only once, it is released in onStop and onDestroy
		if(!wl.isHeld()) {
			wl.acquire();
		}
		
		if(!isActive) {
			isActive=true;
		}
		// Turns sound back on only if it was on before onStop.
		if(soundOnBeforeStop) {
			gameJavaScriptInterface.soundOn();
		}
	}
	/**
	 * Removes event listeners, unregisters the receiver and releases the wake lock, then closes
	 * the game and chat sockets. The WebView is torn down after super.onDestroy, with its child
	 * views removed before destroy.
	 */
	@Override
	protected void onDestroy() {
		mywebClient.removeEventListener("LOGIN_FAILD", this);
		mywebClient.removeEventListener("HPLANTFORM_EXIT", this);
		mywebClient.removeEventListener("WEB_LOAD_COMPLETE", this);
		mywebClient.removeEventListener("WEB_LOAD_ERROR", this);
		mywebClient.removeEventListener("WEB_PAGE_CHANGE", this);
		mywebClient.removeEventListener("WEB_GAME_START", this);
		errorPage.removeEventListener("HPLANTFORM_EXIT", this);
		if(hpBroadcastReceiver!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(hpBroadcastReceiver);
		}
		hpBroadcastReceiver=null;
		if (wl != null) {
			if (wl.isHeld()) {
				wl.release();
			}
            wl = null;
        }
		closeGame();
		
		closeChat();
		
		super.onDestroy();
		
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		
	}
	/**
	 * Stops music, the current effect stream and the game socket; testSocket keeps its reference
	 * after shutdown.
	 */
	public void closeGame() {
		SoundManager.stopMusic();
		SoundManager.stopStream(SoundManager.currentStreamId);
		
		if (testSocket != null) {
			testSocket.shutdown();
		}
	}
	public void closeChat() {
		if (chatSocket != null) {
			chatSocket.shutdown();
		}
		
	}
	/**
	 * Back must be pressed twice within 1000 ms to stop the game and finish; the first press only
	 * arms isFilish, and a delayed task disarms it. Every back key-down is consumed; other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if(this.isFilish){
				closeGame();
				finish();
			} else {
				this.isFilish=true;
				webView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Html5WebView.this.isFilish=false;
					}
				}, 1000);
			}
		} else {
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Game socket owned by connectSocket and sendData; chatSocket is owned by connectChatSocket
	 * and sendChatData.
	 */
	private SocketClient testSocket;
	private SocketClient chatSocket;
}
