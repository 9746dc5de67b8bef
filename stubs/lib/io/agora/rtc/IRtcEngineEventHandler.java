/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.IRtcEngineEventHandler: the engine's callbacks, each
 * doing nothing unless overridden. The stand-in RtcEngine calls onJoinChannelSuccess,
 * onLeaveChannel and onClientRoleChanged; the others are never called.
 */
package io.agora.rtc;

import android.graphics.Rect;

public abstract class IRtcEngineEventHandler {

	public static class RtcStats {
	}

	public static class AudioVolumeInfo {
	}

	public static class LastmileProbeResult {
	}

	public static class LocalVideoStats {
	}

	public static class RemoteVideoStats {
	}

	public static class RemoteAudioStats {
	}

	public void onWarning(int warn) {
	}

	public void onError(int err) {
	}

	public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
	}

	public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
	}

	public void onLeaveChannel(RtcStats stats) {
	}

	public void onClientRoleChanged(int oldRole, int newRole) {
	}

	public void onUserJoined(int uid, int elapsed) {
	}

	public void onUserOffline(int uid, int reason) {
	}

	public void onConnectionStateChanged(int state, int reason) {
	}

	public void onConnectionLost() {
	}

	public void onApiCallExecuted(int error, String api, String result) {
	}

	public void onTokenPrivilegeWillExpire(String token) {
	}

	public void onRequestToken() {
	}

	public void onMicrophoneEnabled(boolean enabled) {
	}

	public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
	}

	public void onActiveSpeaker(int uid) {
	}

	public void onFirstLocalAudioFrame(int elapsed) {
	}

	public void onFirstRemoteAudioFrame(int uid, int elapsed) {
	}

	public void onVideoStopped() {
	}

	public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
	}

	public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
	}

	public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
	}

	public void onUserMuteAudio(int uid, boolean muted) {
	}

	public void onUserMuteVideo(int uid, boolean muted) {
	}

	public void onUserEnableVideo(int uid, boolean enabled) {
	}

	public void onUserEnableLocalVideo(int uid, boolean enabled) {
	}

	public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
	}

	public void onRemoteVideoStateChanged(int uid, int state) {
	}

	public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
	}

	public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
	}

	public void onAudioRouteChanged(int routing) {
	}

	public void onCameraReady() {
	}

	public void onCameraFocusAreaChanged(Rect rect) {
	}

	public void onCameraExposureAreaChanged(Rect rect) {
	}

	public void onRtcStats(RtcStats stats) {
	}

	public void onLastmileQuality(int quality) {
	}

	public void onLastmileProbeResult(LastmileProbeResult result) {
	}

	public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
	}

	public void onLocalVideoStats(LocalVideoStats stats) {
	}

	public void onRemoteVideoStats(RemoteVideoStats stats) {
	}

	public void onRemoteAudioStats(RemoteAudioStats stats) {
	}

	public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
	}

	public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
	}

	public void onAudioMixingStateChanged(int state, int errorCode) {
	}

	public void onAudioMixingFinished() {
	}

	public void onAudioEffectFinished(int soundId) {
	}

	public void onStreamPublished(String url, int error) {
	}

	public void onStreamUnpublished(String url) {
	}

	public void onTranscodingUpdated() {
	}

	public void onStreamInjectedStatus(String url, int uid, int status) {
	}

	public void onStreamMessage(int uid, int streamId, byte[] data) {
	}

	public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
	}

	public void onMediaEngineLoadSuccess() {
	}

	public void onMediaEngineStartCallSuccess() {
	}
}
