/*
 * Performs an HTTP GET with OkHttp and reports the outcome through an LFNetRequestCallback:
 * completed with the body text for a 200 response, failed with a code and message otherwise.
 * getRequest hands off to getSyn, which builds a client, checks the URL and enqueues the call.
 * dealRequestResponse turns the response into a callback, and the two send methods drop the result
 * when the callback is null. Because the call is enqueued, results for valid URLs arrive on an
 * OkHttp worker thread rather than the caller's thread.
 */
package com.welvarex.liveness.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：使用okhttp请求
 */

public class LFGetRequestUtils {

    public static final String TAG = LFGetRequestUtils.class.getSimpleName();

    public static void getRequest(String url, LFNetRequestCallback callback) {
        getSyn(url, callback);
    }

    public static void getSyn(String url, final LFNetRequestCallback callback) {
        /**
         * 设置读、写、连接超时均为20s
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        // A new client is built on every request, so no connection pool or dispatcher is shared
        // between requests.
        OkHttpClient client = builder.build();
        /**
         * 异步请求，结果通过回调返回
         */
        if (url != null && !"".equals(url)) {
            Request.Builder request = new Request.Builder();
            try {
                request.url(url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                sendFailResult(callback, 404, "URL无效");
                return;
            }
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // Connect errors, timeouts and cancellation all land here and are all reported
                    // as 404, so the code alone cannot tell them apart.
                    sendFailResult(callback, 404, "网络请求失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dealRequestResponse(response, callback);
                }
            });
        } else {
            sendFailResult(callback, 404, "URL无效");
        }
    }

    private static void dealRequestResponse(Response response, LFNetRequestCallback callback) throws IOException {
        if (response != null) {
            int code = response.code();
            // Only an exact 200 counts as success; 201 or 204 take the failure branch with their
            // own code.
            if (code == 200) { //处理成功的请求数据，将所需数据回调出去
                String responseContent;
                try {
                    // string() reads the whole body into memory and closes it; a read failure is
                    // reported like a network failure, as 404.
                    responseContent = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailResult(callback, 404, "网络请求失败");
                    return;
                }
                if (responseContent != null) {
                    sendSuccessResult(callback, responseContent);
                } else {
                    sendFailResult(callback, 0, "");
                }
            } else { //处理失败的请求数据，读完响应体后回调失败
                try {
                    // The body is read and discarded so the response is consumed and closed before
                    // the failure is reported.
                    response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sendFailResult(callback, code, response.message());
            }
        } else {
            sendFailResult(callback, 0, "");
        }
    }

    public static <T> void sendFailResult(LFNetRequestCallback callback, int code, String msg) {
        if (callback != null) {
            callback.failed(code, msg);
        }
    }

    public static void sendSuccessResult(LFNetRequestCallback mcallback, String responseContent) {
        if (mcallback != null) {
            mcallback.completed(responseContent);
        }
    }
}
