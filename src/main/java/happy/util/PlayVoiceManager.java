/*
 * Plays a list of voice clips cached on disk, fetching any missing clip on a background download
 * thread before it plays. Each clip lives under voiceDir, named by the md5 of its url. If that
 * file exists the clip plays at once; otherwise a download message goes to DownloadHandler, which
 * starts playback when the download finishes. Two modes share one MediaPlayer: list mode steps
 * playPosition and moves on through AutoAdvanceListener or AdvanceTask, while single mode
 * (playUrl) tracks loadPosition and stops at the end through StopCompletionListener. Progress goes
 * to the UI as numbered messages on uiHandler, with arg1 holding the position.
 */
package happy.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import happy.ChatRoom;
import happy.RoomHistoryVoice;
import happy.TopicHistoryVoice;
import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PlayVoiceManager {
	/**
	 * Set by create and cleared by destroy; DownloadHandler checks it for null to drop downloads
	 * that finish after teardown.
	 */
	static PlayVoiceManager instance = null;

	private final String	tag					= "PlayVoiceManager";
	/**
	 * Elements are cast to RoomVoiceInfo; the caller's list is kept by reference, so appendVoices
	 * adds to that same list.
	 */
	ArrayList				voiceList			= null;
	/**
	 * Index into statusMessages used for end-of-list reports; starts at 0.
	 */
	private int				lastState			= 0;
	/**
	 * Starts at -1 until a play call sets it; playNext can move it to voiceList.size(), which
	 * playCurrent reports as the end.
	 */
	int						playPosition		= -1;								// 播放列表指针
	int						loadPosition		= -1;								// 单条播放位置
	private String[]		statusMessages		= {"结束播放!", "播放到顶了...", "开始播放!"};	// 播放时状态文字
	/**
	 * Package-visible because StopCompletionListener and DownloadHandler post to it directly.
	 */
	Handler uiHandler = null;
	/**
	 * Bound to downloadThread's looper, so downloads and the delayed AdvanceTask run off the UI
	 * thread.
	 */
	private Handler			downloadHandler;
	private Handler			historyHandler;
	private HandlerThread	downloadThread;

	Activity				activity;
	/**
	 * Written by the play methods and read later by DownloadHandler on its own thread, so a
	 * download uses whatever path the most recent request set.
	 */
	String					currentFilePath		= null;
	private MediaPlayer		player				= null;
	/**
	 * Set when a single-mode clip starts while ChatRoom.enabled, so the matching 1205 message is
	 * sent once that clip stops or ends.
	 */
	boolean					waitingForChat		= false;
	/**
	 * Used as a plain prefix, so it must end with a path separator for voiceDir + md5(url) to land
	 * inside it.
	 */
	private String			voiceDir			= null;

	public static PlayVoiceManager create(ArrayList list, Handler handler, Activity activity, String dir) {
		// Builds a new manager and stores it as the shared instance, replacing any earlier one.
		instance = new PlayVoiceManager(list, handler, activity, dir);
		return instance;
	}

	private PlayVoiceManager(ArrayList list, Handler handler, Activity activity, String dir) {
		voiceList = list;
		this.uiHandler = handler;
		this.activity = activity;
		this.voiceDir = dir;
		// The .nomedia entry keeps the Android media scanner from indexing the cached clips.
		File noMediaDir = new File(dir + ".nomedia/");
		if (!noMediaDir.exists()) {
			noMediaDir.mkdirs();
		}
		// The download thread starts here, so downloadHandler is ready before any play call.
		initDownloadThread();
	}

	// --------------------------辅助函数 begin------------------------------------
	void startPlayback(String filePath) {
		FileInputStream fis = null;
		try {
			// Releasing first keeps a single MediaPlayer alive, so a previous clip stops as soon
			// as a new one starts.
			release();
			player = new MediaPlayer();
			File file = new File(filePath);
			// 设置数据路径
			fis = new FileInputStream(file);
			player.setDataSource(fis.getFD());
			player.prepare();
			player.start();
		} catch (Exception e) {
			// Failures are logged and the player released, so onStarted sees no player.
			LogUtil.info(tag, "setMediaPlayer error");
			release();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 播放当前位置的语音
	 * 
	 * @return 状态文字
	 */
	private String playCurrent() {
		String msg = "";
		// Branches in order: past the end, before the start, first load not done, entry without
		// audio, then a real clip. Example: with 3 entries and playPosition 3, the first branch
		// reports statusMessages[lastState] as message 3.
		if (playPosition >= voiceList.size()) {
			LogUtil.info(tag, "当前pos, size =" + playPosition + ",  " + voiceList.size());
			uiHandler.sendMessage(uiHandler.obtainMessage(3, playPosition, lastState,
					statusMessages[lastState]));
			msg = statusMessages[lastState];
		} else if (playPosition < 0) {
			msg = statusMessages[1];
		} else if (!RoomHistoryVoice.firstLoad) {
			uiHandler.sendMessage(uiHandler.obtainMessage(6, 0, 0, 0));
			msg = statusMessages[lastState];
		} else if (((RoomVoiceInfo) voiceList.get(playPosition)).url == null
				|| "".equals(((RoomVoiceInfo) voiceList.get(playPosition)).url) || ((RoomVoiceInfo) voiceList
				.get(playPosition)).state == 2) {
			// Entries with no url, or with state 2, are skipped: the row is marked with arg2 -1
			// and playNext runs 2000 ms later on the download thread.
			LogUtil.info("PlayVoiceManager", "该条记录不是语音或语音文件不存在或已删!");
			try {
				uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition, -1, 0));
				/* 延时启动下一个 */
				downloadHandler.postDelayed(new AdvanceTask(this), 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg = statusMessages[2];
		} else // 是语音
		{
			// Returns early, without a status message, when the cache directory is missing.
			if (voiceDir == null) {
				Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
				return "no voiceFileDir";
			} else {
				File dirFile = new File(voiceDir);
				if (!dirFile.exists()) {
					Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
					return "no voiceFileDir";
				}
			}

			LogUtil.info(tag, "url = " + (((RoomVoiceInfo) voiceList.get(playPosition)).url));

			// The cache name is the md5 of the url, so the same url always maps to the same file
			// and is only downloaded while that file is absent.
			currentFilePath = voiceDir
					+ AppUtils.md5(((RoomVoiceInfo) voiceList.get(playPosition)).url);
			File voiceFile = new File(currentFilePath);

			if (voiceFile.exists()) {
				startPlayback(currentFilePath);
				onStarted();

			} else {
				LogUtil.info(tag, "file not exists. start to down!");
				uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition,
						1, 0));
				// The download reads playPosition and currentFilePath when it runs, not when this
				// message is sent.
				downloadHandler.sendMessage(downloadHandler.obtainMessage(DOWNLOAD_PLAY_FILE, 0, 0, 0));
			}
			msg = statusMessages[2];
		}

		return msg;
	}

	// --------------------------辅助函数 over------------------------------------

	/**
	 * 通知开始播放，播放完毕后自动播放下一条
	 */
	final void onStarted() {
		// Without a player the row is reset and playNext runs 2000 ms later on the download thread.
		try {
			if (player == null) {
				uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition, -1, 0));
				downloadHandler.postDelayed(new AdvanceTask(this), 2000);
				return;
			}
			uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition,
					0, 0));
			player.setOnCompletionListener(new AutoAdvanceListener(this));
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Single-mode twin of onStarted: it reports loadPosition and stops at the end instead of
	 * advancing.
	 */
	final void onStartedStop() {
		try {
			if (player == null) {
				uiHandler.sendMessage(uiHandler.obtainMessage(4, loadPosition, -1, 0));
				if (waitingForChat) {
					waitingForChat = false;
					uiHandler.sendMessage(uiHandler.obtainMessage(1205));
				}
				return;
			}
			uiHandler.sendMessage(uiHandler.obtainMessage(4, loadPosition,
					0, 0));
			player.setOnCompletionListener(new StopCompletionListener(this));
		} catch (Exception ex) {
			return;
		}
	}

	// ------------------------下载线程和消息常量---------------------------
	
	private void initDownloadThread() {
		downloadThread = new HandlerThread("download_thread");
		downloadThread.start();
		downloadHandler = new DownloadHandler(this, downloadThread.getLooper());
	}

	/**
	 * Matched by the literal cases 1 and 2 in DownloadHandler.handleMessage.
	 */
	private static final int	DOWNLOAD_PLAY_FILE		= 1;
	private static final int	DOWNLOAD_STOP_FILE		= 2;

	// ---------------------------------------------------------------

	// ---------------------API 方法---------------------------------
	/**
	 * @return 电台默认播放第一首
	 */
	public String playFromStart() {
		// Restarts the list at index 0 whatever the current position.
		playPosition = 0;
		return playCurrent();
	}

	/**
	 * 播放/停止指定位置的语音
	 * 
	 * @param pos
	 */
	public void togglePlay(int pos) {
		// A second call on the active position acts as a stop: the player is released and the row
		// is reset with arg2 -1.
		if (playPosition == pos && player != null) {
			try {
				player.release();
				player = null;
				uiHandler.sendMessage(uiHandler.obtainMessage(4, pos, -1, 0));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// 通知历史语音页面
			if (historyHandler == null) {
				// Looked up once and then cached, so the TopicHistoryVoice screen must be registered
				// in AppStatus before the first call.
				historyHandler = ((TopicHistoryVoice) AppStatus.lookup("TopicHistoryVoice")).getHandler();

			}
			historyHandler.sendMessage(historyHandler.obtainMessage(1242, 0, 0, 0));
			// Unlike playCurrent, this path does not skip entries whose url is empty or whose
			// state is 2.
			playPosition = pos;

			if (voiceDir == null) {
				Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
				return;
			} else {
				File dirFile = new File(voiceDir);
				if (!dirFile.exists()) {
					Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
					return;
				}
			}

			LogUtil.info(tag, "url = " + (((RoomVoiceInfo) voiceList.get(playPosition)).url));

			currentFilePath = voiceDir
					+ AppUtils
							.md5(((RoomVoiceInfo) voiceList.get(playPosition)).url);

			File voiceFile = new File(currentFilePath);

			if (voiceFile.exists()) {
				startPlayback(currentFilePath);
				onStarted();

			} else {
				LogUtil.info(tag, "file not exists. start to down!");
				uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition,
						1, 0));
				downloadHandler.sendMessage(downloadHandler.obtainMessage(DOWNLOAD_PLAY_FILE, 0, 0, 0));
			}
		}

	}

	public void playUrl(String url, int pos) {
		// The toggle also requires isPlaying, so a finished or stopped clip at the same position
		// plays again instead of stopping.
		if (loadPosition == pos && player != null && player.isPlaying()) {
			try {
				player.release();
				player = null;
				uiHandler.sendMessage(uiHandler.obtainMessage(4, pos, -1, 0));
				
				if (waitingForChat) {
					waitingForChat = false;
					uiHandler.sendMessage(uiHandler.obtainMessage(1205));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// loadPosition is separate from playPosition, so single playback leaves the list
			// pointer alone.
			loadPosition = pos;

			if (voiceDir == null) {
				Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
				return;
			} else {
				File dirFile = new File(voiceDir);
				if (!dirFile.exists()) {
					Toast.makeText(activity, "找不到文件目录...", Toast.LENGTH_LONG).show();
					return;
				}
			}

			LogUtil.info(tag, "url = " + url);

			currentFilePath = voiceDir + AppUtils.md5(url);

			File voiceFile = new File(currentFilePath);

			if (voiceFile.exists()) {
				// 1204 is paired with the 1205 sent when this clip is stopped or completes.
				if (ChatRoom.enabled) {
					waitingForChat = true;
					uiHandler.sendMessage(uiHandler.obtainMessage(1204));
				}

				startPlayback(currentFilePath);
				onStartedStop();

			} else {
				LogUtil.info(tag, "file not exists. start to down!");
				uiHandler.sendMessage(uiHandler.obtainMessage(4, loadPosition,
						1, 0));
				// The url travels in msg.obj because single mode has no list entry to read it
				// from.
				downloadHandler.sendMessage(downloadHandler.obtainMessage(DOWNLOAD_STOP_FILE, 0, 0, url));
			}
		}

	}

	public void appendVoices(ArrayList list) {
		// Example: a 3-item list whose pointer ran to 3 gets two more items; with no player alive,
		// playCurrent then plays index 3.
		voiceList.addAll(list);
		try {
			if (player == null) {
				playCurrent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * @return下一曲
	 */
	public String playNext() {
		++playPosition;
		return playCurrent();
	}

	public void playFromIndex(int index) {
		// Ignored while a clip is playing; a stopped but unreleased player still lets it through.
		if (player == null || (player != null && !player.isPlaying())) {
			RoomHistoryVoice.firstLoad = true;
			playPosition = index;
			playCurrent();
		}
	}

	/**
	 * 停止播放
	 */
	public void pause() {
		// Stops without releasing, so player stays non-null and appendVoices will not auto-resume.
		if (player != null) {
			player.stop();
		}
	}

	public void release() {
		if (player != null) {
			try {
				player.release();
				player = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void destroy() {
		// Clearing instance makes DownloadHandler skip playback of downloads that finish
		// afterwards.
		instance = null;
		release();
		if (downloadThread != null) {
			downloadThread.quit();
		}
		downloadThread = null;
	}

	public void stopSecondary() {
		// Same as stopCurrent, except that the row reset uses loadPosition.
		if (player != null) {
			player.stop();
			uiHandler.sendMessage(uiHandler.obtainMessage(4, loadPosition, -1, 0));
			player.release();
			player = null;
		}
	}

	public void stopCurrent() {
		if (player != null) {
			player.stop();
			uiHandler.sendMessage(uiHandler.obtainMessage(4, playPosition, -1, 0));
			player.release();
			player = null;
		}
	}

}
