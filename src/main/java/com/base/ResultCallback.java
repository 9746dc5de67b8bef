/*
 * Adapts a Retrofit callback to a ResponseCallback. Successful responses call onFinish and then
 * onSuccess. HTTP errors, thrown exceptions and transport failures go to onError, and exceptions
 * and failures are also sent to the crash reporter.
 */
package com.base;

import com.tencent.bugly.crashreport.CrashReport;

import happy.net.ResponseCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ResultCallback
 * ----------------------------------------------------------------------------------------------------
 * 简述：Retrofit Callback 适配 ResponseCallback
 */
public class ResultCallback<T> implements Callback<T> {

    private ResponseCallback<T> delegate;

    @SuppressWarnings("unchecked")
    public ResultCallback(ResponseCallback callback) {
        delegate = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                // onFinish runs only for a successful status, even when the body is null and
                // onSuccess is skipped.
                delegate.onFinish();
                if (response.body() != null) {
                    // A raw ResponseBody is read fully into a String; any other body is passed on
                    // as is.
                    if (response.body() instanceof ResponseBody) {
                        delegate.onSuccess(((ResponseBody) response.body()).string());
                    } else {
                        delegate.onSuccess(response.body());
                    }
                }
            } else {
                if (response.errorBody() != null) {
                    delegate.onError(response.errorBody().string());
                } else {
                    delegate.onError("请求失败");
                }
            }
        } catch (Exception e) {
            // Also catches anything thrown inside the delegate's own callbacks, and the delegate
            // then receives onError as well.
            e.printStackTrace();
            delegate.onError(e.getMessage());
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        delegate.onError(t.getMessage());
        CrashReport.postCatchedException(t);
    }
}
