/*
 * Profile dialog for a city-owner anchor. The constructor starts a user-detail request for
 * anchorId, and the response fills the name, counts, avatar, sex, levels and bottom action bar. It
 * also sets isOwner, which picks the crystal field, the rule page and a gold or silver look. The
 * gold look also loads the partner avatar for womanId. Help and rankings swap the profile area for
 * an embedded web view until back is tapped. Actions from the bottom bar are passed to the hosting
 * LiveShowActivity. dismiss notifies the close listener once, then clears it and releases the web
 * view.
 */
package happy.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.WebViewActivity;
import happy.entity.AVConfig;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.ui.live.ChatInputDialog;
import happy.util.CrystalFormatter;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.view.dialog.BaseDialog;
import happy.view.combinationView.ArchorLevelView;
import happy.view.combinationView.HappyWebChromeClient;
import happy.view.combinationView.HappyWebView;
import happy.view.combinationView.RoomPersonBottomView;

import org.json.JSONObject;

public class CityOwnerDialog extends BaseDialog implements View.OnClickListener, RoomPersonBottomView.BottomViewListener {

    /**
     * 城主特权规则
     */
    private final String ruleUrl = "http://www.showroom.example/event/event_180509/CityRule.html";

    /**
     * 城主规则
     */
    private final String ownerRuleUrl = "http://www.showroom.example/event/event_180509/Cityowner_Rule_G.html";

    /**
     * 城后规则
     */
    private final String queenRuleUrl = "http://www.showroom.example/event/event_180509/Cityqueen_Rule_G.html";

    /**
     * 城主排名列表
     */
    private final String rankingUrl = "http://www.showroom.example/event/event_180509/Cityowner_ranking_G.aspx";

    /**
     * Set by setOnDismissListener and called at most once, from the first dismiss, because dismiss
     * clears it afterwards.
     */
    private OnCloseListener closeListener;

    private ImageView helpButton, closeButton, backButton, sexIcon;

    private TextView titleText, privilegeButton, rankingsButton,
            concernLabel, nickNameText, idText, knightText, fansCountText, concernCountText;

    private RelativeLayout iconBackground, womanIconBackground;

    private LinearLayout contentLayout, goldLayout, webLayout;

    private SimpleDraweeView icon;

    private HappyWebView webView;

    private ArchorLevelView levelView;

    private WebView webChromeView;

    private RoomPersonBottomView bottomView;

    // 是否是城主
    private boolean isOwner;

    /**
     * Taken from the response's Cavalry value and shown by updateGoldMode under a sent or received
     * label. It stays 0 when the key is absent.
     */
    private int knightCount;

    /**
     * Id whose details fill the dialog; tapping the main avatar opens its detail page.
     */
    private int anchorUserId;

    /**
     * Partner id for the gold look; 0 skips the partner avatar request.
     */
    private int womanUserId;

    private SimpleDraweeView womanIcon;

    /**
     * Stores both ids and sends the detail request at once. The response handler writes to the
     * views found in initViews, so those views must exist by the time a response is handled.
     */
    public CityOwnerDialog(@NonNull Context context, @StyleRes int themeResId, int anchorId, int womanId) {
        super(context, themeResId);
        anchorUserId = anchorId;
        womanUserId = womanId;
        loadUserInfo(anchorId);
    }

    /**
     * Same as the themed constructor, using the Dialog_Tip style.
     */
    public CityOwnerDialog(@NonNull Context context, int anchorId, int womanId) {
        this(context, R.style.Dialog_Tip, anchorId, womanId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_city_owner;
    }

    @Override
    protected void initViews() {
        helpButton = (ImageView) findViewById(R.id.cityowner_help);
        closeButton = (ImageView) findViewById(R.id.cityowner_close);
        backButton = (ImageView) findViewById(R.id.cityowner_back);
        sexIcon = (ImageView) findViewById(R.id.cityowner_sex);

        iconBackground = (RelativeLayout) findViewById(R.id.cityowner_icon_bg);
        womanIconBackground = (RelativeLayout) findViewById(R.id.cityowner_woman_icon_bg);

        icon = (SimpleDraweeView) findViewById(R.id.cityowner_icon);
        womanIcon = (SimpleDraweeView) findViewById(R.id.cityowner_woman_icon);
        nickNameText = (TextView) findViewById(R.id.cityowner_nick_name);
        idText = (TextView) findViewById(R.id.cityowner_idxmsg);
        knightText = (TextView) findViewById(R.id.cityowner_knight);
        fansCountText = (TextView) findViewById(R.id.cityowner_fans_count);
        concernCountText = (TextView) findViewById(R.id.cityowner_concern_count);
        concernLabel = (TextView) findViewById(R.id.concern_text);
        privilegeButton = (TextView) findViewById(R.id.cityowner_privilege);
        rankingsButton = (TextView) findViewById(R.id.cityowner_rankings);
        titleText = (TextView) findViewById(R.id.cityowner_title);
        contentLayout = (LinearLayout) findViewById(R.id.cityowner_content);
        goldLayout = (LinearLayout) findViewById(R.id.cityowner_cz);
        webLayout = (LinearLayout) findViewById(R.id.cityowner_webview_ll);
        webView = (HappyWebView) findViewById(R.id.cityowner_webview);
        // The inner WebView of HappyWebView is kept so pages load into it and its chrome client
        // can report titles.
        webChromeView = webView.getmWebView();

        levelView = (ArchorLevelView) findViewById(R.id.userLevel);
        bottomView = (RoomPersonBottomView) findViewById(R.id.person_bottom);

        helpButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        icon.setOnClickListener(this);
        womanIcon.setOnClickListener(this);
        privilegeButton.setOnClickListener(this);
        rankingsButton.setOnClickListener(this);
        bottomView.setListener(this);

        webView.setShowProgress(false);
        // Copies each loaded page's title into the header, which showWebContent makes visible
        // while a page is open.
        webChromeView.setWebChromeClient(new HappyWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
            }
        });
    }

    // 切换黄金城主视图。
    private void updateGoldMode(boolean isGold) {
        // isOwner selects the gold look, which counts knights sent, shows the partner avatar slot
        // and gold frame and loads the partner avatar. Otherwise knights are counted as received,
        // with a silver frame and the partner slot and gold row hidden. knightCount must be set
        // before this runs, because the label is built here.
        if (isGold) {
            knightText.setText("最多送出骑士数量:" + knightCount);
            concernLabel.setText("送出:");
            iconBackground.setBackgroundResource(R.drawable.dialog_cityowner_gold);
            womanIconBackground.setVisibility(View.VISIBLE);
            goldLayout.setVisibility(View.VISIBLE);
            loadWomanIcon(womanUserId);
        } else {
            knightText.setText("收到骑士数量:" + knightCount);
            concernLabel.setText("获赠:");
            iconBackground.setBackgroundResource(R.drawable.dialog_cityowner_silver);
            womanIconBackground.setVisibility(View.GONE);
            goldLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cityowner_help:
                // isOwner is false until a response marks this user as owner, so a help tap before
                // that opens the queen rules page.
                String url = isOwner ? ownerRuleUrl : queenRuleUrl;
                showWebContent(url);
                break;
            case R.id.cityowner_close:
                dismiss();
                break;
            case R.id.cityowner_back:
                onBack();
                break;
            case R.id.cityowner_icon:
                AnchorDetailActivity.start(context, anchorUserId);
                break;
            case R.id.cityowner_woman_icon:
                AnchorDetailActivity.start(context, womanUserId);
                break;
            case R.id.cityowner_privilege:
                // The privilege rules open in a separate WebViewActivity, and this dialog is then
                // closed.
                openWebPage(ruleUrl);
                dismiss();
                break;
            case R.id.cityowner_rankings:
                // The ranking page is loaded with signed query parameters appended by UrlBuilder.
                showWebContent(UrlBuilder.appendSignedParams(rankingUrl));
                break;
            default:
                break;
        }
    }

    /**
     * Starts WebViewActivity with the page address under the "weburl" extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("weburl", url);
        context.startActivity(intent);
    }

    /**
     * Hides the profile area and help button, then shows back, the title and the web area before
     * loading the normalized URL in place.
     */
    private void showWebContent(final String url) {
        contentLayout.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.VISIBLE);
        webChromeView.loadUrl(UrlUtil.normalizeUrl(url));
    }

    /**
     * Reverses showWebContent. Loading about:blank replaces the page, so no earlier page stays
     * loaded behind the profile.
     */
    private void onBack() {
        helpButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        webLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        webChromeView.loadUrl("about:blank");
    }

    /**
     * Reached from close, privilege, @ and gift taps. The listener is notified first and then
     * cleared, the web view is released, and only then is the dialog dismissed.
     */
    @Override
    public void dismiss() {
        if (closeListener != null)
            closeListener.onClose();
        initWindow();
        webView.release(true);
        super.dismiss();
    }

    /**
     * Overloads the Dialog method name but takes this class's OnCloseListener, which only this
     * class's dismiss calls.
     */
    public void setOnDismissListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Drops the close listener so a later dismiss does not notify it again.
     */
    public void initWindow() {
        if (closeListener != null)
            closeListener = null;
    }

    /**
     * isListed true follows targetId and false unfollows it. The context must be a
     * LiveShowActivity, or the cast throws.
     */
    @Override
    public void onConcernClick(int targetId, boolean isListed) {
        if (isListed) {
            ((LiveShowActivity) context).livePanel.followAnchor(targetId);
        } else {
            ((LiveShowActivity) context).livePanel.unfollowAnchor(targetId);
        }
    }

    /**
     * Closes this dialog and opens a chat input prefilled with the @ prefix and a name. The own
     * peer id uses the local nickname, and other ids are looked up in the live panel. An empty
     * lookup means the user left the room: a toast is shown, the name is cleared and the target
     * becomes 0.
     */
    @Override
    public void onAtClick(int targetId) {
        if (context instanceof LiveShowActivity) {
            dismiss();
            String name = "";
            if (targetId == AVConfig.peerid) {
                name = context.getString(R.string.live_sendmsgat) + AVConfig.NikeName;
            } else {
                String nick = ((LiveShowActivity) context).livePanel.getNickName(targetId);
                name = context.getString(R.string.live_sendmsgat) + nick;
                if (TextUtils.isEmpty(nick)) {
                    name = "";
                    ToastUtil.show("该用户已经离开房间");
                    targetId = 0;
                }
            }
            new ChatInputDialog(context, name, targetId, new ChatInputDialog.ChatInputListener() {
                @Override
                public boolean onSend(String content, int counterPeerid, String counterName, int type) {
                    ((LiveShowActivity) context).livePanel.handleChatSend(content, counterPeerid, counterName, type);
                    return false;
                }
            }).show();
        }
    }

    /**
     * Only inside a LiveShowActivity; closes this dialog, then opens the live panel's float panel
     * for that nickname and room id.
     */
    @Override
    public void onGiftClick(int roomId, String nickName) {
        if (context instanceof LiveShowActivity) {
            dismiss();
            ((LiveShowActivity) context).livePanel.showFloatPanel(nickName, roomId);
        }
    }

    /**
     * shutUp true sends a ban-chat message for targetId over the room socket, and false sends the
     * unban message.
     */
    @Override
    public void onForbidClick(int targetId, boolean shutUp) {
        if (context instanceof LiveShowActivity) {
            if (shutUp) {
                ((LiveShowActivity) context).roomSocket.sendBanChat(targetId);
            } else {
                ((LiveShowActivity) context).roomSocket.sendUnbanChat(targetId);
            }
        }
    }

    /**
     * Forwards the flag unchanged to the bottom view's setForbidden.
     */
    public void setBottomEnabled(boolean isEnabled) {
        bottomView.setForbidden(isEnabled);
    }

    /**
     * Forwards the flag unchanged to the bottom view's setConcerned.
     */
    public void setBottomVisible(boolean isVisible) {
        bottomView.setConcerned(isVisible);
    }

    /**
     * Fills the views only when the response's code equals 1. Any other code leaves them
     * untouched.
     */
    private void loadUserInfo(int userId) {
        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl((long) userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject result = new JSONObject(response);
                    LogUtil.e("zed__城主个人信息",response);
                    if (result.getInt("code") == 1) {
                        JSONObject userInfo = result.getJSONObject("data");

                        // isOwner is set only to true here, never back to false. It then picks
                        // GiveCrystal over GetWafer below and the gold look at the end.
                        if (userInfo.has("chengzhuID") && userInfo.getInt("chengzhuID") == 1)
                            isOwner = true;
                        if(userInfo.has("Cavalry")){
                            knightCount= userInfo.getInt("Cavalry");        // 骑士数量。
                        }

                        nickNameText.setText(userInfo.getString("nickName"));
                        // Concatenating with an empty string turns the int fan count into text for
                        // setText.
                        fansCountText.setText("" + userInfo.getInt("Fans"));
                        if (isOwner){
                            concernCountText.setText(CrystalFormatter.format(userInfo.getLong("GiveCrystal")));
                        }else {
                            concernCountText.setText(CrystalFormatter.format(userInfo.getLong("GetWafer")));
                        }
                        com.facebook.fresco.helper.ImageLoader.loadImageSmall(icon, UrlUtil.normalizeUrl(userInfo.getString("headImg")));
                        // 1 shows the male icon. 2 and every other value, for example 0, show the
                        // female icon.
                        int sex = userInfo.getInt("userSex");
                        if (sex == 2) {
                            sexIcon.setImageResource(R.drawable.profile_female);
                        } else if (sex == 1) {
                            sexIcon.setImageResource(R.drawable.profile_male);
                        } else {
                            sexIcon.setImageResource(R.drawable.profile_female);
                        }

                        // Passes the consumption level first and the base level second, the order
                        // setLevel takes them.
                        int Emcee = userInfo.getInt("consumptionLevel");
                        int Anchor = userInfo.getInt("BaseLevel");
                        levelView.setLevel(Emcee, Anchor);//用户等级,主播等级


                        // The id shown and handed to the bottom bar is the response's userid, not
                        // the method argument; optInt gives 0 when it is missing.
                        int userId = userInfo.optInt("userid");
                        idText.setText("IDX:" + userId);
                        // Only values above 1 count as followed: IsMyFriend 1 gives false and 2
                        // gives true.
                        boolean isAttention = userInfo.optInt("IsMyFriend") > 1;
                        // Passes the nickname as just displayed, so the bottom bar's @ and gift
                        // actions use the same text.
                        bottomView.setData(context, userId, isAttention, nickNameText.getText().toString());

                        // loading woman info
                        updateGoldMode(isOwner);
                    }
                } catch (Exception e) {
                    // getInt and getString throw when a key is missing, so one absent field skips
                    // every update after it. Views already written keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // A network failure only shows a toast, and the dialog keeps its layout defaults.
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载女主图像
     */
    private void loadWomanIcon(int userId) {
        // A partner id of 0 means there is no partner, so no request is sent.
        if (userId == 0)
            return;
        // Uses the same detail endpoint, but only headImg is read, for the partner avatar.
        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl((long) userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    LogUtil.e("zed__个人信息",response);
                    JSONObject result = new JSONObject(response);
                    if (result.getInt("code") == 1) {
                        JSONObject userInfo = result.getJSONObject("data");
                        com.facebook.fresco.helper.ImageLoader.loadImageSmall(womanIcon, UrlUtil.normalizeUrl(userInfo.getString("headImg")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callback run by dismiss before the dialog closes.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
