/*
 * Wraps a native liveness engine behind a lazily created singleton. The constructor copies three
 * model assets into app storage, then createHandle reads a license string and passes it with the
 * model paths to LFLivenessJNI, and the synchronized start, detect, end and result getters drive
 * that handle. mJNI is the shared state: every engine call checks it and does nothing, returns
 * false or throws when createHandle has not run or destroy has cleared it. detect also keeps the
 * last frame's result in mLivenessResult, which getFaceRect reads. The order the code expects is
 * getInstance, optionally initLicPath, createHandle, start, repeated detect, end, the result
 * getters, then destroy.
 */
package com.welvarex.liveness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 活体检测SDK接口
 */
public class LFLivenessSDK {


    // SDK成功状态码
    public static final int LF_LIVENESS_INIT_SUCCESS = 0;
    // ACL授权异常
    public static final int LF_LIVENESS_INIT_FAIL_LICENCE_ILLEGALITY = -13;
    // applicationID和appID不匹配
    public static final int LF_LIVENESS_INIT_FAIL_BIND_APPLICATION_ID = -14;
    // license 过期
    public static final int LF_LIVENESS_INIT_FAIL_LICENSE_OUT_OF_DATE = -15;
    // model文件失效
    public static final int LF_LIVENESS_INIT_FAIL_MODEL_OUT_OF_DATA = -9;
    // LICNSE为空
    public static final String ERROR_CONTENT_FAILED_NO_LIC_PATH = "获取License内容失败, 请确认License路径及名称";
    /**
     * Thrown by readLicenseString when no path has been set. getLicenseTime, and through it
     * checkLicenseValid and getRemainingDays, can meet it. createHandle never does, because it
     * switches to the asset license when the path is empty.
     */
    public static final String ERROR_INIT_FAILED_NO_LIC_PATH = "未初始化SDK的License路径, 请调用initLicPath()完成初始化";
    /**
     * createHandle returns -100 when no license text could be read from any source, and -1 for
     * every other exception.
     */
    public static final int LF_LIVENESS_INIT_FAIL_MODEL_NO_LIC_PATH = -100;

    /**
     * Wrapper检测结果
     */
    public class LFLivenessResult {
        public float left = 0;
        public float top = 0;
        public float right = 0;
        public float bottom = 0;
        public float score = 0;
        /**
         * Sized 21 * 2 = 42 floats; points_count is kept as a separate field.
         */
        public float[] points_array = new float[21 * 2];
        public int points_count = 0;
        public int yaw = 0;
        public int pitch = 0;
        public int roll = 0;
        public int eye_dist = 0;
        public int ID = 0;
        public boolean passed = false;
        /**
         * detect copies this value unchanged into LFStatus.detectStatus, and 0 is treated as
         * passed there.
         */
        public int message = 0;
        public int trackStatus = 0;
    }

    /**
     * Wrapper的检测动作
     */
    public enum LFLivenessMotion {
        NONE(-1),
        BLINK(0),       //眨眼
        MOUTH(1),       //张嘴
        YAW(2),         //摇头
        NOD(3);         //点头

        /**
         * getValue is the int handed to the engine, for example detect sends motion.getValue(), so
         * NONE sends -1.
         */
        private int mValue = -1;

        LFLivenessMotion(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 返回检测状态
     */
    public enum LFDetectStatus {
        PASSED(0),                          //通过
        DETECTING(-1),                      //正在检测
        INTERNAL_ERROR(-2),                 //内部错误
        TRACKING_MISSED(-8);                //检测状态丢失

        private int mValue = -1;

        LFDetectStatus(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum LFTrackStatus {
        PASSED(0),                          //跟踪通过
        FACE_OUTOF_BOUND(-10),              //人脸超出边界
        FACE_TOO_FAR(-11),                  //人脸过远
        FACE_TOO_CLOSE(-12);                //人脸过近

        private int mValue = -1;

        LFTrackStatus(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 输出结果类型
     */
    public enum LFLivenessOutputType {
        WRAPPER_OUTPUT_TYPE_SINGLE_IMAGE("singleImg", 0),              //输出单帧图像
        WRAPPER_OUTPUT_TYPE_MULTI_IMAGE("multiImg", 1),                //输出多帧图像
        WRAPPER_OUTPUT_TYPE_LOW_QUALITY_VIDEO("video", 2),              //输出低质量视频
        WRAPPER_OUTPUT_TYPE_HIGH_QUALITY_VIDEO("fullVideo", 3);          //输出高质量视频

        private int mValue = -1;
        private final String mString;

        LFLivenessOutputType(String s, int value) {
            this.mValue = value;
            this.mString = s;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Matches the short name ignoring case, so "VIDEO" gives
         * WRAPPER_OUTPUT_TYPE_LOW_QUALITY_VIDEO. Any unmatched string, and null since
         * equalsIgnoreCase(null) is false, falls back to multi-image instead of failing.
         */
        public static LFLivenessOutputType getOutputTypeByValue(String string){
            for (LFLivenessOutputType type: LFLivenessOutputType.values()){
                if (type.mString.equalsIgnoreCase(string)){
                    return type;
                }
            }
            return WRAPPER_OUTPUT_TYPE_MULTI_IMAGE;
        }
    }

    /**
     * 输出活体检测结果图片
     */
    public class LFLivenessImageResult implements Serializable {
        public byte[] image = null;
        public int length = 0;
        public int motion = 0;
    }

    /**
     * 人脸的区域
     */
    public class LFRect {
        public float left = 0;
        public float top = 0;
        public float right = 0;
        public float bottom = 0;
    }

    /**
     * 输入运动感应的类型
     */
    public enum LFWrapperSequentialInfo {
        ACCLERATION(0),//加速度
        ROTATION_RATE(1),//旋转速率
        GRAVITY(2),//重力
        MAGNETIC_FIELD(3);//磁场

        private int mValue = -1;

        LFWrapperSequentialInfo(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }

    /**
     * 输入设备的静态信息
     */
    public enum LFWrapperStaticInfo {
        DEVICE(0),              //设备型号
        OS(1),                  //操作系统
        SDK_VERSION(2),         //SDK版本号
        SYS_VERSION(3),         //系统版本号
        ROOT(4),                //是否root设备
        IDFA(5),                //设备广告标识符
        CONTROL_SEQ(6),         //控制序列号
        CUSTOMER(7);            //客户信息

        private int mValue = -1;

        LFWrapperStaticInfo(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 活体检测类型
     */
    public enum LFLivenessComplexity {
        WRAPPER_COMPLEXITY_EASY("easy", 0),                      //简易模式
        /**
         * Values step by 256: easy 0, normal 256, hard 512, hell 768. start(int) hands such an int
         * straight to cv_finance_wrapper_begin.
         */
        WRAPPER_COMPLEXITY_NORMAL("normal", 256),                //标准模式
        WRAPPER_COMPLEXITY_HARD("hard", 256 * 2),                   //困难模式
        WRAPPER_COMPLEXITY_HELL("hell", 256 * 3);                    //地狱模式

        private int mValue = -1;
        private String mString = null;

        LFLivenessComplexity(String s, int value) {
            this.mValue = value;
            this.mString = s;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Same case-insensitive lookup as the output type; "HARD" gives WRAPPER_COMPLEXITY_HARD,
         * and unknown or null strings give normal.
         */
        public static LFLivenessComplexity getComplexityByValue(String string){
            for (LFLivenessComplexity complexity: LFLivenessComplexity.values()){
                if (complexity.mString.equalsIgnoreCase(string)){
                    return complexity;
                }
            }
            return WRAPPER_COMPLEXITY_NORMAL;
        }
    }

    /**
     * 检测结果详情
     */
    public enum LFDetectInfo {
        /**
         * The only constant is built with null and nothing here replaces it, so getValue always
         * returns null.
         */
        DETECTINFO(null);

        private LFLivenessResult mValue = null;

        LFDetectInfo(LFLivenessResult livenessResult) {
            this.mValue = livenessResult;
        }

        public LFLivenessResult getValue() {
            return mValue;
        }
    }

    /**
     * SDK版本号
     */
    public static String getSDKVersion(){
        // Also sent to the engine as SDK_VERSION static info by setWrapperStaticInfo.
        return "4.7.2";
    }


    private static final String TAG = LFLivenessSDK.class.getSimpleName();
    /**
     * Process-wide instance that holds a Context. getInstance creates it once, and later calls
     * ignore their context argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static LFLivenessSDK mInstance;

    private LFLivenessSDK(Context context) {
        // mContext must be set before the copies, because getModelPath returns null without a
        // context and copyModelIfNeed then skips the model.
        mContext = context;
        // getClass() here is the LFLivenessSDK class object, so model copying is serialized with
        // getInstance's lock.
        synchronized (getClass()) {
            copyModelIfNeed(TRACK_MODEL_NAME);
            copyModelIfNeed(LIVENESS_MODEL_NAME);
            copyModelIfNeed(DETECTOR_MODEL_NAME);
        }

    }

    public static LFLivenessSDK getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check stops a second
        // construction when two threads pass the outer check together.
        if (mInstance == null) {
            synchronized (LFLivenessSDK.class) {
                if (mInstance == null)
                    mInstance = new LFLivenessSDK(context);
            }
        }
        return mInstance;
    }

    /**
     * Each name is used both as the asset name and as the file name under the directory
     * getModelPath picks, so it must match the asset exactly.
     */
    private static final String TRACK_MODEL_NAME = "track_2.1.1.model";
    private static final String LIVENESS_MODEL_NAME = "liveness_2.0_half.model";
    private static final String DETECTOR_MODEL_NAME = "detect_5.1.1.model";

    private static final String DATE_FORMAT_OG = "yyyyMMdd";
    public LFLivenessResult mLivenessResult = null;
    private Context mContext;
    private LFLivenessJNI mJNI = null;
    /**
     * Null or empty means createHandle reads only the asset license; initLicPath sets it.
     */
    private String mlicPath;
    /**
     * Asset license file name, also the fallback when the file at mlicPath gives empty text.
     */
    private String mLicenseName = "WelvarexID.lic";

    /**
     * 初始化的情况下可以使用
     */
    private String readLicenseString() throws Exception {
        // Tries the file at mlicPath first, then the asset named mLicenseName. If both give empty
        // text it throws ERROR_CONTENT_FAILED_NO_LIC_PATH, which createHandle turns into -100.
        if (TextUtils.isEmpty(mlicPath)){
            throw new Exception(ERROR_INIT_FAILED_NO_LIC_PATH);
        }
        String license = LFReadLicenseUtils.readPriviteDirFile(mContext, mlicPath);
        if (TextUtils.isEmpty(license)){
            license = LFReadLicenseUtils.getAssetResource(mContext,mLicenseName);
        }
        if (TextUtils.isEmpty(license)) {
            throw new Exception(ERROR_CONTENT_FAILED_NO_LIC_PATH);
        }
        return license;
    }

    /**
     * 初始化create之前可以使用
     */
    private String readAssetsLicString() throws Exception {
        // Used when no path was set, so only the asset is tried.
        String license = LFReadLicenseUtils.getAssetResource(mContext, mLicenseName);
        if (TextUtils.isEmpty(license)) {
            throw new Exception(ERROR_CONTENT_FAILED_NO_LIC_PATH);
        }
        return license;
    }

    /**
     * 创建活体检测JNI
     */
    public int createHandle() {
        // Paths are recomputed here, not stored. They agree with where the constructor copied the
        // models only while getModelPath keeps picking the same directory.
        String trackModelPath = getModelPath(TRACK_MODEL_NAME);
        String livenessModelPath = getModelPath(LIVENESS_MODEL_NAME);
        String detectModelPath = getModelPath(DETECTOR_MODEL_NAME);

        try {
            // An empty path selects the asset-only reader, so the no-path exception of
            // readLicenseString cannot arise here.
            String license = TextUtils.isEmpty(mlicPath)?readAssetsLicString():readLicenseString();
            this.mJNI = LFLivenessJNI.getInstance();
            // The native create code is returned unchanged. LF_LIVENESS_INIT_SUCCESS (0) means
            // success, and the constants above name some of the failure codes.
            return mJNI.createWrapperHandle(license, detectModelPath, trackModelPath, livenessModelPath);
        } catch (Exception e) {
            e.printStackTrace();
            // The message text is the only thing that separates a missing license (-100) from any
            // other exception, such as one from the JNI call (-1).
            if (ERROR_CONTENT_FAILED_NO_LIC_PATH.equals(e.getMessage())){
                return LF_LIVENESS_INIT_FAIL_MODEL_NO_LIC_PATH;
            }
            return -1;
        }
    }

    private void copyModelIfNeed(String modelName) {
        // Runs on every construction and always replaces the stored copy: an existing file is
        // deleted, then the asset is streamed over in 4096-byte chunks.
        String path = getModelPath(modelName);
        if (path != null) {
            File modelFile = new File(path);
            if (modelFile.exists()) {
                modelFile.delete();
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = mContext.getApplicationContext()
                        .getAssets()
                        .open(modelName);

                os = new FileOutputStream(modelFile);
                byte[] buffer = new byte[4096];
                int read;
                // read returns -1 at end of stream, and the loop also stops on 0.
                while ((read = is.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
                is.close();
                os.close();
            } catch (IOException e) {
                closeQuietly(is);
                closeQuietly(os);
                // Deleting on failure leaves no partly written model at that path.
                modelFile.delete();
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @SuppressLint("NewApi")
    protected String getModelPath(String modelName) {
        String path = null;
        if (mContext != null) {
            boolean externalStorageEnable = true;
            // getExternalFilesDir may return null when external storage is not available, which
            // forces the internal fallback below.
            File externalRootDir = mContext.getApplicationContext().getExternalFilesDir(null);
            if (externalRootDir != null) {
                path = externalRootDir.getAbsolutePath()
                        + File.separator + modelName;
            } else {
                externalStorageEnable = false;
            }
            if (externalStorageEnable) {
                try {
                    // Creating and deleting a throwaway file checks that the directory is really
                    // writable; an IOException switches to internal storage.
                    File tempFile = File.createTempFile("temp_", null, externalRootDir);
                    tempFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "error msg: " + e.getMessage());
                    externalStorageEnable = false;
                }
            }
            // 外部存储不可用时使用内部存储
            if (!externalStorageEnable) {
                // Internal files directory. With a null context the method returns null instead.
                path = mContext.getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator + modelName;
            }
        }
        return path;
    }

    /**
     * 销毁SDK实例
     */
    synchronized public void destroy() {
        // Releasing the native instance also drops the cached frame result, so getFaceRect throws
        // afterwards, and createHandle must run again before start.
        if (mJNI != null) {
            mJNI.destroyInstance();
            mLivenessResult = null;
        }
        mJNI = null;
    }

    /**
     * 开始检测活体
     *
     * @param complexity 设置检测类型
     */
    synchronized public boolean start(int complexity) {
        boolean isStartDetect = false;
        if (mJNI != null) {
            // complexity passes straight through; for example, WRAPPER_COMPLEXITY_HARD.getValue()
            // sends 512.
            int status = mJNI.cv_finance_wrapper_begin(complexity);
            // Static info is sent after begin on every start, even when begin failed. Failures
            // inside it are only printed.
            setWrapperStaticInfo();
            if (status == 0) {
                isStartDetect = true;
            }
        }
        return isStartDetect;
    }

    /**
     * 设置wrapper引擎的静态信息
     */
    public void setWrapperStaticInfo() {
        // Each value is sent in its own try, so one rejected value does not stop the rest. IDFA
        // and CONTROL_SEQ are never set here.
        try {
            setStaticInfo(LFWrapperStaticInfo.DEVICE.getValue(), Build.MODEL);//设备型号
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStaticInfo(LFWrapperStaticInfo.OS.getValue(), "Android");//操作系统标识
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStaticInfo(LFWrapperStaticInfo.SDK_VERSION.getValue(), getSDKVersion());//SDK版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStaticInfo(LFWrapperStaticInfo.SYS_VERSION.getValue(), Build.VERSION.RELEASE);//系统版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sent as the string "true" or "false".
            setStaticInfo(LFWrapperStaticInfo.ROOT.getValue(), String.valueOf(isRootSystem()));//是否root设备
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStaticInfo(LFWrapperStaticInfo.CUSTOMER.getValue(), mContext.getApplicationContext().getPackageName());//客户信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否root设备
     */
    public static boolean isRootSystem() {
        boolean isRoot = false;
        // Only the presence of a file named su in these five directories is checked. Any hit gives
        // true, and an exception leaves the result false.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file != null && file.exists()) {
                    isRoot = true;
                }
            }
        } catch (Exception e) {
        }
        return isRoot;
    }

    /**
     * 检测活体
     *
     * @param data    yuv数据
     * @param width   数据宽
     * @param height  数据高
     * @param degree  数据旋转角度
     * @param motion  动作指令
     * @return 检测结果的状态码
     */
    synchronized public LFStatus detect(byte[] data, int width, int height, int degree, LFLivenessMotion motion) {
        // Starts as detecting and not passed; every branch below overwrites both.
        LFStatus bundle = new LFStatus();
        bundle.setDetectStatus(LFDetectStatus.DETECTING.getValue());
        bundle.setPassed(false);

        LFLivenessResult[] livenessResultArray;
        int result_flag = LFDetectStatus.INTERNAL_ERROR.getValue();
        LFLivenessResult livenessResult = null;
        // Seconds with a millisecond fraction, for example 1500 ms since the epoch gives 1.5.
        double timestamp = System.currentTimeMillis() / 1000.0;
        // degree / 90 turns the rotation into quarter turns, so 270 gives 3, and other angles
        // truncate, so 100 gives 1. Without a handle no call is made, and the frame counts as
        // tracking missed.
        if (mJNI != null)
            livenessResultArray = mJNI.cv_finance_wrapper_input(data, 3, width, height, width, degree / 90,
                    motion.getValue(), 0, 0, 0, timestamp);
        else
            livenessResultArray = null;
        // Only the first element of the returned array is used.
        if (livenessResultArray != null && livenessResultArray.length > 0 && livenessResultArray[0] != null) {
            livenessResult = livenessResultArray[0];
            mLivenessResult = livenessResult;
            // Both branches copy the engine's message and passed flag. detectStatus is therefore
            // the raw engine code and is not limited to LFDetectStatus values.
            switch (livenessResult.message) {
                case 0: // PASSED
                    bundle.setDetectStatus(livenessResult.message);
                    bundle.setPassed(livenessResult.passed);
                    break;
                default:
                    bundle.setDetectStatus(livenessResult.message);
                    bundle.setPassed(livenessResult.passed);
            }
        } else {
            // A null or empty array, including the no-handle case, reports TRACKING_MISSED (-8).
            // It also clears mLivenessResult, so getFaceRect throws until a later frame yields a
            // result.
            result_flag = LFDetectStatus.TRACKING_MISSED.getValue();
            bundle.setDetectStatus(result_flag);
            bundle.setPassed(false);
            livenessResult = null;
            mLivenessResult = livenessResult;
        }
        return bundle;

    }

    /**
     * 检测状态
     */
    public static class LFStatus {
        /**
         * Plain holder filled by detect; it has no link back to the engine.
         */
        private boolean passed;
        private int detectStatus;

        public LFStatus() {
        }

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public int getDetectStatus() {
            return detectStatus;
        }

        public void setDetectStatus(int status) {
            this.detectStatus = status;
        }
    }

    /**
     * 返回人脸的区域
     * @return 人脸的区域
     */
    public LFRect getFaceRect() throws Exception {
        // This method is not synchronized, so it reads whatever the latest detect stored. It
        // returns a new LFRect, so callers cannot change the cached bounds.
        if (mLivenessResult != null && mJNI != null) {
            LFRect lfRect = new LFRect();
            lfRect.bottom = mLivenessResult.bottom;
            lfRect.left = mLivenessResult.left;
            lfRect.right = mLivenessResult.right;
            lfRect.top = mLivenessResult.top;
            return lfRect;
        }
        throw new Exception("Face rect is null, can't return the rect info!");
    }

    /**
     * 结束检测
     */
    synchronized public void end() {
        // Does nothing without a handle.
        if (mJNI != null)
            mJNI.cv_finance_wrapper_end();
    }

    /**
     * 返回一次的检测结果
     * @return 一次的检测结果
     */
    synchronized public byte[] getLivenessResult() throws Exception {

        try {
            if (mJNI != null) {
                // Any exception, including the no-handle one, is rethrown as a plain Exception
                // carrying only its message, so the original type and stack trace are lost.
                return mJNI.cv_finance_wrapper_get_result();
            } else {
                throw new Exception("instance is null, can't get liveness result");
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }


    /**
     * 返回检测结果的图片
     * @return 检测结果的图片
     */
    synchronized public LFLivenessImageResult[] getImageResult() throws Exception {

        try {
            if (mJNI != null) {
                // Both arguments are fixed at 0 here.
                return mJNI.cv_finance_wrapper_get_images(0, 0);
            } else {
                throw new Exception("instance is null, can't get image result");
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    /**
     * 返回检测结果的视频
     * @return 检测结果的视频
     */
    synchronized public byte[] getVideoResult() throws Exception {

        try {
            if (mJNI != null) {
                return mJNI.cv_finance_wrapper_get_video();
            } else {
                throw new Exception("instance is null, can't get video result");
            }
        } catch (Exception e) {
            // Unlike the other result getters, this one logs the message before rethrowing.
            Log.e(TAG, "getVideoResult: " + e.getMessage());
            throw new Exception(e.getMessage());
        }

    }

    /**
     * 初始化License的文件名
     * @param licName 获取的文件名
     */
    public void initLicName(String licName) {
        // Only changes the name; the path stays as it is, so with no path the asset of this name
        // is what gets read.
        this.mLicenseName = licName;
    }

    /**
     * 初始化获取License的路径
     * @param path 获取的文件路径
     * @param licName 获取的文件名
     */
    public void initLicPath(String path, String licName) {
        // Setting a path switches createHandle to readLicenseString, which tries this file before
        // the asset named licName.
        this.mlicPath = path;
        initLicName(licName);
    }

    public String getLicPath() {
        return mlicPath;
    }

    /**
     * 获取License的剩余日期
     * @return 剩余日期
     */
    public int getRemainingDays() throws Exception {
        // Returns -1 when the engine reports no time. Otherwise it returns getBetweenNowDays of
        // the last eight characters. A time string shorter than eight characters makes substring
        // throw, and that exception propagates.
        String ogStartTime = "";
        String licenseTime = getLicenseTime();
        int remainingDays = -1;
        if (!TextUtils.isEmpty(licenseTime)) {
            ogStartTime = licenseTime.substring(licenseTime.length() - 8, licenseTime.length());
            remainingDays = LFReadLicenseUtils.getBetweenNowDays(ogStartTime);
        }
        return remainingDays;
    }

    /**
     * 返回获取License的时间的格式
     * @return 返回获取License的时间的格式
     */
    public String getLicenseTime() throws Exception {
        // Needs initLicPath first, or readLicenseString throws. It calls LFLivenessJNI.getInstance
        // directly, so createHandle is not needed. The bytes decode with the platform default
        // charset, and a null native result gives null.
        String licenseString = readLicenseString();
        String time = null;
        if (!TextUtils.isEmpty(licenseString)) {
            final byte[] licenseTime = LFLivenessJNI.getInstance().cv_finance_wrapper_get_license_time(licenseString);
            if (licenseTime != null) {
                time = new String(licenseTime);
            }
        }
        return time;
    }

    /**
     * 检查License是否可用
     * @return 是否可用的布尔值
     */
    public boolean checkLicenseValid() {
        boolean isOpen = false;
        try {
            String licenseTime = getLicenseTime();
            if (!TextUtils.isEmpty(licenseTime)) {
                // The first and last eight characters are taken as the two bounds. A shorter
                // string throws here, and the catch turns that into false.
                String ogStartTime = licenseTime.substring(0, 8);
                String ogEndTime = licenseTime.substring(licenseTime.length() - 8, licenseTime.length());
                // Valid only when getBetweenNowDays is at least 0 for the end part and at most 0
                // for the start part. Any exception, including a missing license path, yields
                // false.
                if (LFReadLicenseUtils.getBetweenNowDays(ogEndTime) < 0
                        || LFReadLicenseUtils.getBetweenNowDays(ogStartTime) > 0) {
                    isOpen = false;
                } else {
                    isOpen = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * 设置静态信息
     * @param infoType 静态信息的类型
     * @param infoValue 静态信息类型的值
     */
    public synchronized void setStaticInfo(int infoType, String infoValue) throws Exception {
        if (mJNI != null) {
            // Without a handle the value is silently dropped. A nonzero native return throws with
            // that code in the message.
            int ret = mJNI.cv_finance_wrapper_set_static_info(infoType, infoValue);
            if (ret != 0) {
                throw new Exception("Calling cv_finance_wrapper_set_static_info() method failed!" + " ResultCode = " + ret);
            }

        }

    }

    /**
     * 添加关联信息
     * @param infoType 静态信息的类型
     * @param infoValue 静态信息类型的值
     */
    public synchronized void addSequentialInfo(int infoType, String infoValue) throws Exception {
        if (mJNI != null) {
            // Same contract as setStaticInfo; LFWrapperSequentialInfo supplies the ints 0 to 3 for
            // infoType.
            int ret = mJNI.cv_finance_wrapper_add_sequential_info(infoType, infoValue);
            if (ret != 0) {
                throw new Exception("Calling cv_finance_wrapper_add_sequential_info() method failed!" + " ResultCode = " + ret);
            }
        }
    }
}
