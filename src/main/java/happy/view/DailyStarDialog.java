/*
 * Shows a daily star panel, drawing the star row, the tree image and a love progress bar from a
 * DailyBean, with fallback defaults when the bean is null. The send button tags the clicked view
 * with a user index, passes a name to the listener and closes the dialog. The explain and lottery
 * entries each open WebViewDailyActivity with a different URL. dismiss always clears the listener,
 * so it must be set again before every showing. The context must be a LiveShowActivity, because
 * initViews casts it.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.webPage.WebViewDailyActivity;
import happy.entity.AVConfig;
import happy.entity.DailyBean;
import happy.util.UrlBuilder;

/**
 * 星星詳細彈窗
 */

public class DailyStarDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; every read checks for that, and the send path then falls back to the AVConfig
     * values.
     */
    private DailyBean dailyBean;
    /**
     * Cleared on every dismiss, so it fires at most once per showing.
     */
    private DailyStarListener sendListener;
    private LinearLayout starContainer;
    private ImageView treeImage;
    private TextProgressBar progressBar;
    private TextView sendButton;
    private ImageView closeButton;
    private TextView explainView;
    private TextView lotteryView;
    /**
     * Used to build the star ImageViews and to start activities, and cast to LiveShowActivity in
     * initViews.
     */
    private Context context;

    public DailyStarDialog(@NonNull Context context, DailyBean dailyBean) {
        this(context, R.style.Dialog_Tip, dailyBean);
    }

    public DailyStarDialog(@NonNull Context context, @StyleRes int themeResId, DailyBean dailyBean) {
        super(context, themeResId);
        this.context = context;
        this.dailyBean = dailyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Gravity and the animation style are set on the window before the layout is inflated.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.animatedialog);
        this.setContentView(R.layout.dialog_daily_task);
        initViews();
        // getnStar must parse as an int, or Integer.parseInt throws here; values outside 0..5 add
        // no stars.
        if (dailyBean == null)
            showStars(0);
        else
            showStars(Integer.parseInt(dailyBean.getnStar()));
    }

    private void initViews() {
        starContainer = (LinearLayout) findViewById(R.id.daily_n_star);
        progressBar = (TextProgressBar) findViewById(R.id.daily_progress);
        // The 80/0 values are what a null bean leaves in place; a non-null bean overwrites both.
        progressBar.setMax(80);
        progressBar.setProgress(0);
        if (dailyBean != null) {
            // Both love values are scaled by toScore; for example, a diff of "800000" gives a max
            // of 80 and a value of "250000" gives a progress of 25.
            progressBar.setMax(toScore(Integer.parseInt(dailyBean.getDiffLove())));
            progressBar.setProgress(toScore(Integer.parseInt(dailyBean.getnLove())));
        }
        treeImage = (ImageView) findViewById(R.id.daily_star_img);
        sendButton = (TextView) findViewById(R.id.daily_send);
        sendButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.daily_close);
        closeButton.setOnClickListener(this);
        explainView = (TextView) findViewById(R.id.daily_explain);
        explainView.setOnClickListener(this);
        lotteryView = (TextView) findViewById(R.id.daily_lottery);
        // 弹窗只能在 LiveShowActivity 中使用
        LiveShowActivity activity = (LiveShowActivity) context;
        // isAnchor is a static flag; when it is false, lotteryView keeps the visibility the layout
        // gives it, but its click listener is still attached.
        if (LiveShowActivity.isAnchor) {
            lotteryView.setVisibility(View.VISIBLE);
        }
        lotteryView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily_close:
                dismiss();
                break;
            case R.id.daily_send:
                if (sendListener != null) {
                    if (dailyBean == null) {
                        // The listener receives the user index through the view's tag and the
                        // display name as its second argument.
                        v.setTag(AVConfig.peerid);
                        sendListener.onSend(v, AVConfig.NikeName);
                    } else {
                        v.setTag(dailyBean.getnFIdx());
                        sendListener.onSend(v, dailyBean.getFUserName());
                    }
                }
                // The dialog closes whether or not a listener was set.
                dismiss();
                break;
            case R.id.daily_explain:
                // Both web entries use the same activity and the "weburl" extra and differ only in
                // the URL passed.
                Intent intent = new Intent(context, WebViewDailyActivity.class);
                intent.putExtra("weburl", UrlBuilder.getStaranUrl());
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.daily_lottery:
                Intent event = new Intent(context, WebViewDailyActivity.class);
                event.putExtra("weburl", UrlBuilder.getDwrEventUrl());
                context.startActivity(event);
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener is cleared before the dialog closes, so it can never be called from a
        // dismissed dialog.
        clearSendListener();
        super.dismiss();
    }

    /**
     * Views are appended without clearing starContainer, so this runs once per onCreate. The
     * colours are placed symmetrically: 3 gives yellow-orange-yellow, 4 gives
     * yellow-orange-orange-yellow, and 5 gives yellow-orange-red-orange-yellow. Any other count
     * adds nothing and leaves the tree image as the layout sets it.
     */
    private void showStars(int nStar) {
        switch (nStar) {
            case 0:
                ImageView own0 = new ImageView(context);
                own0.setImageResource(R.drawable.daily_star_gray);
                starContainer.addView(own0);
                treeImage.setImageResource(R.drawable.daily_tree0);
                break;
            case 1:
                ImageView own1 = new ImageView(context);
                own1.setImageResource(R.drawable.daily_star_yellow);
                starContainer.addView(own1);
                treeImage.setImageResource(R.drawable.daily_tree1);
                break;
            case 2:
                ImageView img1 = new ImageView(context);
                img1.setImageResource(R.drawable.daily_star_yellow);
                ImageView img2 = new ImageView(context);
                img2.setImageResource(R.drawable.daily_star_yellow);
                starContainer.addView(img1);
                starContainer.addView(img2);
                treeImage.setImageResource(R.drawable.daily_tree2);
                break;
            case 3:
                ImageView y1 = new ImageView(context);
                y1.setImageResource(R.drawable.daily_star_yellow);
                ImageView y2 = new ImageView(context);
                y2.setImageResource(R.drawable.daily_star_yellow);
                ImageView o1 = new ImageView(context);
                o1.setImageResource(R.drawable.daily_star_orange);
                starContainer.addView(y1);
                starContainer.addView(o1);
                starContainer.addView(y2);
                treeImage.setImageResource(R.drawable.daily_tree3);
                break;
            case 4:
                ImageView img3 = new ImageView(context);
                img3.setImageResource(R.drawable.daily_star_yellow);
                ImageView img4 = new ImageView(context);
                img4.setImageResource(R.drawable.daily_star_yellow);
                ImageView img5 = new ImageView(context);
                img5.setImageResource(R.drawable.daily_star_orange);
                ImageView img6 = new ImageView(context);
                img6.setImageResource(R.drawable.daily_star_orange);
                starContainer.addView(img3);
                starContainer.addView(img5);
                starContainer.addView(img6);
                starContainer.addView(img4);
                treeImage.setImageResource(R.drawable.daily_tree4);
                break;
            case 5:
                ImageView z1 = new ImageView(context);
                z1.setImageResource(R.drawable.daily_star_yellow);
                ImageView z2 = new ImageView(context);
                z2.setImageResource(R.drawable.daily_star_yellow);
                ImageView z3 = new ImageView(context);
                z3.setImageResource(R.drawable.daily_star_orange);
                ImageView z4 = new ImageView(context);
                z4.setImageResource(R.drawable.daily_star_orange);
                ImageView z5 = new ImageView(context);
                z5.setImageResource(R.drawable.daily_star_red);
                starContainer.addView(z1);
                starContainer.addView(z3);
                starContainer.addView(z5);
                starContainer.addView(z4);
                starContainer.addView(z2);
                treeImage.setImageResource(R.drawable.daily_tree5);
                break;
        }
    }

    public interface DailyStarListener {
        void onSend(View v, String tag);
    }

    public void setSendListener(DailyStarListener listener) {
        this.sendListener = listener;
    }

    public void clearSendListener() {
        if (sendListener != null)
            sendListener = null;
    }

    /**
     * Integer division truncates, so 123456 becomes 12 and anything below 10000 becomes 0.
     */
    private int toScore(int value) {
        return value / 10000;
    }

}
