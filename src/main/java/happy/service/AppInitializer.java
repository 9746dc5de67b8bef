/*
 * Downloads the base configuration with host fallback, applies it, and starts the follow-up
 * requests that depend on it. download() runs synchronously and takes URLs from a three-entry list
 * (main host, then the backup host twice), retrying recursively until the list is empty. On
 * success it caches the body, parses it through ConfigManager, and copies host values into
 * UrlBuilder statics. It then queues up to three secondary config downloads, each cached under its
 * own key, and fetches feature flags and active event pages into UrlBuilder and AppStatus.
 * Progress and failure reach listeners as EventBus MessageEvents with action 257. One instance
 * serves one pass, because download consumes urlList.
 */
package happy.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.ActivePageInfo;
import happy.entity.BaseConfigBean;
import happy.entity.MessageEvent;
import happy.net.ApiRequests;
import happy.net.ApiService;
import happy.net.EmptyCallback;
import happy.net.RetrofitFactory;
import happy.util.ConfigManager;
import happy.util.EmptyUtils;
import happy.util.FileUriUtil;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.util.prefs.UserCache;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppInitializer {

    private Context context;
    private ApiService apiClient;
    /**
     * Candidate base-config URLs, consumed from the front. Each attempt removes one, so the
     * remaining size is the number of attempts left.
     */
    private List<String> urlList = new ArrayList<>();
    private Call<ResponseBody> downloadCall;
    /**
     * Index 0 is the base config file. Indexes 1 to 3 match the item, star and mobile URLs
     * collected in applyConfig, in that order.
     */
    private List<String> cacheKeys;
    private Call<ResponseBody> otherConfigCall;
    Call<ResponseBody> logCall;

    AppInitializer(Context context) {
        this.context = context;
        apiClient = RetrofitFactory.getApiService();
        cacheKeys = Arrays.asList(
                AppConstants.getBaseConfigFileName(),
                AppConstants.getItemConfigFileName(),
                AppConstants.getAvatarConfigFileName(),
                AppConstants.getGiftConfigFileName()
        );
        urlList.add(UrlBuilder.appendDeviceParams(UrlBuilder.mobileHost + UrlBuilder.baseConfigPath));
        urlList.add(UrlBuilder.appendDeviceParams(UrlBuilder.backupHost + UrlBuilder.baseConfigPath));
        // Adding the backup URL a second time gives the backup host two attempts after the main
        // host fails.
        urlList.add(UrlBuilder.appendDeviceParams(UrlBuilder.backupHost + UrlBuilder.baseConfigPath));
    }

    /**
     * Blocks on network I/O through execute(), so it must be called from a worker thread such as
     * an IntentService handler.
     */
    void download() {
        cancelCall(downloadCall);
        if (EmptyUtils.isNotEmpty(urlList)) {
            int size = urlList.size();
            // A size below 3 means an earlier attempt failed. For example, on the second call the
            // size is 2, so the log shows retry 1 and urlList.get(0) is the URL about to be tried.
            if (size < 3) {
                postResult(-3, "切换线路重连中...");
                LogUtil.e("DownloadManager retry ", 3 - size + " 次 " + urlList.get(0));
            }
        }
        // Throws IndexOutOfBoundsException if the list is already empty. That happens outside the
        // try, so callers must not call download again after a pass has finished.
        String url = urlList.remove(0);
        downloadCall = apiClient.downloadStream(url);
        try {
            Response<ResponseBody> response = downloadCall.execute();
            // For a non-2xx response, Retrofit's body() is null, so this line throws and the catch
            // block handles the failure. The else branch below is reached only by a 2xx body that
            // fails isValidContent.
            String body = response.body().string();
            if (response.isSuccessful() && UrlUtil.isValidContent(body)) {
                FileUriUtil.saveFile(context, cacheKeys.get(0), body);
                applyConfig(ConfigManager.parseConfig(context, body));
                // 检测功能项是否打开
                loadCheckInfo();
                loadActivePages();
            } else {
                LogUtil.e("DownloadManager failed");
                // Once all URLs are used up, the last cached config from disk is applied. The -1
                // failure event is posted only when no cached config exists either.
                if (urlList.size() == 0) {
                    LogUtil.e("DownloadManager end failed");
                    BaseConfigBean configBean = ConfigManager.loadLocalConfig(context);
                    if (configBean != null) {
                        LogUtil.e("DownloadManager end failed local");
                        applyConfig(configBean);
                    } else {
                        LogUtil.e("DownloadManager end failed event");
                        postResult(-1, "初始化失败");
                    }
                } else {
                    LogUtil.e("DownloadManager end failed retry");
                    // Each retry consumes one URL, so recursion is at most three levels deep.
                    download();
                }
            }
        } catch (Exception e) {
            // Unlike the else branch, an exception on the last URL posts -2 without trying the
            // local cached config.
            if (urlList.size() == 0) {
                LogUtil.e("DownloadManager end catch finish");
                postResult(-2, "网络异常");
            } else {
                LogUtil.e("DownloadManager end catch retry");
                download();
            }
            e.printStackTrace();
            // Sends the handled exception to the Bugly crash reporter, after the retry or failure
            // event has already been posted.
            CrashReport.postCatchedException(e);
        } finally {
            cancelCall(downloadCall);
        }
    }

    /**
     * Null or empty configs are ignored. Otherwise it updates hosts first, so the later requests
     * use the new values, and then queues the secondary config downloads asynchronously.
     */
    private void applyConfig(BaseConfigBean baseConfig) {
        if (EmptyUtils.isEmpty(baseConfig)) return;
        applyHostConfig(baseConfig);

        final List<String> configUrls = new ArrayList<>();

        // The web base URL is replaced only when the config supplies a non-empty value. The hosts
        // in applyHostConfig are overwritten unconditionally.
        if (!TextUtils.isEmpty(baseConfig.getConfig().getWebPhone())) {
            UrlBuilder.baseUrl = baseConfig.getConfig().getWebPhone();
        }

        configUrls.add(baseConfig.getConfig().getItemConfigURL());// item config
        configUrls.add(baseConfig.getConfig().getStarInfo());
        configUrls.add(baseConfig.getConfig().getMobileBiaoshi());

        for (int i = 0; i < configUrls.size(); i++) {
            // break, not continue: the first empty URL stops the loop. If the star info URL is
            // empty, the mobile URL is not fetched even when it is set.
            if (EmptyUtils.isEmpty(configUrls.get(i))) break;
            // Only the most recently queued call is kept in this field, so cancelAll can cancel
            // just that one.
            otherConfigCall = apiClient.downloadStream(configUrls.get(i));
            // Captured for the callback to pick cache key index + 1: item to 1, star to 2, mobile
            // to 3.
            final int index = i;
            otherConfigCall.enqueue((new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null) {
                        cancelCall(call);
                        return;
                    }

                    // Retrofit on Android delivers callbacks on the main thread, so reading the
                    // body, which can block, is moved to a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.isSuccessful()) {
                                    String save = response.body().string();
                                    // Content that fails validation is not saved, so the
                                    // previously cached file for that key stays in use.
                                    if (response.isSuccessful() && UrlUtil.isValidContent(save)) {
                                        LogUtil.e("DownloadManager other config", configUrls.get(index));
                                        FileUriUtil.saveFile(context, cacheKeys.get(index + 1), save);
                                        cancelCall(call);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                cancelCall(call);
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    cancelCall(call);
                }
            }));
        }
    }

    /**
     * Copies every host and check value, including null or empty ones, into the UrlBuilder statics
     * that later URL builders read.
     */
    private void applyHostConfig(BaseConfigBean baseConfig) {
        UrlBuilder.loginUrl = baseConfig.getConfig().getLoginWeb();
        UrlBuilder.userInfoHost = baseConfig.getConfig().getAppShare();
        UrlBuilder.payHost = baseConfig.getConfig().getPayInfo();
        UrlBuilder.beAngelPlaceHolder = baseConfig.getConfig().getAngel();
        UrlBuilder.spareHost = baseConfig.getConfig().getShouHu();
        UrlBuilder.defaultCheck = baseConfig.getIscheck();
        UrlBuilder.oneOnOneHost = baseConfig.getConfig().getVideoWeb();
    }

    /**
     * Accepts null, and skips calls that are already cancelled.
     */
    private void cancelCall(Call call) {
        if (call == null) return;
        if (!call.isCanceled()) call.cancel();
    }

    /**
     * Action 257 with code -1 (no config anywhere), -2 (network exception on the last URL) or -3
     * (retrying on another line).
     */
    private void postResult(int code, String message) {
        MessageEvent event = new MessageEvent();
        event.setActionId(257);
        event.setCode(code);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }

    /**
     * Adds every event whose REState is "1" and whose StartDate to EndDate range, inclusive and
     * parsed in the device time zone, contains the current time. A null or empty list is replaced,
     * but existing entries are kept, so repeated calls append. The whole loop sits in one try, so
     * a single bad date stops processing of the remaining entries without any report.
     */
    private void loadActivePages() {
        ApiRequests.getRequest(UrlBuilder.getRoomEventUrl(),
                new EmptyCallback() {
                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Log.e("====", response);

                        try {
                            if (!EmptyUtils.isEmpty(response)) {
                                if (EmptyUtils.isEmptyList(AppStatus.mActivePageInfo)) {
                                    AppStatus.mActivePageInfo = new ArrayList<>();
                                }
                                JSONArray actives = new JSONObject(response).optJSONArray("Info");
                                if (actives != null && actives.length() > 0) {
                                    for (int i = 0; i < actives.length(); i++) {
                                        ActivePageInfo activePageInfo = new ActivePageInfo(actives.getJSONObject(i));
                                        if ("1".equals(activePageInfo.REState)) {
                                            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                            long currentTimeMillis = System.currentTimeMillis();

                                            if (currentTimeMillis >= simpleFormat.parse(activePageInfo.StartDate).getTime() &&
                                                    currentTimeMillis <= simpleFormat.parse(activePageInfo.EndDate).getTime()) {
                                                AppStatus.mActivePageInfo.add(activePageInfo);
                                                if (!TextUtils.isEmpty(activePageInfo.Displaytime)) {
                                                    // Displaytime is taken as seconds and stored as
                                                    // milliseconds, so "5" becomes 5000. When several
                                                    // events match, the last one's value wins. The same
                                                    // holds for IntervalTime below.
                                                    AppStatus.mActivePageDistime = Integer.parseInt(activePageInfo.Displaytime) * 1000;
                                                }
                                                if (!TextUtils.isEmpty(activePageInfo.IntervalTime)) {
                                                    AppStatus.mActivePageIntervalTime = Integer.parseInt(activePageInfo.IntervalTime) * 1000;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    /**
     * Stores three check flags from the response's "data" object. A missing "data" leaves the
     * current flags unchanged, and optInt turns any missing key into 0.
     */
    private void loadCheckInfo() {
        ApiRequests.getRequest(UrlBuilder.getAndroidCheckUrl(), new EmptyCallback() {
            @Override
            public void onError(String e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.e("getIsCheckInfo", response);
                try {
                    JSONObject obj = new JSONObject(response).optJSONObject("data");
                    if (obj == null) return;
                    UrlBuilder.liveListCheck = obj.optInt("LIsCheck");
                    UrlBuilder.operatingCheck = obj.optInt("BIsCheck");
                    UrlBuilder.tabCheck = obj.optInt("GIscheck");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels only the base download and the latest secondary config call. The log call and
     * requests made through ApiRequests continue.
     */
    public void cancelAll() {
        cancelCall(downloadCall);
        cancelCall(otherConfigCall);
    }

    /**
     * Runs only for a logged-in id above 0. If the id appears in the response's "ids" array,
     * write-logging is turned on in both preferences and AppStatus. It is never switched off here.
     */
    public void fetchLogInfo() {
        LogUtil.print("getLogInfo myId = " + UserCache.getMyId());

        if (UserCache.getMyId() > 0) {
            logCall = apiClient.downloadStream(UrlBuilder.getUserLogGetUrl());
            logCall.enqueue((new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,  Response<ResponseBody> response) {
                    if (response == null) {
                        cancelCall(logCall);
                        return;
                    }

                    AppStatus.mCacheExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.isSuccessful()) {
                                    String save = response.body().string();
                                    // The id is checked again on the worker thread because it may
                                    // change while the request is in flight.
                                    if (!TextUtils.isEmpty(save) && UserCache.getMyId() > 0) {
                                        LogUtil.e("getLogInfo responseStr", save);
                                        LogUtil.print("getLog myId = " + UserCache.getMyId());
                                        // A body without "ids" gives null here. The resulting
                                        // NullPointerException is caught below, and only its stack
                                        // trace is printed.
                                        JSONArray array = new JSONObject(save).optJSONArray("ids");
                                        if (array.length() > 0) {
                                            for (int j = 0; j < array.length(); j++) {
                                                int id = array.optInt(j);
                                                LogUtil.print("getLog id = " + id);
                                                if (id == UserCache.getMyId()) {
                                                    PrefUtils.putBoolean(context, "USER", "writeLog", true);// 获取写日志id
                                                    AppStatus.writeLog = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs whether or not parsing succeeded, releasing the call once the
                            // body has been read.
                            cancelCall(call);
                        }
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    cancelCall(call);
                }
            }));
        }
    }

}
