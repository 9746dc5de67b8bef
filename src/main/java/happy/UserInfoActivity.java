/*
 * Shows the current user's profile, lets the user edit it, and can log the user back in to a chat
 * server from a background thread. onCreate reads the entry type from the intent, fills the shared
 * icon table, looks up the views that type needs, starts an async profile load and then wires the
 * listeners. A new avatar comes from request codes 1 and 2, goes through the system crop screen
 * (code 3), and is scaled and written to a temp file. login() posts message 1033 to a handler on
 * its own HandlerThread, and goLogin then tries the fixed server or each configured server in
 * turn, reporting failure as message 1032 on errorHandler.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.ImageItem;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.message2.LoginSocket;
import happy.exception.NetworkException;
import happy.task.CallbackTask;
import happy.task.TaskCallback;
import happy.task.UserInfoTask;
import happy.util.AppUtils;
import happy.util.IconXmlParser;
import happy.util.ImageUtil;
import happy.util.LogUtil;
import happy.util.NameLengthFilter;
import happy.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
public class UserInfoActivity extends Activity{
	
	private Button backButton;//返回按钮
	TextView nicknameText;//顶部昵称
	private ImageView levelIcon;
	private TextView accountText;//账号
	private TextView levelText;//等级
	private TextView vipText;//积分
	private TextView fansText;
	private TextView followText;
	private ImageView vipIcon;
	private ImageView rechargeIcon;
	private LinearLayout fansLayout;
	private LinearLayout followLayout;
	
	private ImageView genderIcon;//性别图标
	private ImageView starIcon;
	RadioButton radioMale;
	RadioButton radioFemale;
	RadioButton radioSecret;
	TextView birthdayText;//出生年月
	TextView descText;
	TextView signText;
	private LinearLayout vipLayout;
	// Static, so it is shared by every instance; showUserInfo puts the birthday here under the key
	// "birthday".
	static HashMap cacheMap = new HashMap();
	
	Uri photoUri;
	Dialog dialog = null;
	private ImageView headImage;//头像
	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout signLayout;
	private RelativeLayout birthdayLayout;//生日
	private ImageView arrowImage;
	LinearLayout topLayout;
	Button saveButton;
	Button logoutButton;
	
	static int counter = 0;
	// Makes sure login() starts the work thread only once per activity; nothing shown resets it.
	private boolean loggingIn = false;
	LoginSocket loginConnection = null;
	String serverIp;
	int serverPort;
	// Passed to setLoginInfo and fixed at 1 by goLogin; which server to use is chosen by
	// AppStatus.serverIndex, not by this field.
	int serverIndex = 0;
	
	// Non-null only after goLogin has connected in non-fixed mode; the next goLogin cancels it
	// before it makes a new one.
	Timer timer = null;
	TimerTask timerTask = null;
	
	// Cleared at the start of each goLogin; the servers actually tried come from Start.serverList.
	List serverList = new ArrayList();
	
	private ChatDao localDatabase = null;
	String otherId;
	
	InputMethodManager inputManager;
	
	// Taken from the "intype" extra, default 0; the values 0, 1 and 2 choose which views findViews
	// sets up, and only 0 makes the avatar, nickname and birthday editable.
	int entryType = 0;
	private String faceUrl;
	String photoPath;
	String tempHeadPath;
	// Holds the last avatar that saveHeadBitmap scaled to 140x140; it is the same object that is
	// shown in headImage.
	Bitmap headBitmap = null;
	TextView sexText;
	int birthYear;
	
	User userInfo;
	
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	// Clips the bitmap to a rounded rectangle and returns a new ARGB_8888 bitmap of the same size;
	// corner is the radius in pixels on both axes. The input is not recycled, so the caller still
	// owns both bitmaps.
	public static Bitmap roundBitmap(Bitmap bitmap, int corner) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = corner;
		paint.setAntiAlias(true);
		// Clears the canvas to full transparency, so the corners outside the shape keep zero alpha
		// when SRC_IN is applied.
		canvas.drawARGB(0x00000000, 0x00000000, 0x00000000, 0x00000000);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx,roundPx, paint);
		// With SRC_IN, the source is kept only where the rounded rectangle left alpha; the grey
		// colour itself never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	// Type 2 loads faceUrl through the image loader. Every other type reads the cached head file
	// of the logged-in user, rounds it with radius 15, and falls back to the default icon when no
	// file exists. All exceptions are logged, and the view then stays as it was.
	void loadHeadImage(int type) {
		try {
			if (type == 2) {
				if (faceUrl.substring(0, 4).equals("http") == false) {
					faceUrl = "http://" + faceUrl;
				}
				imageLoader.displayImage(faceUrl, headImage, displayOptions, 
						null, 
			            null);
				return;
			}
			
		    AppUtils.getAppStatus(this);
			long otherid = Long.valueOf(AppStatus.loginUser.getId());
			String filesDir = getFilesDir().getAbsolutePath();
			// The cache file name is the MD5 of "headurl_" plus the user id, placed in the icon
			// directory under the app's files dir.
			String key = AppUtils.md5("headurl_" + otherid);
			String iconDir = ImageUtil.initSavePath("/site/icon/", filesDir + "/icon/");
			String filename = iconDir + key;
			File file = new File(filename);
			if (file.exists()) {
				Bitmap iconBitmap = ImageUtil.decodeBitmap(filename);
				Bitmap roundedBitmap = roundBitmap(iconBitmap, 15);
				headImage.setImageBitmap(roundedBitmap);
			} else {
				headImage.setImageResource(R.drawable.user_head_icon);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Expects the crop result to carry its bitmap in the "data" extra, which cropImage asks for
	// with return-data. With no extras nothing changes.
	private void handleCropData(Intent data) {
		Bundle extras = data.getExtras();
		Bitmap photo = null;
		if (extras != null) {
			photo = extras.getParcelable("data");
			saveHeadBitmap(photo);
		}
	}
	
	// Scales the bitmap to 140x140, shows it, keeps it in headBitmap, and writes it to a temp file
	// keyed by the MD5 of "headurl_" + userId + "_temp". It then deletes the file at photoPath if
	// there is one.
	private void saveHeadBitmap(Bitmap srcBitmap) {
		Bitmap betBitmap = null;
		try {
			String filesDir = getFilesDir().getAbsolutePath();
			String key = AppUtils.md5("headurl_" + AppStatus.userId + "_temp");
			tempHeadPath = ImageUtil.initSavePath("/site/icon/", 
					filesDir + "/icon/") + key;
			betBitmap = ImageUtil.scaleBitmap(srcBitmap, 140, 140);
			headBitmap = betBitmap;
			headImage.setImageBitmap(betBitmap);
			ImageUtil.saveBitmap(betBitmap, tempHeadPath);
			if (photoPath != null) {
				File file = new File(photoPath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (java.lang.OutOfMemoryError oom) {
			// On OutOfMemoryError only the scaled copy is freed; the source is handled in finally.
			if (betBitmap != null) {
				betBitmap.recycle();
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally{
			
			// The source is recycled on every path, so a caller must not use the bitmap it passed
			// in once this returns.
			if (srcBitmap != null && !srcBitmap.isRecycled()) {
				srcBitmap.recycle();
			}
		}
	}
	
	// 工作线程消息：1033 开始登录
	/** 1 while a login started from this screen is waiting for its answer (UserInfoHandler). */
	int loginState;

	void handleWorkMessage(Message msg) {
		// Any exception from goLogin, for example a failed get on the server list, becomes message
		// 1032, the same failure signal goLogin sends itself.
		try {
			switch (msg.what) {
			case 1033:
				goLogin();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			errorHandler.sendMessage(errorHandler.obtainMessage(1032));
			e.printStackTrace();
		}
	}
	
	Handler errorHandler = new UserInfoUiHandler(this);
	private CallbackTask userInfoTask;
	UserInfoTask netTask;
	// The callback that loadUserInfo hands to each new CallbackTask.
	private TaskCallback taskListener = new UserLoadCallback(this);
	
	void showUserInfo(User user) 
	{
		// Fills the header and edit views from user; the fans, follow and VIP texts show the id,
		// point and scores fields.
		nicknameText.setText(user.screen_name);
		accountText.setText(user.login_account);
		fansText.setText("" + user.id);
		levelText.setText("" + formatLevelName(user.level));
		// Needs AppStatus.iconMap to hold an entry keyed by the level as a decimal string;
		// loadIconsXml fills that map from each item's idx attribute.
		vipIcon.setBackgroundResource(((ImageItem) AppStatus.iconMap.get(String.valueOf(user.level))).imageId);
		followText.setText(String.valueOf(user.point));
		vipText.setText(String.valueOf(user.scores));
		
		nicknameEdit.setText(user.screen_name);//昵称
		nicknameEdit.setSelection(nicknameEdit.getText().length());
		
		// Gender 0 sets the female icon and text and 1 the male ones; any other value leaves both
		// views as the layout set them.
		if (user.gender == 0) {
			genderIcon.setImageResource(R.drawable.default_female);
			sexText.setText("女");
		}
		if (user.gender == 1) {
			genderIcon.setImageResource(R.drawable.default_male);
			sexText.setText("男");
		}
		
		//========加载出生年月==========
		if (user.birthday != null) {											
			birthYear = user.birthday.getYear();
			// The compact yyyyMMdd form goes into the shared cacheMap, and the view shows the
			// dashed yyyy-MM-dd form.
			cacheMap.put("birthday", AppUtils.formatDate(user.birthday, "yyyyMMdd"));
			birthdayText.setText(AppUtils.formatDate(user.birthday, "yyyy-MM-dd"));//不含时分秒
		}
		
		descText.setText(user.province);
		
		signText.setText(user.city);
	}
	
	
    
    // Maps a level code to a display title. Below 11 is the ordinary-user title, 11 to 14 are VIP
    // tiers, 21 to 26 are host tiers, and 30, 31, 36, 200, 300 and 500 are special ranks. Any
    // other value, such as 15 or 27, gives an empty string.
    private static String formatLevelName(int level) {

		if (level < 11) {
			return "普通用户";
		} else if (level == 11) {
			return "VIP1";
		}else if (level == 12) {
			return "VIP2";
		}else if (level == 13) {
			return "VIP3";
		}else if (level == 14) {
			return "VIP5";
		}
		 else if (level == 21) {
			return "1星主持";
		} else if (level == 22) {
			return "2星主持";
		} else if (level == 23) {
			return "3星主持";
		} else if (level == 24) {
			return "4星主持";
		} else if (level == 25) {
			return "5星主持";
		} else if (level == 26) {
			return "超级主持";
		} else if (level == 30) {
			return "大亨";
		} else if (level == 31) {
			return "超亨";
		} else if (level == 200) {
			return "财主";
		} else if (level == 36) {
			return "代理";
		} else if (level == 300) {
			return "超管";
		} else if (level == 500) {
			return "巡管";
		}
		
		return "";
	}
	
	private void initUserInfo() {
		loadUserInfo();
	}
	
	// A task that is still RUNNING is cancelled with interruption before a new one starts; a task
	// that is only pending is left alone.
	final void loadUserInfo() {
		try {
			if (userInfoTask != null
					&& (userInfoTask.getStatus() == AsyncTask.Status.RUNNING)) {
				userInfoTask.cancel(true);
			}
			userInfoTask = new CallbackTask(this, taskListener);
			userInfoTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindButtonListeners() {
		backButton.setOnClickListener(new UserInfoBackClickListener(this));
		
		// saveButton is looked up only for entry type 0 and logoutButton only for type 2, so
		// either may be null here.
		if (saveButton != null) {
			saveButton.setOnClickListener(new SaveInfoClickListener(this));
		}
		if (logoutButton != null) {
			logoutButton.setOnClickListener(new UpdateStatusClickListener(this));
		}
	}
	
	
	
	private void bindViewListeners() {
		// Listeners for the avatar, the nickname and the birthday are attached only for entry type
		// 0; the ones below are attached for every type.
		if (entryType == 0) {									//头像点击listener
			headImage.setOnClickListener(new AvatarPickerClickListener(this));
			nicknameEdit.setOnClickListener(new EditTextClickListener(this));
			nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
			birthdayLayout.setOnClickListener(new BirthdayClickListener(this));
		}
		//=================================	
		rechargeIcon.setOnClickListener(new UserInfoRechargeClickListener(this));
		signLayout.setOnClickListener(new ChangePwdClickListener(this));
		headLayout.setOnClickListener(new OpenChangeAccountClickListener(this));
		arrowImage.setOnClickListener(new HeadClickListener(this));
	}
	
	DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateSetListener(this);
	// Shows progress, finishes and clears AppStatus.previousActivity, asks a registered ChatRoom
	// to confirmExit(false) and ignores any error from that, then queues message 1033 to the work
	// thread.
	final void login() {
		showProgress("正在登录...");
		LogUtil.info("UserInfoActivity", userInfo.toString());
		if (AppStatus.previousActivity != null) {
			AppStatus.previousActivity.finish();
			AppStatus.previousActivity = null;
		}
		try {
			if (AppStatus.findActivity("ChatRoom") != null) {
				((ChatRoom) AppStatus.findActivity("ChatRoom")).confirmExit(false);
			}
		} catch (Exception e) {
			
		}
		// On later calls the thread that already exists is reused, and only another 1033 is
		// queued.
		if (loggingIn == false) {
			loggingIn = true;
			startWorkThread();
		}
		workHandler.sendMessage(workHandler.obtainMessage(1033));
	}
	
	private HandlerThread workThread;
	private Handler workHandler;
	
	private void startWorkThread() {
		workThread = new HandlerThread("work_thread");
		workThread.start();
		// The handler uses the new thread's looper, so the messages sent to workHandler, including
		// the network login, run off the UI thread.
		workHandler = new UserInfoMessageHandler(this, workThread.getLooper());
	}
	
	final void saveLoginRecord() {
		// Holding AppStatus.dbLock keeps other holders of that lock from using the database
		// meanwhile. A failed open or save is ignored, and close still runs after the try.
		synchronized (AppStatus.dbLock) {
			try {
				localDatabase.open();
				localDatabase.saveLogin(userInfo.login_account, 
						userInfo.password, AppStatus.userId, 0, System.currentTimeMillis(), System.currentTimeMillis());
			} catch (Exception e) {
				
			}
			localDatabase.close();
		}
	}
	
	// Same locking pattern; if the read fails, AppStatus.savedAccount keeps its old value.
	final void loadSavedAccount() {
		synchronized (AppStatus.dbLock) {
			try {
				localDatabase.open();
				AppStatus.savedAccount = localDatabase.getUserSetting(userInfo.id);
			} catch (Exception e) {
				
			}
			localDatabase.close();
		}
	}
	
	EditText nicknameEdit;//昵称
	// Uses the current serverIp and serverPort fields, so callers set both first.
	final boolean connectServer() {
		return loginConnection.connect(serverIp, serverPort);
	}

	
	private Handler handler = new UserInfoHandler(this);
	
	// Marks the app inactive, sets logoutFlag, cancels any old switch timer and builds a new
	// LoginSocket that reports to errorHandler. In fixed-server mode it makes one attempt;
	// otherwise it tries the preferred server and then the rest, and on success it starts a
	// repeating ServerSwitchTask.
	private void goLogin() {
		LogUtil.info("UserInfoActivity", "goLogin");
		AppUtils.getAppStatus(this).setActive(false);
		AppStatus.logoutFlag = true;
		if (AppStatus.useFixedServer == false) {
			if (timer != null) {
				timer.cancel();
				timer = null;
				timerTask = null;
			}
		}
		if (serverList.size() > 0) {
			serverList.clear();
		}
		loginConnection = new LoginSocket(this, errorHandler);
		serverIndex = 1;
		loginConnection.setLoginInfo("0", userInfo.login_account, 
				userInfo.password, serverIndex, AppStatus.hdSerial, 
				"789");
		if (AppStatus.useFixedServer) {
			serverIp = "203.0.113.40";
			serverPort = 7531;
			boolean flag = connectServer();
			if (flag == false) {
				errorHandler.sendMessage(errorHandler.obtainMessage(1032));
			}
			return;
		} else {
			if (Start.serverList.size() < 1) {
				AppUtils.loadServerConfig(this);
				if (Start.serverList.size() < 1) {
					// fetchBaseConfig only starts a download thread and returns, so the list may
					// still be empty at the check below, which then sends 1032.
					fetchBaseConfig();
				}
			}
			// Only negative indexes are clamped; an index at or past the list size makes the get
			// below throw, and handleWorkMessage turns that into 1032.
			if (AppStatus.serverIndex < 0) {
				AppStatus.serverIndex = 0;
			}
			if (Start.serverList.size() < 1) {
				errorHandler.sendMessage(errorHandler.obtainMessage(1032));
				return;
			} else {
				serverIp = ((ServerInfo) Start.serverList.get(
						AppStatus.serverIndex)).serverIp1;
				serverPort = ((ServerInfo) Start.serverList.get(
						AppStatus.serverIndex)).serverPort;
				// Failover example with three servers and preferred index 1: if 1 fails,
				// triedServers holds its IP; if 0 fails it is added too; if 2 connects,
				// serverIndex becomes 2. The tried count is then 2, below 3, so login goes on; had
				// all three failed, the count would reach 3 and 1032 would be sent.
				if (connectServer() == false) {
					// 当前服务器连接失败，依次尝试其余服务器
					AppStatus.triedServers.clear();
					AppStatus.triedServers.add(serverIp);
					for (int i = 0; i < Start.serverList.size(); i++) {
						if (i != AppStatus.serverIndex) {
							serverIp = ((ServerInfo) Start.serverList.get(i)).serverIp1;
							serverPort = ((ServerInfo) Start.serverList.get(i)).serverPort;
							if (connectServer()) {
								AppStatus.serverIndex = i;
								break;
							} else {
								AppStatus.triedServers.add(serverIp);
							}
						}
					}
					if (AppStatus.triedServers.size() >= Start.serverList.size()) {
						errorHandler.sendMessage(
								errorHandler.obtainMessage(1032));
						return;
					}
				}
				timerTask = new ServerSwitchTask(this);
				// A daemon Timer; its first run comes after retryInterval milliseconds, and it
				// repeats at the same interval.
				timer = new Timer(true);
				timer.schedule(timerTask, AppStatus.retryInterval, 
						AppStatus.retryInterval);
				return;
			}
		}
	}
	
	// Reused for every parsed icon item, so after loading it holds the last one.
	private ImageItem iconEntry;
	
	// Must run after setContentView and after entryType has been read, because the branches below
	// depend on it; for any other type, vipLayout, the buttons and fansLayout stay null.
	private void findViews() {
		headImage = (ImageView)this.findViewById(R.id.btn_head_image);				//头像
		nicknameLayout = (RelativeLayout)findViewById(R.id.rl_usernamesetting);
		birthdayLayout = (RelativeLayout)findViewById(R.id.rl_userbirthday);
		birthdayText = (TextView)findViewById(R.id.userbirthdaynian);
		starIcon = (ImageView)findViewById(R.id.user_lvicon);
		levelIcon = (ImageView)findViewById(R.id.malelevelicon);
		genderIcon = (ImageView)findViewById(R.id.male_head_icon);
		sexText = (TextView)findViewById(R.id.gender_desc);
		nicknameEdit = (EditText)findViewById(R.id.nicknameedit);					//昵称edittext
		
		// The nickname edit gets a MaxLengthFilter with a limit of 20.
		InputFilter[] filters={new NameLengthFilter(20)};
		nicknameEdit.setFilters(filters);	
		
		backButton = (Button)this.findViewById(R.id.user_info_back_button);			//返回按钮
		
		if (entryType == 0) {
			starIcon.setVisibility(View.GONE);
			levelIcon.setVisibility(View.VISIBLE);
			saveButton = (Button)this.findViewById(R.id.auto_save);					
			saveButton.setVisibility(View.GONE);
			fansLayout = (LinearLayout)this.findViewById(R.id.fans_linlay);
			fansLayout.setVisibility(View.VISIBLE);
			followLayout = (LinearLayout)this.findViewById(R.id.follow_linlay);
			followLayout.setVisibility(View.VISIBLE);
		}
		else if (entryType == 1) {
			vipLayout = (LinearLayout)this.findViewById(R.id.vip_linlay);
			vipLayout.setVisibility(View.GONE);
			fansLayout = (LinearLayout)this.findViewById(R.id.fans_linlay);
			fansLayout.setVisibility(View.VISIBLE);
			
			// The cast needs birthdayText's parent to be a RelativeLayout; the 10 top and bottom
			// margins are in pixels.
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)birthdayText.getLayoutParams();
			params.setMargins(0, 10, 0, 10);
			birthdayText.setLayoutParams(params);
		}
		else if (entryType == 2) {
			logoutButton = (Button)this.findViewById(R.id.auto_logout);
			logoutButton.setVisibility(View.VISIBLE);
			vipLayout = (LinearLayout)this.findViewById(R.id.vip_linlay);
			vipLayout.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)birthdayText.getLayoutParams();
			params.setMargins(0, 10, 0, 10);
			birthdayText.setLayoutParams(params);
		}
		//=======================================
		descText = (TextView)findViewById(R.id.destext);
		signText = (TextView)findViewById(R.id.usersigntext);
		signLayout = (RelativeLayout)findViewById(R.id.rl_selectprovince);
		headLayout = (RelativeLayout)findViewById(R.id.rl_headimageactivity);
		arrowImage = (ImageView)findViewById(R.id.jt1);
		
		nicknameText = (TextView)findViewById(R.id.nickname_text);					//顶部昵称
		accountText = (TextView)findViewById(R.id.account_text);					//账号
		fansText = (TextView)findViewById(R.id.fans_text);
		levelText = (TextView)findViewById(R.id.level_text);						//等级
		vipIcon = (ImageView)findViewById(R.id.btn_vip_icon_userinfo);
		rechargeIcon = (ImageView)findViewById(R.id.btn_recharge_icon);
		followText = (TextView)findViewById(R.id.follow_text);
		vipText = (TextView)findViewById(R.id.vip_text);
	}
	
	
	private void fetchBaseConfig() {
		String sValue = "http://m.site.example/tgurl/baseconfig.xml";
		LogUtil.info("UserInfoActivity", "baseconfig sValue==" + sValue);
		UserConfigDownloadThread thread = new UserConfigDownloadThread(this, sValue);
		thread.start();
	}
	
	// Fills the shared AppStatus.iconMap from a GB2312 raw XML resource, and only while the map is
	// empty, so later calls do nothing.
	public void loadIconsXml() {
		LogUtil.info("UserInfoActivity", "loadIconsXml::" + AppStatus.iconMap.size());
		if (AppStatus.iconMap.isEmpty()) {
			
			IconXmlParser parser = new IconXmlParser();
			// If the resource fails to open, the error is logged and parsing is still tried;
			// failures there are caught by the next try.
			try {
				parser.setInput(getResources().openRawResource(
						R.xml.icondescription), "GB2312");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				parser.seekTo("item");
				while ((parser.next(false)) != null) {
					iconEntry = new ImageItem();
					try {
						iconEntry.idx = parser.getAttribute("idx");
						iconEntry.image = parser.getAttribute("gif");
						// The drawable name is the gif attribute without its last four characters,
						// so "x.gif" looks up drawable "x"; getIdentifier returns 0 when no such
						// drawable exists.
						iconEntry.imageId = getResources().getIdentifier(
								iconEntry.image.substring(0, iconEntry.image.length() - 4), 
								"drawable", getPackageName());
						iconEntry.name = parser.getAttribute("name");
						iconEntry.type = parser.getAttribute("type");
						// Put last, so an item whose attributes throw is logged and left out of
						// the map.
						AppStatus.iconMap.put(iconEntry.idx, iconEntry);
					} catch (Exception e) {
						LogUtil.info("UserInfoActivity", "icon =" + iconEntry.toString());
						LogUtil.info("UserInfoActivity", "loadIconsXml()::Exception=" + e.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//登录状态退出提示
	public void showLogoutDialog(Context context) {		
		// Needs the application object to be an AppStatus. The confirm dialog appears only when
		// the user is logged in and keepLogin is off; every other case, including a logged-in user
		// with keepLogin set, shows the please-log-in toast.
		if (((AppStatus) getApplicationContext()).isLoggedIn() && !AppStatus.keepLogin) {
			new AlertDialog.Builder(context).setTitle("提示")
			.setMessage("是否确认退出登录状态")
			.setPositiveButton("确认", new LogoutConfirmListener(this, context)).
			setNeutralButton("取消", new LogoutCancelListener(this)).create().show();
		}else{
			Toast.makeText(UserInfoActivity.this, "请先登录...", Toast.LENGTH_SHORT).show();
		}
	}
	
	// Starts a square 320x320 crop with request code 3, which onActivityResult passes on to
	// handleCropData.
	public void cropImage(Uri uri) {

		// 调用系统裁剪功能，结果以data extra返回
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
		
	}
	protected void showProgress(String msg) {
		// The dialog is built once, so the msg passed on later calls is ignored.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, msg);
		}
		loadingDialog.show();
	}
	LoadingDialog loadingDialog;
	
	
	public Handler getHandler(){
		return this.handler;
	}
	@Override
	@SuppressLint("SdCardPath")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 send the picked image (photoUri, or the returned data Uri) to cropImage
		// and dismiss the picker dialog whatever the result; code 3 carries the crop output. The
		// toast duration 1 equals Toast.LENGTH_LONG.
		switch (requestCode)
		{
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				cropImage(photoUri);
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", 1).show();
					break;
				}
				if (data.getData() == null) {
					Toast.makeText(this, "选择图片文件出错", 1).show();
					break;
				}
				cropImage(data.getData());
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;
		case 3:		//裁剪结果
			if (data != null)
			{	
				handleCropData(data);
			}
			break;
		default: 
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_info);
		
		Intent intent = getIntent();
		entryType = intent.getIntExtra("intype", 0);
		// otherId and faceUrl are read only for entry type 2; for the other types they stay null.
		if (entryType == 2) {
			otherId = intent.getStringExtra("otherid");
			faceUrl = intent.getStringExtra("faceurl");
		}
		//============imageLoader显示头像========
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showStubImage(R.drawable.user_head_icon)
			.showImageOnLoading(R.drawable.user_head_icon)
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		//===========================================
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		localDatabase = new ChatDao(this);
		AppStatus.register(this);
		// Runs before findViews and initUserInfo, so the level lookups in showUserInfo find
		// entries in iconMap.
		loadIconsXml();
        findViews();
        initUserInfo();
        bindViewListeners();
        bindButtonListeners();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.info("UserInfoActivity", "onPause");
		MobclickAgent.onPause(this);
		// For entry types other than 0, pausing relaunches the previous activity's intent unless
		// fromOtherApp is set. The flag is cleared on each such pause, so it skips only one
		// relaunch.
		if(entryType!=0){
		if (AppStatus.previousActivity != null && !fromOtherApp) {
			startActivity(AppStatus.previousActivity.getIntent());
		}
		fromOtherApp = false;
		}
	}
	
	// When true, the next onPause skips the relaunch; onPause clears it again.
	boolean fromOtherApp = false;

	@Override
	protected void onResume()
	{
		LogUtil.info("UserInfoActivity", "onResume");
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy()
	{
		if (workThread != null) {
			workThread.quit();
		}
		super.onDestroy();
	}
	
	
	
}
