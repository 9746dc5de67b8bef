/*
 * Shows a pull-to-refresh list of voice entries for a room, taking room, user and directory values
 * from the launching intent. onCreate only binds views and attaches refresh listeners; loading
 * goes through loadVoices, which runs a CallbackTask reporting to VoicePageLoadCallback. Header
 * pulls post HistoryVoicePageLoad and footer pulls post HistoryVoiceRefresh, each after 500 ms.
 * uiHandler is a VoiceMessageHandler handed out by getHandler. onDestroy unregisters the activity
 * and tears down playback.
 */
package happy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import happy.application.AppStatus;
import happy.entity.SearchResultList;
import happy.task.CallbackTask;
import happy.task.TaskCallback;
import happy.util.PlayVoiceManager;
import happy.view.DebateAdapter;
import happy.view.FooterRefreshListener;
import happy.view.HeaderRefreshListener;
import happy.view.PullToRefreshView;

import java.util.ArrayList;

public class TopicHistoryVoice extends Activity implements HeaderRefreshListener, FooterRefreshListener {
	// 初始化变量

	PullToRefreshView refreshView;

	boolean loading = false;

	// 语音列表
	ListView voiceList;
	int total;

	// 语音文件保存目录
	String voiceFileDir;
	String imageFileDir;
	int page = 1;
	Integer topId;
	
	private Integer roomId;
	/**
	 * Created with the activity on the main thread, so messages posted through getHandler run
	 * there.
	 */
	Handler uiHandler = new VoiceMessageHandler(this);

	ArrayList voiceItems;

	SearchResultList voiceRoom;

	PlayVoiceManager voiceManager;

	// 切换图标
	ImageView iconView;


	private CallbackTask loadTask;


	String mainUidx;

	boolean canRefresh = true;

	DebateAdapter voiceAdapter;

	private TaskCallback loadCallback = new HistoryVoiceLoadCallback(this);

	private void bindViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.response_top_view);
		voiceList = (ListView) findViewById(R.id.response_top_list_2);
		voiceList.setOnTouchListener(null);
		iconView = (ImageView) findViewById(R.id.response_voice_1);
	}

	private void setListeners() {
		refreshView.setOnHeaderRefreshListener(this);

		refreshView.setOnFooterRefreshListener(this);
	}

	public Handler getHandler() {
		return uiHandler;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new HistoryVoicePageLoad(this), 500);
	}

	/**
	 * Cancels a still-running previous task and starts a new CallbackTask, since an AsyncTask can
	 * execute only once; exceptions are printed and swallowed.
	 */
	public void loadVoices() {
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new HistoryVoiceRefresh(this), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_top_2);
		AppStatus.addActivity(this);
		Bundle extras = getIntent().getExtras();
		topId = extras.getInt("topid")   ;
		roomId = extras.getInt("roomid");
		mainUidx = extras.getString("mainuidx");
		voiceFileDir = extras.getString("voiceFileDir");
		imageFileDir = extras.getString("imageFileDir");
		// 初始化组件
		bindViews();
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset to true each time the screen returns to the foreground.
		canRefresh = true;
	}
}
