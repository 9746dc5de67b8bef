/*
 * Captures camera preview frames, runs them through faceunity beauty and effect items on the GL
 * thread of a GLSurfaceView, draws the result on screen, and hands the processed NV21 bytes to the
 * RTC engine as a custom video source. The camera fills a small set of callback buffers, and
 * onPreviewFrame keeps the latest one. onDrawFrame asks for the next frame every time it runs; it
 * latches the SurfaceTexture, sets beauty parameters, calls faceunity and pushes the frame. Effect
 * bundles are read and created on a separate HandlerThread, and the swap of effectItem is queued
 * back onto the GL thread. onResume opens the camera before the surface starts preview; onPause
 * tears down the camera, GL programs and faceunity items.
 */
package happy.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import com.android.grafika.gles.FullFrameRect;
import com.android.grafika.gles.Texture2dProgram;
import com.android.tiange.auth.AuthPack;
import com.faceunity.wrapper.faceunity;

import happy.dialog.beauty.BeautyParams;
import happy.util.LogUtil;
import happy.util.ToastUtil;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements Camera.PreviewCallback {
    private final static String TAG = VideoRenderer.class.getName();

    private int mCameraFacing; //摄像头方向
    private int mCameraWidth = 360;//摄像头宽度
    private int mCameraHeight = 640;//摄像头高度
    private int surfaceWidth;//画布宽度
    private int surfaceHeight;//画布高度
    /**
     * Stays true until the first preview callback and goes back to true in releaseCamera. While
     * true, onDrawFrame only redraws the last output and switchCamera does nothing.
     */
    private boolean noFrameAvailable = true;//是否还没有收到摄像头数据
    /**
     * Read when the camera opens. switchCamera sets the effect's rotationAngle to 360 minus this
     * value, so 270 gives 90.
     */
    private int cameraOrientation ;//摄像头形变角度

    private HandlerThread handlerThread;//道具加载线程
    private Handler handler;//道具加载handler

    private GLSurfaceView glSurfaceView;
    private CameraRenderer cameraRenderer;
    private RtcManager engineHolder;

    private IVideoFrameConsumer frameConsumer;
    /**
     * The camera gets three buffers, so it can fill one while an earlier one is still being read.
     */
    private static final int BUFFER_COUNT = 3;
    /**
     * Written on the camera callback thread and read on the GL thread. switchCamera sets it to
     * null, and it stays null until the new camera delivers a frame.
     */
    private byte[] latestFrame;
    private boolean started;
    private boolean muted;
    /**
     * Sized from the camera size at the first startPreview and reused on every later preview
     * start.
     */
    private byte[][] previewBuffers;

    private Camera mCamera;
    private Activity mActivity;
    private AspectFrameLayout videoContainer;
    private int frameIndex = 0;
    /**
     * Handle 0 means no beauty item. onPause resets it to 0 because fuDestroyAllItems frees the
     * item.
     */
    private int beautyItem = 0;//美颜句柄
    /**
     * Replaced only on the GL thread by the runnable queued from EffectHandler. 0 means no effect.
     */
    private int effectItem = 0;//道具句柄
    boolean useAnimModel = true;
    private float filterLevel = 1.0f;        //滤镜强度
    private int faceShape = 3;               //脸型
    private float faceShapeLevel = 0.5f;     //脸型程度
    /**
     * Set by setEffect and by onPause. The next frame that reaches processing posts a load of
     * effectFileName, so after a resume the chosen effect is created again.
     */
    private boolean effectChanged = false;
    /**
     * The value "none" makes EffectHandler use handle 0 instead of reading an asset.
     */
    private String effectFileName = "none";

    /**
     * Builds the GL view and loader thread right away and defaults to the front camera. The camera
     * itself is opened only in onResume.
     */
    public VideoRenderer(@NonNull Activity activity, @NonNull RtcManager engine, @NonNull AspectFrameLayout videoContainer) {
        mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        mActivity = activity;
        engineHolder = engine;
        this.videoContainer = videoContainer;
        initPreview();
    }

    private void initPreview() {
        // -1 is MATCH_PARENT for both sides. The GLES 2 context version must be set before
        // setRenderer. Render mode 0 is RENDERMODE_WHEN_DIRTY, so a frame is drawn only on
        // requestRender, which onDrawFrame calls itself to keep the loop running.
        glSurfaceView = new GLSurfaceView(mActivity);
        videoContainer.addView(this.glSurfaceView, new ViewGroup.LayoutParams(-1, -1));
        this.glSurfaceView.setEGLContextClientVersion(2);
        this.cameraRenderer = this.new CameraRenderer();
        this.glSurfaceView.setRenderer(this.cameraRenderer);
        this.glSurfaceView.setRenderMode(0);

        // Effect bundles are read from assets on this thread, which keeps file I/O off the GL and
        // UI threads.
        handlerThread = new HandlerThread("CreateItemThread");
        handlerThread.start();
        handler = new EffectHandler(handlerThread.getLooper(),mActivity);
    }
    /**
     * Holds the context weakly so that the loader looper does not keep the activity alive.
     */
    class EffectHandler extends Handler {
        static final int MSG_LOAD_EFFECT = 1;
        WeakReference<Context> contextRef;

        EffectHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            switch (msg.what) {
                case MSG_LOAD_EFFECT:
                    try {
                        String effectName = (String) msg.obj;
                        LogUtil.info(TAG, "handleMessage effectFileName " + effectName);
                        int newEffectItem ;
                        // With "none", no asset is read; the swap runnable below then destroys the
                        // current effect and stores 0.
                        if (effectName.equals("none")) {
                            newEffectItem = 0;
                        } else {
                            InputStream is = context.getAssets().open(effectName);
                            // The buffer is sized by available() and filled with a single read;
                            // the byte count is only logged.
                            byte[] effectData = new byte[is.available()];
                            int len = is.read(effectData);
                            LogUtil.info(TAG, "effect len " + len);
                            is.close();
                            newEffectItem = faceunity.fuCreateItemFromPackage(effectData);
                            final int finalNewEffectItem = newEffectItem;
                            // Queued ahead of the swap runnable below, and GLSurfaceView runs
                            // queued events in order, so the new item gets its parameters before
                            // it becomes effectItem.
                            glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.info(TAG,"fuItemSetParam newEffectItem " + finalNewEffectItem);
                                    LogUtil.info(TAG,"fuItemSetParam mCameraOrientation " + cameraOrientation);
                                    faceunity.fuItemSetParam(finalNewEffectItem, "isAndroid", 1.0);
                                    faceunity.fuItemSetParam(finalNewEffectItem, "rotationAngle", 360 - cameraOrientation);
                                }
                            });
                        }
                        final int finalNewEffectItem = newEffectItem;
                        glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.info(TAG,"fuDestroyItem mEffectItem " + effectItem);
                                LogUtil.info(TAG,"fuDestroyItem newEffectItem " + finalNewEffectItem);

                                // The old item is destroyed only if it exists and differs from the
                                // new one. For example, effectItem 5 and new 0 destroys 5 and
                                // stores 0, while getting the same handle back leaves it alive.
                                if (effectItem != 0 && effectItem != finalNewEffectItem) {
                                    faceunity.fuDestroyItem(effectItem);
                                }
                                effectItem = finalNewEffectItem;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: the camera is opened first so that its size is known and mCamera is set.
     * glSurfaceView.onResume then recreates the surface, whose onSurfaceCreated starts preview on
     * that camera. Last, the video source and sink are registered.
     */
    public void onResume() {
        LogUtil.info(TAG, "onResume");
        this.openCamera(this.mCameraFacing, this.mCameraWidth, this.mCameraHeight);
        this.glSurfaceView.onResume();
        this.configureVideoIo();
    }

    public void onPause() {
        LogUtil.info(TAG, "onPause");
        // Drops effect loads not yet run, so none of them creates an item after the GL teardown
        // below.
        handler.removeMessages(EffectHandler.MSG_LOAD_EFFECT);
        if (this.mCamera != null) {
            this.releaseCamera();
        }

        if (this.glSurfaceView != null) {
            // Teardown has to run on the GL thread, so it is queued before glSurfaceView.onPause.
            // It resets frameIndex, beautyItem and effectItem and sets effectChanged, so the next resumed
            // frame reloads the current effect.
            this.glSurfaceView.queueEvent(new Runnable() {
                public void run() {
                    cameraRenderer.notifyPause();
                    cameraRenderer.destroySurfaceTexture();
                    beautyItem = 0;
                    effectItem = 0;
                    faceunity.fuDestroyAllItems();
                    effectChanged = true;
                    faceunity.fuOnDeviceLost();
                    frameIndex = 0;
                }
            });
            this.glSurfaceView.onPause();
        }
        Tracer.reset();
    }

    /**
     * Must be the last call on this object: onPause, onResume and onDrawFrame use glSurfaceView
     * and handler, which are nulled here. quitSafely still lets messages already due finish.
     */
    public void release() {
        LogUtil.info(TAG, "close");
        this.onPause();
        this.glSurfaceView = null;
        handlerThread.quitSafely();
        handlerThread = null;
        handler = null;
    }

    /**
     * The source stores the frame consumer and a started flag, and onDrawFrame checks that flag
     * before pushing frames. BYTE_ARRAY matches the consumeByteArrayFrame call used there. The
     * sink registered as the local renderer ignores every frame.
     */
    private void configureVideoIo() {
        LogUtil.info(TAG, "setConfig");
        IVideoSource videoSource = new IVideoSource() {
            public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
                frameConsumer = iVideoFrameConsumer;
                return true;
            }

            public boolean onStart() {
                LogUtil.info(TAG, "IVideoSource onStart");
                started = true;
                return true;
            }

            public void onStop() {
                LogUtil.info(TAG, "IVideoSource onStop");
                started = false;
            }

            public void onDispose() {
                LogUtil.info(TAG, "IVideoSource onDispose");
                started = false;
            }

            public int getBufferType() {
                return MediaIO.BufferType.BYTE_ARRAY.intValue();
            }
        };
        engineHolder.getWorkerThread().setVideoSource(videoSource);
        engineHolder.getWorkerThread().setVideoSink(new IVideoSink() {
            public boolean onInitialize() {
                return true;
            }

            public boolean onStart() {
                return true;
            }

            public void onStop() {
            }

            public void onDispose() {
            }

            public long getEGLContextHandle() {
                return 0L;
            }

            public int getBufferType() {
                return 0;
            }

            public int getPixelFormat() {
                return 0;
            }

            public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
            }

            public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
            }

            public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            }
        });
    }

    /** Closes and reopens the camera and the GL surface. */
    public void restart() {
        onPause();
        onResume();
    }

    /** Stops or starts again handing the rendered frames to the engine. */
    public void toggleMute() {
        muted = !muted;
    }

    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Does nothing if a camera is already open. It opens the first camera with the requested
     * facing, then picks a supported preview size near the requested one. It stores the size
     * actually chosen, which then sizes the callback buffers and the frames sent to faceunity and
     * the consumer.
     */
    private void openCamera(int facing, int cameraWidth, int cameraHeight) {
        LogUtil.info(TAG, "openCamera");
        if (this.mCamera == null) {
            int numCameras = Camera.getNumberOfCameras();
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();

            for (int i = 0; i < numCameras; ++i) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    this.mCamera = Camera.open(i);
                    this.mCameraFacing = facing;
                    cameraId = i;
                    break;
                }
            }

            // Reached when no camera with that facing was opened; mCamera stays null and the
            // method shows a toast.
            if (this.mCamera == null) {
                ToastUtil.show("摄像头被占用！！！");
                return;
            }

            LogUtil.info(TAG, "openCamera  mCamera: " + this.mCamera);
            cameraOrientation = CameraUtils.getCameraOrientation(cameraId);
            CameraUtils.setCameraDisplayOrientation(this.mActivity, cameraId, this.mCamera);
            Camera.Parameters cameraParameters = this.mCamera.getParameters();
            CameraUtils.configureParameters(cameraParameters);
            int[] size = CameraUtils.choosePreviewSize(cameraParameters, cameraWidth, cameraHeight);
            this.mCameraWidth = size[0];
            this.mCameraHeight = size[1];
            LogUtil.info(TAG, "openCamera mCameraWidth: " + mCameraWidth + ", mCameraHeight: " + mCameraHeight);

            this.mCamera.setParameters(cameraParameters);
        }
    }

    /**
     * Detaches the preview texture and callback before release. If any step throws, the error is
     * logged and mCamera may stay set, so a later openCamera will not reopen.
     */
    private void releaseCamera() {
        LogUtil.error(TAG, "release camera");
        noFrameAvailable = true;
        if (null != this.mCamera) {
            try {
                this.mCamera.stopPreview();
                this.mCamera.setPreviewTexture(null);
                this.mCamera.setPreviewCallbackWithBuffer(null);
                this.mCamera.release();
                this.mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        noFrameAvailable = true;
    }

    /**
     * Runs on the UI thread, posted from switchSurfaceTexture. With setPreviewCallbackWithBuffer,
     * the camera delivers frames only into buffers given through addCallbackBuffer. Each buffer
     * holds one NV21 frame of w*h*3/2 bytes, so 360x640 needs 345600.
     */
    private void startPreview(SurfaceTexture surfaceTexture) {
        LogUtil.error(TAG, "handleCameraStartPreview");
        if (previewBuffers == null) {
            LogUtil.error(TAG, "allocate preview callback buffer");
            previewBuffers = new byte[BUFFER_COUNT][mCameraWidth * mCameraHeight * 3 / 2];
        }

        mCamera.setPreviewCallbackWithBuffer(this);

        for (int i = 0; i < BUFFER_COUNT; i++) {
            mCamera.addCallbackBuffer(previewBuffers[i]);
        }
        try {
            this.mCamera.setPreviewTexture(surfaceTexture);
            this.mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignored until a frame has arrived, which also ignores repeated requests while the new camera
     * is still starting. It reopens with the opposite facing at the current size. The GL thread
     * then recreates the SurfaceTexture, which restarts preview, and gives the effect the new
     * orientation.
     */
    public void switchCamera() {
        if (!this.noFrameAvailable) {
            LogUtil.error(TAG, "onCameraChange");
            this.releaseCamera();
            this.latestFrame = null;
            this.frameIndex = 0;

            if (this.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, this.mCameraWidth, this.mCameraHeight);
            } else {
                this.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, this.mCameraWidth, this.mCameraHeight);
            }

            this.glSurfaceView.queueEvent(new Runnable() {
                public void run() {
                    cameraRenderer.switchSurfaceTexture();
                    faceunity.fuItemSetParam(effectItem, "isAndroid", 1.0);
                    faceunity.fuItemSetParam(effectItem, "rotationAngle", 360 - cameraOrientation);
                }
            });
        }
    }

    /**
     * Returns the buffer to the camera at once so that capture never runs out of buffers. The
     * array itself stays referenced as latestFrame for the GL thread.
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        latestFrame = data;
        this.mCamera.addCallbackBuffer(data);
        noFrameAvailable = false;
    }

    /**
     * Only marks the change. The actual load is posted from the next onDrawFrame that has camera
     * data, so nothing loads while no frames arrive.
     */
    public void setEffect(String effectName) {
        if (!effectName.equals(this.effectFileName)) {
            this.effectFileName = effectName;
            this.effectChanged = true;
        }
    }

    /**
     * Runs on the GLSurfaceView thread and owns the GL programs, the external OES texture, the
     * SurfaceTexture fed by the camera, and the copy of the last frame.
     */
    class CameraRenderer implements GLSurfaceView.Renderer {
        FullFrameRect texture2dProgram;//摄像头的渲染器
        FullFrameRect externalTextureProgram;
        int externalTextureId;//OES纹理对象
        SurfaceTexture surfaceTexture;
        int pendingEvents = 0;
        int renderCount = 0;
        RenderHelper beautyHelper;


        CameraRenderer() {
        }

        /**
         * Runs again after every resume, because onPause releases the programs and destroys all
         * faceunity items. faceunity is set up with the face data bundle and certificate before
         * the anim model and beauty item are loaded. An IOException ends loading at that point,
         * and beautyItem keeps its last value.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            LogUtil.error(TAG, "onSurfaceCreated fu version " + faceunity.fuGetVersion());
            this.texture2dProgram = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            this.externalTextureProgram = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            this.externalTextureId = this.externalTextureProgram.createTextureObject();
            beautyHelper = new RenderHelper();
            switchSurfaceTexture();

            try {
                //加载v3.bundle文件 AI人脸识别数据文件
                InputStream is = mActivity.getAssets().open("v3.bundle");
                byte[] v3data = new byte[is.available()];
                int len = is.read(v3data);
                is.close();
                faceunity.fuSetup(v3data, null, AuthPack.getCertificate());//faceunity初始化
                LogUtil.error(TAG, "fuSetup v3 len " + len);

                if (useAnimModel) {
                    //加载AI表情驱动动画
                    is = mActivity.getAssets().open("anim_model.bundle");//加载anim_model.bundle文件 动画道具
                    byte[] animModelData = new byte[is.available()];
                    len = is.read(animModelData);
                    is.close();
                    faceunity.fuLoadAnimModel(animModelData);
                    faceunity.fuSetExpressionCalibration(1);
                }

                //加载美颜道具
                is = mActivity.getAssets().open("face_beautification.bundle");//加载face_beautification.bundle文件 美颜道具
                byte[] itemData = new byte[is.available()];
                len = is.read(itemData);
                Log.i("devInfo","beautification len " + len);
                is.close();
                beautyItem = faceunity.fuCreateItemFromPackage(itemData);//创建美颜道具
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            LogUtil.error(TAG, "onSurfaceChanged " + width + " " + height);
            GLES20.glViewport(0, 0, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }

        /**
         * Without camera data, it redraws the last outputTexture, which is 0 before any frame.
         * Otherwise it latches the camera image, posts any pending effect load, and pushes beauty
         * parameters from BeautyParams on every frame. It then runs the frame through faceunity,
         * draws it, and, if the source has started, sends nv21Buffer with rotation 270 and a
         * millisecond timestamp.
         */
        public void onDrawFrame(GL10 gl10) {
            Tracer.trace(TAG);

            if (noFrameAvailable) {
                this.texture2dProgram.drawFrame(this.outputTexture, transformMatrix);
                glSurfaceView.requestRender();
            } else {
                try {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(transformMatrix);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (effectChanged) {
                    effectChanged = false;
                    handler.sendMessage(Message.obtain(handler, EffectHandler.MSG_LOAD_EFFECT, effectFileName));
                }
                faceunity.fuItemSetParam(beautyItem, "filter_level", filterLevel); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "color_level", BeautyParams.whiteValue); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "blur_level", BeautyParams.skinValue); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "skin_detect", 1.0); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "nonshin_blur_scale", BeautyParams.dryValue); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "filter_name", BeautyParams.filterName); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "cheek_thinning", BeautyParams.faceValue); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "eye_enlarging", BeautyParams.eyeValue); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "face_shape", faceShape); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "face_shape_level", faceShapeLevel); //设置美颜参数
                faceunity.fuItemSetParam(beautyItem, "red_level", BeautyParams.redValue); //设置美颜参数
                //送faceunity进行图像处理，获得处理后的图像
                if (latestFrame == null || latestFrame.length == 0) {
                    LogUtil.error(TAG, "camera nv21 bytes null");
                    glSurfaceView.requestRender();
                } else {
                    // frameIndex grows by one per processed frame and is reset to 0 on pause and
                    // camera switch. Beauty and effect handles are passed together in that order.
                    outputTexture = this.dualInputToTexture(latestFrame, nv21Buffer, this.externalTextureId, mCameraWidth, mCameraHeight, frameIndex++, new int[]{beautyItem, effectItem}, mCameraFacing);
                    this.texture2dProgram.drawFrame(this.outputTexture, transformMatrix);
                    glSurfaceView.requestRender();
                    if (started && !muted) {
                        frameConsumer.consumeByteArrayFrame(nv21Buffer, MediaIO.PixelFormat.NV21.intValue(), mCameraWidth, mCameraHeight, 270, System.currentTimeMillis());
                    }
                }
            }
        }

        int outputTexture;
        /**
         * Created by the first dualInputToTexture call with the frame's length, then reused. It is
         * the same array later passed to the frame consumer.
         */
        private byte[] nv21Buffer;
        final float[] transformMatrix = new float[16];

        /**
         * Called on the GL thread. If a texture already exists, faceunity is told of the camera
         * change before it is released. The new SurfaceTexture wraps the OES texture id, and
         * startPreview is sent to the UI thread, where mCamera is used.
         */
        public void switchSurfaceTexture() {
            LogUtil.error(TAG, "switchCameraSurfaceTexture");
            if (this.surfaceTexture != null) {
                faceunity.fuOnCameraChange();
                this.destroySurfaceTexture();
            }

            this.surfaceTexture = new SurfaceTexture(this.externalTextureId);
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    startPreview(CameraRenderer.this.surfaceTexture);
                }
            });
        }

        /**
         * Releases the programs without deleting GL objects, since the context is going away.
         * onSurfaceCreated builds new ones.
         */
        public void notifyPause() {
            LogUtil.info(TAG, "notifyPause ");
            this.pendingEvents = 0;
            if (this.texture2dProgram != null) {
                this.texture2dProgram.release(false);
                this.texture2dProgram = null;
            }

            if (this.externalTextureProgram != null) {
                this.externalTextureProgram.release(false);
                this.externalTextureProgram = null;
            }
        }

        public void destroySurfaceTexture() {
            LogUtil.info(TAG, "destroySurfaceTexture ");
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
        }

        /**
         * Copies img into img_ex, allocating it when null, and keeps that copy as nv21Buffer.
         * faceunity and the consumer then work on an array the camera no longer owns, since
         * latestFrame has already been handed back to it.
         */
        protected int dualInputToTexture(byte[] img, byte[] img_ex, int tex_in, int w, int h, int frameId, int[] items, int frontCamera) {
            if (img_ex == null) {
                img_ex = new byte[img.length];
            }

            System.arraycopy(img, 0, img_ex, 0, img.length);
            nv21Buffer = img_ex;
            // Starts at 3 and ORs in 32 for any non-front camera, so a back camera passes 35.
            int flags = 3;
            // 后置摄像头需要水平翻转
            if (frontCamera != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                flags |= 32;
            }
            return faceunity.fuDualInputToTexture(img_ex, tex_in, flags, w, h, frameId, items);
        }
    }
}
