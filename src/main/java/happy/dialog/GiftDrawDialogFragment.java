/*
 * Runs a full-screen dialog where the user draws a shape made of copies of a gift image and then
 * sends it to a target user in a live show. newInstance packs the gift and target details into the
 * arguments bundle, and onCreate reads them back. initDialogView wires the views and loads the
 * gift image from the configured root URL plus the image name into the CustomView. The view's
 * draw-count callback drives the hint icon, the counter text and the send button, which is enabled
 * only once the count reaches maxDrawNumber. Sending turns the drawn points and the canvas size
 * into JSON for LiveShowActivity, and every dismissal releases the drawing view.
 */
package happy.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.dialog.CustomDialogFragment;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.GiftItems;
import happy.entity.giftdata.GiftArrayIndex;
import happy.util.ConfigManager;
import happy.util.WindowUtils;
import happy.view.CustomView;

import java.util.List;

public class GiftDrawDialogFragment extends CustomDialogFragment implements View.OnClickListener {

  private CustomView drawView;
  private ImageView clearButton, sendButton, backButton, hintIcon;
  private TextView numberText;

  private int toIndex;
  private String toName;
  private String giftType, giftId, giftImg, giftName;

  private String itemPicRootUrl;
  private Bitmap drawBitmap;

  /**
   * Static, so it is shared by all instances; it is both the count that enables sending and the
   * target figure shown in the counter text.
   */
  private static int maxDrawNumber = 50;

  /**
   * The bundle keys written here must match the ones onCreate reads.
   */
  public static GiftDrawDialogFragment newInstance(GiftItems.ItemBean itemBean, int toIndex, String toName) {
    GiftDrawDialogFragment fragment = new GiftDrawDialogFragment();
    Bundle args = new Bundle();
    args.putString("gift_type", itemBean.getTypeDB());
    args.putString("gift_id", itemBean.getIndex());
    args.putString("gift_img", itemBean.getMobilepicname());
    args.putString("gift_name", itemBean.getItemname());
    args.putInt("to_idx", toIndex);
    args.putString("to_name", toName);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The root URL is read here, before the view is built, because initDialogView joins it with
    // giftImg to form the image URL.
    itemPicRootUrl = ConfigManager.getInstance(getContext()).getConfig().getItemPicRootURL();
    // Without arguments the gift fields stay null and toIndex stays 0.
    if (getArguments() != null) {
      toIndex = getArguments().getInt("to_idx");
      toName = getArguments().getString("to_name");
      giftType = getArguments().getString("gift_type");
      giftId = getArguments().getString("gift_id");
      giftImg = getArguments().getString("gift_img");
      giftName = getArguments().getString("gift_name");
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog == null) {
      return;
    }
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();
    // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
    params.height = -1;
    params.width = -1;
    params.gravity = Gravity.CENTER;
    window.setAttributes(params);
    window.setWindowAnimations(R.style.drawing_alpha_anim_style);
    WindowUtils.configure(window);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_gift_draw_layout;
  }

  @Override
  protected void initDialogView(Dialog dialog) {
    drawView = (CustomView) dialog.findViewById(R.id.custom_view);
    clearButton = (ImageView) dialog.findViewById(R.id.iv_clear);
    sendButton = (ImageView) dialog.findViewById(R.id.iv_send);
    backButton = (ImageView) dialog.findViewById(R.id.btn_back);
    numberText = (TextView) dialog.findViewById(R.id.tv_number);
    hintIcon = (ImageView) dialog.findViewById(R.id.iv_hint);
    clearButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    // The URL is a plain concatenation with no separator added; a root of "a/" and an image name
    // "b.png" give "a/b.png".
    String giftUrl = itemPicRootUrl + giftImg;
    loadGiftImage(giftUrl);
  }

  private void loadGiftImage(String url) {
    Log.i("MDY", "initGift=" + url);
    com.facebook.fresco.helper.ImageLoader.loadImage(context, url, new com.facebook.fresco.helper.listener.IResult<Bitmap>() {

      @Override
      public void onResult(Bitmap bitmap) {
        // When loading yields no bitmap, the dialog is dismissed.
        if (bitmap == null) {
          dismiss();
        }
        drawBitmap = bitmap;
        drawView.setGiftBitmap(drawBitmap, true);
      }
    });

    // These start values show the empty canvas: the hint is visible and the counter reads 0 of
    // maxDrawNumber.
    hintIcon.setVisibility(View.VISIBLE);
    numberText.setText(getString(R.string.app_string_draw_gift_number,
        0, giftName, maxDrawNumber));
    drawView.setDrawNumberCallBack(new CustomView.DrawNumberCallBack() {
      @Override
      public void onDrawNumberChanged(int num) {
        // With maxDrawNumber at 50, a count of 49 shows the counting text with sending disabled,
        // and 50 enables sending and switches to the end text.
        hintIcon.setVisibility(num > 0 ? View.GONE : View.VISIBLE);
        setSendEnabled(num >= maxDrawNumber);
        if (num < maxDrawNumber) {
          numberText.setText(getString(R.string.app_string_draw_gift_number,
              num, giftName, maxDrawNumber));
        } else {
          numberText.setText(getString(R.string.app_string_draw_gift_end, num, giftName));
        }
      }
    });
  }

  /**
   * The icon is swapped as well as the enabled flag, so the disabled state is visible.
   */
  private void setSendEnabled(boolean enabled) {
    sendButton.setEnabled(enabled);
    if (enabled) {
      sendButton.setImageResource(R.drawable.app_img_seng_gift_icon);
    } else {
      sendButton.setImageResource(R.drawable.app_img_unsend_gift_icon);
    }
  }

  private void sendGift() {
    if (getActivity() == null) {
      return;
    }
    // Only a LiveShowActivity host can send; with any other host nothing is sent, but onClick
    // still dismisses.
    if (getActivity() instanceof LiveShowActivity) {
      List<PointF> list = drawView.getGiftPointF();
      // An empty drawing sends nothing.
      if (list == null || list.isEmpty()) {
        return;
      }
      GiftArrayIndex array = new GiftArrayIndex();
      array.setLocation(list);
      // The canvas width and height travel as strings in the same JSON as the points.
      array.setDrawWidth(String.valueOf(drawView.getMeasuredWidth()));
      array.setDrawHeight(String.valueOf(drawView.getMeasuredHeight()));

      String giftDrawInfo = new Gson().toJson(array);

      LiveShowActivity activity = (LiveShowActivity) getActivity();
      GiftItems.ItemBean itemBean = new GiftItems.ItemBean();
      // The type is set to "100" here instead of the value passed to newInstance, which onCreate
      // stored in giftType.
      itemBean.setTypeDB("100");
      itemBean.setIndex(giftId);
      itemBean.setItemname(giftName);
      itemBean.setMobilepicname(giftImg);
      itemBean.setDrawGift(giftDrawInfo);
      activity.sendDrawGift(toIndex, itemBean, drawView.getGiftSize());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        dismiss();
        break;
      case R.id.iv_clear:
        // Clearing restores the start state by hand: the hint is shown and sending is disabled
        // before the canvas is wiped.
        hintIcon.setVisibility(View.VISIBLE);
        setSendEnabled(false);
        drawView.clear();
        break;
      case R.id.iv_send:
        sendGift();
        // The dialog closes after a send attempt whether or not anything was sent.
        dismiss();
        break;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // drawView is only assigned in initDialogView and is released on every dismissal.
    drawView.release();
  }
}
