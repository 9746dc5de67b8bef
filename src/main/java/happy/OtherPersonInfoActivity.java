/*
 * Shows another user's profile, chosen by the int "uid" extra. onCreate binds the views, wires the
 * listeners and then calls loadUserInfo. That method fetches the user detail JSON to fill the
 * header, the follow button and the live-room link, and it starts the rank page in the WebView.
 * One content area switches between the WebView (rank or level page) and two pull-to-refresh
 * lists, the users this person follows and their fans. currentTab records which one is showing,
 * and attentionPage/fansPage hold the paging. Follow changes update the logged-in user's follow
 * count in DataCenter and post a MessageEvent on EventBus. Entering a live room copies the room
 * bean into static AVConfig fields before LiveShowActivity starts.
 */
package happy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.AttentionFansAdapter;
import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.AttentionAndFansInfo;
import happy.entity.DataCenter;
import happy.entity.LiveRoomInfoBean;
import happy.entity.MessageEvent;
import happy.entity.UserDetailResponseBean;
import happy.exception.ImagePathException;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.counter.StatisticsHelper;
import happy.ui.minetab.WeekStarRankActivity;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.DensityUtil;
import happy.util.FileUtil;
import happy.util.LogUtil;
import happy.util.ScreenshotUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.FooterRefreshListener;
import happy.view.HeaderRefreshListener;
import happy.view.PullToRefreshView;
import happy.view.combinationView.ArchorLevelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both refresh listener interfaces so that the attention and fans PullToRefreshViews
 * both call back into this activity. The callbacks then branch on currentTab to decide which list
 * to page or reload.
 */
public class OtherPersonInfoActivity extends BaseActivity implements FooterRefreshListener,
        HeaderRefreshListener {

    /**
     * 查看头像
     */
    private LinearLayout personImageLayout = null;
    /**
     * Full-size avatar inside the personImageLayout overlay. Its height is set to
     * AppStatus.screenWidth each time a bitmap or the default head is shown.
     */
    private ImageView personImage = null;
    private ImageView cancelImageView = null;
    private Button saveButton = null;
    private String headUrl = null;
    /**
     * Last bitmap delivered to the overlay. The save button writes this bitmap to disk. It stays
     * null until an avatar click loads a non-null bitmap.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Target of ScreenshotUtils.applyBlurBackground, which receives the avatar bitmap once it
     * loads.
     */
    private RelativeLayout backgroundLayout = null;
    private SimpleDraweeView avatarView = null;
    /**
     * The tag holds the follow state. 0 means the viewer already follows this user, so a tap
     * unfollows. 1, or a null tag before the detail arrives, means a tap sends a follow request.
     */
    private TextView followButton = null;
    private TextView backButton = null;
    /**
     * Visible only when the detail response carries live room info. Tapping it tries to enter that
     * room.
     */
    private TextView livingStatusView = null;
    private TextView nameView = null;
    private TextView idView = null;
    private TextView signatureView = null;
    private TextView attentionNumView = null;
    private TextView fansNumView = null;
    private TextView sexView = null;
    private View rankListLayout = null;
    private View attentionLayout = null;
    private View fansLayout = null;
    private View noDataView = null;
    private View levelLayout = null;
    /**
     * Profile being shown, read from the "uid" extra; it falls back to 0 when the extra is absent.
     * Every detail, list, follow and web URL here is built from it.
     */
    private int userId = 0;
    /**
     * Shared by the rank tab (currentTab 0) and the level tab (currentTab 3). Each tab adds its
     * own JavaScript bridge and loads its own URL.
     */
    private WebView webView = null;

    /**
     * 关注列表
     */
    private AttentionFansAdapter attentionAdapter = null;

    /**
     * 粉丝列表
     */
    private AttentionFansAdapter fansAdapter = null;

    /**
     * Scratch list for one page of followed users. Each successful list response clears it and
     * refills it, then hands it to updateAttentionAdapter.
     */
    private final List<AttentionAndFansInfo> attentionList = new ArrayList<AttentionAndFansInfo>();
    /**
     * Scratch list for one page of fans, filled the same way by requestFansList before
     * updateFansAdapter runs.
     */
    private final List<AttentionAndFansInfo> fansList = new ArrayList<AttentionAndFansInfo>();
    private PullToRefreshView attentionRefreshView = null;
    private PullToRefreshView fansRefreshView = null;
    private ListView attentionListView = null;
    private ListView fansListView = null;
    /**
     * 0 is the rank web page, 1 the attention list, 2 the fans list and 3 the level web page.
     * Refresh callbacks and the follow/unfollow result handlers read it to pick which list to
     * touch.
     */
    private int currentTab = 0;
    /**
     * Page numbers are 1-based. They reset to 1 when a list tab opens or on header refresh, and
     * footer refresh raises them by one before requesting.
     */
    private int attentionPage = 1;
    private int fansPage = 1;
    /**
     * User id taken from the last handler message. followUser and unfollowFromDialog send it to
     * the server.
     */
    private int targetUserId = 0;
    /**
     * Row index from the same handler message. Result handlers change that row only when the index
     * is below the current adapter data size.
     */
    private int position = 0;

    private LayoutInflater inflater;
    private View headView;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private View placeholderView;
    private View secondPlaceholderView;
    private TextView attentionText;
    private TextView fansText;
    private ArchorLevelView levelView;

    /**
     * Live room of the shown user, taken from the detail response. When it is null, tapping the
     * live status only shows a toast.
     */
    private LiveRoomInfoBean roomInfo = null;
    /**
     * The "Setting" preferences, loaded when the live status is tapped. They supply the "net"
     * flag.
     */
    private SharedPreferences settings = null;
    private final List<View> pageViews = new ArrayList<>();
    /**
     * Made visible only when the user has no live room, has a non-zero 1v1 flag and
     * UrlBuilder.oneOnOneHost is not empty. The step is skipped while this field is null.
     */
    private ImageView oneOnOneIcon = null;


    /**
     * The order matters. initViews must bind the views before initListeners attaches to them, and
     * loadUserInfo runs last because it writes into those views and configures the WebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.initWindow(getWindow());
        setContentView(R.layout.other_person_center);

        // context is not declared in this class, so it comes from BaseActivity. The adapters and
        // the blur call below use it.
        context = this;
        // A missing extra gives 0, and that 0 still flows into every URL built from userId.
        userId = getIntent().getIntExtra("uid", 0);
        // Kept in the inflater field as an inflater for this activity.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
        initListeners();
        loadUserInfo();
    }

    /**
     * Binds the overlay, tab layouts, counters, lists and WebView, then the header. initHeadView
     * must run last because it reads headView, which is looked up just before it.
     */
    private void initViews() {
        personImageLayout = (LinearLayout) findViewById(R.id.ly_personImage);
        personImage = (ImageView) findViewById(R.id.personImage);
        saveButton = (Button) findViewById(R.id.save_personImage);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolves the save directory through FileUtil with an app-files fallback. On
                // ImagePathException the click returns without writing anything.
                String sdcardPath = null;
                try {
                    sdcardPath = FileUtil.getSavePath("/happy88/icon/", getFilesDir().getAbsolutePath()
                            + "/happyMM/");
                } catch (ImagePathException e) {
                    e.printStackTrace();
                    return;
                }

                // The file name is the hex digest of "headurl_" plus the viewer's own id, followed
                // by the current millis and ".jpg". For example, digest "ab12" and millis 5000
                // give "ab125000.jpg", so repeated saves never share a name.
                String url = sdcardPath + CodecUtil.digestHex("headurl_" + AppStatus.MYID) + System
                        .currentTimeMillis()
                        + ".jpg";
                FileUtil.saveBitmap(avatarBitmap, url);
                // Asks the media scanner to index the new file so gallery apps can list it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                        .fromFile(new File(url))));
                // The toast tells the user to go look at the picture in the album.
                Toast.makeText(OtherPersonInfoActivity.this, "亲，快去相册看美图啦！", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        cancelImageView = (ImageView) findViewById(R.id.cancel_personImage);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the overlay. avatarBitmap is kept, so a later save still writes the
                // last loaded image.
                personImageLayout.setVisibility(View.GONE);
            }
        });

        backgroundLayout = (RelativeLayout) findViewById(R.id.ly_background);
        livingStatusView = (TextView) (findViewById(R.id.living_status));
        rankListLayout = findViewById(R.id.ly_RankList);
        attentionLayout = findViewById(R.id.ly_attention);
        fansLayout = findViewById(R.id.ly_fan);
        attentionNumView = (TextView) findViewById(R.id.txt_attention_num);
        fansNumView = (TextView) findViewById(R.id.txt_fan_num);
        noDataView = findViewById(R.id.no_data);
        webView = (WebView) findViewById(R.id.other_ranklist);
        attentionRefreshView = (PullToRefreshView) findViewById(R.id
                .attention_pull_refresh_List);
        attentionListView = (ListView) findViewById(R.id.attention_list_view);
        fansRefreshView = (PullToRefreshView) findViewById(R.id
                .fans_pull_refresh_List);
        fansListView = (ListView) findViewById(R.id.fans_list_view);
        levelLayout = findViewById(R.id.ly_level);

        headView = findViewById(R.id.person_info_head);
        initHeadView();
    }

    /**
     * Every header lookup sits inside the null check on headView. initListeners then relies on
     * followButton and backButton being set here.
     */
    private void initHeadView() {
        if (headView != null) {
            nameView = (TextView) headView.findViewById(R.id.tv_name);
            levelView = (ArchorLevelView) headView.findViewById(R.id.userLevel);
            avatarView = (SimpleDraweeView) headView.findViewById(R.id.img_person);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty headUrl makes the click do nothing, and the overlay stays hidden.
                    if (!TextUtils.isEmpty(headUrl)) {
                        if (!headUrl.startsWith("http")) {
                            headUrl = "https://" + headUrl;
                        }
                        // The overlay is shown right after the load starts, and the bitmap arrives
                        // later through onResult. A null result falls back to the defaulthead
                        // drawable, so the overlay is never left empty.
                        com.facebook.fresco.helper.ImageLoader.loadImage(OtherPersonInfoActivity.this, headUrl,
                                new com.facebook.fresco.helper.listener.IResult<Bitmap>() {
                                    @Override
                                    public void onResult(Bitmap bitmap) {
                                        if (bitmap != null) {
                                            avatarBitmap = bitmap;
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout
                                                    .LayoutParams) personImage.getLayoutParams();
                                            // The cast requires personImage to sit in a
                                            // LinearLayout. Setting the height to the screen width
                                            // keeps the preview square-sized across the screen.
                                            layoutParams.height = AppStatus.screenWidth;
                                            personImage.setLayoutParams(layoutParams);
                                            personImage.setImageBitmap(bitmap);
                                        } else {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout
                                                    .LayoutParams) personImage.getLayoutParams();
                                            layoutParams.height = AppStatus.screenWidth;
                                            personImage.setLayoutParams(layoutParams);
                                            personImage.setImageResource(R.drawable.defaulthead);
                                        }
                                    }
                                });
                        personImageLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            idView = (TextView) headView.findViewById(R.id.tv_id);
            // Looked up from the activity layout rather than the header view. It is made visible
            // because the shared layout can hide it.
            backButton = (TextView) findViewById(R.id.txt_back);
            backButton.setVisibility(View.VISIBLE);

            attentionText = (TextView) headView.findViewById(R.id.tv_attent);
            fansText = (TextView) headView.findViewById(R.id.tv_fans);
            // Looks up the same tv_id view a second time, with the same result as the earlier
            // lookup.
            idView = (TextView) headView.findViewById(R.id.tv_id);
            followButton = (TextView) headView.findViewById(R.id.tv_follow);
            followButton.setVisibility(View.VISIBLE);
            // Hides the scan, set and edit icons of the shared header layout, which leaves only
            // the follow button as an action on this profile.
            headView.findViewById(R.id.iv_scan).setVisibility(View.GONE);
            headView.findViewById(R.id.iv_set).setVisibility(View.GONE);
            headView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
            // The follow and fan counts in the header open the same lists as the lower attention
            // and fan tabs.
            LinearLayout attentLayout = (LinearLayout) headView.findViewById(R.id.ll_attent);
            LinearLayout fanstLayout = (LinearLayout) headView.findViewById(R.id.ll_fan);
            attentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttentionList();
                }
            });

            fanstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFansList();
                }
            });
        }
    }

    /**
     * Wires the refresh callbacks, row taps, tab clicks, the follow button, back and live status.
     * Most actions first check CommonUtils.isNetworkAvailable and stop with a "please check
     * network" toast.
     */
    private void initListeners() {
        attentionRefreshView.setOnFooterRefreshListener(this);
        attentionRefreshView.setOnHeaderRefreshListener(this);
        fansRefreshView.setOnFooterRefreshListener(this);
        fansRefreshView.setOnHeaderRefreshListener(this);

        // Tapping a followed user opens a new instance of this activity for that row's user id,
        // stacked on top of the current one.
        attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(OtherPersonInfoActivity.this,
                        OtherPersonInfoActivity.class);
                // The row index is read from attentionAdapter's data. Rows only exist after
                // updateAttentionAdapter has created and set the adapter.
                intent.putExtra("uid", attentionAdapter.getData().get(position).getUserId());
                startActivity(intent);
            }
        });
        // Same as the attention list, but takes the user id from the fans adapter's data.
        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(OtherPersonInfoActivity.this,
                        OtherPersonInfoActivity.class);
                intent.putExtra("uid", fansAdapter.getData().get(position).getUserId());
                startActivity(intent);
            }
        });
        // Rank tab, currentTab 0. It hides both lists and the empty view, shows the WebView and
        // reloads the rank panel for this user.
        rankListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                currentTab = 0;
                noDataView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                attentionRefreshView.setVisibility(View.GONE);
                fansRefreshView.setVisibility(View.GONE);
                // A JavaScript interface only reaches the page on its next load, so it is added
                // before loadUrl. The same "ranking" name replaces the object added in
                // loadUserInfo.
                webView.addJavascriptInterface(new RankJsBridge(OtherPersonInfoActivity.this),
                        "ranking");
                webView.loadUrl(UrlBuilder.getMyRankPanelUrl(userId));
                LogUtil.log(logTag, "网页地址====>" + UrlBuilder.getMyRankPanelUrl(userId));
            }
        });
        // Level tab, currentTab 3. It shows the WebView with the level page and exposes
        // TopUpJsBridge to it as "otherlevel".
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                currentTab = 3;
                noDataView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                attentionRefreshView.setVisibility(View.GONE);
                fansRefreshView.setVisibility(View.GONE);
                webView.addJavascriptInterface(new TopUpJsBridge(OtherPersonInfoActivity.this),
                        "otherlevel");
                webView.loadUrl(UrlBuilder.getLevelUrl(userId));
            }
        });
        // Tag 0 unfollows the shown user through unfollowUser. Any other tag, including null,
        // sends a follow request inline.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (v.getTag() != null && (int) v.getTag() == 0) {
                    //取消关注
                    unfollowUser();
                } else {
                    //关注
                    ApiRequests.getRequest(UrlBuilder.getFollowOneUrl(userId), new EmptyCallback() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                if (code == 1) {
                                    // While the fans tab is open, the list is reloaded from page 1
                                    // so that it reflects the new follow.
                                    if (currentTab == 2) {
                                        //粉丝列表
                                        fansPage = 1;
                                        if (fansAdapter != null && fansAdapter.getData()
                                                .size() > 0) {
                                            fansAdapter.getData().clear();
                                        }
                                        requestFansList();
                                    }

                                    followButton.setBackgroundResource(R.drawable.add2);
                                    followButton.setText("已关注");
                                    followButton.setTextColor(getResources().getColor(R.color
                                            .other_txt_color_add));
                                    Toast.makeText(OtherPersonInfoActivity.this, "关注成功",
                                            Toast
                                                    .LENGTH_SHORT).show();
                                    followButton.setTag(0);
                                    // The logged-in user's follow count is stored as a String, so
                                    // it is parsed, raised by one and written back. For example,
                                    // "12" becomes "13".
                                    int follows = Integer.parseInt(DataCenter.getInstance()
                                            .getCurLoginUser()
                                            .getFollow()) + 1;
                                    DataCenter.getInstance().getCurLoginUser()
                                            .setFollow(String.valueOf(follows));
                                    // Raises the shown user's fan counter by one from its
                                    // displayed text. For example, "7" becomes "8".
                                    fansNumView.setText(Integer.valueOf(fansNumView.getText()
                                            .toString()) + 1 + "");
                                    //设置 刷新个人中心标记
                                    EventBus.getDefault().post(new MessageEvent()
                                            .setActionId(278));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The request is asynchronous, so these lines run first and put the button in
                    // the not-following state with tag 1. If the response reports code 1, the
                    // callback then switches it to "已关注" with tag 0.
                    followButton.setBackgroundResource(R.drawable.noadd2);
                    followButton.setText("关注");
                    followButton.setTextColor(getResources().getColor(R.color
                            .other_txt_color_noadd));
                    followButton.setTag(1);
                }
            }
        });
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttentionList();
            }
        });
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansList();
            }
        });
        // The back text finishes the activity, the same as the hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Enters the shown user's live room. It needs a network connection and roomInfo from the
        // detail response.
        livingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
                    Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If ActivityStack holds a LiveShowActivity, it is removed before a new one is
                // started for this room.
                Activity activity = ActivityStack.findActivity(LiveShowActivity.class
                        .getName());
                if (activity != null) {
                    ActivityStack.removeActivity(activity);
                }
                if (roomInfo != null) {
                    settings = getSharedPreferences("Setting",
                            Context.MODE_PRIVATE);
                    // The "net" preference defaults to false when it was never saved.
                    boolean mobileOnly = settings.getBoolean("net", false);
                    // Checks the network again. When it is offline, a dialog with a single dismiss
                    // button appears instead of entering the room.
                    if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity
                            .this)) {
                        new AlertDialog.Builder(
                                OtherPersonInfoActivity.this)
                                .setTitle("提示")
                                .setMessage("网络连接失败，请检查网络！")
                                .setPositiveButton(
                                        "确定",
                                        new DialogInterface
                                                .OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();

                                            }

                                        }).create().show();

                    } else {
                        // When the "net" flag is true or CommonUtils.counter equals 11, the room
                        // is entered without a toast. Otherwise the none_net_tip string is shown
                        // first and the room is still entered. In both branches an ended live only
                        // shows "直播已结束" (the live has ended).
                        if (mobileOnly || CommonUtils.counter == 11) {
                            LogUtil.log(logTag, "WIFI");
                            if (roomInfo.isIsEndLiveing()) {
                                ToastUtil.show("直播已结束");
                            } else {
                                enterLiveRoom(roomInfo);
                            }
                        } else {
                            if (roomInfo.isIsEndLiveing()) {
                                ToastUtil.show("直播已结束");
                            } else {
                                ToastUtil.show(getResources().getString(R.string
                                        .none_net_tip));
                                enterLiveRoom(roomInfo);
                            }
                        }
                    }
                } else {
                    // Reached when no live room info has arrived. The toast asks the user to check
                    // the network and enter again.
                    ToastUtil.show("请检查网络后，重新进入");
                }
            }
        });
    }

    /**
     * Opens the attention list, currentTab 1. It resets the page to 1, clears any adapter data and
     * requests the first page. The WebView, fans list and empty view are hidden first.
     */
    private void showAttentionList() {
        if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
            Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        currentTab = 1;
        attentionPage = 1;
        noDataView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        attentionRefreshView.setVisibility(View.VISIBLE);
        fansRefreshView.setVisibility(View.GONE);
        if (attentionAdapter != null && attentionAdapter.getData().size() > 0) {
            attentionAdapter.getData().clear();
        }
        requestAttentionList();
    }

    /**
     * Opens the fans list, currentTab 2. It mirrors showAttentionList with the fans page, adapter
     * and refresh view.
     */
    private void showFansList() {
        if (!CommonUtils.isNetworkAvailable(OtherPersonInfoActivity.this)) {
            Toast.makeText(OtherPersonInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        currentTab = 2;
        fansPage = 1;
        noDataView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        attentionRefreshView.setVisibility(View.GONE);
        fansRefreshView.setVisibility(View.VISIBLE);
        if (fansAdapter != null && fansAdapter.getData().size() > 0) {
            fansAdapter.getData().clear();
        }
        requestFansList();
    }

    /**
     * Records statistic 5, copies the room bean into static AVConfig fields and starts
     * LiveShowActivity as a viewer. The result comes back under AppStatus.requestCode.
     */
    private void enterLiveRoom(LiveRoomInfoBean currentBean) {
        StatisticsHelper.record(5);

        AVConfig.currentBean = currentBean;
        AVConfig.m_nRoomID = currentBean.getRoomid();
        // AppStatus.yyShopCurrent picks the server address. 2 uses getWtRsIP, 3 uses getYdIp, 4
        // uses getBgpIp, and 1 or any other value uses getRsIP. The port is getRsPort in every
        // branch.
        if (AppStatus.yyShopCurrent == 1) {
            AVConfig.m_sIP = currentBean.getRsIP();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else if (AppStatus.yyShopCurrent == 2) {
            AVConfig.m_sIP = currentBean.getWtRsIP();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else if (AppStatus.yyShopCurrent == 3) {
            AVConfig.m_sIP = currentBean.getYdIp();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else if (AppStatus.yyShopCurrent == 4) {
            AVConfig.m_sIP = currentBean.getBgpIp();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else {
            AVConfig.m_sIP = currentBean.getRsIP();
            AVConfig.m_nPort = currentBean.getRsPort();
        }

        // These copy the host id, avatar, nickname, online counts, levels, room name, position and
        // video and privacy types.
        AVConfig.peerid = currentBean.getUserid();
        AVConfig.peerHeadImg = currentBean.getHeadimg();
        AVConfig.NikeName = currentBean.getNickname();
        AVConfig.onlineCount = currentBean.getLrcurrent();
        AVConfig.dayOnlineCount = currentBean.getLrtotal();
        AVConfig.baseLevel = currentBean.getBaselevel();
        AVConfig.livehome = currentBean.getRoomName();
        AVConfig.Npos = currentBean.getNPos();
        AVConfig.VideoType = currentBean.getVideoType();
        AVConfig.privateType = currentBean.getPrivateType();
        // Three play URLs are stored: m3u8 from getPlayUrl, rtmp from getDownRtmpUrl and flv from
        // getRDownRtmpUrl.
        AVConfig.m3u8PlayUrl = currentBean.getPlayUrl();
        AVConfig.rtmpPlayUrl = currentBean.getDownRtmpUrl();
        AVConfig.flvPlayUrl = currentBean.getRDownRtmpUrl();

        AVConfig.Domain = currentBean.getDomain();
        AVConfig.SvIP = currentBean.getSvIP();
        AVConfig.Videoport = currentBean.getVideoport();

        AVConfig.isPlayingGame = currentBean.getIsPlayingGame();
        AVConfig.isGameHost = currentBean.getIsGameHost();
        AVConfig.mainAVinfo = currentBean.getMainavinfo();

        Intent intent = new Intent(OtherPersonInfoActivity.this, LiveShowActivity.class);
        // isAnchor false starts the live screen in viewer mode for this room.
        intent.putExtra("isAnchor", false);
        startActivityForResult(intent, AppStatus.requestCode);
    }

    /**
     * Has two parts. The user detail request runs asynchronously, while the WebView is set up and
     * starts loading the rank panel right away, before any detail arrives.
     */
    private void loadUserInfo() {
        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl(userId),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogUtil.log("主播详细信息", response);

                            // Any exception in parsing or filling the views, such as a null data
                            // object, ends up in the generic catch below. The views already set
                            // keep their values.
                            UserDetailResponseBean userDetailResponse = new Gson().fromJson(response,
                                    UserDetailResponseBean.class);
                            // The code is compared as the String "1". Any other code leaves the
                            // header as laid out.
                            if (userDetailResponse.getCode().equals("1")) {
                                // With no live room the status link is hidden and roomInfo stays
                                // null. With a live room the link is shown and roomInfo is kept
                                // for the live status click.
                                if (userDetailResponse.getData().getLiveRoomInfo() == null) {
                                    livingStatusView.setVisibility(View.GONE);
                                    if (userDetailResponse.getData().getIs1V1() != 0 &&
                                            !TextUtils.isEmpty(UrlBuilder.oneOnOneHost)
                                            && oneOnOneIcon != null) {
                                        oneOnOneIcon.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    livingStatusView.setVisibility(View.VISIBLE);
                                    roomInfo = userDetailResponse.getData().getLiveRoomInfo();
                                }
                                headUrl = userDetailResponse.getData().getHeadImg();
                                loadHeadImage(avatarView, headUrl);
                                // For example, user id 10086 shows as "ID:10086".
                                idView.setText("ID:" + String.valueOf(userDetailResponse.getData()
                                        .getUserid()));
                                nameView.setText(userDetailResponse.getData().getNickName());
                                if (signatureView != null) {
                                    // The signature comes from getUserTrueName. An empty value
                                    // shows "暂无个人签名" (no signature yet).
                                    if (TextUtils.isEmpty(userDetailResponse.getData()
                                            .getUserTrueName())) {
                                        signatureView.setText("暂无个人签名");
                                    } else {
                                        signatureView.setText(userDetailResponse.getData()
                                                .getUserTrueName());
                                    }
                                }
                                // The follow count arrives as text and is written to both the tab
                                // counter and the header counter. Fans arrive as a number and are
                                // converted with String.valueOf.
                                attentionNumView.setText(userDetailResponse.getData().getFollow());
                                attentionText.setText(userDetailResponse.getData().getFollow());
                                fansNumView.setText(String.valueOf(userDetailResponse.getData()
                                        .getFans()));
                                fansText.setText(String.valueOf(userDetailResponse.getData()
                                        .getFans()));
                                // getIsMyFriend above 0 puts the button in the following state
                                // with tag 0. Otherwise it shows the person_info_concern1 string
                                // with tag 1.
                                if (userDetailResponse.getData().getIsMyFriend() > 0) {
                                    followButton.setBackgroundResource(R.drawable.add2);
                                    followButton.setText("已关注");
                                    followButton.setTextColor(getResources().getColor(R.color
                                            .other_txt_color_add));
                                    followButton.setTag(0);
                                } else {
                                    followButton.setBackgroundResource(R.drawable.noadd2);
                                    followButton.setText(getString(R.string
                                            .person_info_concern1));
                                    followButton.setTextColor(getResources().getColor(R.color
                                            .other_txt_color_noadd));
                                    followButton.setTag(1);
                                }
                                if (sexView != null) {
                                    // Sex 1 shows "男" (male). Every other value, including 0,
                                    // shows "女" (female).
                                    if (userDetailResponse.getData().getUserSex() == 1) {
                                        sexView.setText("男");
                                    } else {
                                        sexView.setText("女");
                                    }
                                }
                                // The level view receives the consumption level and the base
                                // level.
                                levelView.setLevel(userDetailResponse.getData()
                                                .getConsumptionLevel(),
                                        userDetailResponse.getData().getBaseLevel());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Sets the LOAD_CACHE_ELSE_NETWORK mode, which holds only until the settings call further
        // down.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // Replaces the cache mode set above, so the rank page loads without the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Turns on multiple-window support in the WebView settings before the rank page loads.
        webView.getSettings().setSupportMultipleWindows(true);
        // RankWebViewClient keeps link navigation inside this WebView and hides it on load errors.
        webView.setWebViewClient(new RankWebViewClient());
        // Exposes goRankList to the rank page's JavaScript as "ranking".
        webView.addJavascriptInterface(new RankJsBridge(this), "ranking");
        webView.loadUrl(UrlBuilder.getMyRankPanelUrl(userId));
    }

    /**
     * Loads the avatar into the this.avatarView field, not the parameter; loadUserInfo passes that
     * same view. It then fetches the bitmap again to blur it into backgroundLayout.
     */
    private void loadHeadImage(final ImageView avatarView, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "https://" + url;
        }
        com.facebook.fresco.helper.ImageLoader.loadImage(this.avatarView, url);
        com.facebook.fresco.helper.ImageLoader.loadImage(OtherPersonInfoActivity.this, url,
                new com.facebook.fresco.helper.listener.IResult<Bitmap>() {

                    @Override
                    public void onResult(final Bitmap bitmap) {
                        if (bitmap != null) {
                            // The blur is applied only when a bitmap arrives. On failure the
                            // background stays as laid out.
                            ScreenshotUtils.applyBlurBackground(bitmap, backgroundLayout,
                                    context);
                        }
                    }

                });

    }

    /**
     * Requests one page of the users this person follows. On code 1 it refills attentionList from
     * the "data" array. A non-empty page goes to updateAttentionAdapter. An empty page shows
     * "亲，暂时没有关注哦" (no follows yet) plus the empty view when no adapter exists yet, or
     * "亲，没有更多数据可供加载了" (no more data) when one does. Other codes do nothing.
     */
    private void requestAttentionList() {
        ApiRequests.getRequest(UrlBuilder
                        .getFollowListUrl(userId, attentionPage),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            LogUtil.log(logTag, "获取关注列表===》" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                attentionList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject subObject = jsonArray.getJSONObject(k);
                                        // Each row is built by the AttentionAndFansInfo JSON
                                        // constructor from one array element.
                                        AttentionAndFansInfo iInfo = new
                                                AttentionAndFansInfo(
                                                subObject);
                                        attentionList.add(iInfo);
                                    }

                                    updateAttentionAdapter();
                                } else {
                                    String msg;
                                    // A missing adapter means no page has ever arrived, so the
                                    // empty view replaces the list instead of only showing the
                                    // end-of-data toast.
                                    if (attentionAdapter == null) {
                                        msg = "亲，暂时没有关注哦";
                                        attentionRefreshView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    } else {
                                        msg = "亲，没有更多数据可供加载了";
                                    }

                                    Toast.makeText(OtherPersonInfoActivity.this, msg,
                                            Toast
                                                    .LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * The first page creates the adapter around attentionList, with the activity handler and mode
     * 2, and sets it on the ListView. Later pages call addAll on the adapter's data and
     * notifyDataSetChanged, so new rows go at the end.
     */
    private void updateAttentionAdapter() {
        if (attentionAdapter == null) {
            LogUtil.trace(logTag, "关注列表 size ：" + attentionList.size());
            if (attentionList.size() > 0) {
                attentionRefreshView.setVisibility(View.VISIBLE);
                attentionAdapter = new AttentionFansAdapter(context,
                        handler, attentionList, 2);
                attentionListView.setAdapter(attentionAdapter);

            } else {
                // An empty list on the first call hides the list and shows the empty view.
                // requestAttentionList only calls this method with a non-empty page.
                attentionRefreshView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            attentionAdapter.getData().addAll(attentionList);
            attentionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fans version of requestAttentionList. It uses the fans page and list, and its empty first
     * page says "亲，暂时没有粉丝哦" (no fans yet).
     */
    private void requestFansList() {
        ApiRequests.getRequest(UrlBuilder
                        .getFansListUrl(userId, fansPage),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                fansList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject subObject = jsonArray.getJSONObject(k);
                                        AttentionAndFansInfo iInfo = new
                                                AttentionAndFansInfo(subObject);
                                        fansList.add(iInfo);
                                    }
                                    LogUtil.trace("粉丝列表", "拿到数据--开始初始化粉丝列表：");
                                    updateFansAdapter();

                                } else {
                                    String msg;
                                    if (fansAdapter == null) {
                                        msg = "亲，暂时没有粉丝哦";
                                        fansRefreshView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    } else {
                                        msg = "亲，没有更多数据可供加载了";
                                    }
                                    Toast.makeText(OtherPersonInfoActivity.this, msg,
                                            Toast
                                                    .LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Fans version of updateAttentionAdapter. The first page builds fansAdapter around fansList,
     * and later pages are appended to its data.
     */
    private void updateFansAdapter() {
        if (fansAdapter == null) {
            LogUtil.trace(logTag, "粉丝列表 size ：" + fansList.size());
            if (fansList.size() > 0) {
                fansRefreshView.setVisibility(View.VISIBLE);
                fansAdapter = new AttentionFansAdapter(context, handler,
                        fansList, 2);
                fansListView.setAdapter(fansAdapter);
            } else {
                fansRefreshView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            fansAdapter.getData().addAll(fansList);
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives what 0 messages. obj holds the target user id as an Integer and arg1 the row index.
     * arg2 1 asks to unfollow through a confirmation dialog, and any other arg2 follows at once.
     * Other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //is_follow
                    targetUserId = (Integer) msg.obj;
                    position = msg.arg1;
                    if (msg.arg2 == 1) {
                        showUnfollowDialog();
                    } else {
                        followUser();
                    }
                    break;
            }

        }
    };

    /**
     * The dialog asks whether to delete the friend. Confirm dismisses it and runs
     * unfollowFromDialog, while cancel only dismisses it.
     */
    private void showUnfollowDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("你确定要删除好友吗？")
                .setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unfollowFromDialog();
                    }

                })
                .setNegativeButton("取消", new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }

    /**
     * Unfollows targetUserId. On code 1 it lowers the viewer's stored follow count by one and
     * posts the refresh event. It then clears fid on the row at position, in the attention adapter
     * when currentTab is 1 and in the fans adapter for any other tab.
     */
    private void unfollowFromDialog() {
        ApiRequests.getRequest(UrlBuilder.getDeleteFollowUrl(targetUserId),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                int follows = Integer.parseInt(DataCenter.getInstance().getCurLoginUser()
                                        .getFollow()) - 1;
                                DataCenter.getInstance().getCurLoginUser()
                                        .setFollow(String.valueOf(follows));
                                //设置 刷新个人中心标记
                                EventBus.getDefault().post(new MessageEvent()
                                        .setActionId(278));
                                if (currentTab == 1) {
                                    // The size and index checks skip the row update when position
                                    // lies outside the current data. This can happen after a
                                    // refresh has cleared or shortened the list.
                                    if (attentionAdapter != null && attentionAdapter.getData()
                                            .size() > 0 && position < attentionAdapter.getData().size()) {
                                        attentionAdapter.getData().get(position).setFid(0);
                                        attentionAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (fansAdapter != null && fansAdapter.getData().size() > 0 &&
                                            position < fansAdapter.getData().size()) {
                                        fansAdapter.getData().get(position).setFid(0);
                                        fansAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Unfollows the shown user. On code 1 it lowers the viewer's follow count, lowers the
     * displayed fan count by one and turns the button back to "关注" with tag 1.
     */
    private void unfollowUser() {
        ApiRequests.getRequest(UrlBuilder
                        .getDeleteFollowUrl(userId),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                int follows = Integer.parseInt(DataCenter.getInstance().getCurLoginUser()
                                        .getFollow()) - 1;
                                DataCenter.getInstance().getCurLoginUser()
                                        .setFollow(String.valueOf(follows));
                                fansNumView.setText(Integer.valueOf(fansNumView.getText()
                                        .toString()) - 1 + "");
                                followButton.setBackgroundResource(R.drawable.noadd2);
                                followButton.setTag(1);
                                followButton.setTextColor(getResources().getColor(R.color
                                        .other_txt_color_noadd));
                                followButton.setText("关注");
                                //设置 刷新个人中心标记
                                EventBus.getDefault().post(new MessageEvent()
                                        .setActionId(278));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Follows targetUserId from a list row. On code 1 it raises the viewer's follow count and sets
     * fid to 1 on the row at position, choosing the list by currentTab as unfollowFromDialog does.
     * Then it posts the refresh event.
     */
    private void followUser() {
        ApiRequests.getRequest(UrlBuilder
                        .getFollowOneUrl(targetUserId),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                int follows = Integer.parseInt(DataCenter.getInstance().getCurLoginUser()
                                        .getFollow()) + 1;
                                DataCenter.getInstance().getCurLoginUser()
                                        .setFollow(String.valueOf(follows));
                                if (currentTab == 1) {
                                    if (attentionAdapter != null && attentionAdapter.getData()
                                            .size() > 0 && position < attentionAdapter.getData().size()) {
                                        attentionAdapter.getData().get(position).setFid(1);
                                        attentionAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (fansAdapter != null && fansAdapter.getData().size() > 0 &&
                                            position < fansAdapter.getData().size()) {
                                        fansAdapter.getData().get(position).setFid(1);
                                        fansAdapter.notifyDataSetChanged();
                                    }
                                }
                                //设置 刷新个人中心标记
                                EventBus.getDefault().post(new MessageEvent()
                                        .setActionId(278));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Drops all queued handler messages so none are handled after destroy, then clears the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Only the first back press event finishes the activity. Repeated key events from a held back
     * key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pages onward only on the attention or fans tab, after a 200 ms delay. Offline, it shows a
     * toast and leaves the page number unchanged. Either way the footer is marked complete right
     * after the request is sent, without waiting for the response.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (currentTab == 1) {
            attentionRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!CommonUtils.isNetworkAvailable
                            (OtherPersonInfoActivity.this)) {
                        Toast.makeText(OtherPersonInfoActivity.this,
                                "请检查网络",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The page number is raised before the request. For example, page 1
                        // becomes 2 and requestAttentionList fetches page 2.
                        attentionPage++;
                        requestAttentionList();
                    }
                    attentionRefreshView.onFooterComplete();
                }
            }, 200);

        } else if (currentTab == 2) {
            fansRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!CommonUtils.isNetworkAvailable
                            (OtherPersonInfoActivity.this)) {
                        Toast.makeText(OtherPersonInfoActivity.this,
                                "请检查网络",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        fansPage++;
                        requestFansList();
                    }
                    fansRefreshView.onFooterComplete();
                }
            }, 200);

        }

    }

    /**
     * Reloads the current list from page 1 after a 200 ms delay. The adapter data is cleared
     * first, so the response rebuilds the list from scratch. Offline, only a toast appears, and
     * the header is marked complete in both cases.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (currentTab == 1) {
            attentionRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!CommonUtils.isNetworkAvailable
                            (OtherPersonInfoActivity.this)) {
                        Toast.makeText(OtherPersonInfoActivity.this,
                                "请检查网络",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        attentionPage = 1;
                        if (attentionAdapter != null && attentionAdapter.getData()
                                .size() > 0) {
                            attentionAdapter.getData().clear();
                        }
                        requestAttentionList();
                    }
                    attentionRefreshView.onHeaderComplete();
                }
            }, 200);

        } else if (currentTab == 2) {
            fansRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!CommonUtils.isNetworkAvailable
                            (OtherPersonInfoActivity.this)) {
                        Toast.makeText(OtherPersonInfoActivity.this,
                                "请检查网络",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        fansPage = 1;
                        if (fansAdapter != null && fansAdapter.getData().size() > 0) {
                            fansAdapter.getData().clear();
                        }
                        requestFansList();
                    }

                    fansRefreshView.onHeaderComplete();
                }
            }, 200);
        }
    }

    /**
     * Highlights one dot in dotLayout per selected page. Every child gets dot_unselect, then the
     * child at the selected index gets dot_select. With 3 dots, position 1 highlights the middle
     * dot, and position 5 leaves all three unselected.
     */
    private class PageChangeListener implements ViewPager
            .OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable
                        .dot_unselect);
            }
            if (position < dotLayout.getChildCount()) {
                if (dotLayout.getChildAt(position) != null) {
                    dotLayout.getChildAt(position)
                            .setBackgroundResource(R.drawable.dot_select);
                }
            }

        }
    }

    class RankJsBridge {
        final Context context;

        RankJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void goRankList(int type) {
            WeekStarRankActivity.start(context, type);
        }
    }

    /**
     * Bridge added as "otherlevel" on the level tab. topUp builds the Intent with the stored
     * context but starts ReChargeDetailActivity through the outer activity's startActivity.
     */
    class TopUpJsBridge {
        private final Context context;

        TopUpJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void topUp() {
            Intent intent = new Intent(context, ReChargeDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Loads every URL without "tel:" in this same WebView and returns true for all of them. A
     * "tel:" link is therefore consumed without loading anything, and no link opens outside the
     * app.
     */
    class RankWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("tel:") < 0) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Any load error hides the WebView. Clicking the rank or level tab makes it visible again.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.setVisibility(View.GONE);
        }

    }
}
