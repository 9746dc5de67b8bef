/*
 * Drives the camera for a liveness run: opens the front camera (else the first one) on the given
 * surface, hands every preview frame to the detector while detecting, keeps the last frame for a
 * still picture of the run, and writes the run's video (when asked for) into the liveness cache.
 * Camera errors go to the DetectListener.
 */
package cn.welvarex.liveness.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.welvarex.LivenessDetector;
import cn.welvarex.liveness.cache.CacheDirHelper;
import cn.welvarex.liveness.callback.DetectListener;
import cn.welvarex.liveness.enums.DetectError;
import cn.welvarex.liveness.transformation.AffineJNI;
import cn.welvarex.liveness.util.Logger;
import happy.video.CameraUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DetectorController implements Camera.PreviewCallback, Camera.ErrorCallback {
    private static final String TAG = "DetectorController";

    private final Activity activity;
    private final boolean returnVideo;
    private LivenessDetector detector;
    private DetectListener listener;
    private Camera camera;
    private int cameraId;
    private int rotation;
    private boolean detecting;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;
    private Rect faceRect;
    private String videoPath;

    public DetectorController(Activity activity, boolean returnVideo, LivenessDetector detector) {
        this.activity = activity;
        this.returnVideo = returnVideo;
        this.detector = detector;
    }

    public void setDetectListener(DetectListener listener) {
        this.listener = listener;
    }

    public boolean startCamera(SurfaceHolder holder) {
        if (camera != null) {
            setDetecting(true);
            return true;
        }
        try {
            cameraId = findCamera();
            if (cameraId < 0) {
                return false;
            }
            camera = Camera.open(cameraId);
            rotation = CameraUtils.setCameraDisplayOrientation(activity, cameraId, camera);
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            camera.setErrorCallback(this);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "startCamera: " + e);
            releaseCamera();
            return false;
        }
        setDetecting(true);
        return true;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setFaceRect(Rect rect) {
        faceRect = rect;
    }

    public void setDetecting(boolean detecting) {
        this.detecting = detecting;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null) {
            return;
        }
        lastFrame = data;
        if (detecting && detector != null) {
            detector.detect(data, frameWidth, frameHeight, rotation);
        }
    }

    @Override
    public void onError(int error, Camera cam) {
        stop();
        if (listener != null) {
            listener.onDetectorError(DetectError.CAMERA_ERROR, "camera error " + error);
        }
    }

    /** The last preview frame as a picture, blurred when asked; null before the first frame. */
    public Bitmap getPreviewBitmap(boolean blur) {
        if (lastFrame == null || frameWidth == 0 || frameHeight == 0) {
            return null;
        }
        YuvImage image = new YuvImage(lastFrame, ImageFormat.NV21, frameWidth, frameHeight, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap != null && blur) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            AffineJNI.blurBitmap(bitmap, 20);
        }
        return bitmap;
    }

    /** Path of the run's video, written once from the detector; null when no video is asked for or none exists. */
    public String getVideoPath() {
        if (!returnVideo || detector == null) {
            return null;
        }
        if (videoPath == null) {
            byte[] video = detector.getVideo();
            if (video != null) {
                File file = new File(new CacheDirHelper(activity).getCacheDirPath(), "liveness_video.mp4");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(video);
                    videoPath = file.getAbsolutePath();
                } catch (IOException e) {
                    Logger.error(TAG, "video: " + e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }
            }
        }
        return videoPath;
    }

    public void stop() {
        setDetecting(false);
        releaseCamera();
    }

    public void release() {
        stop();
        detector = null;
        listener = null;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // preview not started
            }
            camera.release();
            camera = null;
        }
    }

    private static int findCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }
}
