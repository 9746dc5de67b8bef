/*
 * Collects diagnostic files in a log directory on external storage and uploads them. startLogging
 * runs a background loop that, while AppStatus.writeLog stays true, rewrites a device and user
 * info file and then streams logcat output into size-capped files. Other methods write XOR-masked
 * text files into the same directory, count distinct crash types in a separate error directory,
 * and post every file in the log directory as multipart form parts. logPath is shared by all of
 * them and stays null until external storage is mounted, so most methods first check for null or
 * rebuild the path.
 */
package happy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import happy.application.AppStatus;
import happy.entity.UserDetailBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.net.RequestBodies;
import happy.util.prefs.UserCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 收集后台日志,用于服务器端,通过解析这个日志提供反馈bug
 *
 */

public class LogManager {
    private final String TAG = LogManager.class.getSimpleName();
    /**
     * The path ends with a slash, so file names are appended to logPath directly.
     */
    private final String LOG_DIR = "/happy88/log/";//app的log目录
    final String ERROR_DIR = "/happy88/error/";
    private final String LOG_SUFFIX = ".log";//日志后缀名称
    /**
     * Null while external storage is not mounted, and resolved again by startLogging and
     * uploadLogs.
     */
    private String logPath = null;//日志文件保存到外部存储的/happy88/log/目录
    private ExecutorService executor;

    /**
     * 根据命名规则获得前缀文件名称
     */
    private String fileName = null;

    /**
     * 初始化目录,获得app日志保存的目录
     */
    public LogManager() {
        // The path is resolved once here, and startLogging and uploadLogs retry it while it is
        // null.
        logPath = createLogDirectory();
    }

    /**
     * 创建日志目录
     */
    private String createLogDirectory() {
        String dir = null;
        // 获得SDCard状态
        String sdCardStatus = Environment.getExternalStorageState();

        // Only when the state string is "mounted" is a path built. The mkdirs result is not
        // checked, so the path is returned even if the directory could not be created.
        if ("mounted".equals(sdCardStatus)) {
            dir = Environment.getExternalStorageDirectory().getPath() + LOG_DIR;
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return dir;
    }



    /**
     * 开始记录日志,写入本地日志文件夹
     */
    public void startLogging() {
        // A new single-thread executor is created on each call. The loop runs on that thread and
        // the executor is shut down once the loop ends.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The loop exits only after AppStatus.writeLog turns false. That happens from
                // outside, or through writeLogcat or writeLogcatStream on an I/O error.
                while (AppStatus.writeLog) {
                    LogUtil.verbose("writeMyLog directory:" + logPath);

                    if (logPath == null) {
                        logPath = createLogDirectory();
                    }

                    // The info file is rewritten first. writeLogcat then blocks until the logcat
                    // stream ends or logging stops, so each pass refreshes the info file once.
                    writeInfoLog();
                    writeLogcat();

                }
                // Runs on the executor's own thread after the loop, so the shutdown only stops new
                // tasks and lets this one finish.
                executor.shutdown();
                executor = null;
            }
        });
    }

    /**
     * 保存日志信息到本地
     */
    private void writeInfoLog() {
        LogUtil.info("writeMyInfoLog");

        try {
            StringBuffer sb = new StringBuffer();
            String userId = null;
            sb.append("# 版本信息 #\n");
            sb.append("versionName = " + AppStatus.APP_VERSION);
            sb.append(", versionCode = " + AppStatus.APP_VERCODE);

            // User details are added only for a positive cached id and a user record with a
            // positive id. Otherwise userId stays empty and a time-based name is used.
            if (UserCache.getMyId() > 0) {
                UserDetailBean userDetail = UserCache.getUserDetail();
                if (userDetail != null && userDetail.getUserid() > 0) {
                    sb.append("\n# 用户信息 #\n");
                    sb.append("mine = " + userDetail.toLogString());
                    userId = UserCache.getUserIdString();
                }
            }

            // The fallback name has the form "time-HHmmss", for example "time-142305". This gives
            // a new info file for each second when no user is known.
            if (TextUtils.isEmpty(userId)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
                userId = "time-" + sdf.format(new Date(System.currentTimeMillis()));
            }

            // Every declared field of Build, including constants, is read reflectively as a static
            // value. A field that fails is logged and skipped rather than aborting the dump.
            Field[] fields = Build.class.getDeclaredFields();
            sb.append("\n# 手机信息 #\n");
            Properties buildInfo = new Properties();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    buildInfo.put(field.getName(), "" + field.get(null));
                } catch (Exception e) {
                    LogUtil.error("Error while collect device info---" + e);
                }

            }
            sb.append("phone = " + buildInfo.toString());

            if (logPath != null) {
                try {
                    // For example, this produces "info-12345.log" under logPath. The
                    // FileOutputStream below is opened without append, so each pass overwrites the
                    // previous content.
                    String fileName = logPath + "info-" + userId + LOG_SUFFIX;
                    File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    if ((file != null) && file.exists() && !TextUtils.isEmpty(sb)) {
                        InputStream is = new ByteArrayInputStream(sb.toString().getBytes());
                        FileOutputStream fos = new FileOutputStream(file);

                        int b;
                        while ((b = is.read()) != -1) {
                            fos.write(b);
                        }
                        is.close();
                        fos.close();
                    }

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtil.error("Error while collect error info---" + e);
        }
    }

    private void writeLogcat() {
        LogUtil.debug("writeLogcat");
        try {
            // Starts a logcat process with timestamped lines. Its stdout is read until the process
            // ends or logging stops.
            Process process = Runtime.getRuntime().exec("logcat -v time");
            InputStream is = process.getInputStream();
            try {
                writeLogcatStream(is);
            } finally {
                // Both run even if writeLogcatStream throws, so the stream handle and the logcat
                // process are released on every exit.
                is.close();
                process.destroy();
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            AppStatus.writeLog = false;
        }
    }

    void writeLogcatStream(InputStream is) throws IOException {
        boolean needWrap = false;
        LogUtil.verbose("logcat fileName:" + fileName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
        String dateTime = sdf.format(new Date());
        if (!TextUtils.isEmpty(dateTime)) {
            // The name has the form "log-<userId>-yyyyMMdd-HHmmss.log". It is stored in the
            // fileName field, which writeDescribeLog also starts from.
            fileName = "log-" + UserCache.getUserIdString() + "-" + dateTime + LOG_SUFFIX;
        }

        // 在大于5MB以前都写入同一个文件
        File logFile = new File(logPath + fileName);
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
        // Opened without append, so an existing file with the same name is truncated.
        FileOutputStream fos = new FileOutputStream(logFile);
        try {
            int b;
            while (AppStatus.writeLog && ((b = is.read()) != -1)) {
                fos.write(b);

                // Checked after every byte, because FileOutputStream is unbuffered and the file
                // length grows immediately. The cap is 5*1024*1024 = 5242880 bytes.
                if (logFile.length() > 5 * 1024 * 1024) {
                    needWrap = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppStatus.writeLog = false;
        } finally {
            fos.close();
        }

        LogUtil.info("LogCat", "LOGCAT = ok");
        // 文件写满后换新文件继续写入
        if (AppStatus.writeLog && needWrap) {
            writeLogcatStream(is);
        }
    }

    /**
     * 保存反馈描述信息到本地
     *
     * @param text 内容
     */
    public void writeDescribeLog(final String text) {
        LogUtil.verbose("writeMyLog createDescribe:" + text);

        File describeFile;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
            Date curDate = new Date();
            String dateText = sdf.format(curDate);
            String fileName = this.fileName;
            if (!TextUtils.isEmpty(dateText)) {
                // The name has the form "describe_yyyyMMdd-HHmmss.log", so two calls within the
                // same second write to the same file.
                fileName = "describe_" + dateText + LOG_SUFFIX;
            }

            describeFile = new File(logPath + fileName);
            if (!describeFile.exists()) {
                describeFile.createNewFile();
            }

        } catch (IOException ioe) {
            LogUtil.printStackTrace(ioe);
            return;
        }

        InputStream is = null;
        try {
            FileOutputStream fos = new FileOutputStream(describeFile);
            try {
                // For empty or null text the file is still opened and truncated, so it ends up
                // empty. Otherwise each byte is XORed with 0x7D, and applying the same XOR again
                // restores the text.
                if (!TextUtils.isEmpty(text)) {
                    is = new ByteArrayInputStream(text.getBytes());

                    int b;
                    while ((b = is.read()) != -1) {

                        //加密
                        fos.write(b ^ (0x7D));
                    }

                }
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 统计错误日志个数
     *
     * @param error_dir 错误日志目录
     * @return 错误种类数,目录不存在时为-1
     */
    int collectErrorStats(Context context, File error_dir) {
        int result = 0;
        // Returns -1 for a missing or non-directory path and 0 for an empty directory. Otherwise
        // it compares the file count with the count stored in SharedPreferences.
        if (error_dir == null || !error_dir.exists() || !error_dir.isDirectory()) {
            result = -1;
        } else {
            File[] errorFiles = error_dir.listFiles();
            if (errorFiles == null || errorFiles.length <= 0) {
                result = 0; // 日志目录为空，无未上传错误日志
            } else {
                SharedPreferences cPros = context.getSharedPreferences("happy88Properties", Context.MODE_PRIVATE);
                int cnt = 0;
                if (cPros.contains("errorFileNum")) {
                    cnt = cPros.getInt("errorFileNum", 0);
                }
                // When the count is unchanged, result stays 0 and errorCounts keeps its previous
                // contents. Only a changed count rebuilds the map.
                if (cnt == errorFiles.length) {
                    // 错误日志个数未变化
                } else {
                    // The new count is stored with commit(), which writes synchronously. The map
                    // is then cleared so the rebuild starts from an empty tally.
                    cPros.edit().putInt("errorFileNum", errorFiles.length).commit();
                    errorCounts.clear();

                    for (File errorFile : errorFiles) {
                        // Files of 100 bytes or less are skipped. Setting result here has no
                        // lasting effect, because it is overwritten with the map size afterwards.
                        if (errorFile == null || errorFile.length() <= 100) {
                            result = 0;
                        } else {
                            String stackTrace = readStackTrace(errorFile);
                            // Only traces longer than 50 characters are counted. Each trace is
                            // shortened to a key, and an OutOfMemoryError anywhere in the trace
                            // collapses to that one class name.
                            if (stackTrace != null && stackTrace.length() > 50) {
                                int index = 50;
                                if (stackTrace.contains("java.lang.OutOfMemoryError")) {
                                    stackTrace = "java.lang.OutOfMemoryError";
                                } else if (stackTrace.contains(":") && stackTrace.contains("\n")) {
                                    int colonIndex = stackTrace.indexOf(":");
                                    int newlineIndex = stackTrace.indexOf("\n");
                                    // Cuts at the earlier of the first colon and the first
                                    // newline. For example, "java.lang.NullPointerException:
                                    // Attempt to..." becomes "java.lang.NullPointerException". If
                                    // the cut index is 0, the whole trace is kept as the key.
                                    if (colonIndex < newlineIndex) {
                                        index = colonIndex;
                                    } else {
                                        index = newlineIndex;
                                    }
                                    if (index > 0) {
                                        stackTrace = stackTrace.substring(0, index);
                                    }
                                } else if (stackTrace.contains(":")) {
                                    index = stackTrace.indexOf(":");
                                    if (index > 0) {
                                        stackTrace = stackTrace.substring(0, index);
                                    }
                                } else if (stackTrace.contains("\n")) {
                                    index = stackTrace.indexOf("\n");
                                    if (index > 0) {
                                        stackTrace = stackTrace.substring(0, index);
                                    }
                                } else {
                                    // With neither a colon nor a newline, the first 50 characters
                                    // form the key.
                                    stackTrace = stackTrace.substring(0, index);
                                }

                                if (errorCounts.containsKey(stackTrace)) {
                                    int sum = errorCounts.get(stackTrace);
                                    sum++;
                                    errorCounts.put(stackTrace, sum);
                                } else {
                                    errorCounts.put(stackTrace, 1);
                                }
                            }

                        }
                    }

                    // Counts distinct trace keys, not files. For example, three files holding two
                    // kinds of error give 2.
                    result = errorCounts.size();
                }
            }

        }

        return result;
    }

    /**
     * Shared by collectErrorStats calls on this instance. It maps each shortened trace key to the
     * number of files that had it.
     */
    HashMap<String, Integer> errorCounts = new HashMap<>();

    /**
     * 读取错误日志信息
     *
     * @param errorFile 错误文件
     * @return 错误内容
     */
    String readStackTrace(File errorFile) {
        String result = null;
        Properties properties = new Properties();
        try {
            FileInputStream fis = new FileInputStream(errorFile);
            try {
                properties.load(fis);
            } finally {
                fis.close();
            }

            // The error file is read in java.util.Properties key=value format. A missing key, or
            // any exception while reading, returns null.
            result = properties.getProperty("STACK_TRACE");
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 删除日志目录下所有日志文件
     */
    private void clearLogDirectory() {
        // Deletes only the direct entries of logPath. The directory itself is kept.
        File logDir = new File(logPath);
        if (logDir.exists() && logDir.isDirectory()) {
            if (logDir.listFiles().length > 0) {
                for (File f : logDir.listFiles()) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }

        }
    }

    /**
     * 检查错误日志目录下是否存在错误日志
     *
     * @return 是否有错误日志
     */
    public boolean hasErrorLogs() {
        boolean result = false;
        String sdCardStatus = Environment.getExternalStorageState();
        if ("mounted".equals(sdCardStatus)) {
            // Looks in the separate error directory, not logPath, and rebuilds its path on every
            // call. Any entry, including a subdirectory, counts as a log.
            String errorDirPath = Environment.getExternalStorageDirectory().getPath() + ERROR_DIR;
            File errorDir = new File(errorDirPath);
            if (errorDir.exists() && errorDir.isDirectory()) {
                File[] logFiles = errorDir.listFiles();
                if (logFiles != null && logFiles.length > 0) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 保存日志信息到本地
     */
    public void writeInfoFile(String text) {
        LogUtil.verbose("writeMyLog directory:" + logPath);

        if (logPath != null) {
            try {

                // The file is named just "info", without the .log suffix, and it is separate from
                // the info-<userId>.log files written by writeInfoLog.
                String fileName = logPath + "info";

                File file = new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                if ((file != null) && file.exists()) {
                    InputStream is = new ByteArrayInputStream(text.getBytes());
                    FileOutputStream fos = new FileOutputStream(file);

                    int b;
                    // Each byte is XORed with 0x7D, the same masking used by writeDescribeLog. The
                    // stream is opened without append, so earlier content is replaced.
                    while ((b = is.read()) != -1) {

                        //加密
                        fos.write(b ^ (0x7D));
                    }

                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }



    /**
     * 删除本地部分日志文件夹中超过5天的日志
     */
    private void deleteExpiredLogs() {
        File file = new File(logPath);
        //其中一天，1000*60*60*24=86400000毫秒
        long deleteTimesValue = 1000 * 60 * 60 * 24 * 5;

        // The age limit is 1000*60*60*24*5 = 432000000 ms, five days. That product still fits in
        // an int before it is widened to long.
        long systemTimes = System.currentTimeMillis();

        if (file.exists() && file.isDirectory()) {
            if (file.listFiles().length > 0) {

                for (File f : file.listFiles()) {
                    if (f.exists()) {
                        // An entry is deleted when its last-modified time is older than the limit.
                        // A lastModified of 0, which File returns for unreadable entries, counts
                        // as expired.
                        if ((systemTimes - f.lastModified()) > deleteTimesValue) {
                            f.delete();
                        }

                    }
                }
            }

        }
    }

    /**
     * 远程上传日志文件夹的文件
     */
    public void uploadLogs() {
        if (logPath == null) {
            logPath = createLogDirectory();
        }
        if (logPath == null) {
            return;
        }
        // Each file in logPath becomes one map entry, and the whole set is sent in a single
        // request. Files are not deleted after a successful upload.
        File logDir = new File(logPath);
        if (logDir.exists() && logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            LogUtil.debug(TAG, "uploadLogs files.length=>" + files.length);

            HashMap<String, RequestBody> formMap = new HashMap<>();

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                // Each file gets its own form body with a single part named "addlog" that carries
                // the original file name.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                RequestBody fileBody = RequestBodies.createFileBody(file);
                builder.addFormDataPart("addlog", file.getName(), fileBody);

                // The map key embeds the file name after a quote sequence, so every file gets a
                // distinct key. A second file with the same name would replace the first.
                formMap.put("file\"; filename=\"" + file.getName(), builder.build());
            }

            // Both callbacks only log the result. A failed upload is not retried here.
            ApiRequests.postMultipart(UrlBuilder.getUserLogAddUrl(), formMap, new EmptyCallback() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtil.debug(TAG, "onSuccess =>" + s);
                }

                @Override
                public void onError(String s) {
                    super.onError(s);
                    LogUtil.error(s);
                }
            });
        }
    }

}
