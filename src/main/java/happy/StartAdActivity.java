/*
 * Shows a splash ad with a skip label that counts down from five seconds. The ad bitmap is taken
 * from the shared AppStatus map under "ad". CountdownHandler receives message 1 once a second,
 * lowers countdown and updates the label. At zero it opens the main screen by intent action,
 * clears the shared map, detaches and recycles the bitmap, and finishes. Tapping skip does the
 * same at once after removing pending messages. onStart arms the first tick, and onDestroy drops
 * any pending messages.
 */
package happy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.ui.MainActivity;
import happy.util.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * 广告页面
 */
public class StartAdActivity extends BaseActivity {
    private SimpleDraweeView adImage;
    private TextView skipText;
    private String adUrl;
    private Handler handler;
    /**
     * Seconds left. The label shows this value and the handler lowers it by one per tick.
     */
    private int countdown = 5;
    private Bitmap adBitmap;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_ad_layout);

        skipText = (TextView) findViewById(R.id.tv_skip);
        adImage = (SimpleDraweeView) findViewById(R.id.img_ad_bg);

        adUrl = getIntent().getStringExtra("adUrl");

        skipText.setText("跳过 " + countdown + "s");

        handler = new CountdownHandler(this);

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending ticks are removed first, so the countdown cannot also open the main
                // screen after skip.
                handler.removeCallbacksAndMessages(null);
                Intent mainActivity = new Intent(StartAdActivity.this, MainActivity.class);
                StartAdActivity.this.startActivity(mainActivity);
                StartAdActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Setting the handler to null makes onStart and onDestroy skip their handler steps
                // afterwards.
                handler = null;
                AppStatus.AdHashMapBitMap.clear();
                // The image is detached before the bitmap is recycled, so the view no longer
                // references it.
                adImage.setImageDrawable(null);
                CommonUtils.recycleBitmap(adBitmap);
                StartAdActivity.this.finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bitmap is re-read on every start. If no bitmap is stored under "ad", the image is
        // left as it is.
        adBitmap = AppStatus.AdHashMapBitMap.get("ad");
        if (adBitmap != null) {
            adImage.setImageBitmap(adBitmap);
        }
        if (handler != null) {
            // Clearing pending tick messages first means a repeated onStart does not start a
            // second, faster countdown chain.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 广告消失与出现的监听
     */
    public interface AdListener {
        void onAdShown();

        void onAdClosed();
    }

    static class CountdownHandler extends Handler {
        WeakReference<StartAdActivity> activityRef;
        /**
         * Holds the activity obtained from the weak reference at construction. handleMessage uses
         * this field directly.
         */
        StartAdActivity activity;

        public CountdownHandler(StartAdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Starting from 5, the ticks show 4, 3, 2, 1 and then 0, so the screen leaves
                    // about five seconds after onStart.
                    activity.countdown--;
                    activity.skipText.setText("跳过 " + activity.countdown + "s");
                    if (activity.countdown == 0) {
                        Intent mainActivity = new Intent();
                        // The main screen is resolved by action string here, while the skip path
                        // names the class directly.
                        mainActivity.setAction("happy.ui.MainActivity");
                        activity.startActivity(mainActivity);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        AppStatus.AdHashMapBitMap.clear();
                        activity.adImage.setImageDrawable(null);
                        CommonUtils.recycleBitmap(activity.adBitmap);
                        activity.finish();
                    } else {
                        // The next tick is scheduled through the activity's handler field, about
                        // one second later.
                        activity.handler.sendEmptyMessageDelayed(1, 1000);
                    }
                default:
            }
        }
    }
}
