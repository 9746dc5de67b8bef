/*
 * Answer of one licence-server request: completed with the body, or failed with the HTTP code
 * (404 for an invalid URL or no connection) and a message. Failure is optional to handle.
 */
package com.welvarex.liveness.network;

public abstract class LFNetRequestCallback {

    public abstract void completed(String responseContent);

    public void failed(int code, String error) {
    }
}
