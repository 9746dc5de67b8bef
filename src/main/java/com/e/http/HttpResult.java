/*
 * Carries one request outcome from OkHttp's callback thread to OkHttpRequester's handler. It
 * bundles the status code, the payload (text, bytes, file or exception) and the RequestCallback to
 * invoke. Each constructor fills only its own payload field and leaves the others null. The
 * handler reads getException and getResponseType to decide which callback method gets the payload.
 */
package com.e.http;

import java.io.File;

public class HttpResult {
    /**
     * Holds the HTTP status, or -1 when OkHttpRequester got no response at all.
     */
    private int code;
    private File file;
    /**
     * Constructors that take no type argument leave this at RESPONSE_STRING, which the handler
     * delivers as text through onString.
     */
    private int responseType = RequestParams.RESPONSE_STRING;
    private Exception exception;
    private String body;
    private byte[] bytes;
    private RequestCallback callback;


    public HttpResult(int code, File file, RequestCallback callback,int responseType) {
        this.code = code;
        this.file = file;
        this.callback = callback;
        this.responseType = responseType;
    }

    /**
     * Builds a failure result. OkHttpRequester posts it under its RESPONSE_BYTES message code,
     * where a non-null exception routes it to onFailure.
     */
    public HttpResult(int code, Exception exception, RequestCallback callback) {
        this.code = code;
        this.exception = exception;
        this.callback = callback;
    }

    public HttpResult(int code, String body, RequestCallback callback) {
        this.code = code;
        this.body = body;
        this.callback = callback;
    }

    public HttpResult(int code, String body, RequestCallback callback, int responseType) {
        this.code = code;
        this.body = body;
        this.callback = callback;
        this.responseType = responseType;
    }

    public HttpResult(int code, byte[] bytes, RequestCallback callback, int responseType) {
        this.code = code;
        this.bytes = bytes;
        this.callback = callback;
        this.responseType = responseType;
    }


    public int getCode() {
        return code;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public int getResponseType(){
        return responseType;
    }
    public void setResponseType(int responseType){
        this.responseType = responseType;
    }

    public String getBody() {
        return body;
    }


    public void setBody(String body) {
        this.body = body;
    }


    public File getFile() {
        return file;
    }


    public void setFile(File file) {
        this.file = file;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
