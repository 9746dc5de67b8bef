package happy.video.rtc;

import android.content.Context;

import io.agora.rtc.IAudioFrameObserver;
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

import happy.video.RtcManager;

/**
 * The RTC engine API the app calls (AgoraThread); RtcEngineWrapper implements it on the one shared
 * io.agora.rtc.RtcEngine.
 */
public abstract class RtcEngineApi {

    /**
     * The shared engine, its events going to RtcManager's event handler. The encryption flag only
     * changes how AgoraThread joins (with a channel key) and its video profile.
     */
    public static RtcEngineApi create(Context context, String appId, boolean useEncryption) {
        return RtcEngineWrapper.initialize(context, appId, RtcManager.getEvents());
    }

    public static void destroy() {
        RtcEngineWrapper.destroy();
    }

    public abstract int setChannelProfile(int channelProfile);
    public abstract int setClientRole(int role);
    public abstract int joinChannel(String channelKey, String channelName, String LocalUserContext, int uid);
    public abstract int leaveChannel();
    public abstract int enableAudio();
    public abstract int disableAudio();
    public abstract int enableLocalAudio(boolean enabled);
    public abstract int adjustRecordingVolume(int volume);
    public abstract int adjustPlaybackVolume(int volume);
    public abstract int setAudioProfile(int profile, int scenario);
    public abstract int enableAudioVolumeIndication(int interval, int smooth);
    public abstract int muteLocalAudio(boolean mute);
    public abstract int muteRemoteAudio(int uid, boolean mute);
    public abstract int muteAllRemoteAudio(boolean mute);
    public abstract int setDefaultMuteAllRemoteAudio(boolean mute);
    public abstract int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);
    public abstract int setSpeakerphoneEnabled(boolean enabled);
    public abstract boolean isSpeakerphoneEnabled();
    public abstract int enableInEarMonitoring(boolean enabled);
    public abstract int setInEarMonitoringVolume(int volume);
    public abstract int setLocalVoicePitch(double pitch);
    public abstract int setLocalVoiceEqualization(int bandFrequency, int bandGain);
    public abstract int setLocalVoiceReverb(int reverbKey, int value);
    public abstract int setLocalVoiceChanger(int voiceChanger);
    public abstract int setLocalVoiceReverbPreset(int reverbPreset);
    public abstract int enableSoundPositionIndication(boolean enabled);
    public abstract int setRemoteVoicePosition(int uid, double pan, double gain);
    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);
    public abstract int stopAudioMixing();
    public abstract int pauseAudioMixing();
    public abstract int resumeAudioMixing();
    public abstract int adjustAudioMixingVolume(int volume);
    public abstract int adjustAudioMixingPlayoutVolume(int volume);
    public abstract int adjustAudioMixingPublishVolume(int volume);
    public abstract int getAudioMixingDuration();
    public abstract int getAudioMixingCurrentPosition();
    public abstract int setAudioMixingPosition(int pos);
    public abstract int startAudioRecording(String filePath, int quality);
    public abstract int stopAudioRecording();
    public abstract int enableVideo();
    public abstract int disableVideo();
    public abstract int setVideoQualityParameters(boolean preferFrameRateOverImageQuality);
    public abstract int setVideoProfile(int profile, int swapWidthAndHeight, int bitrate, int frameRate);
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);
    public abstract int setCameraCapturerConfiguration(CameraCapturerConfiguration config);
    public abstract int setupLocalVideo(VideoCanvas local);
    public abstract int setupRemoteVideo(VideoCanvas remote);
    public abstract int setLocalRenderMode(int mode);
    public abstract int setRemoteRenderMode(int uid, int mode);
    public abstract int startPreview();
    public abstract int stopPreview();
    public abstract int enableLocalVideo(boolean enabled);
    public abstract int muteLocalVideo(boolean mute);
    public abstract int muteRemoteVideo(int uid, boolean mute);
    public abstract int muteAllRemoteVideo(boolean mute);
    public abstract int setDefaultMuteAllRemoteVideo(boolean mute);
    public abstract int setBeautyEffectOptions(boolean enable, BeautyOptions options);
    public abstract int setLocalVideoMirrorMode(int mirrorMode);
    public abstract int switchCamera();
    public abstract boolean isCameraZoomSupported();
    public abstract boolean isCameraTorchSupported();
    public abstract boolean isCameraFocusSupported();
    public abstract boolean isCameraExposurePositionSupported();
    public abstract boolean isCameraAutoFocusFaceModeSupported();
    public abstract int setCameraZoomFactor(int factor);
    public abstract float getCameraMaxZoomFactor();
    public abstract int setCameraFocusPosition(int x, int y);
    public abstract int setCameraExposurePosition(float positionXinView, float positionYinView);
    public abstract int setCameraTorchOn(boolean isOn);
    public abstract int setCameraAutoFocusFaceModeEnabled(boolean enabled);
    public abstract int setVideoSource(IVideoSource source);
    public abstract void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);
    public abstract boolean pushExternalVideoFrame(AgoraVideoFrame frame);
    public abstract boolean isTextureEncodeSupported();
    public abstract int setLocalVideoRenderer(IVideoSink sink);
    public abstract int setRemoteVideoRenderer(int uid, IVideoSink sink);
    public abstract int setExternalAudioSource(boolean enabled, int sampleRate, int channels);
    public abstract int pushExternalAudioFrame(byte[] data, long timestamp);
    public abstract int registerAudioFrameObserver(IAudioFrameObserver observer);
    public abstract int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);
    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);
    public abstract int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall);
    public abstract int addVideoWatermark(AgoraImage watermark);
    public abstract int clearVideoWatermarks();
    public abstract int setRemoteUserPriority(int uid, int userPriority);
    public abstract int setLocalPublishFallbackOption(int option);
    public abstract int setRemoteSubscribeFallbackOption(int option);
    public abstract int enableDualStreamMode(boolean enabled);
    public abstract int setRemoteVideoStreamType(int uid, int streamType);
    public abstract int setRemoteDefaultVideoStreamType(int streamType);
    public abstract int setEncryptionSecret(String secret);
    public abstract int setEncryptionMode(String encryptionMode);
    public abstract int removeInjectStreamUrl(String url);
    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);
    public abstract int removePublishStreamUrl(String url);
    public abstract int setLiveTranscoding(LiveTranscoding transcoding);
    public abstract int createDataStream(boolean reliable, boolean ordered);
    public abstract int sendStreamMessage(int streamId, byte[] message);
    public abstract int setLogFile(String filePath);
    public abstract int setLogFilter(int filter);
    public abstract int setLogFileSize(int fileSizeInKBytes);
    public abstract String getCallId();
    public abstract int rate(String callId, int rating, String description);
    public abstract int complain(String callId, String description);
    public abstract String getSdkVersion();
}
