/*
 * Applies face-tracking beauty and sticker effects to camera frames through the faceunity library.
 * loadBundles must run first to set up the library and create the beauty and optional heart items.
 * processFrame then pushes parameters and renders each frame with the item array. Effect requests
 * set flags that processFrame turns into a message for a worker thread. The worker loads the
 * sticker, swaps it into slot 1 and destroys the old one. The item handles are static, so every
 * instance shares them.
 */
package com.android.tiange.display;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class FaceTracker {

    /**
     * Must be non-null and non-empty for processFrame to render. It is passed to the library
     * alongside the texture.
     */
    public byte[] frameData;

    static int beautyItem = 0;

    static {
        // Loads the native library when the class initializes, before any faceunity call can run.
        System.loadLibrary("nama");
    }

    static int stickerItem = 0;
    static int heartItem = 0;
    // items handed to the renderer: beauty, sticker, heart
    static int itemHandles[] = {beautyItem, stickerItem, heartItem};;
    /**
     * Frame id passed to the renderer. It is post-incremented per rendered frame and reset to 0 on
     * device loss and on release.
     */
    int frameCounter = 0;

    String effectName = "none";

    /**
     * Starts true, so the first frame with data is skipped, as is the first frame after each
     * effect request.
     */
    boolean effectDirty = true;
    /**
     * 0 loads the effect from the assets and 1 loads it from a file path. It is forwarded to the
     * worker as arg2.
     */
    int effectMode = 0;

    public FaceTracker(Context context) {
        this.context = context;

        // The worker thread lives until release calls quitSafely, so every instance needs a
        // matching release.
        this.workerThread = new HandlerThread("CreateItemThread");
        this.workerThread.start();

        workerHandler = new EffectLoaderHandler(workerThread.getLooper(), this.context);
    }

    /**
     * Only the sticker is destroyed here. The beauty and heart items keep their handles.
     */
    public void onDeviceLost() {
        this.frameCounter = 0;
        if (this.stickerItem != 0) {
            faceunity.fuDestroyItem(this.stickerItem);
        }
        this.stickerItem = 0;
        itemHandles[1] = 0;
        this.effectChanged = true;

        faceunity.fuOnDeviceLost();
    }

    /**
     * Destroys all three items and ends the worker. After this, workerHandler is null, so
     * processFrame must not run with a pending effect change. quitSafely still delivers messages
     * that are already due.
     */
    public void release() {
            if (stickerItem != 0) {
                faceunity.fuDestroyItem(stickerItem);
            }
            if (beautyItem != 0) {
                faceunity.fuDestroyItem(beautyItem);
            }
            if (heartItem != 0) {
                faceunity.fuDestroyItem(heartItem);
            }

            this.stickerItem = 0;
            this.beautyItem = 0;
            this.heartItem = 0;
            itemHandles[0] = 0;
            itemHandles[1] = 0;
            itemHandles[2] = 0;

            this.frameCounter = 0;
            faceunity.fuOnDeviceLost();

            this.workerThread.quitSafely();
            this.workerThread = null;
            this.workerHandler = null;
    }

    public void pause(){

    }


    /**
     * A null name is ignored. Repeating the current name only skips one frame. A new name switches
     * to asset mode and triggers a reload.
     */
    public void setEffect(String strName) {
        Log.i("FaceRecognition","effect strName " + strName);
        if (strName != null) {
            Log.i("FaceRecognition","effect mEffectFileName " + this.effectName);
            String p = strName;
            if (!this.effectName.equals(p)) {
                this.effectName = p;
                effectChanged = true;
                this.effectMode = 0;
            }
            effectDirty = true;
        }
    }

    /**
     * Same as setEffect but with path mode. If the path equals the current name, the mode stays as
     * it was.
     */
    public void setEffectFromFile(String fileName) {
        if (fileName != null) {
            if (!this.effectName.equals(fileName)) {
                this.effectName = fileName;
                effectChanged = true;
                this.effectMode = 1;
            }

            effectDirty = true;
        }
    }

    /**
     * Each bundle is read into a buffer sized by available(), so this assumes an asset stream
     * reports its full length. An IOException is printed, and every bundle after the failing one
     * is skipped.
     */
    public void loadBundles(Context context) {
        this.context = context;

        try {
            InputStream v3StreamIs = this.context.getAssets().open("v3.bundle");
            byte[] v3Data = new byte[v3StreamIs.available()];
            int len = v3StreamIs.read(v3Data);
            v3StreamIs.close();
            Log.i("chyInfo","v3 len " + len);

            // The library is set up once with the v3 data and AuthData, and tracking is limited to
            // one face.
            faceunity.fuSetup(v3Data, null, AuthData.get());
            faceunity.fuSetMaxFaces(1);
            v3StreamIs.close();


            if (this.animEnabled) {
                InputStream animModelIs = this.context.getAssets().open("anim_model.bundle");
                byte[] animModelData = new byte[animModelIs.available()];
                animModelIs.read(animModelData);
                animModelIs.close();

                faceunity.fuLoadAnimModel(animModelData);
                faceunity.fuSetExpressionCalibration(1);
            }

            if (this.beautyEnabled) {
                InputStream beautyBundleis = this.context.getAssets().open("face_beautification.bundle");
                byte[] beautyBundleData = new byte[beautyBundleis.available()];
                len = beautyBundleis.read(beautyBundleData);
                Log.i("chyInfo","beautification len " + len);
                beautyBundleis.close();

                beautyItem = faceunity.fuCreateItemFromPackage(beautyBundleData);
                itemHandles[0] = beautyItem;
            }

            if (this.heartEnabled) {
                InputStream heartItemsIs = this.context.getAssets().open("heart.mp3");
                byte[] heartItemData = new byte[heartItemsIs.available()];
                len = heartItemsIs.read(heartItemData);
                Log.e("chyInfo","heart len " + len);
                heartItemsIs.close();

                // The heart item is created from the heart.mp3 asset as an item package and put in
                // slot 2.
                heartItem = faceunity.fuCreateItemFromPackage(heartItemData);
                itemHandles[2] = heartItem;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * These flags are read when loadBundles runs. Changing beautyEnabled later only turns the
     * per-frame parameter updates on or off.
     */
    boolean beautyEnabled = true;
    boolean heartEnabled = false;
    boolean animEnabled = true;
    float colorLevel = 0.0f;
    float blurLevel = 6.0f;
    float cheekThinning = 1.0f;
    float eyeEnlarging = 0.5f;
    float redLevel = 0.0f;
    float nonShinBlur = 0.45f;
    int faceShape = 3;
    float faceShapeLevel = 0.5f;
    boolean effectChanged = true;
	/**
	 * Defaults to the first entry of FILTER_NAMES. It is sent to the beauty item on every frame.
	 */
	String filterName = FILTER_NAMES[0];

    /**
     * Returns -1 when there is no frame data or when the frame is skipped after an effect request.
     * Otherwise it returns the texture produced by the renderer. The tracking state and system
     * error are polled on every call, and an error is logged only when it changes, starting from
     * 0.
     */
    public int processFrame(int texIn, int width, int height) {
        int texOut = -1;
        int tracking = faceunity.fuIsTracking();
        if (tracking != this.trackingState) {
            this.trackingState = tracking;
        }
        int error = faceunity.fuGetSystemError();
        if (error != this.lastSystemError) {
            Log.e("chyInfo","system error " + error + " " + faceunity.fuGetSystemErrorString(error));
            this.lastSystemError = error;
        }
        if (this.frameData != null && this.frameData.length != 0) {
            // the first frame after an effect request is skipped
            if (this.effectDirty) {
                this.effectDirty = false;
            } else {
                // The load is posted at most once per change. arg1=90 becomes the sticker's
                // rotationAngle on the worker, arg2 the mode and obj the name.
                if (effectChanged) {
                    effectChanged = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 90;
                    msg.arg2 = this.effectMode;
                    msg.obj = this.effectName;
                    workerHandler.sendMessage(msg);
                }

                if (this.beautyEnabled) {
                    // The beauty settings are pushed on every frame, so the setters below take
                    // effect on the next rendered frame.
                    faceunity.fuItemSetParam(this.beautyItem, "color_level", this.colorLevel);
                    faceunity.fuItemSetParam(this.beautyItem, "blur_level", this.blurLevel);
					faceunity.fuItemSetParam(this.beautyItem, "filter_name", this.filterName);
                    faceunity.fuItemSetParam(this.beautyItem, "cheek_thinning", this.cheekThinning);
                    faceunity.fuItemSetParam(this.beautyItem, "eye_enlarging", this.eyeEnlarging);
                    faceunity.fuItemSetParam(this.beautyItem, "face_shape", this.faceShape);
                    faceunity.fuItemSetParam(this.beautyItem, "face_shape_level", this.faceShapeLevel);
                    faceunity.fuItemSetParam(this.beautyItem, "red_level", this.redLevel);
                    faceunity.fuItemSetParam(this.beautyItem, "skin_detect", 1.0);
                    faceunity.fuItemSetParam(this.beautyItem, "nonshin_blur_scale", this.nonShinBlur);
                }


                // The first rendered frame gets id 0. itemHandles is read under its lock, so the
                // worker cannot replace slot 1 meanwhile.
                synchronized (itemHandles) {
                    texOut = faceunity.fuDualInputToTexture(frameData, texIn, 1, width, height, frameCounter++, itemHandles);
                }


            }
        }
        return  texOut;

    }


    Context context;
    HandlerThread workerThread;
    Handler workerHandler;

    /**
     * setFilterName accepts any string; it is not checked against this list.
     */
    public static final String[] FILTER_NAMES = {"nature", "delta", "electric", "slowlived", "tokyo","warm"};

    public void setColorLevel(float value) {
        this.colorLevel = value;
    }

    public void setBlurLevel(float value) {
        this.blurLevel = value;
    }

    public void setRedLevel(float value) {
        this.redLevel = value;
    }

    public void setCheekThinning(float value) {
        this.cheekThinning = value;
    }

    public void setEyeEnlarging(float value) {
        this.eyeEnlarging = value;
    }

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

    public void setNonShinBlur(float value) {
        this.nonShinBlur = value;
    }

    int lastSystemError = 0;

    /**
     * Updated from fuIsTracking on every processFrame call.
     */
    int trackingState = 0;

    /**
     * A static class, so it holds no FaceTracker. It changes FaceTracker's static sticker handle
     * directly from the worker thread.
     */
    static class EffectLoaderHandler extends Handler {
        static final int MSG_LOAD_EFFECT = 1;
        WeakReference<Context> contextRef;

        EffectLoaderHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            super.handleMessage(msg);
            String effectName = (String) msg.obj;
            int rotAngle = msg.arg1;
            int mode = msg.arg2;
            switch (msg.what) {
                case MSG_LOAD_EFFECT:
                    try {
                        Log.i("FaceRecognition","handleMessage mEffectFileName " + effectName);

                        int itemHandle = 0;
                        // Null or "none" removes the sticker. The old handle is remembered, slot 1
                        // is cleared, and the old item is destroyed below.
                        if (effectName == null || effectName.equals("none")) {
                            synchronized (itemHandles) {
                                itemHandle = itemHandles[1];
                                itemHandles[1] = FaceTracker.stickerItem = 0;
                            }

                        } else {
                            byte[] itemData;
                            // mode 0 loads from the assets, any other mode from a file path
                            if (mode == 0) {
                                InputStream itemIs = context.getAssets().open(effectName);
                                itemData = new byte[itemIs.available()];
                                itemIs.read(itemData);
                                itemIs.close();
                            } else {
                                FileInputStream itemIs = new FileInputStream(effectName);
                                itemData = new byte[itemIs.available()];
                                itemIs.read(itemData);
                                itemIs.close();
                            }

                            // The old handle is captured before the new item is created and
                            // stored. It is destroyed only after slot 1 points at the new item.
                            itemHandle = itemHandles[1];
                            Log.i("FaceRecognition","fuCreateItemFromPackage " + itemHandle);
                            FaceTracker.stickerItem = faceunity.fuCreateItemFromPackage(itemData);

                            synchronized (itemHandles) {
                                itemHandles[1] = FaceTracker.stickerItem;
                            }

                            faceunity.fuItemSetParam(FaceTracker.stickerItem, "isAndroid", 1.0);
                            faceunity.fuItemSetParam(FaceTracker.stickerItem, "rotationAngle", rotAngle);
                        }


                        // Destroys the old item only if it existed and is no longer in the slot.
                        // For example, old 5 and new 7 destroys 5, while removing with an old
                        // handle of 0 does nothing.
                        synchronized (itemHandles) {
                            if (itemHandle != 0 && itemHandle != itemHandles[1]) {
                                faceunity.fuDestroyItem(itemHandle);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
