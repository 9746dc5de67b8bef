/*
 * Wraps one shared RtcEngine behind the RtcEngineApi methods and passes every engine callback to
 * one RtcEventListener. initialize builds the single instance once and stores the listener and the
 * engine in static fields. All instance methods and the static eventHandler read those fields, so
 * every other call assumes initialize has already succeeded. Almost every API method logs its own
 * name, calls the engine method of the same or a similar name with the same arguments, and returns
 * the engine's result unchanged. Events flow the other way: the engine calls eventHandler, whose
 * overrides hand the same arguments to the stored listener.
 */
package happy.video.rtc;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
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

/**
 * RtcEngine 封装，输出 RtcEngineEventHandler 到 RtcEventListener
 * <p>
 * <p>
 * 调用方需要注意,调用各方法之前一定要保证rtc engine 已经初始化
 */

public class RtcEngineWrapper extends RtcEngineApi {
    /**
     * Simple class name, used as the tag for the per-call trace lines and for the error logged
     * when engine creation fails.
     */
    private final static String TAG = RtcEngineWrapper.class.getSimpleName();
    /**
     * Singleton handle: it is set by the first initialize and cleared by destroy, and any
     * initialize while it is non-null just returns it.
     */
    private static RtcEngineWrapper instance = null;
    /**
     * Every instance method reads this field without a null check, so a call made before
     * initialize has created the engine throws NullPointerException.
     */
    private static RtcEngine engine = null;
    /**
     * Receives every callback relayed by eventHandler; only an initialize that finds instance null
     * assigns it.
     */
    private static RtcEventListener listener = null;

    /**
     * Only a call that finds instance null uses ctx, appId and l, so a second caller's listener is
     * ignored while an instance exists. The listener is stored before RtcEngine.create, so
     * eventHandler already has a target once the engine exists. Any exception from create is
     * logged and rethrown as a RuntimeException whose message includes the full stack trace text,
     * so creation failures surface at startup.
     */
    public static RtcEngineWrapper initialize(Context ctx, String appId, RtcEventListener l) {
        // A newly built Exception's stack trace starts at the frame where it was created, so
        // element 0 names the enclosing method, here "initialize". The same line in the methods
        // below logs each method's own name.
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        if (instance == null) {
            instance = new RtcEngineWrapper();
            listener = l;
            try {
                engine = RtcEngine.create(ctx, appId, eventHandler);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" +
                        Log.getStackTraceString(e));
            }
        }
        return instance;
    }

    /**
     * Releases the engine through the static RtcEngine.destroy and clears instance, so the next
     * initialize creates a new engine with its own context, app id and listener. The engine and
     * listener fields are replaced only when that next initialize runs.
     */
    public static void destroy() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        RtcEngine.destroy();
        instance = null;
    }

    /**
     * Static, so it needs neither the wrapper instance nor the engine field. A view made here can
     * be wrapped in the VideoCanvas that setupLocalVideo and setupRemoteVideo take.
     */
    public static SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * Ignores the engine's result and always returns 0, whatever profile was passed. Unlike most
     * methods here, it writes no trace log.
     */
    @Override
    public int setChannelProfile(int channelProfile) {
        engine.setChannelProfile(channelProfile);
        return 0;
    }

    /**
     * Returns the engine's code unchanged and, like setChannelProfile, logs nothing. The resulting
     * role change reaches the listener through onClientRoleChanged in eventHandler.
     */
    @Override
    public int setClientRole(int role) {
        return engine.setClientRole(role);
    }

    /**
     * The int returned is only the immediate result of the request. Joining itself is reported
     * later through onJoinChannelSuccess, or onRejoinChannelSuccess after a reconnect, both
     * relayed to the listener.
     */
    @Override
    public int joinChannel(String channelKey, String channelName, String LocalUserContext, int uid) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.joinChannel(channelKey, channelName, LocalUserContext, uid);
    }

    /**
     * The end of the session arrives later as onLeaveChannel, which carries that call's RtcStats
     * to the listener.
     */
    @Override
    public int leaveChannel() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.leaveChannel();
    }


    /**
     * The audio methods from here through stopAudioRecording keep no state in the wrapper, so the
     * engine alone holds what is enabled, muted or routed, and each returns the engine's code as
     * is.
     */
    @Override
    public int enableAudio() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableAudio();
    }

    @Override
    public int disableAudio() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.disableAudio();
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableLocalAudio(enabled);
    }

    /**
     * The wrapper and engine names differ here: recording volume goes to
     * adjustRecordingSignalVolume, and adjustPlaybackVolume below goes to
     * adjustPlaybackSignalVolume.
     */
    @Override
    public int adjustRecordingVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.adjustPlaybackSignalVolume(volume);
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setAudioProfile(profile, scenario);
    }

    /**
     * Once enabled, periodic volume reports reach the listener through onAudioVolumeIndication in
     * eventHandler.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableAudioVolumeIndication(interval, smooth);
    }

    /**
     * Maps to muteLocalAudioStream. The remote and all-remote variants below likewise map to the
     * engine's ...AudioStream(s) methods, and the default variant to
     * setDefaultMuteAllRemoteAudioStreams.
     */
    @Override
    public int muteLocalAudio(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteLocalAudioStream(mute);
    }

    @Override
    public int muteRemoteAudio(int uid, boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteRemoteAudioStream(uid, mute);
    }

    @Override
    public int muteAllRemoteAudio(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteAllRemoteAudioStreams(mute);
    }

    @Override
    public int setDefaultMuteAllRemoteAudio(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setDefaultMuteAllRemoteAudioStreams(mute);
    }

    /**
     * The engine method is spelled setDefaultAudioRoutetoSpeakerphone, with a lower-case "to".
     * Later route changes come back through onAudioRouteChanged.
     */
    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    /**
     * Maps to setEnableSpeakerphone. isSpeakerphoneEnabled below asks the engine each time instead
     * of returning a value cached here.
     */
    @Override
    public int setSpeakerphoneEnabled(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setEnableSpeakerphone(enabled);
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isSpeakerphoneEnabled();
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableInEarMonitoring(enabled);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setInEarMonitoringVolume(volume);
    }

    /**
     * Pitch, equalization, reverb, voice changer and reverb preset values are passed through with
     * no range check in the wrapper, so any validation is left to the engine.
     */
    @Override
    public int setLocalVoicePitch(double pitch) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVoicePitch(pitch);
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVoiceEqualization(bandFrequency, bandGain);
    }

    @Override
    public int setLocalVoiceReverb(int reverbKey, int value) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVoiceReverb(reverbKey, value);
    }

    @Override
    public int setLocalVoiceChanger(int voiceChanger) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVoiceChanger(voiceChanger);
    }

    @Override
    public int setLocalVoiceReverbPreset(int reverbPreset) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVoiceReverbPreset(reverbPreset);
    }

    /**
     * Together with setRemoteVoicePosition below, which passes one uid's pan and gain as doubles
     * without conversion.
     */
    @Override
    public int enableSoundPositionIndication(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableSoundPositionIndication(enabled);
    }

    @Override
    public int setRemoteVoicePosition(int uid, double pan, double gain) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteVoicePosition(uid, pan, gain);
    }

    /**
     * The four arguments keep their order. The wrapper does not track mixing state, so progress
     * and completion are seen only through onAudioMixingStateChanged and onAudioMixingFinished on
     * the listener.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    @Override
    public int stopAudioMixing() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.resumeAudioMixing();
    }

    /**
     * This method and its Playout and Publish variants below each forward a single volume value
     * unchecked.
     */
    @Override
    public int adjustAudioMixingVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.adjustAudioMixingVolume(volume);
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.adjustAudioMixingPlayoutVolume(volume);
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.adjustAudioMixingPublishVolume(volume);
    }

    /**
     * The duration and current-position getters return the engine's values directly, and
     * setAudioMixingPosition passes pos as given.
     */
    @Override
    public int getAudioMixingDuration() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.getAudioMixingCurrentPosition();
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setAudioMixingPosition(pos);
    }

    /**
     * The path and quality code are passed through unchanged. stopAudioRecording below takes no
     * arguments and forwards the stop to the engine.
     */
    @Override
    public int startAudioRecording(String filePath, int quality) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.startAudioRecording(filePath, quality);
    }

    @Override
    public int stopAudioRecording() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.stopAudioRecording();
    }

    /* video */


    @Override
    public int enableVideo() {
        // The video methods follow the same pattern as the audio ones: a trace log, then a direct
        // engine call whose result is returned.
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableVideo();
    }

    @Override
    public int disableVideo() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.disableVideo();
    }

    @Override
    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setVideoQualityParameters(preferFrameRateOverImageQuality);
    }

    /**
     * Both this profile call and setVideoEncoderConfiguration are exposed, and each goes to its
     * own engine method. Nothing here keeps the two consistent, so the engine settles which
     * applies when both are used.
     */
    @Override
    public int setVideoProfile(int profile, int swapWidthAndHeight, int bitrate, int frameRate) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setVideoProfile(profile, swapWidthAndHeight, bitrate, frameRate);
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setVideoEncoderConfiguration(config);
    }


    @Override
    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraCapturerConfiguration(config);
    }

    /**
     * The canvas is handed over as is, and the wrapper keeps no reference to it.
     */
    @Override
    public int setupLocalVideo(VideoCanvas local) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setupLocalVideo(local);
    }

    /**
     * The uid carried in the canvas selects the remote user. Such uids reach the listener through
     * callbacks like onUserJoined and onFirstRemoteVideoDecoded.
     */
    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setupRemoteVideo(remote);
    }

    @Override
    public int setLocalRenderMode(int mode) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalRenderMode(mode);
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteRenderMode(uid, mode);
    }

    @Override
    public int startPreview() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.startPreview();
    }

    @Override
    public int stopPreview() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.stopPreview();
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableLocalVideo(enabled);
    }

    /**
     * Maps to muteLocalVideoStream. The remote, all-remote and default variants below map to the
     * matching ...VideoStream(s) engine methods.
     */
    @Override
    public int muteLocalVideo(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteLocalVideoStream(mute);
    }

    @Override
    public int muteRemoteVideo(int uid, boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteRemoteVideoStream(uid, mute);
    }

    @Override
    public int muteAllRemoteVideo(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.muteAllRemoteVideoStreams(mute);
    }

    @Override
    public int setDefaultMuteAllRemoteVideo(boolean mute) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setDefaultMuteAllRemoteVideoStreams(mute);
    }

    /**
     * Like setChannelProfile, it ignores the engine's result and always returns 0.
     */
    @Override
    public int setBeautyEffectOptions(boolean enable, BeautyOptions options) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        engine.setBeautyEffectOptions(enable, options);
        return 0;
    }

    @Override
    public int setLocalVideoMirrorMode(int mirrorMode) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVideoMirrorMode(mirrorMode);
    }

    @Override
    public int switchCamera() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.switchCamera();
    }

    /**
     * Each isCamera...Supported query pairs with a setter further down (zoom, torch, focus,
     * exposure position, face auto-focus). The wrapper never runs the query before the setter, so
     * any such check is left to callers.
     */
    @Override
    public boolean isCameraZoomSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isCameraZoomSupported();
    }

    @Override
    public boolean isCameraTorchSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isCameraTorchSupported();
    }

    @Override
    public boolean isCameraFocusSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isCameraFocusSupported();
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isCameraExposurePositionSupported();
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isCameraAutoFocusFaceModeSupported();
    }

    /**
     * Takes an int factor while getCameraMaxZoomFactor returns a float, so only whole factors can
     * be requested. For example, with a maximum of 2.5, the highest value this method can ask for
     * is 2.
     */
    @Override
    public int setCameraZoomFactor(int factor) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraZoomFactor(factor);
    }

    @Override
    public float getCameraMaxZoomFactor() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.getCameraMaxZoomFactor();
    }

    /**
     * Forwards to setCameraFocusPositionInPreview. x and y are ints here, while
     * setCameraExposurePosition below takes float positions in the view.
     */
    @Override
    public int setCameraFocusPosition(int x, int y) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraFocusPositionInPreview(x, y);
    }

    @Override
    public int setCameraExposurePosition(float positionXinView, float positionYinView) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraExposurePosition(positionXinView, positionYinView);
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraTorchOn(isOn);
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setCameraAutoFocusFaceModeEnabled(enabled);
    }

    /**
     * Always returns 0; the engine's result for the custom source is not read.
     */
    @Override
    public int setVideoSource(IVideoSource source) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        engine.setVideoSource(source);
        return 0;
    }

    /**
     * Returns nothing. Once enabled, frames are supplied through pushExternalVideoFrame, and
     * isTextureEncodeSupported can inform the useTexture choice.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        engine.setExternalVideoSource(enable, useTexture, pushMode);
    }

    /**
     * The boolean reports whether the engine accepted this frame. The trace line is written on
     * every push, so at 30 frames per second this logs 30 lines per second.
     */
    @Override
    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.pushExternalVideoFrame(frame);
    }

    @Override
    public boolean isTextureEncodeSupported() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.isTextureEncodeSupported();
    }

    /**
     * The sink takes over rendering of the local video, and setRemoteVideoRenderer below does the
     * same for one remote uid.
     */
    @Override
    public int setLocalVideoRenderer(IVideoSink sink) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalVideoRenderer(sink);
    }

    @Override
    public int setRemoteVideoRenderer(int uid, IVideoSink sink) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteVideoRenderer(uid, sink);
    }

    /**
     * sampleRate and channels describe the PCM later passed to pushExternalAudioFrame. The wrapper
     * does not check that pushed bytes match them.
     */
    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setExternalAudioSource(enabled, sampleRate, channels);
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.pushExternalAudioFrame(data, timestamp);
    }

    /**
     * The frame-parameter methods below set the audio format this observer receives for recording,
     * playback and mixed audio.
     */
    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.registerAudioFrameObserver(observer);
    }

    /**
     * samplesPerCall sets the span of each callback. For example, at a sampleRate of 44100 with
     * 1024 samples per call, each callback covers 1024 / 44100 ≈ 23 ms of audio.
     */
    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRecordingAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
    }


    @Override
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setPlaybackAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
    }


    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setMixedAudioFrameParameters(sampleRate, samplesPerCall);
    }

    /**
     * Adds one watermark image per call; clearVideoWatermarks below removes all of them through
     * the engine.
     */
    @Override
    public int addVideoWatermark(AgoraImage watermark) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.addVideoWatermark(watermark);
    }

    @Override
    public int clearVideoWatermarks() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.clearVideoWatermarks();
    }

    /**
     * Priority and the publish and subscribe fallback options go straight to the engine. Fallbacks
     * are reported back through onLocalPublishFallbackToAudioOnly and
     * onRemoteSubscribeFallbackToAudioOnly.
     */
    @Override
    public int setRemoteUserPriority(int uid, int userPriority) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteUserPriority(uid, userPriority);
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLocalPublishFallbackOption(option);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteSubscribeFallbackOption(option);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.enableDualStreamMode(enabled);
    }

    /**
     * Sets the stream type for one uid, while setRemoteDefaultVideoStreamType below applies to
     * remote users without a per-uid choice.
     */
    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteVideoStreamType(uid, streamType);
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setRemoteDefaultVideoStreamType(streamType);
    }

    /**
     * The trace line records only the method name, so the secret string itself is not written to
     * the log.
     */
    @Override
    public int setEncryptionSecret(String secret) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setEncryptionSecret(secret);
    }

    @Override
    public int setEncryptionMode(String encryptionMode) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setEncryptionMode(encryptionMode);
    }

    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.addInjectStreamUrl(url, config);
    }

    @Override
    public int removeInjectStreamUrl(String url) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.removeInjectStreamUrl(url);
    }

    /**
     * Publishing results come back through onStreamPublished and onStreamUnpublished, and
     * setLiveTranscoding changes through onTranscodingUpdated.
     */
    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.addPublishStreamUrl(url, transcodingEnabled);
    }

    @Override
    public int removePublishStreamUrl(String url) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.removePublishStreamUrl(url);
    }

    @Override
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLiveTranscoding(transcoding);
    }

    /**
     * The returned value is what sendStreamMessage takes as streamId. Incoming messages reach the
     * listener through onStreamMessage and failures through onStreamMessageError.
     */
    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.createDataStream(reliable, ordered);
    }

    @Override
    public int sendStreamMessage(int streamId, byte[] message) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.sendStreamMessage(streamId, message);
    }

    @Override
    public int setLogFile(String filePath) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLogFile(filePath);
    }

    @Override
    public int setLogFilter(int filter) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLogFilter(filter);
    }

    /**
     * The size is in kilobytes, so 1024 asks for about 1 MB per log file.
     */
    @Override
    public int setLogFileSize(int fileSizeInKBytes) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.setLogFileSize(fileSizeInKBytes);
    }

    /**
     * Like setClientRole, it writes no trace log. The returned id is what rate and complain take
     * as callId.
     */
    @Override
    public String getCallId() {
        return engine.getCallId();
    }

    @Override
    public int rate(String callId, int rating, String description) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.rate(callId, rating, description);
    }

    @Override
    public int complain(String callId, String description) {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return engine.complain(callId, description);
    }

    /**
     * Reads the static SDK version from RtcEngine, so the result does not depend on the engine
     * field.
     */
    @Override
    public String getSdkVersion() {
        Log.d(TAG, (new Exception()).getStackTrace()[0].getMethodName());
        return RtcEngine.getSdkVersion();
    }

    /**
     * Created once when the class is initialized and passed to every RtcEngine.create, so each
     * engine this wrapper creates reports to the same object. Each override reads the static
     * listener when its event arrives, so after destroy and a new initialize, events go to the
     * newest listener. No override checks listener for null, so passing null to initialize makes
     * the first event throw NullPointerException.
     */
    final static IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {


        @Override
        public void onWarning(int warn) {
            // Warning and error codes are passed through as raw ints without translation.
            listener.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            listener.onError(err);
        }

        // The channel, uid and elapsed values are passed unchanged for both the first join and a
        // rejoin.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            listener.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
            listener.onLeaveChannel(rtcStats);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            listener.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            listener.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            listener.onUserOffline(uid, reason);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            listener.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onConnectionLost() {
            listener.onConnectionLost();
        }

        // Reports the outcome of an earlier API call by name, with its error code and result
        // string.
        @Override
        public void onApiCallExecuted(int error, String api, String result) {
            listener.onApiCallExecuted(error, api,result);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            listener.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            listener.onRequestToken();
        }

        @Override
        public void onMicrophoneEnabled(boolean enabled) {
            listener.onMicrophoneEnabled(enabled);
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
            listener.onAudioVolumeIndication(audioVolumeInfos, totalVolume);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            listener.onActiveSpeaker(uid);
        }

        // The first-frame callbacks for audio and video pass uid, size and elapsed exactly as the
        // engine gives them.
        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            listener.onFirstLocalAudioFrame(elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            listener.onFirstRemoteAudioFrame(uid, elapsed);
        }

        @Override
        public void onVideoStopped() {
            listener.onVideoStopped();
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            listener.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            listener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            listener.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            listener.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            listener.onUserEnableVideo(uid, enabled);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            listener.onUserEnableLocalVideo(uid, enabled);
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            listener.onVideoSizeChanged(uid, width, height, rotation);
        }

        // Remote video state, and both fallback callbacks below, are raw engine codes or flags,
        // with no mapping applied here.
        @Override
        public void onRemoteVideoStateChanged(int uid, int state) {
            listener.onRemoteVideoStateChanged(uid, state);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            listener.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            listener.onRemoteSubscribeFallbackToAudioOnly(uid,isFallbackOrRecover);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            listener.onAudioRouteChanged(routing);
        }

        @Override
        public void onCameraReady() {
            listener.onCameraReady();
        }

        // Both the focus callback and the exposure callback below call
        // listener.onCameraAreaChanged, so one listener method handles both kinds of area Rect.
        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
            listener.onCameraAreaChanged(rect);
        }

        @Override
        public void onCameraExposureAreaChanged(Rect rect) {
            listener.onCameraAreaChanged(rect);
        }

        // The periodic stats callbacks from here through onRemoteVideoStats pass the engine's
        // stats objects to the listener unchanged.
        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
            listener.onRtcStats(rtcStats);
        }

        @Override
        public void onLastmileQuality(int quality) {
            listener.onLastmileQuality(quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {
            listener.onLastmileProbeResult(lastmileProbeResult);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            listener.onNetworkQuality(uid,txQuality,rxQuality);
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
            listener.onLocalVideoStats(localVideoStats);
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
            listener.onRemoteVideoStats(remoteVideoStats);
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
            listener.onRemoteAudioStats(remoteAudioStats);
        }

        // delay, lost and rxKBitRate pass through unchanged, here and in the video transport
        // callback below.
        @Override
        public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            listener.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
        }

        @Override
        public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            listener.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            listener.onAudioMixingStateChanged(state, errorCode);
        }

        @Override
        public void onAudioMixingFinished() {
            listener.onAudioMixingFinished();
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            listener.onAudioEffectFinished(soundId);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            listener.onStreamPublished(url,error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            listener.onStreamUnpublished(url);
        }

        @Override
        public void onTranscodingUpdated() {
            listener.onTranscodingUpdated();
        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            listener.onStreamInjectedStatus(url, uid, status);
        }

        // The received byte array is handed on as is, with no copy made in the wrapper.
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] bytes) {
            listener.onStreamMessage(uid,streamId,bytes);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            listener.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        // The media-engine callbacks are relayed like the others, with no state kept in the
        // wrapper.
        @Override
        public void onMediaEngineLoadSuccess() {
            listener.onMediaEngineLoadSuccess();
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            listener.onMediaEngineStartCallSuccess();
        }
    };
}
