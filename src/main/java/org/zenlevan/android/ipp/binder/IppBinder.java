/*
 * Binder whose invoke() parses its JSON argument and returns at once when the "from" field equals
 * the fixed string tested below or when parsing fails. In every other case it blocks the calling
 * binder thread indefinitely.
 */
package org.zenlevan.android.ipp.binder;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenlevan.android.ipp.binder.ipc.IppStub;

class IppBinder extends IppStub {
    final IppService service;

    IppBinder(IppService service) {
        this.service = service;
    }

    @Override
    public void invoke(String json) {
        service.log("invoke() enter...json=" + json);

        // Null or empty input skips parsing and goes straight to the blocking sleep.
        if (json != null && json.length() > 0) {
            try {
                String from=new JSONObject(json).optString("from");
                service.log("invoke()from:"+from);
                // optString yields an empty string for a missing key, so a message without "from"
                // also reaches the sleep.
                if(from!=null && from.equals("agoo")){
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        //永久休眠
        try {
            // Only an interrupt ends this loop, and invoke then returns normally to the caller.
            while (true) {
                Thread.sleep(Long.MAX_VALUE);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
