/*
 * Video fragment for the sending side that also receives beauty-setting callbacks. Saved settings
 * are loaded in onCreate, and releaseBeauty saves them. Each slider change stores its value and
 * level in BeautyParams and then calls applyBeautyParams, which subclasses override to act on
 * them. The playback methods from BaseVideoFragment are routed to preview hooks: startPlayback to
 * resumePreview, pausePlayback to pausePreview, playVideo to onStreamUrlReady, and
 * releaseResources through release to close.
 */
package com.base;

import android.os.Bundle;

import happy.dialog.beauty.BeautyCallback;
import happy.dialog.beauty.BeautyParams;

public abstract class BasePushFragment extends BaseVideoFragment implements
        BeautyCallback {

    /**
     * Lookup table for getBundleName; its length sets the wrap-around for out-of-range indexes.
     */
    protected String[] beautyBundles = {
            "none",
            "miss.bundle",
            "huzi.bundle",
            "wabishi.bundle",
            "tracker_3.bundle",
            "ruhua.bundle",
            "xiongmaoyan.bundle"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeauty();
    }

    public void onTrackingChanged(boolean success) {

    }

    public void onFaceStateChanged(boolean hasFace) {

    }

    protected void initBeauty() {
        BeautyParams.loadParams();
    }

    public void releaseBeauty() {
        BeautyParams.saveParams();
    }

    @Override
    public void onFilterChanged(String name) {
        // Unlike the slider callbacks, a filter change is only stored, and applyBeautyParams is
        // not called.
        BeautyParams.filterName = name;
    }

    @Override
    public void onSkinChanged(float value, int level) {
        // BeautyParams is written through its class name, so these values are shared by every
        // fragment instance.
        BeautyParams.skinValue = value;
        BeautyParams.skinLevel = level;
        applyBeautyParams();
    }

    @Override
    public void onWhiteChanged(float value, int level) {
        BeautyParams.whiteValue = value;
        BeautyParams.whiteLevel = level;
        applyBeautyParams();
    }

    @Override
    public void onFaceChanged(float value, int level) {
        BeautyParams.faceValue = value;
        BeautyParams.faceLevel = level;
        applyBeautyParams();
    }

    @Override
    public void onEyeChanged(float value, int level) {
        BeautyParams.eyeValue = value;
        BeautyParams.eyeLevel = level;
        applyBeautyParams();
    }

    @Override
    public void onRedChanged(float value, int level) {
        BeautyParams.redValue = value;
        BeautyParams.redLevel = level;
        applyBeautyParams();
    }

    @Override
    public void onDrynessChanged(float value, int level) {
        BeautyParams.dryValue = value;
        BeautyParams.dryLevel = level;
        applyBeautyParams();
    }

    /**
     * default do nothing
     */
    protected void applyBeautyParams() {

    }

    public void onEffectSelected(int index) {

    }

    @Override
    public void startPlayback() {
        resumePreview();
    }

    @Override
    public void pausePlayback() {
        pausePreview();
    }

    @Override
    public void playVideo(String url) {
        onStreamUrlReady(url);
    }

    @Override
    public void releaseResources() {
        release();
    }

    public void resumePreview() {
    }

    public void pausePreview() {
    }

    public void onStreamUrlReady(String url) {
    }

    public void release() {
        close();
    }

    public String getStreamUrl() {
        return null;
    }

    public void setEffect(int index) {
    }

    public void setVideoEnabled(boolean isEnabled) {
    }

    public void setMicMuted(boolean muted) {
    }

    protected void clearState() {
    }

    protected String getBundleName(int index) {
        // An out-of-range index wraps by the table length: with 7 entries, index 9 gives 9 % 7 =
        // 2, the third entry.
        return (index >= 0 && index < beautyBundles.length) ? beautyBundles[index] : beautyBundles[
                index % beautyBundles.length];
    }
}
