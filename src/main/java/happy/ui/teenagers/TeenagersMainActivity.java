/*
 * Serves as the home screen for teenager mode: it shows a web view with the teen list page and
 * runs TeenagerTimerTask from creation until destruction. The quit control opens
 * SetPasswordActivity as TYPE_REMOVE_TEEN_MODE, which on success starts the normal main screen in
 * a new task.
 */
package happy.ui.teenagers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.base.BaseMainActivity;
import com.zalveren.hz.happy88.R;

import happy.util.UrlBuilder;
import happy.view.combinationView.HappyWebView;

import java.util.Timer;

public class TeenagersMainActivity extends BaseMainActivity {

    private HappyWebView webView;
    private TeenagerTimerTask timerTask;
    private Timer timer;
    private static final String TAG = "TeenagerMainActivity";

    @Override
    public boolean interceptKeyBack(int keyCode) {
        // Returns true only when the web view actually went back a page; it returns false when the
        // view is not yet set or has no history.
        return webView != null && webView.goBackIfPossible();
    }


    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        // Both the task and the timer are cancelled so that no check fires after destruction, and
        // then the web view is released.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (webView != null) {
            webView.release(true);
        }
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_main);

        initWebView();
        scheduleTimer();

        findViewById(R.id.teen_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeenagersMainActivity.this, SetPasswordActivity.class);
                intent.putExtra("type", SetPasswordActivity.TYPE_REMOVE_TEEN_MODE);
                startActivity(intent);
            }
        });

    }

    private void initWebView() {
        webView = findViewById(R.id.web);
        webView.setShowProgress(false);

        webView.loadUrl(UrlBuilder.getYongListUrl());
    }

    private void scheduleTimer() {
        timerTask = new TeenagerTimerTask(this);
        timer = new Timer();
        // The first check runs immediately, then one runs every CHECK_INTERVAL_MS on the timer's
        // own background thread.
        timer.schedule(timerTask, 0, TeenagerTimerTask.CHECK_INTERVAL_MS);
    }
}
