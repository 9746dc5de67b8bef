/*
 * Runs one AppInitializer download pass on the IntentService worker thread for each delivered
 * intent, and logs how long the service lived from onStart to onDestroy.
 */
package happy.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import happy.util.LogUtil;

public class InitDownloadService extends IntentService {
    private AppInitializer downloader;
    private long startTime;
    public InitDownloadService() {
        super(IntentService.class.getName());
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.e("InitDownloadService===>服务开始");
        // Each onStart resets this, so the lifetime logged at destroy is measured from the most
        // recent start request.
        startTime = System.currentTimeMillis();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A new initializer is made per intent because each pass consumes its own URL list.
        downloader = new AppInitializer(getApplicationContext());
        // Blocking here is acceptable because onHandleIntent runs on the worker thread. The
        // service stops itself once all queued intents are handled.
        downloader.download();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("InitDownloadService===>服务结束存活时间" + (System.currentTimeMillis() - startTime));
    }
}
