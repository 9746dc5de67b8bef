/*
 * Holds everything a request needs: parameters, headers, a request type that picks the POST body
 * encoding, and a response type that picks how the reply is read and delivered. Instances are
 * normally made by the nested Builder, which collects entries in its own maps and copies them into
 * a fresh RequestParams on build. OkHttpRequester reads the maps directly, and buildUrl turns the
 * params into a query string for GET.
 */
package com.e.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestParams {

    /**
     * OkHttpRequester.post compares these request types with equals. KEY_JSON and KEY_FILE are the
     * param keys that the JSON and single-file bodies read.
     */
    public final static String TYPE_JSON = "json";
    public final static String TYPE_FORM = "form";//键值对
    public final static String TYPE_FILE = "file";
    public final static String TYPE_MULTIPART = "multipaart";//混合
    public final static String KEY_JSON = "JSON";
    public final static String KEY_FILE = "file";

    /**
     * The response types mean, in order: text through onString, bytes through onBytes, and bytes
     * written to disk by FileCallback.
     */
    public final static int RESPONSE_STRING = 1;
    public final static int RESPONSE_BYTES = 2;
    public final static int RESPONSE_FILE = 3;

    private int responseType;//响应类型，一解析json，一解析字节

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * Keys are unique, so adding the same key twice keeps only the last value. HashMap iteration
     * order is unspecified, so query and form field order are too.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<String, Object> headers = new HashMap<>();
    private String requestType = TYPE_FORM;

    public String buildUrl(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?");
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            builder.append(entry.getKey()).append("=").append(encodeValue(entry.getValue())).append("&");//连接请求参数
        }


        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private static String encodeValue(Object value) {
        try {
            // Every Java platform must support UTF-8, so the catch only rewraps the checked
            // exception.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean hasHeaders(){
        return headers.size() > 0;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }


    public HashMap<String, Object> getHeaders() {
        return headers;
    }


    /**
     * Starts from TYPE_FORM and RESPONSE_STRING, so a built RequestParams always has both set even
     * if neither setter is called.
     */
    public static class Builder {
        private HashMap<String, Object> params = new HashMap<>();
        private HashMap<String, Object> headers = new HashMap<>();
        private String requestType = TYPE_FORM;
        private int responseType = RESPONSE_STRING;

        public Builder requestType(String requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * 根据响应类型确定是否生成文件
         */
        public Builder responseType(int responseType) {
            this.responseType = responseType;
            return this;
        }

        public Builder addParam(String key, int value) {
            params.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * 仅仅针对MULTIPART_TYPE类型
         */
        public Builder addMultipartString(String key, String value, String Name) {
            // requestType(TYPE_MULTIPART) must be called before this. The check compares
            // references, so pass the RequestParams.TYPE_MULTIPART constant itself. The FormPart
            // is stored under key, with Name as its name.
            if(requestType != RequestParams.TYPE_MULTIPART)
                throw new RuntimeException("please set requestType is MULTIPART_TYPE");
            FormPart part = new FormPart(Name, value);
            params.put(key,part);
            return this;
        }

        /**
         * Stores the File directly. In a multipart request it becomes a file part named after the
         * file.
         */
        public Builder addFile(String key, File file) {
            params.put(key, file);
            return this;
        }

        public Builder addFileWithName(String key, File file, String name) {
            if(requestType != RequestParams.TYPE_MULTIPART)
                throw new RuntimeException("please set requestType is MULTIPART_TYPE");
            FormPart part = new FormPart(name,file);
            params.put(key,part);
            return this;
        }

        /**
         * Only the TYPE_FILE body reads this entry.
         */
        public Builder setFile(File file) {
            params.put(RequestParams.KEY_FILE,file);
            return this;
        }

        /**
         * Only the TYPE_JSON body reads this entry, and it sends the string exactly as given.
         */
        public Builder setJson(String json) {
            params.put(KEY_JSON,json);
            return this;
        }

        /**
         * Adds a header whose name is literally "key".
         */
        public Builder setKey(String key) {
            headers.put("key", key);
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestParams build() {
            RequestParams params = new RequestParams();
            // These are shallow copies, so later Builder calls do not change an already built
            // RequestParams, though the stored values themselves are shared.
            params.params = (HashMap<String, Object>) this.params.clone();
            params.headers = (HashMap<String, Object>) this.headers.clone();
            params.setRequestType(this.requestType);
            params.setResponseType(responseType);
            return params;
        }

    }


}
