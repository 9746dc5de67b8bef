/*
 * Runs a chat room screen. onCreate reads the room from AppStatus.currentRoom, creates media
 * folders, a work thread with its handler, the views and a satellite menu, and sizes the video
 * area for the current orientation. onConfigurationChanged repeats that sizing on rotation.
 * onPause and onResume switch video off and on, save the status text, and on resume either start a
 * crop activity or upload a picked picture through UploadTask. closeThreads stops the AV module,
 * the session, the work thread and the timers, and onDestroy calls it unless exitRequested is set;
 * much state is shared through static fields here and in AppStatus.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.NordaTra.AVModule;
import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomEntity;
import happy.message2.ChatSession;
import happy.task.UploadTask;
import happy.util.AppConfig;
import happy.util.ImageUtil;
import happy.util.LogUtil;
import happy.view.ChatListAdapter;
import happy.view.MenuItem;
import happy.view.SatelliteMenu;
import happy.view.VotePicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class ChatRoom extends Activity {
	/**
	 * Background looper created in onCreate; uiHandler2 runs on it, UploadTask receives that
	 * handler, and closeThreads quits it.
	 */
	private HandlerThread workThread;
	/**
	 * Paired with refreshTimer so at most one volume task is pending; onKeyDown cancels the old
	 * pair before scheduling a new one.
	 */
	private TimerTask refreshTask = null;
	TimerTask repeatTask = null;
	private TextView countText2, statusText, headerText;
	private RoomEntity currentUser;
	boolean isConnected = false;
	Boolean isLandscape = false;
	private Boolean isHostMode = false;
	private int micMode = 1, roomPort;
	int defaultLevel = 130;
	private LinearLayout extraLayout, micLayout, micLayout2, bottomLayout3, bottomLayout4;
	LinearLayout chatContainer, inputLayout;
	private ImageView prevButton, avatarImage2;
	ImageView seatIconOne;
	private RelativeLayout footerLayout;
	RelativeLayout bottomBar, giftPanel2, bottomPanel2;
	FrameLayout bottomLayout2;
	/**
	 * Static, so shared by every instance; audioShowBlocked makes onPause save a fixed status text
	 * and makes onResume skip reopening video.
	 */
	public static boolean isAudioOpen = true, audioShowBlocked = false, isPaused = false;
	AVModule avModule = null;
	View.OnClickListener sendClickListener;
	BroadcastReceiver networkReceiver;
	private String roomIp, roomName, roomId2;
	private DisplayMetrics displayMetrics;
	private ChatDao adHelper = null;
	private Timer autoScrollTimer, refreshTimer;
	Timer repeatTimer = null, delayTimer = null;
	Handler uiHandler = null, uiHandler2;
	private NotificationManager notificationManager;
	private Handler socketHandler, backgroundHandler;
	private PlayerHelper playerHelper;
	private Dialog loadingDialog;
	EditText nicknameInput;
	InputMethodManager inputMethodManager;
	TabHost tabHost;
	SlidingDrawer leftDrawer, rightDrawer;
	VotePicPopupWindow popupDialog;
	SatelliteMenu satelliteMenu;
	private HorizontalScrollView tabScrollView;
	private ChatRoomHelper roomHelper;

	private TimerTask bannerTask = null, pollTask = null;
	Timer pollTimer;
	private UploadTask socketClient;

	/**
	 * Paths used in the crop flow: lastCoupon is the new temporary crop output and lastGiftId the
	 * previous picturePath, which is deleted after decoding.
	 */
	private String lastGiftId = null, lastCoupon = null;

	/**
	 * Together with isAnimating, a non-null avatarUri makes the next onResume start a crop
	 * activity instead of the normal resume work.
	 */
	private Uri avatarUri;
	private String picturePath, iconDir = "";
	String roomId = "";
	/**
	 * Static value set in onCreate from screen width: 60 at 1080 or more, 40 at 720 or more,
	 * otherwise 30.
	 */
	static int tileSize;
	String myId;
	private String myNickname;
	private boolean isAnimating = false, isBackground = false, exitRequested = false;

	/**
	 * Static adapter that onDestroy destroys and nulls, so it never outlives the activity that
	 * cleared it.
	 */
	public static ChatListAdapter mainViewModel;

	private SparseArray giftImageCache = new SparseArray();
	/**
	 * Slot 0 is parsed with Integer.valueOf when the AV output is deleted, and is the fallback
	 * text in showNumberDialog.
	 */
	String[] anchorIds = new String[13];
	VoiceUploadTask giftAdapter;

	/**
	 * Read once by onResume, which clears it before decoding and uploading picturePath.
	 */
	private boolean hasPendingUpload = false;

	/**
	 * onResume reopens video only when both avInited and isOpen are true.
	 */
	boolean avInited = false, isOpen = true;
	ChatSession roomSession = null;
	/**
	 * Holds the name of the last lifecycle step reached, such as "onPause" or "onResume".
	 */
	String lastError;

	/**
	 * 关闭线程
	 */
	public void closeThreads() {
		LogUtil.verbose("ChatRoom", "closeThread");
		if (AppStatus.mediaSetting != null) {
		}
		LogUtil.info("ChatRoom", "isOpen,isAudioOpen: " + isOpen + "," + isAudioOpen);

		// The output for anchorIds[0] is removed before Close, and avModule is nulled so a second
		// call skips this block.
		if (avModule != null) {
			if (anchorIds[0] != null)
				avModule.DeleteOutput(Integer.valueOf(anchorIds[0]));
			avModule.Close();
			avModule = null;
		}

		if (roomSession != null) {
			roomSession.close();
			roomSession = null;
		}

		if (workThread != null) {
			workThread.quit();
			workThread = null;
		}
		// Assumes pollTimer is non-null whenever pollTask is, because the task and its timer are
		// cancelled together.
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
			refreshTimer.cancel();
			refreshTimer = null;
		}
		// repeatTimer and repeatTask are checked on their own, so either can be cancelled without
		// the other.
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		if (repeatTask != null) {
			repeatTask.cancel();
			repeatTask = null;
		}
		if (AppStatus.inRoom) {
			AppStatus.inRoom = false;
		}

		// Posts message code 1227 with zero arguments and an Integer 0 payload after the room
		// state is cleared.
		if (socketHandler != null) {
			LogUtil.info("ChatRoom", "退出房间时，重新发起离线挂机");
			socketHandler.sendMessage(socketHandler.obtainMessage(
					1227, 0, 0, Integer.valueOf(0)));
		}
		System.gc();
	}

	/**
	 * Shows loadingDialog and fills nicknameInput with getSelectedUserId(1), or with anchorIds[0]
	 * when that returns 0.
	 */
	public void showNumberDialog() {
		loadingDialog.show();
		int userMicSerialInt = getSelectedUserId(1);
		if (userMicSerialInt != 0)
			nicknameInput.setText("" + userMicSerialInt);
		else
			nicknameInput.setText(anchorIds[0]);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		RelativeLayout tabWidget = (RelativeLayout) this
				.findViewById(R.id.TabWidget);
		RelativeLayout tabContent = (RelativeLayout) this
				.findViewById(R.id.TabContent);
		RelativeLayout.LayoutParams param = null;
		// The existing layout params are changed in place and then set again so the layout takes
		// the new sizes.
		param = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
		RelativeLayout.LayoutParams bottomParam = null;
		bottomParam = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
		ViewGroup.LayoutParams param2 = tabContent.getLayoutParams();
		// Landscape closes the vote popup, stops any running effect, hides its overlay layouts and
		// gives the content area the full screen height.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtil.debug("ChatRoom", "onConfigurationChanged 横屏");
			if (popupDialog != null && VotePicPopupWindow.shown
					&& popupDialog.isShowing()) {
				popupDialog.dismiss();
			}
			if (AppStatus.isShowingEffect) {
				stopEffect(true);
				isHostMode = false;
				chatContainer.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
				micLayout2.setVisibility(View.GONE);
				bottomLayout3.setVisibility(View.GONE);
				bottomLayout4.setVisibility(View.GONE);
			}
			param2.height = displayMetrics.heightPixels;

			// Fits a 4:3 box to the screen. At 1920x1080, 4320 <= 5760, so the box is 1440x1080.
			// At 1024x800, 3200 > 3072, so it is 1024x768 with a top margin of (800-768)/2 = 16.
			if (displayMetrics.heightPixels * 4 <= displayMetrics.widthPixels * 3) {
				// -- 确定布局内元素大小
				param.height = displayMetrics.heightPixels;
				param.width = displayMetrics.heightPixels * 4 / 3;
				bottomParam.width = displayMetrics.heightPixels * 4 / 3;
			} else {
				param.height = displayMetrics.widthPixels * 3 / 4;
				param.width = displayMetrics.widthPixels;
				bottomParam.width = displayMetrics.widthPixels;
				bottomParam.topMargin = (displayMetrics.heightPixels - displayMetrics.widthPixels * 3 / 4) / 2;
			}
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			footerLayout.setLayoutParams(param);
			tabContent.setLayoutParams(param2);

			// -- 确定bottombar位置
			bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomBar.setLayoutParams(bottomParam);
			tabWidget.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			// The bottom bar is hidden only if it is visible, and isLandscape is set so other code
			// can see the current mode.
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
			bottomPanel2.setVisibility(View.GONE);
			isLandscape = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.debug("ChatRoom", "onConfigurationChanged 竖屏");
			param.height = displayMetrics.widthPixels * 3 / 4;
			footerLayout.setLayoutParams(param);
			tabWidget.setVisibility(View.VISIBLE);
			param2.height = displayMetrics.widthPixels * 3 / 4;
			tabContent.setLayoutParams(param2);

			// bottomPanel2 returns only on the "BickerChat" tab while isConnected is false.
			if (tabHost.getCurrentTabTag().equals("BickerChat") && !isConnected) {
				bottomPanel2.setVisibility(View.VISIBLE);
			}
			isLandscape = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is called later in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LogUtil.debug("ChatRoom", "onCreate");
		playerHelper = new PlayerHelper(this);
		// playerHelper receives CLOSE_SYSTEM_DIALOGS broadcasts; onDestroy unregisters it along
		// with networkReceiver.
		IntentFilter iFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");

		registerReceiver(playerHelper, iFilter);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		if (sWidth >= 1080)
			tileSize = 60;
		else if (sWidth >= 720)
			tileSize = 40;
		else
			tileSize = 30;
		uiHandler = new ChatRoomHandler(ChatRoom.this);
		IntentFilter filter = new IntentFilter("coinbag");
		// Registers networkReceiver for the "coinbag" action; the two receivers registered here
		// are unregistered only on the onDestroy path without exitRequested.
		registerReceiver(networkReceiver, filter); // 注册一个广播
		// On API levels above 9, permitAll lifts StrictMode limits so disk and network work on
		// this thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// 无论在任何状态下，若没有成功初始化全局变量则需要初始化房间的全局变量
		if (savedInstanceState != null) {
			long myId = AppStatus.MYID;
			AppStatus applicationContext = (AppStatus) this
					.getApplicationContext();
			LogUtil.info("ChatRoom", "onCreate savedInstanceState !=null AppStatus.MYID :"
					+ myId + "," + AppStatus.userInfo);
			try {
				if (AppStatus.MYID <= 0
						|| AppStatus.userInfo == null) {
					// 重新初始化房间变量
					AppConfig conf = new AppConfig(this);
					conf.load();
				}
			} catch (Exception e) {
				LogUtil.error("ChatRoom", "系统状态改变，读取全局文件失败");
			}
		}

		setContentView(2130903087);
		LogUtil.info("ChatRoom", "onCreate");
		SharedPreferences settings = getSharedPreferences("happy88Properties",
				Context.MODE_PRIVATE);
		// Any nonzero stored value turns the guide flag on; a missing key reads as 0, which gives
		// false.
		AppStatus.showRoomGuide = settings.getInt("ShowRoomGuide", 0) != 0;
		adHelper = new ChatDao(this);

		try {
			// Without a current room, the method redirects and returns before the views, the work
			// thread and the handlers are set up, so those fields stay null.
			currentUser = AppStatus.currentRoom;
			// -- 判读数据是否是正确合格的数据
			if (currentUser == null) {
				redirectToLogin();
				return;
			}
			roomId2 = currentUser.getRid() + "";
			roomIp = currentUser.getIp();
			// A port that is not numeric throws NumberFormatException, which the catch below only
			// prints, leaving the rest of setup to go on.
			roomPort = Integer.valueOf(currentUser.getPort());
			roomName = currentUser.getTitle();

			LogUtil.info("ChatRoom", "roomID,roomIP,roomPort,roomName: " + roomId2
					+ "," + roomIp + "," + roomPort + "," + roomName);
			// The saved media settings override the defaults, which leave video and audio open.
			if (AppStatus.mediaSetting != null) {
				isOpen = AppStatus.mediaSetting.videoOpen;
				isAudioOpen = AppStatus.mediaSetting.audioOpen;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppStatus.addActivity(this);
		AppStatus.chatRoom = this;
		startPhoneListener();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		displayMetrics = getResources().getDisplayMetrics();

		// The thread must be started before getLooper, or the handler would have no looper to bind
		// to.
		workThread = new HandlerThread("work_thread");
		workThread.start();
		uiHandler2 = new ChatHandler(this, workThread.getLooper());
		myId = String.valueOf(AppStatus.MYID);

		AppStatus applicationContext = (AppStatus) this
				.getApplicationContext();
		myNickname = AppStatus.userInfo.getNickname();
		try {
			toggleFavorite(AppStatus.MYID,
					Integer.valueOf(roomId2).intValue(), 2);
			iconDir = getFilesDir().getAbsolutePath();
			// The voice and icon paths each get a ".nomedia/" directory, made only if it is
			// missing.
			roomId = ImageUtil
					.getDirPath("/happy88/voice/", iconDir + "/voice/");
			File roomIdFile = new File(roomId + ".nomedia/");
			if (!roomIdFile.exists()) {
				roomIdFile.mkdirs();
			}
			// iconDir is reset to the files directory because it was only used as the fallback
			// base for the voice path.
			iconDir = getFilesDir().getAbsolutePath();
			iconDir = ImageUtil.getDirPath("/happy88/icon/",
					iconDir + "/icon/");
			File nomediaFile = new File(iconDir + ".nomedia/");
			if (!nomediaFile.exists()) {
				nomediaFile.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AppStatus.isLogin) {
			AppStatus.enteredRoom = true;
		}
		// -- 绑定页面元素的事件等
		bindViews();

		// -- 监听按钮点击
		setupPanels();

		// 卫星菜单
		satelliteMenu = (SatelliteMenu) findViewById(2131362003);
		// Chooses the menu radius in dp by width: 95 up to 240, 115 up to 320, 130 up to 480, and
		// 150 above that. A width of 480 at density 1.5 gives 130 dp, which is 195 px.
		float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				displayMetrics.widthPixels <= 240 ? 95
						: displayMetrics.widthPixels <= 320 ? 115
								: displayMetrics.widthPixels <= 480 ? 130
										: displayMetrics.widthPixels <= 720 ? 150 : 150,
				getResources().getDisplayMetrics());
		satelliteMenu.setSatelliteDistance((int) distance);
		List<MenuItem> menuItems = new ArrayList<>();
		menuItems.add(new MenuItem(5, 2130838019));
		menuItems.add(new MenuItem(4, 2130837737));
		menuItems.add(new MenuItem(3, 2130837692));
		menuItems.add(new MenuItem(2, 2130837767));
		menuItems.add(new MenuItem(1, 2130837966));
		satelliteMenu.addItems(menuItems);
		satelliteMenu.setOnItemClickedListener(new SatelliteItemClickListener(this));

		// Starting in landscape applies the same 4:3 sizing as onConfigurationChanged, and it also
		// assigns footerLayout, which onConfigurationChanged later reads.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout tabWidget = (RelativeLayout) this.findViewById(R.id.TabWidget);
			RelativeLayout tabContent = (RelativeLayout) this.findViewById(R.id.TabContent);
			footerLayout = (RelativeLayout) this.findViewById(R.id.TabContext);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) footerLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
			ViewGroup.LayoutParams param2 = tabContent.getLayoutParams();
			// -- 确定布局内元素大小
			param2.height = displayMetrics.heightPixels;
			if (displayMetrics.heightPixels * 4 <= displayMetrics.widthPixels * 3) {
				param.height = displayMetrics.heightPixels;
				param.width = displayMetrics.heightPixels * 4 / 3;
				bottomParam.width = displayMetrics.heightPixels * 4 / 3;
			} else {
				param.height = displayMetrics.widthPixels * 3 / 4;
				param.width = displayMetrics.widthPixels;
				bottomParam.width = displayMetrics.widthPixels;
				bottomParam.topMargin = (displayMetrics.heightPixels - displayMetrics.widthPixels * 3 / 4) / 2;
			}
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			footerLayout.setLayoutParams(param);
			tabContent.setLayoutParams(param2);
			// -- 确定bottombar位置
			bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomBar.setLayoutParams(bottomParam);
			tabWidget.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
			isLandscape = true;
			bottomPanel2.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		LogUtil.error("ChatRoom", "onDestroy");
		// When exitRequested is set, this step leaves the activity registration, receivers, phone
		// listener, threads and resources as they are.
		if (!exitRequested) {
			AppStatus.removeActivity(this);
			notificationManager.cancel(2130903087);
			unregisterReceiver(playerHelper);
			unregisterReceiver(networkReceiver);
			stopPhoneListener();
			// closeThreads runs before releaseResources; an exception in either is printed and
			// destruction goes on.
			try {
				closeThreads();
				releaseResources();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The task and the shared adapter are released on both paths.
		if (giftAdapter != null) {
			giftAdapter.cancel(true);
			giftAdapter = null;
		}
		if (mainViewModel != null) {
			mainViewModel.destroy();
			mainViewModel = null;
		}
		// Resets the static popup flag so a later instance does not treat the popup as still
		// showing.
		VotePicPopupWindow.shown = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = true;
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// While an effect is playing, Back is consumed and does nothing.
				if(AppStatus.isShowingEffect){
					return is;
				}
				// With the input method active, landscape leaves the room, while portrait hides
				// the keyboard and then falls through to the drawer checks below.
				if (inputMethodManager.isActive()) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						goToMainActivity();
					} else {
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
	
				}
	
				// Back closes the first of these it finds: left drawer, right drawer, the input
				// panel when not on "BickerChat"; otherwise it leaves the room.
				if (leftDrawer != null && leftDrawer.isOpened()) {
					bottomPanel2.setVisibility(View.VISIBLE);
					leftDrawer.close();
					return is;
				} else if (rightDrawer != null && rightDrawer.isOpened()) {
					bottomPanel2.setVisibility(View.VISIBLE);
					rightDrawer.animateClose();
					return is;
				} else if (!tabHost.getCurrentTabTag().equals("BickerChat")
						&& inputLayout.getVisibility() == View.VISIBLE) {
					giftPanel2.setVisibility(View.GONE);
					inputLayout.setVisibility(View.GONE);
					return is;
				} else {
					goToMainActivity();
					return is;
				}
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				goToMainActivity();
				return is;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// Volume down replaces any pending volume task with a VolumeDropTask on a new
				// daemon Timer after 300 ms; volume up uses VolumeRiseTask after 100 ms. Both keys
				// still reach super.onKeyDown.
				if (refreshTask != null) {
					refreshTask.cancel();
					refreshTask = null;
					refreshTimer.cancel();
				}
				refreshTask = new VolumeDropTask(ChatRoom.this);
				refreshTimer = new Timer(true);
				refreshTimer.schedule(refreshTask, 300);
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (refreshTask != null) {
					refreshTask.cancel();
					refreshTask = null;
					refreshTimer.cancel();
				}
				refreshTask = new VolumeRiseTask(ChatRoom.this);
				refreshTimer = new Timer(true);
				refreshTimer.schedule(refreshTask, 100);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		is = super.onKeyDown(keyCode, event);
		return is;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info("ChatRoom", "ChatRoom onNewIntent");
	}

	@Override
	protected void onPause() {
		// Video is closed before super.onPause; onResume reopens it only if isOpen and avInited
		// are true and audio is not blocked.
		openVideo(false);
		super.onPause();
		LogUtil.info("ChatRoom", "onPause");
		lastError = "onPause";
		// The status text is saved to AppStatus so it is still there while the room is in the
		// background.
		if (audioShowBlocked)
			AppStatus.roomStatusText = "挂机中...";
		else
			AppStatus.roomStatusText = statusText.getText().toString();
		try {

			if (popupDialog != null && VotePicPopupWindow.shown
					&& popupDialog.isShowing()) {
				popupDialog.dismiss();
			}

			// Like a turn to landscape, leaving the screen stops any effect and hides its overlay
			// layouts.
			if (AppStatus.isShowingEffect) {
				stopEffect(true);
				isHostMode = false;
				chatContainer.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
				micLayout2.setVisibility(View.GONE);
				bottomLayout3.setVisibility(View.GONE);
				bottomLayout4.setVisibility(View.GONE);
			}
			isBackground = true;
			// 友盟onPause方法
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		lastError = "onResume";
		// The crop request is launched and the method returns at once, so the database check, the
		// upload and the video reopen all wait for the next resume.
		if (isAnimating && avatarUri != null) {
			isAnimating = false;
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (Build.VERSION.SDK_INT >= 19) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			intent.setDataAndType(avatarUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("scale", "true");
			intent.putExtra("aspectX", 0);// 输出是X方向的比例
			intent.putExtra("aspectY", 0);
			intent.putExtra("return-data", false);// 取消返回bitmap
			// On API 19 and later, output goes to a new timestamped "1_temp.jpg" in the icon
			// folder; the old picturePath moves to lastGiftId and picturePath points at the new
			// file.
			if (Build.VERSION.SDK_INT >= 19) {
				try {
					// If getDirPath throws, lastCoupon keeps its previous value, which is then
					// used for the output file.
					lastCoupon = ImageUtil.getDirPath("/happy88/icon/",
							getFilesDir().getAbsolutePath() + "/icon/")
							+ System.currentTimeMillis() + "1_temp.jpg";
				} catch (Exception e) {
					e.printStackTrace();
				}
				Uri iUri = Uri.fromFile(new File(lastCoupon));
				lastGiftId = picturePath;
				picturePath = lastCoupon;
				avatarUri = iUri;
			}
			intent.putExtra("output", avatarUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);

			startActivity(intent);
			return;
		}
		LogUtil.info("ChatRoom", "ChatRoom onResume");

		isBackground = false;

		// Database access is serialized on AppStatus.dbLock, and close runs even after an
		// exception inside the try.
		synchronized (AppStatus.dbLock) {
			try {
				adHelper.open();
				adHelper.beginTransaction();

				// The favorite check with type 1 for this user and room chooses which image
				// seatIconOne shows.
				if (adHelper.hasFavorite(AppStatus.MYID,
						Integer.valueOf(1), Integer
								.valueOf(roomId2).intValue())) {
					seatIconOne.setImageResource(2130837802);
				} else {
					seatIconOne.setImageResource(2130837801);
				}
				adHelper.commitTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			adHelper.close();
		}

		// The picture is decoded to at most 640x960 and rotated when its stored orientation is not
		// 0. The unrotated bitmap is recycled once a rotated one exists, and both files are
		// deleted before the upload starts.
		if (hasPendingUpload) {

			hasPendingUpload = false;
			if (picturePath != null && !picturePath.equals("")
					&& new File(picturePath).exists()) {
				try {
					Bitmap bitmap2 = ImageUtil.decodeFile(picturePath,
							640, 960);
					int degree = ImageUtil.readPictureDegree(picturePath);
					Bitmap bitmap = null;
					if (degree != 0) {
						bitmap = ImageUtil.rotateBitmap(degree, bitmap2);
					}
					if (bitmap != null && bitmap2 != null
							&& !bitmap2.isRecycled()) {
						bitmap2.recycle();
						bitmap2 = null;
					}
					if (new File(picturePath).exists()) {
						new File(picturePath).delete();
					}
					if (lastGiftId != null && !lastGiftId.equals("")
							&& new File(lastGiftId).exists()) {
						new File(lastGiftId).delete();
					}
					// If both bitmaps are null, the method returns after the toast, skipping the
					// picturePath reset and the video reopen.
					if (bitmap == null && bitmap2 == null) {
						Toast.makeText(ChatRoom.this, "选择图片文件出错",
								Toast.LENGTH_LONG).show();
						return;
					}
					// A running upload is cancelled so only one UploadTask posts to uiHandler2 at
					// a time.
					if (socketClient != null
							&& socketClient.getStatus() == AsyncTask.Status.RUNNING) {
						socketClient.cancel(true);
					}
					if (bitmap != null) {
						socketClient = new UploadTask(
								ChatRoom.this, "icon",
								bitmap, uiHandler2);
					} else {
						socketClient = new UploadTask(
								ChatRoom.this, "icon",
								bitmap2, uiHandler2);
					}
					socketClient.execute(new HashMap[0]);

				} catch (Exception e) {

					Toast.makeText(ChatRoom.this, "上传失败",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ChatRoom.this, "取消上传",
						Toast.LENGTH_LONG).show();
			}
			picturePath = null;
		}

		// When audio display is blocked, video stays closed and neither the analytics resume nor
		// the soft-input change runs.
		if (!audioShowBlocked) {
			if (isOpen && avInited) {
				openVideo(true);
			}
			// 友盟onResume方法
			MobclickAgent.onResume(this);
			try {
				if (inputMethodManager.isActive()) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Without a current room, the method redirects and does not call super, so no state is
		// saved. Otherwise it stores my_id and saves AppConfig, which onCreate reloads after a
		// restore.
		if (AppStatus.currentRoom == null) {
			redirectToLogin();
		} else {
			super.onSaveInstanceState(outState);
			outState.putLong("my_id", AppStatus.MYID);
			AppConfig conf = new AppConfig(this);
			conf.save(); // 保存配置文件
			LogUtil.error("ChatRoom", "onSaveInstanceState--" + outState);
		}
	}

}
