package com.e.http;

public interface HttpRequester {

	//http get request
    public void get(String url, RequestParams params, RequestCallback callback);

    //http post request
    public void post(String url, RequestParams params, RequestCallback callback);

}
