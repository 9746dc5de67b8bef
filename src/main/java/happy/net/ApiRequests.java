package happy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.ResultCallback;
import com.google.gson.Gson;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.GetAngelListRst;
import happy.entity.LoginResult;
import happy.entity.MessageEvent;
import happy.entity.UserDetailResponseBean;
import happy.entity.VideoRankInfo;
import happy.util.LogUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The HTTP requests of the screens (Retrofit, ApiService). Answers come on the main thread:
 * onFinish() then onSuccess(body text), or onSuccess(T) for a callback typed with a bean
 * (EmptyCallback&lt;LoginResult&gt;); onError(message) when the request fails. The named loaders
 * request the url of their job; some post their result as a MessageEvent with the given action id.
 */
public class ApiRequests {
    private static final String TAG = "ApiRequests";
    private static final Gson gson = new Gson();
    private static final Map<String, List<Call<?>>> taggedCalls = new HashMap<>();

    private static ApiService api() {
        return RetrofitFactory.getApiService();
    }

    // ---------------------------------------------------------------- generic requests

    public static Call<ResponseBody> getRequest(String url, ResponseCallback callback) {
        return enqueue(null, api().get(url, new HashMap<String, String>()), callback);
    }

    public static Call<ResponseBody> request(String url, ResponseCallback callback) {
        return getRequest(url, callback);
    }

    /** A GET request that cancelRequests(tag) cancels. */
    public static Call<ResponseBody> request(String tag, String url, ResponseCallback callback) {
        return enqueue(tag, api().get(url, new HashMap<String, String>()), callback);
    }

    /** A GET request of the url with the tag (in either order: the url is the one with a scheme). */
    public static Call<ResponseBody> getRequestByUrl(String first, String second, ResponseCallback callback) {
        boolean firstIsUrl = first != null && (first.startsWith("http://") || first.startsWith("https://"));
        return firstIsUrl ? request(second, first, callback) : request(first, second, callback);
    }

    /** A GET request with the parameters in its query. */
    public static Call<ResponseBody> getRequestWithParams(String url, Map<String, String> params, ResponseCallback callback) {
        return enqueue(null, api().get(url, params == null ? new HashMap<String, String>() : params), callback);
    }

    /** A POST of the parameters as a form. */
    public static Call<ResponseBody> postForm(String url, Map<String, String> params, ResponseCallback callback) {
        return enqueue(null, api().postForm(url, params == null ? new HashMap<String, String>() : params), callback);
    }

    /** A POST of the body as it is (e.g. a multipart form). */
    public static Call<ResponseBody> postJson(String url, RequestBody body, ResponseCallback callback) {
        return enqueue(null, api().postBody(url, body), callback);
    }

    /** A multipart POST of the named parts. */
    public static Call<ResponseBody> postMultipart(String url, Map<String, RequestBody> parts, ResponseCallback callback) {
        return enqueue(null, api().postParts(url, parts), callback);
    }

    /** Saves what the url answers in the file; onSuccess gets the file's path. */
    public static Call<ResponseBody> downloadFile(String url, final File file, final ResponseCallback callback) {
        Call<ResponseBody> call = api().downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onError("下载失败 " + response.code());
                    return;
                }
                // the body is read off the main thread (it streams)
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String error = save(response.body(), file);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (error == null) {
                                    callback.onFinish();
                                    callback.onSuccess(file.getAbsolutePath());
                                } else {
                                    callback.onError(error);
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
        return call;
    }

    /** Cancels the unfinished requests made with this tag. */
    public static void cancelRequests(String tag) {
        List<Call<?>> calls;
        synchronized (taggedCalls) {
            calls = taggedCalls.remove(tag);
        }
        if (calls != null) {
            for (Call<?> call : calls) {
                call.cancel();
            }
        }
    }

    // ---------------------------------------------------------------- login

    /**
     * Logs in with the account and password (UrlBuilder.loginUrl, the device's IMEI along);
     * the callback gets the parsed LoginResult whatever its Code.
     */
    public static Call<ResponseBody> loginWithImei(Context context, String account, String password, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("imei", AppStatus.IMEI == null ? "" : AppStatus.IMEI);
        params.put("mobiletype", "android");
        return postForm(UrlBuilder.loginUrl, params, callback);
    }

    /** Logs in and posts MessageEvent(actionId) with the LoginResult (code 1) or none (code -1). */
    public static void loginAndPost(Context context, String account, String password, String imei, int versionCode, final int actionId) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("imei", imei == null ? "" : imei);
        params.put("version", String.valueOf(versionCode));
        params.put("mobiletype", "android");
        postForm(UrlBuilder.loginUrl, params, new EmptyCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                post(actionId, data.getCode() == 1 ? 1 : -1, data);
            }

            @Override
            public void onError(String msg) {
                post(actionId, -1, null);
            }
        });
    }

    /**
     * Reads the user's teenager-mode state (on, password set) into AppStatus, then tells the
     * listener to go on.
     */
    public static void loadTeenagerMode(final LoginTokenUtils.LoginListener listener) {
        getRequest(UrlBuilder.getYongSelectUrl(), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    JSONArray data = result.optJSONArray("data");
                    if (result.optInt("code") == 1 && data != null && data.length() > 0) {
                        JSONObject state = data.getJSONObject(0);
                        String pwd = state.optString("Pwd");
                        AppStatus.isTeenagerMode = state.optInt("IsYong") == 1;
                        AppStatus.isTeenSetPws = !TextUtils.isEmpty(pwd);
                        AppStatus.TeenPws = pwd;
                    }
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, "teenager mode: " + msg);
                if (listener != null) listener.onSuccess();
            }
        });
    }

    // ---------------------------------------------------------------- the current user

    /**
     * Loads the logged-in user's details into DataCenter and the user cache, then posts
     * MessageEvent(actionId) with the details: the UserDetailBean for 265, the whole answer
     * (UserDetailResponseBean) otherwise; null when they cannot be had.
     */
    public static void loadCurrentUser(final int actionId) {
        getRequest(UrlBuilder.getUserDetailUrl(AppStatus.MYID), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                UserDetailResponseBean result = null;
                try {
                    result = gson.fromJson(response, UserDetailResponseBean.class);
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
                if (result != null && result.isSuccess() && result.getData() != null) {
                    DataCenter.getInstance().setCurLoginUser(result.getData());
                    AppStatus.m_UserInfo.SetName(result.getData().getNickName());
                    UserCache.saveUser(result.getData());
                    post(actionId, 1, actionId == 265 ? result.getData() : result);
                } else {
                    post(actionId, -1, null);
                }
            }

            @Override
            public void onError(String msg) {
                post(actionId, -1, null);
            }
        });
    }

    // ---------------------------------------------------------------- follow, fans

    /** The users that uid follows, page by page. */
    public static Call<ResponseBody> loadPaged(int uid, int page, ResponseCallback callback) {
        return getRequest(UrlBuilder.getFollowListUrl(uid, page), callback);
    }

    /** The fans of uid, page by page. */
    public static Call<ResponseBody> loadPagedByCategory(int uid, int page, ResponseCallback callback) {
        return getRequest(UrlBuilder.getFansListUrl(uid, page), callback);
    }

    /** Follows the user. */
    public static Call<ResponseBody> loadByStatus(int userId, ResponseCallback callback) {
        return getRequest(UrlBuilder.getFollowOneUrl(userId), callback);
    }

    /** Stops following the user. */
    public static Call<ResponseBody> loadByLevel(int userId, ResponseCallback callback) {
        return getRequest(UrlBuilder.getDeleteFollowUrl(userId), callback);
    }

    // ---------------------------------------------------------------- home lists

    /** The titles of the home tabs. */
    public static Call<ResponseBody> loadRecommended(ResponseCallback callback) {
        return getRequest(UrlBuilder.getLiveTitleListUrl(0), callback);
    }

    /** The rooms of a home tab (its act), page by page. */
    public static Call<ResponseBody> loadByTypeAndText(int page, String act, ResponseCallback callback) {
        return getRequest(UrlBuilder.getLiveListUrl(page, act), callback);
    }

    /** The rooms recommended to the user (shown under a short follow list). */
    public static Call<ResponseBody> loadFollowList(ResponseCallback callback) {
        return getRequest(UrlBuilder.getLoveListUrl(), callback);
    }

    /** The rooms near the place, page by page. */
    public static Call<ResponseBody> loadNearby(int page, double lng, double lat, String country, String province,
                                                String city, int flag, ResponseCallback callback) {
        return getRequest(UrlBuilder.getNearbyHostUrl(page, lng, lat, country, province, city, flag), callback);
    }

    /** Stores the place of the anchor's live show. */
    public static Call<ResponseBody> loadNearbyNoType(double lng, double lat, String country, String province,
                                                      String city, int flag, ResponseCallback callback) {
        return getRequest(UrlBuilder.getAddLiveAddressUrl(lng, lat, country, province, city, flag), callback);
    }

    // ---------------------------------------------------------------- 1v1, ranks, angels

    /** The user's 1v1 call records, page by page. */
    public static Call<ResponseBody> loadByType(int page, ResponseCallback callback) {
        return getRequest(UrlBuilder.getCallListpageUrl(page), callback);
    }

    /** The impressions a user can give after a 1v1 call. */
    public static Call<ResponseBody> loadTopList(ResponseCallback callback) {
        return getRequest(UrlBuilder.getImpressListUrl(), callback);
    }

    /** Gives the user stars and up to three impressions after a 1v1 call. */
    public static Call<ResponseBody> loadByKeyword(String uid, int star, String impression1, String impression2,
                                                   String impression3, ResponseCallback callback) {
        return getRequest(UrlBuilder.getAddImpressUrl(uid, star, impression1, impression2, impression3), callback);
    }

    /**
     * The 1v1 rank (anchors or users, by sortType) page; posts MessageEvent(actionId) with code 1
     * and the list, or code -1.
     */
    public static void loadRankList(int page, final int actionId, int sortType) {
        getRequest(UrlBuilder.getCallListUrl(page, sortType), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                VideoRankInfo result = null;
                try {
                    result = gson.fromJson(response, VideoRankInfo.class);
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
                if (result != null && "1".equals(result.getCode()) && result.getData() != null) {
                    post(actionId, 1, result.getData());
                } else {
                    post(actionId, -1, new ArrayList<VideoRankInfo.DataBean>());
                }
            }

            @Override
            public void onError(String msg) {
                post(actionId, -1, new ArrayList<VideoRankInfo.DataBean>());
            }
        });
    }

    /** The 1v1 anchors (angels) page; posts MessageEvent(actionId) with code 1 and the list, or code -1. */
    public static void loadAngelList(int page, final int actionId, String type) {
        getRequest(UrlBuilder.getListpage1V1Url(page, type), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                GetAngelListRst result = null;
                try {
                    result = gson.fromJson(response, GetAngelListRst.class);
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
                if (result != null && "1".equals(result.getCode())) {
                    post(actionId, 1, result.getData() == null ? new ArrayList<GetAngelListRst.DataBean>() : result.getData());
                } else {
                    post(actionId, -1, null);
                }
            }

            @Override
            public void onError(String msg) {
                post(actionId, -1, null);
            }
        });
    }

    // ---------------------------------------------------------------- other

    /** Reports a finished farm task of the user. */
    public static Call<ResponseBody> loadPagedExtra(int useridx, int taskId, ResponseCallback callback) {
        return getRequest(UrlBuilder.getFarmTaskUrl(useridx, taskId), callback);
    }

    /** The coins left in the user's wallet (account write-off). */
    public static Call<ResponseBody> loadAgentList(ResponseCallback callback) {
        return getRequest(UrlBuilder.getBankCoinUrl(), callback);
    }

    // ---------------------------------------------------------------- internals

    private static void post(int actionId, int code, Object args) {
        MessageEvent event = new MessageEvent().setActionId(actionId);
        event.setCode(code);
        event.setArgs(args);
        EventBus.getDefault().post(event);
    }

    private static Call<ResponseBody> enqueue(final String tag, final Call<ResponseBody> call, final ResponseCallback callback) {
        if (tag != null) {
            synchronized (taggedCalls) {
                List<Call<?>> calls = taggedCalls.get(tag);
                if (calls == null) {
                    calls = new ArrayList<>();
                    taggedCalls.put(tag, calls);
                }
                calls.add(call);
            }
        }
        call.enqueue(new ResultCallback<ResponseBody>(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onSuccess(String body) {
                untag(tag, call);
                deliver(callback, body);
            }

            @Override
            public void onError(String msg) {
                untag(tag, call);
                if (callback != null) callback.onError(msg);
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }
        }));
        return call;
    }

    private static void untag(String tag, Call<?> call) {
        if (tag == null) return;
        synchronized (taggedCalls) {
            List<Call<?>> calls = taggedCalls.get(tag);
            if (calls != null) {
                calls.remove(call);
                if (calls.isEmpty()) taggedCalls.remove(tag);
            }
        }
    }

    /** onSuccess(T) with the body parsed when the callback names a bean type, else onSuccess(body). */
    @SuppressWarnings("unchecked")
    private static void deliver(ResponseCallback callback, String body) {
        if (callback == null) return;
        Type type = beanType(callback.getClass());
        if (type == null || type == String.class || type == Object.class) {
            callback.onSuccess(body);
            return;
        }
        Object data;
        try {
            data = gson.fromJson(body, type);
        } catch (Exception e) {
            callback.onError(e.getMessage());
            return;
        }
        if (data == null) {
            callback.onError("empty response");
        } else {
            callback.onSuccess(data);
        }
    }

    /** The type argument that the callback's class gives to EmptyCallback or ResponseCallback. */
    private static Type beanType(Class<?> cls) {
        Type type = typeArgument(cls);
        return (type instanceof Class || type instanceof ParameterizedType) ? type : null;
    }

    private static Type typeArgument(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == EmptyCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type itf : cls.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType && ((ParameterizedType) itf).getRawType() == ResponseCallback.class) {
                    return ((ParameterizedType) itf).getActualTypeArguments()[0];
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static String save(ResponseBody body, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return null;
        } catch (IOException e) {
            return e.getMessage();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
