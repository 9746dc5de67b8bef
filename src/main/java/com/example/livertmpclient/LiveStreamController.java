/*
 * Drives a live broadcast. It builds a camera preview inside a view container, starts audio
 * capture and the video encoder, and time-stamps every audio and encoded video buffer. Those
 * buffers go to a StreamDeliverer, which pushes them over RTMP. While device statistics are
 * enabled, each encoded frame also advances a DeviceMonitor; its elapsed-interval flags, the
 * deliverer's loss rates and ping replies arriving on mPingHandler decide when a JSON report is
 * uploaded. The expected order is setListener, startPreview, startCapture and then
 * startPushStream; destroy or releaseAll tears the pipeline down. Errors from capture or encoding
 * release everything and are forwarded to the listener.
 */
package com.example.livertmpclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Locale;

import org.json.JSONObject;

import com.android.tiange.audio.AudioCapture;
import com.android.tiange.video.VideoEcho;
import com.example.monitor.DataUploader;
import com.example.monitor.DeviceMonitor;
import com.example.monitor.NetworkProbe;

public class LiveStreamController {

	public static int NATIVE_STATE_IDLE = 0;
	public static int NATIVE_STATE_STARTED = 1;
	public static int NATIVE_STATE_RUNNING = 2;
	/**
	 * Event codes that StreamDeliverer reports through StreamListener.onStatus.
	 */
	public static int EVENT_CONNECT_ERROR = 3;
	public static int EVENT_CONNECTED = 4;
	public static int EVENT_PUSH_FAILED = 5;

	// 状态机状态
	public static final int STATE_PREPARED = 1;
	public static final int STATE_RUNNING = 2;
	public static final int STATE_PAUSED = 3;

	// 接口监听
	private StreamListener listener;

	// 录像界面
	private GLSurfaceView glView = null;
	private Activity activity = null;
	private ViewGroup parent;

	// 视频容器
	private FrameLayout container;

	// 录音处理
	private AudioCapture capture;

	// 视频处理
	private VideoEcho videoEcho;
	
	private int width;
	private int height;
	private int bitrate = 600;
	private int frameRate = 20;
	/**
	 * Internal state used by the capture callbacks. Data is dropped while it is stateIdle, which
	 * holds until the deferred preview setup sets stateRunning and again after destroy. It is
	 * separate from the public STATE_* constants.
	 */
	private int stateIdle = 0;
	private int stateRunning = 1;
	private int statePaused = 2;
	private int state = stateIdle;
	/**
	 * Shared by the audio and video callbacks: whichever buffer arrives first sets it, and video
	 * timestamps are measured from it.
	 */
	private long firstDataTime = 0;
	private long audioTime = 0;
	private long videoTime = 0;

	private StreamDeliverer deliverer = new StreamDeliverer();

	// 设备信息统计相应变量	
	private boolean statsEnabled = false;
	private int roomId = 0; // 房间号 [1-**]
	private int userIdx = 0; // 用户id
	private DeviceMonitor stats = null;
	private String serverIp = "0.0.0.0"; // 服务器ip
	/**
	 * Set once an encoded frame has been handled; reportStats sends nothing until it is true.
	 */
	private boolean dataReceived = false; // 是否接受到数据，
	private String tsIp = "0.0.0.0"; // ts服务器ip
	private String roomProxyIp = "0.0.0.0"; // 网关机ip
	private int platform = 3; // 平台
	private String channelName = null;

	/**
	 * 录音监听实现接口
	 */
	private AudioCapture.Callback captureCallback = new AudioCapture.Callback()
	{
		@Override
		public void onAudioData(byte buffer[], int size)
		{
			// Audio arriving before the preview runnable has run, or after destroy, is discarded.
			if (state != stateIdle) {
				StreamDeliverer deliverer = LiveStreamController.this.deliverer;
				if (firstDataTime == 0) {
					firstDataTime = System.currentTimeMillis();
				}
				// Copies only the first size bytes, so the queued packet owns an array of its own
				// rather than the callback's buffer.
				byte[] newBuffer = new byte[size];
				System.arraycopy(buffer, 0, newBuffer, 0, size);

				// Audio timestamps do not follow the clock: they count 0, 23, 46 and so on, one
				// step per callback.
				deliverer.enqueueAudio(newBuffer, size, audioTime);
				// 音频时间戳每帧递增23ms
				audioTime += 23;
			}
		}

		@Override
		public void onError(int errorcode)
		{
			// A capture error tears down the encoder, capture, deliverer and preview before the
			// listener hears the code.
			releaseAll();
			releaseView();
			if (listener != null)
				listener.onError(errorcode);
		}
	};

	/**
	 * 视频监听实现接口
	 */
	private VideoEcho.EncodeCallback encodeCallback = new VideoEcho.EncodeCallback()
	{
		long mark = 0;
		int count = 0;

		@Override
		public void onEncodedData(byte[] buffer, int size, int flags) {
			if (state != stateIdle) {
				dataReceived = true;
				StreamDeliverer deliverer = LiveStreamController.this.deliverer;
				// The first frame keeps videoTime at 0 (or its earlier value). Later frames use
				// wall-clock milliseconds since firstDataTime, so video and audio are both
				// measured from the same first buffer.
				if (firstDataTime == 0) {
					firstDataTime = System.currentTimeMillis();
				} else
					videoTime = System.currentTimeMillis() - firstDataTime;

				if (mark == 0)
					mark = firstDataTime;
				count++;
				long now = System.currentTimeMillis();
				if (mark != 0 && now - mark >= 1000) {
					count = 0;
					mark = now;
				}

				byte[] newBuffer = new byte[size];
				System.arraycopy(buffer, 0, newBuffer, 0, size);
				deliverer.enqueueVideo(newBuffer, size, videoTime, flags);
				// 设备信息检测 - 主播端
				if (stats != null && statsEnabled) {
					dataReceived = true;
					stats.update();
					// Once a minute, if more than 5% of recent video sends were counted as lost, a
					// report is sent at once with sampleInterval 2.
					if (stats.minuteElapsed) {
						float realLossRate = deliverer.getPeriodLossRate();
						Log.d("chyInfo", "开始检测丢包率 = " + realLossRate);
						if (realLossRate > 0.05) {
							stats.sampleInterval = 2;
							reportStats();
						}
					}
					// Every ten minutes a report is sent regardless; an average delay under 500 ms
					// marks it as a routine report (3), otherwise as a degraded one (2).
					if (stats.tenMinuteElapsed) {
						Log.d("chyInfo", "10分钟时间到，发送数据 - 主播端");
						if (stats.avgDelay < 500) { // 延时<500ms，就上报平时数据
							stats.sampleInterval = 3;
						}else{
							stats.sampleInterval = 2;
						}
						reportStats();
					}
					// Every half minute a probe pings serverIp; its result arrives on mPingHandler
					// as message 0.
					if (stats.halfMinuteElapsed) {
						// 检测网络延时
						Log.d("chyInfo", "开始检测网络延时");
						NetworkProbe probe = new NetworkProbe(0, mPingHandler, serverIp, -1);
						probe.start();
					}
					if (stats.fiveMinuteElapsed) {
						// 清空最近丢包率，丢帧率  - 重置为0
						Log.d("chyInfo", "每5分钟清空一次最近丢包率/丢帧率 - 主播端");
						// Clears only the period counters, so getPeriodLossRate covers at most the
						// last five minutes while getLossRate stays cumulative.
						deliverer.resetStats();
					}
				}
			}
		}

		@Override
		public void onError(int errorcode) {
			releaseAll();
			releaseView();
			if (listener != null)
				listener.onError(errorcode);
		}
	};

	/**
	 * 构造函数
	 */
	public LiveStreamController(Activity act, ViewGroup parent, int width, int height, int br)
	{
		this.width = width;
		// Rounds the width to the nearest multiple of 16, halves going up: 360 gives (368/16)*16 =
		// 368, 100 gives (108/16)*16 = 96.
		this.width = (width + 8) / 16 * 16; // 宽度保证是16的整数倍
		this.height = height;
		this.activity = act;
		this.parent = parent;
		this.bitrate = br;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setListener(StreamListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 初始化预览
	 */
	public void startPreview()
	{
		// 设置预览界面
		glView = new GLSurfaceView(activity);
		// The container fills the given parent, or is added straight to the activity when no
		// parent was given.
		container = new FrameLayout(activity);
		// 设置预览界面的布局
		if (parent != null)
		{
			parent.addView(container, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		}
		else
		{
			activity.addContentView(container, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// 初始化数据采集
		capture = new AudioCapture(captureCallback);

		// Posting defers sizing until the container has been laid out, so getWidth and getHeight
		// are real. The encoder and stateRunning are therefore set only after this runs.
		container.post(new Runnable()
		{

			@Override
			public void run()
			{
				if (glView != null)
				{
					// 初始化预览,
					float viewWidth = container.getWidth();
					float viewHeight = container.getHeight();
					float mWidth = viewWidth;
					float mHeight = viewHeight;

					// Stretches the preview to a 9:16 aspect ratio. For example, a 1080x1800 view
					// has ratio 0.6, above 0.5625, so the height becomes 0.6/0.5625*1800 = 1920; a
					// smaller ratio widens the width instead.
					float standRatio = 0.5625f;
					float screenRatio = viewWidth < viewHeight ? viewWidth / viewHeight : viewHeight / viewWidth;
					if (screenRatio - standRatio > 0.00001)
					{
						mHeight = (int)(screenRatio / standRatio * viewHeight);
					}
					else if (standRatio - screenRatio > 0.00001)
					{
						mWidth = (int)(standRatio / screenRatio * viewWidth);
					}

					Log.i("chyInfo", "width = " + viewWidth + ", height = " + viewHeight);
					Log.i("chyInfo", "viewwidth = " + mWidth + ", viewHeght = " + mHeight);

					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)mWidth, (int)mHeight);
					container.addView(glView, layoutParams);

					// A negative translation of half the overflow centres the oversized preview,
					// for example (1800-1920)/2 = -60 px.
					if (mHeight > viewHeight)
						glView.setTranslationY((float)(viewHeight - mHeight) / 2);
					if (mWidth > viewWidth)
						glView.setTranslationX((float)(viewWidth - mWidth) / 2);

					// Encoding uses the controller's width and height and bitrate, while 1280 and
					// 720 are passed as fixed values.
					videoEcho = new VideoEcho(activity, glView, encodeCallback, width, height, 1280, 720, bitrate); // 创建
					videoEcho.start();
					
					// Applies the frame rate stored by setFrameRate; calling setFrameRate after
					// this point changes only the stored value.
					if(videoEcho != null) {
						videoEcho.setFrameRate(frameRate);
					}
					state = stateRunning;
				}
			}
		});
		// destroy sets the deliverer to null, so calling startPreview again creates a fresh one.
		// The listener reaches the deliverer only if setListener was called before this point.
		if (deliverer == null)
			deliverer = new StreamDeliverer();
		if (listener != null)
			deliverer.setListener(listener);
	}

	/**
	 * 停止采集
	 */
	public void stopCapture()
	{
		if (capture != null)
			capture.stop();
	}

	/**
	 * 开始推流
	 * 
	 * @param url
	 */
	public void startPushStream(String url)
	{
		// Switches the encoder to push mode, then connects on a background thread. A deliverer
		// that is already connected is left as is, so calling this twice starts one connection.
		if (videoEcho != null)
			videoEcho.setMode(VideoEcho.MODE_PUSH);
		
		if (deliverer != null && !deliverer.isConnected()) {
			deliverer.start(url);
			// Starts a probe of mode 2 on the push URL. A reply with what 2 on mPingHandler
			// replaces serverIp.
			NetworkProbe probe = new NetworkProbe(2, mPingHandler, url, -1);
			probe.start();
		}
	}
	
	/**
	 * 停止推流
	 */
	public void stopPushStream()
	{
		// Does nothing while the deliverer is still connecting or has already dropped the
		// connection.
		if (deliverer != null && deliverer.isConnected())
			deliverer.stop();
	}

	/**
	 * 释放视频view
	 */
	public void releaseView()
	{
		if (container != null)
		{
			// Keeps a local reference because the field is cleared at once; the posted removal
			// still needs the container, and a second call finds null and does nothing.
			final FrameLayout container = this.container;
			this.container = null;
			container.post(new Runnable()
			{
				@Override
				public void run()
				{
					container.removeAllViews();
					((ViewGroup)container.getParent()).removeView(container);
				}
			});
		}
	}
	
	public void setFrameRate(int rate) {
		frameRate = rate;
	}
	
	public int getVideoFps() {
		// Reports 0 before the encoder exists and after destroy.
		return videoEcho != null ? videoEcho.getFrameRate() : 0;
	}

	/**
	 * 全部释放
	 */
	public void releaseAll()
	{
		destroy();
	}


	/**
	 * 暂停 onPause
	 */
	public void pause()
	{
		// Pausing uploads a report first, tagged sampleInterval 1, if statistics are enabled and
		// the other reportStats conditions hold.
		if (stats != null && statsEnabled) {
			Log.d("chyInfo", "开始上传主播信息");
			stats.sampleInterval = 1;
			reportStats();
		}
		if (videoEcho != null)
			videoEcho.pause();
		
		if (capture != null)
			capture.pause();
		// After this, data is still accepted, because the callbacks drop data only while the state
		// is stateIdle.
		state = statePaused;
	}

	// 暂停编码器
	public void pauseEncoding()
	{
		if (videoEcho != null)
			videoEcho.pauseEncoder();
	}
	
	public boolean isEngineIdle()
	{
		// True when no encoder exists, so callers can treat a controller that was never started as
		// idle.
		return videoEcho == null || videoEcho.isIdle();
	}
	
	// 开始音视频采集
	public void startCapture()
	{
		if (capture != null)
			capture.start();
	}
	
	public boolean isCaptureIdle()
	{
		return capture == null || capture.isIdle();
	}
	/**
	 * 恢复 onResume
	 */
	public void resume()
	{
		// Restarts the encoder with start() rather than a separate resume call.
		state = stateRunning;
		if (videoEcho != null)
			videoEcho.start();
		if (capture != null)
			capture.resume();
	}

	/**
	 * 销毁
	 */
	public void destroy()
	{
		Log.i("MagicModule", "onDestroy mVideoEcho: " + videoEcho);
		// Resetting the clocks means a later session's audio and video timestamps begin again from
		// zero.
		state = stateIdle;
		audioTime = 0;
		firstDataTime = 0;
		videoTime = 0;
		if (glView != null) {
			// The GL view is paused only if an encoder was created; either way the view reference
			// is dropped.
			if (videoEcho != null)
				glView.onPause();
			glView = null;
		}
		if (videoEcho != null) {
			videoEcho.stop();
			videoEcho.release();
			videoEcho = null;
		}
		if (capture != null)
			capture.release();

		// Stopping ends the delivery loop; the field is then cleared, so push calls are skipped
		// until startPreview runs again.
		if (deliverer != null) {
			deliverer.stop();
			deliverer = null;
		}
	}
	
	public void setEchoEnabled(boolean enabled) {
		if(videoEcho != null)
			videoEcho.setEchoEnabled(enabled);
	}

	/**
	 * 监听接口
	 */
	public interface StreamListener
	{
		public void onStatus(int event);

		public void onError(int event);
	}

	/*********** 美颜接口 **********/

	public void setSmoothLevel(float level) 
	{
		if (videoEcho != null) {
			videoEcho.setSmoothLevel(level);
		}
	}

	public void setWhitenLevel(float level) 
	{
		if (videoEcho != null) {
			videoEcho.setWhitenLevel(level);
		}
	}

	public void setRuddyLevel(float level) 
	{
		if (videoEcho != null) {
			videoEcho.setRuddyLevel(level);
		}
	}

	public void setSharpenLevel(float level) 
	{
		if (videoEcho != null) {
			videoEcho.setSharpenLevel(level);
		}
	}

	public void setBigEyeLevel(float level)
	{
		if (videoEcho != null) {
			videoEcho.setBigEyeLevel(level);
		}
	}

	public void setFilter(String path)
	{
		if (videoEcho != null) {
			videoEcho.setFilter(path);
		}
	}
	
	public void setFaceSlimLevel(float level) {
		if(videoEcho != null) {
			videoEcho.setFaceSlimLevel(level);
		}
	}
	
	public void setEffect(String effectFileName) {
		Log.i("MagicModule", "setEffect effectFileName " + effectFileName);
		if (videoEcho != null) {
			videoEcho.setEffect(effectFileName);
		}
	}

	/**
	 * 上报主播端统计数据
	 */

	private void reportStats() {
		// Several guards must pass before a report is built: data seen, statistics on, monitor and
		// deliverer present, and the monitor flagging a pending update.
		if(!dataReceived ||!statsEnabled)
			return;
		Log.d("chyInfo","主播端开始统计");
		if(stats == null || deliverer == null){
			return;
		}
		if(!stats.updatePending){
			return;
		}
		float realLossRate = 0;
		
		// Reports tagged 2 (degraded) carry the loss rate since the last five-minute reset; every
		// other report carries the loss rate for the whole push.
		if(stats.sampleInterval != 2)
			realLossRate = deliverer.getLossRate();
		else
			realLossRate = deliverer.getPeriodLossRate();
		float lossRate = 0;	
		// Passes 0 for the Uplostrate field.
		sendStats(stats, lossRate, realLossRate);
		return;
	}

	private void sendStats(DeviceMonitor monitor, float lossRate, float realLossRate) {
		Log.d("chyInfo", "数据准备中");
		// Locale.US keeps the %f fields written with a decimal point. ChannelName has no quotes in
		// the template because JSONObject.quote supplies them and escapes the value. An unknown
		// delay of -1 is sent as 0.
		String status = String
				.format(Locale.US, "{\"Platform\":%d,\"AppName\":\"%s\",\"ChannelName\":%s,\"AVMoudleVersion\":\"%s\",\"Useridx\":%d,"
						+ "\"System\":\"%s\",\"Device\":\"%s\",\"Systemversion\":\"%s\",\"Sdkversion\":\"%s\",\"DataType\":%d,"
						+ "\"Delay\":%d,\"net\":[{\"Roomid\":%d,\"Begin\":\"%s\",\"End\":\"%s\",\"Width\":%d,\"Height\":%d,"
						+ "\"Type\":%d,\"Tsip\":\"%s\",\"Roomip\":\"%s\",\"Roomproxyip\":\"%s\",\"Uplostrate\":%f,\"Realuplostrate\":%f,"
						+ "\"Cpu\":%f,\"Memory\":%f,\"Framerate\":%d}]}",
						platform,
						monitor.getPackageName(activity.getBaseContext()),
						JSONObject.quote(channelName == null ? monitor.getAppLabel(activity.getBaseContext()) : channelName) ,
						"1.0.0",
						userIdx,
						monitor.getOsName(activity.getBaseContext()),
						monitor.getDeviceModel(activity.getBaseContext()),
						monitor.getSdkVersion(activity.getBaseContext()),
						monitor.getAppVersion(activity.getBaseContext()),
						monitor.sampleInterval,
						monitor.avgDelay == -1 ? 0 : monitor.avgDelay,
						roomId,
						stats.getCreateTime(),
						stats.refreshUpdateTime(),
						width,
						height,
						stats.getNetworkType(activity.getBaseContext()), 
						serverIp,
						tsIp,
						roomProxyIp,
						lossRate,
						realLossRate,
						monitor.getAvgCpuLoad(), // 平均CPU使用率
						monitor.getMemoryUsage(activity.getBaseContext()),
						getVideoFps());
		// The upload runs on its own object; the monitor is reset right after it starts, so the
		// next report covers a new interval.
		DataUploader sender = new DataUploader(status, 0, serverIp, monitor.avgDelay == -1);
		sender.start();
		monitor.reset();
	}

	/**
	 * 初始化信息
	 */
	public void initStats(int userIdx, String channelName, boolean enable) {
		this.userIdx = userIdx;
		this.tsIp = "";
		this.roomProxyIp = "";
		this.platform = 3;
		this.channelName = channelName;
		this.statsEnabled = enable;
		// The monitor is created only when enabled and is reused on later calls. Disabling keeps
		// the old monitor but stops every update and report.
		if (this.statsEnabled) {
			if (stats == null)
				stats = new DeviceMonitor();
			stats.reset();
			stats.count = 0;
		}
	}

	/*************************  检测延时********************************/
	@SuppressLint("HandlerLeak")
	private Handler mPingHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// mPingHandler uses the looper of the thread that created the controller, so probe
			// results are handled there. Message 0 carries a delay sample in arg2, and message 2
			// carries a server address in obj.
			switch (msg.what)
			{
			case 0: // 表示返回延时信息
			{
				if (stats != null && statsEnabled) {
					stats.addDelaySample(msg.arg2);
					// An average delay above 500 ms triggers an immediate report tagged 2.
					if (stats.avgDelay > 500) { // 延时大于500立即上报数据
						Log.d("chyInfo", "数据延时超过500ms，发送数据 - 主播端");
						stats.sampleInterval = 2;
						reportStats();
					}
				}
				break;
			}
			case 2: {
				serverIp = msg.obj.toString();
				break;
			}
			default:
				break;
			}
		}
	};
}
