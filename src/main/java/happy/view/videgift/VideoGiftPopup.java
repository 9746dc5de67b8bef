/*
 * Shows a bottom-style PopupWindow with a horizontally paged one-row grid of VideoOrderInfo items,
 * the user's crystal balance and a line naming the call target. The constructor inflates the
 * window first, because initViews looks up views inside that inflated content. Gift taps arrive
 * through onGiftClick and update the stored selection and the target text. One button opens the
 * recharge screen; the other passes the target and selected gift to the send listener, then
 * refreshes the balance. Dismissal clears the selection and scrolls back to the first page.
 */
package happy.view.videgift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.fresco.helper.utils.DensityUtil;
import com.zalveren.hz.happy88.R;

import happy.ReChargeDetailActivity;
import happy.entity.DataCenter;
import happy.entity.VideoOrderInfo;
import happy.util.ScreenUtils;
import happy.view.giftview.layout.GiftGridConfig;

import java.util.List;
import java.util.Locale;

public class VideoGiftPopup implements View.OnClickListener,PopupWindow.OnDismissListener,VideoGiftAdapter.OnGiftClickListener{

    public interface OnGiftSendListener {
        void onSend(View v, int targetCount, String targetName, VideoOrderInfo gift, String chatContent, String extraStr);
    }

    private Context context;
    private TextView crystalText,sendText;
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    private VideoGiftAdapter adapter;
    private List<VideoOrderInfo> gifts;

    private VideoOrderInfo selectedGift;

    /**
     * Target name and count are set by setTarget and reused when a gift is chosen, so setTarget
     * should come before any gift tap.
     */
    private int targetCount = 0;
    private String targetName;

    public VideoGiftPopup(Context context,List<VideoOrderInfo> infos) {
        this.context = context;
        this.gifts = infos;
        initPopup();
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.gift_recyclerview);
        setupRecycler(1, 3);
        crystalText = (TextView) contentView.findViewById(R.id.gif_txt);
        sendText = (TextView) contentView.findViewById(R.id.gift_send_tv);
        contentView.findViewById(R.id.gif_txt3).setOnClickListener(this);
        contentView.findViewById(R.id.rechargeBtn).setOnClickListener(this);
    }

    private void initPopup() {
        contentView = View.inflate(context, R.layout.video_gift_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a non-null background lets outside touches and the back key
        // dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(this);
    }

    private void setupRecycler(int row, int columns) {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context.getApplicationContext(), row, OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        GiftGridConfig config = new GiftGridConfig();
        config.setSpanCount(row).setPageColumn(columns);
        config.attachToRecyclerView(recyclerView);
        // Example: a 1080 px screen at density 3 loses 60 px for the 20 dp margins, so each of the
        // 3 columns is 1020 / 3 = 340 px. Integer division drops any remainder.
        int total = ScreenUtils.getScreenWidth(context.getApplicationContext());
        //减去两边的总边距，按每页的数量获取item的宽度
        int space = DensityUtil.dipToPixels(context, 20);
        total = total - space;
        int gifWidth = total / columns;

        adapter = new VideoGiftAdapter(context.getApplicationContext(), R.layout.gift_video_item, gifWidth, gifts);

        recyclerView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
    }

    private void refreshCrystal() {

        crystalText.setText(String.valueOf(DataCenter.getInstance().getCurLoginUser().getCrystal()));

    }

    public void show(View rootView, int gravity, int x, int y) {
        // The balance is re-read on every show, so it reflects the current login user.
        refreshCrystal();
        popupWindow.showAtLocation(rootView, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setTarget(String name, int myFanCount) {
        updateSendText(name, myFanCount, "");
    }

    private void updateSendText(String name, int myFanCount, String giftName) {
        targetCount = myFanCount;
        targetName = name;
        // The target name and count appear in red, followed by the chosen gift's name. setTarget
        // passes an empty gift name, so nothing follows until a gift is tapped.
        sendText.setText(Html.fromHtml(String.format(Locale.getDefault(), "与:<font color='#ff4747'>%1$s(%2$d)</font> 通话%3$s", name, myFanCount, giftName)));
    }

    @Override
    public void onGiftClick(View view,VideoOrderInfo giftInfo) {
        selectedGift = giftInfo;
        updateSendText(targetName, targetCount, giftInfo.name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gif_txt3:
                //来充值的
                Intent goRecharge = new Intent(context, ReChargeDetailActivity.class);
                context.startActivity(goRecharge);
                break;
            case R.id.rechargeBtn:
                if (sendListener != null)
                    sendListener.onSend(v,targetCount,targetName,selectedGift,null,null);
                // The balance is read again 500 ms after the send listener has run.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCrystal();
                    }
                }, 500);

                break;
        }
    }

    private OnGiftSendListener sendListener;

    public void setSendListener(OnGiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onDismiss() {
        // Resetting here makes every show start with no selection, on the first page.
        selectedGift = null;
        adapter.clearSelection();
        recyclerView.scrollToPosition(0);
    }

    public void release(){
        // After this, the recharge branch of onClick has no context to start an activity from, so
        // release is meant only for a popup that will not be used again.
        context = null;
    }
}
