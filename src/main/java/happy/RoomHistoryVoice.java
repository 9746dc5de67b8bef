/*
 * Lists voice entries for a room in a pull-to-refresh list, reading room, user and directory
 * values from the launching intent. onCreate computes two widths from the screen and fills the
 * shared icon map once from a raw XML config. It then binds views, starts a background
 * HandlerThread whose looper drives a VoicePlayerHandler, runs a CallbackTask reporting to
 * VoiceLoadCallback, and attaches refresh listeners. Header pulls post a HideLoadingTask and
 * footer pulls a LoadMoreVoiceTask, while scheduleRefresh arms a one-shot ScrollIdleTimerTask.
 * onDestroy unregisters the activity and stops playback and timers.
 */
package happy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ListView;

import happy.application.AppStatus;
import happy.entity.ImageItem;
import happy.entity.SearchResultList;
import happy.task.CallbackTask;
import happy.task.ImageDownloadTask;
import happy.task.TaskCallback;
import happy.util.IconXmlParser;
import happy.util.LogUtil;
import happy.util.PlayVoiceManager;
import happy.view.FooterRefreshListener;
import happy.view.HeaderRefreshListener;
import happy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RoomHistoryVoice extends Activity implements HeaderRefreshListener, FooterRefreshListener {
	// 初始化变量
	public static boolean firstLoad = true;

	/**
	 * Set in onCreate to one fifth and three fifths of the screen width, e.g. 216 and 648 pixels
	 * on a 1080-pixel screen.
	 */
	int smallWidth, largeWidth;

	PullToRefreshView refreshView;

	// 语音列表
	ListView voiceList;
	
	String voiceFileDir;
	String imageFileDir;
	Integer topId;
	public static HistoryVoiceAdapter voiceIconAdapter;
	Handler uiHandler = new Handler();

	Handler workHandler;

	ArrayList voiceItems;

	SearchResultList voiceRoom;

	Bitmap placeholderBitmap = null;

	private HandlerThread workThread;

	PlayVoiceManager voiceManager;

	int selectedIndex = -1;
	// State that the adapter, the player handler and the scroll tasks keep on the screen.
	String keyword = "";
	int isDown;
	int downloadIndex;
	int scrollTarget;
	boolean autoPlay;
	String roomOwnerIdx;
	String currentLevel;
	String currentSender;
	int currentPlayPosition = -1;

	int currentPage = 0;
	int pageCount = 0;
	int startPage = 1;

	int firstVisibleItem;
	int visibleItemCount;

	/**
	 * Copied from the needSetScroll extra; only when true does setListeners attach a
	 * VoiceScrollListener.
	 */
	boolean needScroll = false;

	int loadedCount = 0;

	// 切换图标
	ImageView iconView;

	// 图标
	private ImageItem imageItem;

	private Integer screenWidth;

	Integer roomId;

	// 刷新任务
	TimerTask refreshTask;

	Timer refreshTimer;

	private CallbackTask loadTask;
	
	ImageDownloadTask voiceAdapter;
	
	AnimationDrawable loadingAnimation;

	String mainUidx;

	int retryCount = 0;
	
	String videoUrl;

	String voicePath;
	String imagePath;
	String contentText;

	private TaskCallback loadCallback = new VoiceLoaderCallback(this);

	private void loadIcons() {
		LogUtil.info("RoomHistoryVoice", "loadIconsXml::" + AppStatus.iconMap.size()
				);
		// The icon map lives in AppStatus and is filled only while empty, so later instances reuse
		// it.
		if (AppStatus.iconMap.isEmpty()) {
			IconXmlParser parser = new IconXmlParser();
			try {
				parser.load(
						getResources().openRawResource(R.raw.icon_config),
						"GB2312");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				parser.selectTag("item");
				// Each item element becomes an ImageItem keyed by its idx attribute; a repeated
				// idx overwrites the earlier entry.
				while (null != parser.next(false)) {
					imageItem = new ImageItem();
					try {
						imageItem.idx = parser.getAttribute("idx");
						imageItem.image = parser.getAttribute("gif");
						// The drawable is looked up by the gif attribute minus its last four
						// characters, e.g. "smile.gif" gives "smile"; an unknown name yields 0.
						imageItem.imageId = getResources().getIdentifier(
								imageItem.image.substring(0,
										imageItem.image.length() - 4),
								"drawable", getPackageName());
						imageItem.name = parser.getAttribute("name");
						imageItem.type = parser.getAttribute("type");
						AppStatus.iconMap.put(imageItem.idx, imageItem);
					} catch (Exception e) {
						// A bad item is logged and skipped, and the loop moves to the next one.
						LogUtil.info("RoomHistoryVoice",
								"icon =" + imageItem.toString());
						LogUtil.info("RoomHistoryVoice", "loadIconsXml()"
								+ "::Exception=" + e.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancels any pending timer and task, then runs a new ScrollIdleTimerTask once after the given
	 * seconds, e.g. 3 gives 3000 ms; a cancelled Timer cannot schedule again, hence a fresh one
	 * each call.
	 */
	void scheduleRefresh(int seconds) {
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (null != refreshTask) {
			refreshTask.cancel();
			refreshTask = null;
		}

		refreshTask = new ScrollIdleTimerTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, seconds * 1000);
	}


	/**
	 * 初始化控件
	 */
	private void bindViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.response_top_view);
		voiceList = (ListView) findViewById(R.id.response_top_list);
		iconView = (ImageView) findViewById(R.id.response_voice_1);
	}

	/**
	 * Messages sent to workHandler run on this background looper, off the main thread, unlike
	 * uiHandler.
	 */
	private void startWorkThread() {
		workThread = new HandlerThread("work_thread");
		workThread.start();
		workHandler = new VoicePlayerHandler(
				this, workThread.getLooper());
	}

	/**
	 * A still-running previous task is cancelled first; an AsyncTask can execute only once, so
	 * each call builds a new CallbackTask.
	 */
	final void startLoadTask() {
		try {
			if (null != loadTask
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING)
				loadTask.cancel(true);
			loadTask = new CallbackTask(this, loadCallback);		
			loadTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		if (needScroll) {
			voiceList.setOnScrollListener(new VoiceScrollListener(this));
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new HideLoadingTask(this), 200);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadMoreVoiceTask(this), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_top);
		AppStatus.addActivity(this);
		// Absent int extras read as 0, absent strings as null and needSetScroll as false.
		Bundle extras = getIntent().getExtras();
		topId = extras.getInt("topid")   ;
		roomId = extras.getInt("roomid");
		mainUidx = extras.getString("mainuidx");
		voiceFileDir = extras.getString("voiceFileDir");
		imageFileDir = extras.getString("imageFileDir"); 
		videoUrl = extras.getString("video_url");
		needScroll = extras.getBoolean("needSetScroll");
 
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			smallWidth = screenWidth * 1 / 5;
			largeWidth = screenWidth * 3 / 5;
	   
		loadIcons();
		bindViews();
		startWorkThread();
		startLoadTask();
		setListeners();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStatus.removeActivity(this);
		if (null != voiceManager) {
			voiceManager.pause();
			voiceManager.release();
			voiceManager.destroy();
			voiceManager = null;
		}
		if (null != workThread) {
			workThread.quit();
		}
		workThread = null;
		// Cancelling both timer and task keeps a pending ScrollIdleTimerTask from running after
		// the activity is destroyed.
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (null != refreshTask) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}


}
