/*
 * Sends GET and POST requests through one shared OkHttp client and hands each outcome to a
 * RequestCallback on the thread that constructed the requester. get builds a query URL, and post
 * encodes a body according to the request type; both enqueue the call asynchronously. The OkHttp
 * callback wraps the outcome in an HttpResult and posts it to handler. Message code RESPONSE_BYTES
 * carries transport failures and non-2xx replies, which go to onFailure or onSuccess.
 * RESPONSE_STRING carries 2xx bodies, which are dispatched by the params' response type to
 * onString or onBytes.
 */
package com.e.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequester implements HttpRequester {
    /**
     * The handler is bound to the looper current at construction, so every RequestCallback method
     * runs on that thread rather than on OkHttp's worker threads.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HttpResult result = null;
            // If obj is not an HttpResult, result stays null and the message is ignored.
            if(msg.obj != null && msg.obj instanceof HttpResult)
                result = (HttpResult)msg.obj;
            switch (msg.what) {
                case RESPONSE_BYTES:
                    if(result != null) {
                        RequestCallback call = result.getCallback();
                        if(call != null) {
                            // A non-null exception means a transport failure with code -1.
                            // Otherwise the result is a non-2xx reply whose body is the status
                            // message, so a 404 arrives as onSuccess(404, message).
                            if(result.getException() != null) {
                                call.onFailure(result.getCode(), result.getException());//实现了接口回调函数
                            } else {
                                call.onSuccess(result.getCode(), result.getBody());
                            }
                        }
                    }

                    break;
                case RESPONSE_STRING:
                    if(result != null) {
                        RequestCallback call = result.getCallback();
                        if(call != null) {
                            // A string result built without a type argument defaults to
                            // RESPONSE_STRING and goes to onString. RESPONSE_BYTES goes to
                            // onBytes.
                            if(result.getResponseType() == RequestParams.RESPONSE_STRING)
                                call.onString(result.getCode(), result.getBody());
                            else if(result.getResponseType() == RequestParams.RESPONSE_BYTES)
                                call.onBytes(result.getCode(), result.getBytes());
                            else if(result.getResponseType() == RequestParams.RESPONSE_FILE) {
                                // RESPONSE_FILE relies on FileCallback.onBytes writing the bytes
                                // to its file and then calling onFile. Any other callback type
                                // throws here, on the handler's thread.
                                if(!(call instanceof FileCallback)) {
                                    throw new RuntimeException("IRequestCallBack must is ResquestFileCallBack");
                                } else {
                                    call.onBytes(result.getCode(), result.getBytes());
                                }
                            }
                        }

                    }

                    break;
            }

        };
    };

    /**
     * These are message codes for handler only. They are separate from RequestParams'
     * response-type constants, where RESPONSE_STRING is 1 and RESPONSE_BYTES is 2.
     */
    public final static int RESPONSE_BYTES = 0;
    public final static int RESPONSE_STRING = 1;
    /**
     * One client is shared by all calls. The connect timeout is 11000 ms, that is 11 s; all other
     * timeouts keep the builder's defaults.
     */
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(11000, TimeUnit.MILLISECONDS).build();

    public OkHttpRequester() {

    }

    @Override
    public void get(String url, RequestParams params, RequestCallback callback) {
        // GET ignores the request type. Every param is encoded into the query string by buildUrl,
        // and header values are sent as their String.valueOf form.
        Request.Builder requestBuild = new Request.Builder().url(params.buildUrl(url));
        if (params.hasHeaders()) {
            Set<Map.Entry<String, Object>> entries = params.getHeaders().entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                requestBuild.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = requestBuild.build();

        client.newCall(request).enqueue(new Callback() {//发送请求
            @Override
            public void onFailure(Call call, IOException e) {//请求发送失败

                {
                    // With no response to read, the outcome is code -1 plus the exception, which
                    // the handler routes to onFailure.
                    HttpResult result = new HttpResult(-1, e, callback);
                    handler.obtainMessage(RESPONSE_BYTES, result).sendToTarget();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299. Those go through postResponse, and every
                // other code goes through postResult.
                if (response.isSuccessful()) {
                    postResponse(response, params, callback);
                } else {
                    postResult(response, callback);//只返回字符串内容不带文件
                }
            }
        });
    }

    /**
     * Dispatches on the request type string with equals. A type matching none of the four branches
     * sends nothing and never calls the callback.
     */
    @Override
    public void post(String url, final RequestParams params, final RequestCallback callback) {
        //post方式
        if (params.getRequestType().equals(RequestParams.TYPE_FORM)) {
            FormBody.Builder bodyBuider = new FormBody.Builder();
            if (params != null) {
                Set<Map.Entry<String, Object>> entries = params.getParams().entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    // Values pass through String.valueOf, so an int param added with addParam
                    // becomes its decimal text.
                    bodyBuider.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            sendRequest(url, params,bodyBuider.build(),callback);
        } else if (params.getRequestType().equals(RequestParams.TYPE_JSON)) {//json方式
            if (params != null) {
                HashMap<String, Object> param = params.getParams();
                // If there is no KEY_JSON value, no request is sent and the callback is never
                // called.
                if (param.get(RequestParams.KEY_JSON) != null){
                    String json = (String)param.get(RequestParams.KEY_JSON);
                    sendRequest(url, params, RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json),callback);
                }
            }

        } else if (params.getRequestType().equals(RequestParams.TYPE_FILE)) {//一个文件
            //仅仅提交一个文件,二进制
            MediaType MEDIA_TYPE_BINARY  = MediaType.parse("File/*");
            // The whole body is the File stored under KEY_FILE, typically via Builder.setFile. The
            // file name itself is not sent.
            if (params != null) {
                sendRequest(url, params, RequestBody.create(MEDIA_TYPE_BINARY ,(File)params.getParams().get(RequestParams.KEY_FILE)),callback);
            }
        } else if (params.getRequestType().equals(RequestParams.TYPE_MULTIPART)) {//混合方式
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (params != null) {
                Set<Map.Entry<String, Object>> entries = params.getParams().entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    // File values become file parts named after the file itself. Every other
                    // value, FormPart included, becomes a text part in its String.valueOf form.
                    if (entry.getValue() instanceof File) {
                        requestBody.addFormDataPart(entry.getKey(), ((File) entry.getValue()).getName(), RequestBody.create(MediaType.parse("file/*"), (File) entry.getValue()));
                    } else {
                        requestBody.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                sendRequest(url, params, requestBody.build(), callback);
            }
        }
    }

    /**
     * 请求网络
     */
    private void sendRequest(String url, final RequestParams params, RequestBody requestBody, final RequestCallback callback) {
        // POST uses the url exactly as given. Params travel only in the body, unlike get.
        Request.Builder requestBuild = new Request.Builder().url(url).post(requestBody);
        if (params.getHeaders().size() > 0) {
            Set<Map.Entry<String, Object>> headers = params.getHeaders().entrySet();
            for (Map.Entry<String, Object> header : headers) {
                requestBuild.addHeader(header.getKey(), String.valueOf(header.getValue()));//构建请求信息
            }
        }
        Request request = requestBuild.build();
        client.newCall(request).enqueue(new Callback(){//发送请求信息
            @Override
            public void onFailure(Call call, IOException e) {
                // Follows the same failure path as get: code -1, posted under RESPONSE_BYTES.
                HttpResult result = new HttpResult(-1,e,callback);
                handler.obtainMessage(RESPONSE_BYTES, result).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    postResponse(response,params,callback);
                } else {
                    postResult(response, callback);
                }
            }
        });
    }

    /**
     * For a non-2xx reply only the code and status message are kept. The response is closed here
     * because its body is never read.
     */
    private void postResult(Response response, RequestCallback callback) {
        HttpResult result = new HttpResult(response.code(), response.message(), callback);
        response.close();
        handler.obtainMessage(RESPONSE_BYTES, result).sendToTarget();
    }

    /**
     * Reads the whole body into memory as text or bytes, which also closes the body, and posts it
     * under RESPONSE_STRING. RESPONSE_FILE is read as bytes too and is written to disk later by
     * FileCallback on the handler's thread. A response type outside 1 to 3 leaves result null,
     * which the handler ignores.
     */
    private void postResponse(Response response, RequestParams params, RequestCallback callback) throws IOException {
        HttpResult result = null;
        if(params.getResponseType() ==  RequestParams.RESPONSE_STRING){
            result = new HttpResult(response.code(), response.body().string(), callback);
        } else if(params.getResponseType() == RequestParams.RESPONSE_BYTES) {
            result = new HttpResult(response.code(), response.body().bytes(), callback,params.getResponseType());
        } else if(params.getResponseType() == RequestParams.RESPONSE_FILE){
            result = new HttpResult(response.code(), response.body().bytes(), callback,params.getResponseType());
        }
        handler.obtainMessage(RESPONSE_STRING, result).sendToTarget();
    }



}
