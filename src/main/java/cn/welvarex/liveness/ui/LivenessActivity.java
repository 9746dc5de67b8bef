/*
 * Runs one liveness check on screen. It reads the motions, level, output type and switches from
 * intent extras, builds a LivenessDetector and wraps it in a DetectorController that drives the
 * camera preview. Detector callbacks post their work through runOnUiThread to update the round
 * face view's tip, play motion sounds and show dialogs. The round view's status is shared state: 0
 * while a motion runs, 1 while success is processed, and 2 to start the closing animation whose
 * end returns the result.
 */
package cn.welvarex.liveness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welvarex.LivenessDetector;
import cn.welvarex.liveness.R;
import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.cache.CacheDirHelper;
import cn.welvarex.liveness.callback.DetectCallback;
import cn.welvarex.liveness.callback.DetectListener;
import cn.welvarex.liveness.cleanup.SdkCleaner;
import cn.welvarex.liveness.dialog.ResultDialog;
import cn.welvarex.liveness.enums.DetectError;
import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessDetectorError;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;
import cn.welvarex.liveness.pb.ResultEncoder;
import cn.welvarex.liveness.transformation.AffineJNI;
import cn.welvarex.liveness.util.ActivityHelper;
import cn.welvarex.liveness.util.LFReturnResult;
import cn.welvarex.liveness.util.Logger;
import cn.welvarex.liveness.util.SoundPlayer;
import cn.welvarex.liveness.view.FaceDetectRoundView;

import java.io.File;
import java.util.ArrayList;

/**
 * Show the detect result tip and result.
 *
 */
public class LivenessActivity extends Activity implements DetectListener, DetectCallback {

    public static final String TAG = "LivenessActivity";

    private static final int DETECT_LIMIT = 10;
    private DetectorController detectorController;
    private Context context;
    private LivenessDetector livenessDetector;
    private ArrayList<LFLivenessMotion> motions;
    private LFLivenessComplexity complexity;
    private LFLivenessOutputType outputType;
    private boolean returnVideoSwitch;
    private SurfaceHolder surfaceHolder;
    private FaceDetectRoundView roundView;
    private ImageView returnButton;
    private ImageView soundButton;
    private ImageView resultImage;
     /**
      * Starts true, but readIntent overwrites it with the extra's value, defaulting to false,
      * whenever extras are present.
      */
     private boolean musicTipSwitch = true;
    private ResultDialog dialog;
    /**
     * Null until the first onMotionReady or onMotionProgress; the sound toggle replays its sound.
     */
    private LFLivenessMotion currentMotion;
    /**
     * Lets onResume open the camera only the first time it reaches that branch; nothing resets it,
     * so later openings go through onMotionReady.
     */
    private boolean cameraPending = true;
    /**
     * Encoded result built in onDetectSuccess and read later by returnResult under the "aaa"
     * extra.
     */
    byte[] resultData;

    // Sound and tip shown for each motion
    static {
        // Runs once at class load, before any detector callback, so onMotionReady and
        // onMotionProgress find a tip and sound on these shared constants.
        LFLivenessMotion.BLINK.setSoundID(R.raw.welvarex_notice_blink).setTip("眨眨眼");
        LFLivenessMotion.OPEN_MOUTH.setSoundID(R.raw.welvarex_notice_mouth).setTip("张张嘴");
        LFLivenessMotion.SHAKE_HEAD.setSoundID(R.raw.welvarex_notice_yaw).setTip("摇摇头");
        LFLivenessMotion.NOD_HEAD.setSoundID(R.raw.welvarex_notice_nod).setTip("点点头");
    }

    /**
     * Create LivenessActivity.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this window's brightness to a fixed level and keeps the screen on for the whole
        // check.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 0.7843138f;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welvarex_activity_liveness);
        context = this;
        // Order matters: readIntent fills the fields the views and builder read, and initDetector
        // must precede startDetector because the controller is built with the detector.
        readIntent();
        initViews();
        bindListeners();
        clearCache();
        initDetector();
        startDetector();
        ActivityHelper.attach(this);
    }

    private void clearCache() {
        // Deletes only the direct children of the cache directory; File.delete leaves any
        // non-empty subdirectory in place, and failures are ignored.
        File file = new File(new CacheDirHelper(this).getCacheDirPath());
        if (file.exists()) {
            File[] childFiles = file.listFiles();
            for (File childFile : childFiles) {
                childFile.delete();
            }
        }
    }

    private void initDetector() {
        try {
            // A failure here goes to onDetectorError, which cancels and finishes, leaving
            // livenessDetector null.
            livenessDetector = new LivenessDetector.LivenessDetectorBuilder(this)
                    .setComplexity(complexity)
                    .setMotions(motions)
                    .setDetectLimit(DETECT_LIMIT)
                    .setOutputType(outputType)
                    .build();
            livenessDetector.setCallback(this);
        } catch (Exception e) {
            onDetectorError(DetectError.DETECTOR_CREATE_ERROR, e.getMessage());
        }
    }

    private void initViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int defaultWidth = metrics.widthPixels;
        int defaultHeight = metrics.heightPixels;
        FrameLayout surfaceLayout = findViewById(R.id.liveness_surface_layout);
        SurfaceView surfaceView = new SurfaceView(this);
        // Preview and result image share one size, 70% of each screen side and centered; a
        // 1080x1920 screen gives 756x1344.
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultWidth * 0.7f), (int) (defaultHeight * 0.7f), Gravity.CENTER));
        surfaceLayout.addView(surfaceView);

        resultImage = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (defaultWidth * 0.7f), (int) (defaultHeight * 0.7f), Gravity.CENTER);
        resultImage.setLayoutParams(params);
        // Added after the SurfaceView so the FrameLayout draws it on top, covering the preview
        // once it is made visible.
        surfaceLayout.addView(resultImage);
        resultImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        resultImage.setVisibility(View.GONE);

        surfaceHolder = surfaceView.getHolder();
        roundView = findViewById(R.id.liveness_face_round);
        returnButton = findViewById(R.id.welvarex_return_btn);
        soundButton = findViewById(R.id.liveness_sound);
        if (musicTipSwitch) {
            soundButton.setImageResource(R.drawable.welvarex_icon_sound_enable);
        } else {
            soundButton.setImageResource(R.drawable.welvarex_icon_sound_disable);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Unchecked casts: a missing extra leaves the field null, and only complexity gets a
            // fallback, NORMAL.
            motions = (ArrayList<LFLivenessMotion>) bundle.getSerializable("cn.welvarex.liveness.motion");
            complexity = (LFLivenessComplexity) bundle.getSerializable("complexity");
            if (complexity == null) {
                complexity = LFLivenessComplexity.NORMAL;
            }
            musicTipSwitch = bundle.getBoolean("music_tip_switch", false);
            returnVideoSwitch = bundle.getBoolean("return_video_switch", false);
            outputType = (LFLivenessOutputType) bundle.getSerializable("outType");
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void bindListeners() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets Activity's default
                // RESULT_CANCELED.
                finish();
            }
        });
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning sound back on replays the current motion's prompt at once; turning it
                // off stops any playing sound.
                musicTipSwitch = !musicTipSwitch;
                if (musicTipSwitch) {
                    SoundPlayer.play(context, currentMotion.getSoundID());
                    soundButton.setImageResource(R.drawable.welvarex_icon_sound_enable);
                } else {
                    soundButton.setImageResource(R.drawable.welvarex_icon_sound_disable);
                    SoundPlayer.stop();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status 1 means success is being processed, so nothing is restarted or shown.
        if (roundView.getCurrentStatus() == 1) {
            return;
        }

        // Status 0 means a motion was under way when the activity left the foreground, so the
        // unblurred preview bitmap is shown and an interrupt dialog offers retry or exit.
        if (roundView.getCurrentStatus() == 0) {
            showResultImage(null, false);
            showDialog(getString(R.string.dialog_title_detect_interrupt), null);
        } else {
            // Posted, so it runs after onResume returns and therefore after startCamera below has
            // had its chance to open the camera.
            roundView.post(new Runnable() {
                @Override
                public void run() {
                    if (detectorController.getCamera() != null) {
                        detectorController.setFaceRect(roundView.getFaceRoundRect());
                    }
                }
            });
            // The detector is reset before the first camera start; if the camera cannot be opened,
            // the activity cancels.
            if (cameraPending) {
                cameraPending = false;
                if (livenessDetector != null) {
                    livenessDetector.reset();
                }
                if (!detectorController.startCamera(surfaceHolder)) {
                    Logger.error(TAG, "无法打开摄像头");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    private void showResultImage(Bitmap bitmap, boolean blur) {
        // A null bitmap falls back to the controller's preview bitmap, with the blur flag handed
        // to getPreviewBitmap; a given bitmap is blurred natively with radius 20 before display.
        if (bitmap == null) {
            Bitmap bgDayBitmap = detectorController.getPreviewBitmap(blur);
            resultImage.setImageBitmap(bgDayBitmap);
        } else {
            if (blur) AffineJNI.blurBitmap(bitmap, 20);
            resultImage.setImageBitmap(bitmap);
        }
        resultImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops detection and the camera; sound is stopped only if it was on.
        stopDetector();
        if (musicTipSwitch) {
            SoundPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "onDestroy");
        // The controller is released before the detector it was built with, and then the shared
        // sound player and SDK state are cleared.
        if (detectorController != null) {
            detectorController.release();
            detectorController = null;
        }
        if (livenessDetector != null) {
            livenessDetector.release();
            livenessDetector = null;
        }
        SoundPlayer.release();
        SdkCleaner.clear();
        super.onDestroy();
    }

    private void stopDetector() {
        if (detectorController != null) {
            detectorController.setDetecting(false);
            detectorController.stop();
        }
    }

    private void startDetector() {
        detectorController = new DetectorController(this, returnVideoSwitch, livenessDetector);
        detectorController.setDetectListener(this);
    }

    @Override
    public void onMotionReady(final LFLivenessMotion motion) {
        // Null motions are ignored; runOnUiThread runs the body at once when already on the UI
        // thread.
        if (motion == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                soundButton.setVisibility(View.VISIBLE);
                resultImage.setVisibility(View.GONE);
                // Status 0 marks a motion in progress, which onResume treats as an interrupted
                // attempt; hiding the result image clears any earlier attempt's picture.
                roundView.setCurrentStatus(0);
                roundView.setCurrentMotion("请将脸移入框内，" + motion.getTip());
                if (musicTipSwitch) {
                    SoundPlayer.play(context, motion.getSoundID());
                }
                currentMotion = motion;
                // Starts the camera each time a motion becomes ready, which is how it reopens
                // after the stop in onStop, timeout or failure.
                detectorController.startCamera(surfaceHolder);
            }
        });
    }

    @Override
    public void onMotionProgress(final LFLivenessMotion motion, float progress) {
        if (motion == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the prompt and sound change here; the progress value and the round view's
                // status are left alone.
                roundView.setCurrentMotion("请" + motion.getTip());
                if (musicTipSwitch) {
                    SoundPlayer.play(context, motion.getSoundID());
                }
                currentMotion = motion;
            }
        });
    }

    @Override
    public void onDetectorTip(LFLivenessMotion motion, final LFLivenessDetectorError error, final float faceProportion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no face there is no proportion to show, so only the tip text is updated.
                if (!LFLivenessDetectorError.NO_FACE.equals(error)) {
                    roundView.setFaceProportion(faceProportion);
                }
                roundView.setErrorTip(error.getErrorTip());
            }
        });
    }

    @Override
    public void onDetectTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (musicTipSwitch) {
                    SoundPlayer.stop();
                }
                // Timeout and failure both stop sound and camera, then show a dialog whose retry
                // only resets the detector.
                detectorController.stop();
                showDialog(getString(R.string.dialog_title_detect_timeout), getString(R.string.dialog_light_enough));
            }
        });
    }

    @Override
    public void onDetectFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (musicTipSwitch) {
                    SoundPlayer.stop();
                }
                detectorController.stop();
                showDialog(getString(R.string.dialog_title_detect_fail), getString(R.string.dialog_detect_face_lose_tip));
            }
        });
    }

    @Override
    public void onDetectSuccess(final LFLivenessImageResult[] results) {
        detectorController.stop();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (musicTipSwitch) {
                    SoundPlayer.release();
                }
                soundButton.setVisibility(View.GONE);

                if (results != null && results.length > 0) {
                    // The last result supplies the shown image; with three results that is
                    // results[2]. If decodeByteArray returns null for unreadable bytes,
                    // showResultImage falls back to the preview bitmap.
                    LFLivenessImageResult result = results[results.length - 1];
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result.getImage(), 0, result.getImage().length);
                    showResultImage(bitmap, true);
                } else {
                    showResultImage(null, true);
                }
                // Status 1 is set before encoding so that an onResume arriving now returns early.
                roundView.setCurrentStatus(1);

                // The encoder gets the level's name string, all results and the controller's video
                // path; the bytes are kept for returnResult.
                resultData = ResultEncoder.encode(complexity.getMotion(), results, detectorController.getVideoPath());

                // The listener is set before status 2 starts the closing animation, so it is in
                // place when that animation ends.
                roundView.setAnimatorFinishedListener(new FaceDetectRoundView.AnimatorFinishedListener() {
                    @Override
                    public void onFinished() {
                        returnResult(results);
                    }
                });
                roundView.setCurrentStatus(2);
            }
        });
    }

    private void returnResult(final LFLivenessImageResult[] results) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The caller receives the image results wrapped in LFReturnResult, the encoded
                // bytes under "aaa" and the video path, and the activity then finishes with
                // RESULT_OK.
                String videoFilePath = detectorController.getVideoPath();
                Intent intent = new Intent();
                LFReturnResult detectResult = new LFReturnResult();
                detectResult.setImageResults(results);
                intent.putExtra("key_detect_result", detectResult);
                intent.putExtra("aaa", resultData);
                intent.putExtra("key_detect_video_result", videoFilePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onDetectorError(DetectError error, String message) {
        // All cases end the same way: log, cancel and finish; initDetector also calls this
        // directly on the UI thread.
        switch (error) {
            case CAMERA_ERROR:

                break;
            case DETECTOR_CREATE_ERROR:
            case UNKNOW:
            default:

                break;
        }
        Logger.error(TAG, error.toString() + ", " + message);
        setResult(RESULT_CANCELED);
        finish();
    }

    // 显示最终检测结果的Dialog
    private void showDialog(String dlgTitle, String tipStr) {
        // 让Dialog只显示一次
        if (isDialogShowing()) {
            // Only one dialog at a time, and none once the activity is finishing.
            return;
        }
        // Back dismisses and finishes unless already finishing; retry dismisses and resets the
        // detector, leaving the camera restart to onMotionReady.
        dialog = new ResultDialog(this)
                .create()
                .setOnBackClickListener(new View.OnClickListener() {// 返回键 监听
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }).setOnRetryClickListener(new View.OnClickListener() {// 重试键 监听
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();// 关闭对话框
                        livenessDetector.reset();// 重置检测器
                    }
                });
        dialog.setTip(tipStr);
        dialog.setTitle(dlgTitle);
        dialog.show();// 显示Dialog
    }

    private boolean isDialogShowing() {
        // Treating a finishing activity as showing keeps showDialog from building a dialog at that
        // point.
        return (dialog != null && dialog.isShowing()) || isFinishing();
    }
}
