/*
 * Presents a gift-sending panel in a focusable PopupWindow with two tabs: a paged horizontal grid
 * of gifts and a WebView page for the bag. Grid clicks arrive through the GiftAdapter callbacks,
 * which record the item and quantity and update the receiver line and score. The send button, the
 * attack callback and the page's sendItem bridge call each pass the receiver id and name to one
 * OnSendListener, along with either the grid item or the bag index, id and count. Coin balances
 * come from the hosting LiveShowActivity's room socket when one exists, and from DataCenter
 * otherwise. Dismissing resets selection, paging and the tab, and release destroys the WebView.
 */
package happy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.ReChargeDetailActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.DataCenter;
import happy.entity.GiftItems;
import happy.util.CodecUtil;
import happy.util.ConfigManager;
import happy.util.LogUtil;
import happy.util.ScreenUtils;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.view.giftview.GiftAdapter;
import happy.view.giftview.layout.GiftGridConfig;
import happy.view.giftview.recyclerviewindicator.CirclePageIndicator;
import happy.view.giftview.recyclerviewindicator.OnPageScrollListener;

import java.util.Locale;

import org.json.JSONObject;

public class GiftDialog implements View.OnClickListener, PopupWindow.OnDismissListener, GiftAdapter.GiftItemListener {
    /**
     * Cast to LiveShowActivity in several places when it is one; release sets it to null.
     */
    private Context context;
    private PopupWindow popup;
    /**
     * 0 keeps the receiver bar transparent; any other value gives it a dark translucent
     * background. It is also passed on to GiftAdapter.
     */
    private int style;
    private View rootView;
    private RecyclerView giftRecycler;
    private CirclePageIndicator pageIndicator;
    private GiftAdapter giftAdapter;
    private TextView coinText;
    private TextView sendText;

    private LinearLayout contentLayout;

    private ImageView giftButton;
    private ImageView bagButton;
    /**
     * Created lazily the first time the bag tab opens, so it is null until then and again after
     * release.
     */
    private WebView webView;

    private TextView scoreText;

    /**
     * Despite its name, holds the receiver id given to setReceiver or setReceiverText, and is sent
     * as targetId.
     */
    private int amount = 0;
    private String receiverName;
    /**
     * Set by onItemClick together with selectedNum, so the send button passes whatever the last
     * grid click chose.
     */
    private GiftItems.ItemBean selectedItem;
    private int selectedNum;

    public GiftDialog(Context context) {
        this(context, 0);
    }

    public GiftDialog(Context context, int style) {
        this.context = context;
        this.style = style;
        // initPopup must run first: it inflates rootView, which bindViews then searches.
        initPopup();
        bindViews();
    }

    private void bindViews() {
        giftRecycler = (RecyclerView) rootView.findViewById(R.id.gift_recyclerview);
        // Two rows and four columns per page, so each page holds eight gifts.
        setupRecycler(2, 4);

        coinText = (TextView) rootView.findViewById(R.id.gif_txt);
        sendText = (TextView) rootView.findViewById(R.id.gift_send_tv);
        scoreText = (TextView) rootView.findViewById(R.id.gift_score);

        rootView.findViewById(R.id.gif_txt3).setOnClickListener(this);
        rootView.findViewById(R.id.sendBtn).setOnClickListener(this);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.gift_ll);

        sendText.setBackgroundColor(style == 0 ? Color.TRANSPARENT : Color.parseColor("#cc373434"));

        giftButton = (ImageView) rootView.findViewById(R.id.gift_giftbtn);
        giftButton.setOnClickListener(this);
        bagButton = (ImageView) rootView.findViewById(R.id.gift_beibaobtn);
        bagButton.setOnClickListener(this);
    }

    private void initPopup() {
        rootView = View.inflate(context, R.layout.gift_dialog, null);

        // Full screen width, with height wrapping the panel content.
        popup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // A background drawable lets outside touches and the back key dismiss the popup on older
        // platform versions; the empty BitmapDrawable itself draws nothing.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);

        // Every dismissal, whether from hide() or from the user, runs onDismiss to reset the
        // panel.
        popup.setOnDismissListener(this);
    }

    private void setupRecycler(int spancount, int pageColumn) {
        giftRecycler.setHasFixedSize(true);
        // With horizontal orientation the span count is the number of rows, and columns fill left
        // to right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context.getApplicationContext(), spancount, GridLayoutManager.HORIZONTAL, false);
        giftRecycler.setLayoutManager(gridLayoutManager);

        GiftGridConfig config = new GiftGridConfig();
        config.setSpanCount(spancount).setPageColumn(pageColumn);//设置跨度和页列数

        config.attachToRecyclerView(giftRecycler);//将recyclerview作为参数传递

        // Cell width is the screen width split across the page columns, e.g. 1080 px / 4 = 270 px
        // per gift.
        int w = ScreenUtils.getScreenWidth(context.getApplicationContext()) / pageColumn;
        giftAdapter = new GiftAdapter(context.getApplicationContext(), w, style);
        giftRecycler.setAdapter(giftAdapter);
        giftAdapter.setClickListener(this);
        //添加PageIndicator
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.gif_page_indicator);
        pageIndicator.setRecyclerView(giftRecycler);
        pageIndicator.setPageColumn(pageColumn);
        pageIndicator.setOnPageChangeListener(new OnPageScrollListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshCoins() {
        // Live rooms show the socket user's cash; elsewhere the current login user's crystal count
        // from DataCenter. When the socket or its user info is missing, the old text stays.
        if (context instanceof LiveShowActivity) {
            LiveShowActivity liveShowActivity = (LiveShowActivity) context;
            if (liveShowActivity != null && liveShowActivity.roomSocket != null && liveShowActivity.roomSocket.userInfo != null) {
                coinText.setText(String.valueOf(liveShowActivity.roomSocket.userInfo.m_nUserCash));
            }
        } else {
            DataCenter dc = DataCenter.getInstance();
            coinText.setText(String.valueOf(dc.getCurLoginUser().getCrystal()));
        }

    }

    public void show(View parent, int gravity, int x, int y) {
        refreshCoins();
        // Coins are refreshed before showing, so the balance is current on each open.
        popup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            // Hides the score line so a reopened panel does not show the previous selection's
            // score.
            scoreText.setVisibility(View.INVISIBLE);
            popup.dismiss();
        }
    }

    public void setReceiver(String name, int aid) {
        this.amount = aid;
        this.receiverName = name;
        // The name and id render in the highlight colour. The third placeholder stays empty here;
        // setReceiverText fills it with the gift name.
        sendText.setText(Html.fromHtml(String.format(Locale.getDefault(),
                "送给:<font color='#FEC621'>%1$s(%2$d)</font>%3$s", name, aid, "")));
        scoreText.setVisibility(View.INVISIBLE);

    }

    /**
     * Same text as setReceiver with the selected gift's name appended, but it leaves the score
     * line's visibility alone.
     */
    private void setReceiverText(String name, int aid, String gift) {
        this.amount = aid;
        this.receiverName = name;
        sendText.setText(Html.fromHtml(String.format(Locale.getDefault(),
                "送给:<font color='#FEC621'>%1$s(%2$d)</font>%3$s", name, aid, gift)));

    }

    @Override
    public void onAttackClick(View v) {
        // Sends with no item, bag index or bag id, and a count of 0.
        if (sendListener != null) {
            sendListener.onSend(v, amount, receiverName, null, null, null, 0);
        }
    }

    @Override
    public void onItemClick(View v, GiftItems.ItemBean item, int selectedNum) {
        this.selectedItem = item;
        this.selectedNum = selectedNum;
        setReceiverText(receiverName, amount, item.getItemname());
        if (scoreText.getVisibility() != View.VISIBLE) {
            scoreText.setVisibility(View.VISIBLE);
        }

        // Score is the item's score string parsed as an integer, times the chosen quantity.
        // Example: "20" with 5 selected gives 100, formatted into tip_score.
        scoreText.setText(String.format(context.getString(R.string.tip_score), Integer.parseInt(item.getScore()) * selectedNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gif_txt3:
                Intent recharge = new Intent(context, ReChargeDetailActivity.class);
                if (context instanceof LiveShowActivity) {
                    // In a live room the recharge screen gets the room owner id, the anchor id and
                    // the room id. Without a room socket or room info, it shows an error toast and
                    // does not open.
                    if (((LiveShowActivity) context).roomSocket == null || ((LiveShowActivity) context).roomSocket.roomInfo == null) {
                        ToastUtil.show("房间信息出错");
                        break;
                    }
                    recharge.putExtra("masterid", ((LiveShowActivity) context).roomSocket.roomInfo.m_nRoomOwnerIDx);
                    recharge.putExtra("anchorid", AVConfig.peerid);
                    recharge.putExtra("roomid", AVConfig.m_nRoomID);
                }
                // Outside a live room the recharge screen opens with no extras.
                context.startActivity(recharge);
                break;
            case R.id.gift_giftbtn:
                switchTab(v);
                break;
            case R.id.gift_beibaobtn:
                switchTab(v);
                break;
            case R.id.sendBtn:
                // The adapter's selection string, not selectedItem, decides whether a gift is
                // chosen; an empty or null value stops here with a toast.
                String tag = giftAdapter.getSelectedIndex();
                if (TextUtils.isEmpty(tag)) {
                    ToastUtil.show("请选择要赠送的礼物");
                    return;
                }
                LogUtil.debug("sendgift item: " + selectedItem);

                if (sendListener != null) {
                    sendListener.onSend(v, amount, receiverName, selectedItem, null, null, selectedNum);
                }

                // Re-reads the balance 500 ms after sending, giving the listener's send time to
                // change it.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCoins();
                    }
                }, 500);
                break;
        }
    }

    /**
     * Both tab icons switch to their off images before switchTab turns one back on.
     */
    private void resetTabs() {
        giftButton.setImageResource(R.drawable.gift_present_off);
        bagButton.setImageResource(R.drawable.gift_beg_off);
    }

    private void switchTab(View v) {
        resetTabs();
        switch (v.getId()) {
            case R.id.gift_beibaobtn:
                bagButton.setImageResource(R.drawable.gift_beg_on);
                contentLayout.setVisibility(View.GONE);
                // The first visit builds and loads the page. Later visits reload it and show it
                // again, while the grid layout stays hidden.
                if (webView == null) {
                    initWebView();
                } else {
                    webView.reload();
                    webView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gift_giftbtn:
                // Returning to the gift tab refreshes the balance, which bag actions may have
                // changed.
                refreshCoins();
                giftButton.setImageResource(R.drawable.gift_present_on);
                contentLayout.setVisibility(View.VISIBLE);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView = new WebView(context);

        // Height is the grid layout's width divided by 1.25, e.g. 1000 px wide gives 800 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((float) contentLayout.getWidth() / 1.25)
        );
        webView.setLayoutParams(layoutParams);

        WebSettings webSettings = webView.getSettings();
        //设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webView支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // With LOAD_NO_CACHE, each load and reload fetches the bag page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);

        // The mixed-content setting applies only above Lollipop; older versions keep their
        // default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtil.error("请求网页结束");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
                // handler.cancel() stops the page load on any certificate error.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.errorWithTag("yu__WEB", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Semi-transparent black backdrop behind the page.
        webView.setBackgroundColor(Color.parseColor("#B2000000"));

        // rootView must be a ViewGroup for the WebView to be added; it goes after the existing
        // children.
        ViewGroup group = (ViewGroup) rootView;
        group.addView(webView);
        // Test builds load a fixed test page with debug=true; otherwise the bag page address comes
        // from ConfigManager. Both query strings carry the URL-encoded user name, the user id and
        // a CodecUtil hex digest of the stored password.
        if (AppStatus.isTest) {
            webView.loadUrl(String.format(Locale.getDefault(), "%s?display=beibao&account=%s&idx=%s&password=%s&debug=true", "http://live.example/test/index.html",
                    StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(), CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword())));

        } else {
            webView.loadUrl(String.format(Locale.getDefault(), "%s?display=beibao&account=%s&idx=%s&password=%s",
                    ConfigManager.getInstance(context.getApplicationContext()).getConfig().getBagUrl(),
                    StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(), CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword())));
        }

        // Exposes JsBridge to the page's scripts under the name webgame.
        webView.addJavascriptInterface(new JsBridge(), "webgame");
    }

    /**
     * Passes a send result back to the page. The input must be JSON object text; it gains type
     * "sendRet" and goes to the page's mobilePhoneToJs function as a quoted JavaScript string.
     * Parse errors are caught and printed, and then nothing reaches the page.
     */
    public void callJs(String result) {
        try {
            JSONObject json = new JSONObject(result);
            json.put("type", "sendRet");
            LogUtil.errorWithTag("yu__WEB", "jsonString:" + json.toString());

            // 以转义后的字符串字面量传入，避免内容破坏脚本
            String command = String.format(Locale.getDefault(), "javascript:%s(%s)", "mobilePhoneToJs", JSONObject.quote(json.toString()));
            LogUtil.errorWithTag("yu__WEB", "sendRet:" + command);
            // Nothing is sent if the bag tab was never opened or after release.
            if (webView != null) {
                // API 19 and later use evaluateJavascript, whose callback logs the script's return
                // value; older versions load the command as a javascript: URL.
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(command, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            logResult(value);
                        }

                        public void logResult(String log) {
                            LogUtil.errorWithTag("yu__WEB", "onReceiveValue:" + log);
                        }
                    });
                } else {
                    webView.loadUrl(command);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread.
     */
    private class JsBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void refreshCash(String coinS) {
            LogUtil.errorWithTag("yu__WEB", "coinS:" + coinS);
            // In a live room, only the socket's cash field is updated, and the coin text shows it
            // on the next refreshCoins. Elsewhere, the passed value is ignored and the crystal
            // count is re-read from DataCenter.
            if (context instanceof LiveShowActivity) {
                LiveShowActivity liveShowActivity = (LiveShowActivity) context;
                if (liveShowActivity != null && liveShowActivity.roomSocket != null && liveShowActivity.roomSocket.userInfo != null) {
                    liveShowActivity.roomSocket.userInfo.m_nUserCash = Long.parseLong(coinS);
                }
            } else {
                // post moves the TextView update onto the UI thread, because this method runs off
                // it.
                coinText.post(new Runnable() {
                    @Override
                    public void run() {
                        DataCenter dc = DataCenter.getInstance();
                        coinText.setText(String.valueOf(dc.getCurLoginUser().getCrystal()));
                    }
                });
            }
        }

        @JavascriptInterface
        public void compoundResult(int state, String result, String msg) {

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void sendItem(String arg) {
            LogUtil.errorWithTag("yu__WEB", "sendItem:" + arg);
            try {
                // A missing index or bagid becomes an empty string and a missing num becomes 0;
                // invalid JSON is caught, and then nothing is sent.
                JSONObject json = new JSONObject(arg);
                String index = json.optString("index", "");
                String bagId = json.optString("bagid", "");
                int num = json.optInt("num", 0);
                if (sendListener != null) {
                    // Bag sends pass the WebView as the view, a null item, and the bag index, id
                    // and count.
                    sendListener.onSend(webView, amount, receiverName, null, index, bagId, num);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnSendListener {
        /**
         * item is set only for grid sends, and bagIndex and bagId only for bag sends. Attack sends
         * leave all three null, with num 0.
         */
        void onSend(View v, int targetId, String name, GiftItems.ItemBean item, String bagIndex, String bagId, int num);
    }

    private OnSendListener sendListener;

    public void setSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void onDismiss() {
        // A reopened panel starts on page 0 with nothing chosen. switchTab back to the gift tab
        // also refreshes coins and hides the WebView.
        giftAdapter.clearSelection();
        giftRecycler.scrollToPosition(0);
        pageIndicator.setCurrentItem(0);
        switchTab(giftButton);
    }

    public void release() {
        context = null;
        if (webView != null) {
            // Destroys the WebView and clears the field, so callJs afterwards does nothing.
            webView.destroy();
            webView = null;
        }
    }
}
