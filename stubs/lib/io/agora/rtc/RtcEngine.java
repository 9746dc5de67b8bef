/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.RtcEngine (native SDK, 2.x API as the app calls it).
 * No audio or video is captured, sent or received. Calls answer 0 (success) and keep the little
 * state the app reads back (channel membership, client role, speakerphone). Joining, leaving and
 * a role change while in a channel are reported to the event handler on the engine's own
 * callback thread, as the SDK does; no remote user ever joins.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RtcEngine {

	private static final int ERR_INVALID_ARGUMENT = -2;

	private static RtcEngine instance;

	private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "RtcEngine-callback");
			t.setDaemon(true);
			return t;
		}
	});

	private volatile IRtcEngineEventHandler handler;
	private boolean joined;
	private String callId;
	private int clientRole = 2;
	private boolean speakerphoneEnabled;
	private int nextStreamId = 1;

	private RtcEngine(IRtcEngineEventHandler handler) {
		this.handler = handler;
	}

	public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
		if (instance == null) {
			instance = new RtcEngine(handler);
		} else {
			instance.handler = handler;
		}
		return instance;
	}

	public static synchronized void destroy() {
		if (instance != null) {
			instance.callbackThread.shutdown();
			instance = null;
		}
	}

	public static SurfaceView CreateRendererView(Context context) {
		return new SurfaceView(context);
	}

	public static String getSdkVersion() {
		return "2.x-standin";
	}

	private void post(final Event event) {
		final IRtcEngineEventHandler h = handler;
		if (h == null || callbackThread.isShutdown()) {
			return;
		}
		callbackThread.execute(new Runnable() {
			@Override
			public void run() {
				event.deliver(h);
			}
		});
	}

	private interface Event {
		void deliver(IRtcEngineEventHandler h);
	}

	/* channel */

	public int setChannelProfile(int profile) {
		return 0;
	}

	public synchronized int setClientRole(final int role) {
		final int oldRole = clientRole;
		clientRole = role;
		if (joined && oldRole != role) {
			post(new Event() {
				@Override
				public void deliver(IRtcEngineEventHandler h) {
					h.onClientRoleChanged(oldRole, role);
				}
			});
		}
		return 0;
	}

	/** A uid of 0 asks the engine to pick one. */
	public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
		if (channelName == null || channelName.length() == 0) {
			return ERR_INVALID_ARGUMENT;
		}
		joined = true;
		final int joinedUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
		callId = UUID.randomUUID().toString();
		final long start = System.currentTimeMillis();
		post(new Event() {
			@Override
			public void deliver(IRtcEngineEventHandler h) {
				h.onJoinChannelSuccess(channelName, joinedUid, (int) (System.currentTimeMillis() - start));
			}
		});
		return 0;
	}

	public synchronized int leaveChannel() {
		if (joined) {
			joined = false;
			post(new Event() {
				@Override
				public void deliver(IRtcEngineEventHandler h) {
					h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
				}
			});
		}
		return 0;
	}

	public synchronized String getCallId() {
		return callId;
	}

	public int rate(String callId, int rating, String description) {
		return 0;
	}

	public int complain(String callId, String description) {
		return 0;
	}

	/* audio */

	public int enableAudio() {
		return 0;
	}

	public int disableAudio() {
		return 0;
	}

	public int enableLocalAudio(boolean enabled) {
		return 0;
	}

	public int adjustRecordingSignalVolume(int volume) {
		return 0;
	}

	public int adjustPlaybackSignalVolume(int volume) {
		return 0;
	}

	public int setAudioProfile(int profile, int scenario) {
		return 0;
	}

	public int enableAudioVolumeIndication(int interval, int smooth) {
		return 0;
	}

	public int muteLocalAudioStream(boolean muted) {
		return 0;
	}

	public int muteRemoteAudioStream(int uid, boolean muted) {
		return 0;
	}

	public int muteAllRemoteAudioStreams(boolean muted) {
		return 0;
	}

	public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
		return 0;
	}

	public synchronized int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
		speakerphoneEnabled = defaultToSpeaker;
		return 0;
	}

	public synchronized int setEnableSpeakerphone(boolean enabled) {
		speakerphoneEnabled = enabled;
		return 0;
	}

	public synchronized boolean isSpeakerphoneEnabled() {
		return speakerphoneEnabled;
	}

	public int enableInEarMonitoring(boolean enabled) {
		return 0;
	}

	public int setInEarMonitoringVolume(int volume) {
		return 0;
	}

	public int setLocalVoicePitch(double pitch) {
		return 0;
	}

	public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
		return 0;
	}

	public int setLocalVoiceReverb(int reverbKey, int value) {
		return 0;
	}

	public int setLocalVoiceChanger(int voiceChanger) {
		return 0;
	}

	public int setLocalVoiceReverbPreset(int preset) {
		return 0;
	}

	public int enableSoundPositionIndication(boolean enabled) {
		return 0;
	}

	public int setRemoteVoicePosition(int uid, double pan, double gain) {
		return 0;
	}

	/** No audio is mixed: duration and position stay 0. */
	public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
		return 0;
	}

	public int stopAudioMixing() {
		return 0;
	}

	public int pauseAudioMixing() {
		return 0;
	}

	public int resumeAudioMixing() {
		return 0;
	}

	public int adjustAudioMixingVolume(int volume) {
		return 0;
	}

	public int adjustAudioMixingPlayoutVolume(int volume) {
		return 0;
	}

	public int adjustAudioMixingPublishVolume(int volume) {
		return 0;
	}

	public int getAudioMixingDuration() {
		return 0;
	}

	public int getAudioMixingCurrentPosition() {
		return 0;
	}

	public int setAudioMixingPosition(int pos) {
		return 0;
	}

	public int startAudioRecording(String filePath, int quality) {
		return 0;
	}

	public int stopAudioRecording() {
		return 0;
	}

	public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
		return 0;
	}

	public int pushExternalAudioFrame(byte[] data, long timestamp) {
		return 0;
	}

	public int registerAudioFrameObserver(IAudioFrameObserver observer) {
		return 0;
	}

	public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
		return 0;
	}

	public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
		return 0;
	}

	public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
		return 0;
	}

	/* video */

	public int enableVideo() {
		return 0;
	}

	public int disableVideo() {
		return 0;
	}

	public int enableLocalVideo(boolean enabled) {
		return 0;
	}

	public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
		return 0;
	}

	public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
		return 0;
	}

	public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
		return 0;
	}

	public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
		return 0;
	}

	public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
		return 0;
	}

	public int setupLocalVideo(VideoCanvas local) {
		return 0;
	}

	public int setupRemoteVideo(VideoCanvas remote) {
		return 0;
	}

	public int setLocalRenderMode(int mode) {
		return 0;
	}

	public int setRemoteRenderMode(int uid, int mode) {
		return 0;
	}

	public int startPreview() {
		return 0;
	}

	public int stopPreview() {
		return 0;
	}

	public int muteLocalVideoStream(boolean muted) {
		return 0;
	}

	public int muteRemoteVideoStream(int uid, boolean muted) {
		return 0;
	}

	public int muteAllRemoteVideoStreams(boolean muted) {
		return 0;
	}

	public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
		return 0;
	}

	public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
		return 0;
	}

	public int setLocalVideoMirrorMode(int mode) {
		return 0;
	}

	public int enableDualStreamMode(boolean enabled) {
		return 0;
	}

	public int setRemoteVideoStreamType(int uid, int streamType) {
		return 0;
	}

	public int setRemoteDefaultVideoStreamType(int streamType) {
		return 0;
	}

	public int setRemoteUserPriority(int uid, int userPriority) {
		return 0;
	}

	public int setLocalPublishFallbackOption(int option) {
		return 0;
	}

	public int setRemoteSubscribeFallbackOption(int option) {
		return 0;
	}

	public int addVideoWatermark(AgoraImage watermark) {
		return 0;
	}

	public int clearVideoWatermarks() {
		return 0;
	}

	/* camera: there is no camera behind this engine */

	public int switchCamera() {
		return 0;
	}

	public boolean isCameraZoomSupported() {
		return false;
	}

	public boolean isCameraTorchSupported() {
		return false;
	}

	public boolean isCameraFocusSupported() {
		return false;
	}

	public boolean isCameraExposurePositionSupported() {
		return false;
	}

	public boolean isCameraAutoFocusFaceModeSupported() {
		return false;
	}

	public int setCameraZoomFactor(float factor) {
		return 0;
	}

	public float getCameraMaxZoomFactor() {
		return 1.0f;
	}

	public int setCameraFocusPositionInPreview(float positionX, float positionY) {
		return 0;
	}

	public int setCameraExposurePosition(float positionXinView, float positionYinView) {
		return 0;
	}

	public int setCameraTorchOn(boolean isOn) {
		return 0;
	}

	public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
		return 0;
	}

	/* custom video input and output */

	public int setVideoSource(IVideoSource source) {
		return 0;
	}

	public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
	}

	public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
		return true;
	}

	public boolean isTextureEncodeSupported() {
		return false;
	}

	public int setLocalVideoRenderer(IVideoSink sink) {
		return 0;
	}

	public int setRemoteVideoRenderer(int uid, IVideoSink sink) {
		return 0;
	}

	/* encryption, CDN publishing, data streams, log */

	public int setEncryptionSecret(String secret) {
		return 0;
	}

	public int setEncryptionMode(String encryptionMode) {
		return 0;
	}

	public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
		return 0;
	}

	public int removeInjectStreamUrl(String url) {
		return 0;
	}

	public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
		return 0;
	}

	public int removePublishStreamUrl(String url) {
		return 0;
	}

	public int setLiveTranscoding(LiveTranscoding transcoding) {
		return 0;
	}

	public synchronized int createDataStream(boolean reliable, boolean ordered) {
		return nextStreamId++;
	}

	public int sendStreamMessage(int streamId, byte[] message) {
		return 0;
	}

	public int setLogFile(String filePath) {
		return 0;
	}

	public int setLogFilter(int filter) {
		return 0;
	}

	public int setLogFileSize(int fileSizeInKBytes) {
		return 0;
	}
}
