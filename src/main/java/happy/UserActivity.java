/*
 * Drives the sliding side menu that shows the current user's profile and sends taps to login,
 * account, recharge, favorites, history, game, feedback and about screens. onCreate sets this menu
 * as the behind view and binds its widgets. It then renders the login state from the shared
 * AppStatus, derives the avatar file name and starts a CallbackTask whose result goes to
 * loadListener. onResume either repeats that refresh or reloads, depending on
 * AppStatus.userChanged, the cached avatar file and needReload. The static fields belong to the
 * class rather than to an instance, so their values outlive any single activity.
 */
package happy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.zalveren.jsframework.activity.Html5WebView;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import happy.application.AppStatus;
import happy.entity.UserImage;
import happy.task.CallbackTask;
import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.Des2Code;
import happy.util.ImageUtil;
import happy.util.LogUtil;
import happy.util.LoginPrefs;
import happy.util.StringUtil;
import happy.view.PasswordChangeDialog;

import java.io.File;
import java.util.Date;

public class UserActivity extends SlidingFragmentActivity implements View.OnClickListener {
  public static int retryCount = 0;
  public static Date lastLoadTime = null;
  /**
   * Avatar cache file name, set in onCreate to the MD5 of "headurl_" plus AppStatus.userId and
   * joined to iconDir to form the file path that onResume checks.
   */
  public static String headUrl = "";
  public static String iconDir = "";
  public static String platformId = "";
  /**
   * When true, every onResume that is not handling a user change restarts the info task; nothing
   * in this class sets it back to false.
   */
  public static Boolean needReload = false;
  private RelativeLayout exchangeLayout;
  private Button loginButton;
  ImageView headImage;
  private TextView nameText;
  private TextView idText;
  private CallbackTask userInfoTask;
  UserImage userEntity;
  BitmapDrawable avatarDrawable;
  private String filesPath;
  private RelativeLayout loggedInLayout;
  private RelativeLayout userInfoLayout;
  private TextView guestTipText;
  private RelativeLayout settingsLayout;
  private RelativeLayout aboutLayout;
  private RelativeLayout rechargeLayout;
  private RelativeLayout rechargeDetailLayout;
  private RelativeLayout hallLayout;
  private RelativeLayout feedbackLayout;
  private RelativeLayout helpLayout;
  private RelativeLayout favoriteLayout;
  private RelativeLayout historyLayout;
  private RelativeLayout gameLayout;
  private RelativeLayout agentRechargeLayout;
  /**
   * Built around this activity and handed out through getHandler.
   */
  Handler handler = new UserHandler(this);
  /**
   * Passed as the callback to every CallbackTask that loadUserInfo creates.
   */
  private TaskCallback loadListener = new AvatarLoader(this);

  /**
   * Registered with the feedback service only after the feedback screen has been opened in
   * onClick.
   */
  FeedBackListener feedbackListener = new FeedbackCallback(this);

  /**
   * Cancels a previous task that is still running so only one fetch is in flight, then builds a
   * new task, since an AsyncTask instance can be executed only once. Any exception is printed and
   * dropped, and the views keep what they show.
   */
  private void loadUserInfo() {
    try {
      if (userInfoTask != null &&
          userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
        userInfoTask.cancel(true);
      }
      userInfoTask = new CallbackTask(this, loadListener, false);
      userInfoTask.execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void refreshLoginState() {
    // Guest users always see the logged-in block and a login label. Their name and id rows appear
    // only when a stored user name exists.
    if (AppStatus.isGuest) {
      loggedInLayout.setVisibility(0);
      AppStatus appStatus = (AppStatus) getApplicationContext();
      // A null user name and an empty one both fall through to the guest tip below; 0 is
      // View.VISIBLE and 8 is View.GONE.
      if (AppStatus.userInfo.getUserName() != null) {
        appStatus = (AppStatus) getApplicationContext();
        if (!"".equals(AppStatus.userInfo.getUserName())) {
          userInfoLayout.setVisibility(0);
          guestTipText.setVisibility(8);
          nameText.setText(((AppStatus) getApplicationContext()).userInfo.getName());
          idText.setText(((AppStatus) getApplicationContext()).userInfo.getUserName());
          loginButton.setText("登录");
          // Returning here skips the fallback that hides the info rows.
          return;
        }
      }
      userInfoLayout.setVisibility(8);
      guestTipText.setVisibility(0);
      loginButton.setText("登录");
    } else {
      // For non-guests, isLogin decides between hiding every profile block behind the tip and
      // showing name, id and the manage label.
      if(!((AppStatus) getApplicationContext()).isLogin()) {
        userInfoLayout.setVisibility(8);
        loggedInLayout.setVisibility(8);
        guestTipText.setVisibility(0);
        loginButton.setText("登录");
      }else{
        guestTipText.setVisibility(8);
        userInfoLayout.setVisibility(0);
        loggedInLayout.setVisibility(0);
        nameText.setText(AppUtils.getAppStatus(this).userInfo.getName());
        idText.setText(AppUtils.getAppStatus(this).userInfo.getUserName());
        loginButton.setText("管理");
      }
    }
  }

  /**
   * Needs the fields filled by initViews first, otherwise each call here throws on a null view;
   * onCreate keeps that order.
   */
  private void bindClickListeners() {
    loginButton.setOnClickListener(this);
    hallLayout.setOnClickListener(this);
    settingsLayout.setOnClickListener(this);
    aboutLayout.setOnClickListener(this);
    rechargeLayout.setOnClickListener(this);
    rechargeDetailLayout.setOnClickListener(this);
    feedbackLayout.setOnClickListener(this);
    helpLayout.setOnClickListener(this);
    favoriteLayout.setOnClickListener(this);
    historyLayout.setOnClickListener(this);
    gameLayout.setOnClickListener(this);
    agentRechargeLayout.setOnClickListener(this);
    exchangeLayout.setOnClickListener(this);
  }



  /**
   * Must run after setBehindContentView in onCreate, because every id looked up here belongs to
   * the menu layout.
   */
  private void initViews() {
    settingsLayout = ((RelativeLayout) findViewById(R.id.user_settings_layout));
    aboutLayout = ((RelativeLayout) findViewById(R.id.user_about_layout));
    rechargeLayout = ((RelativeLayout) findViewById(R.id.user_recharge_layout));
    rechargeDetailLayout = ((RelativeLayout) findViewById(R.id.user_recharge_detail_layout));
    hallLayout = ((RelativeLayout) findViewById(R.id.user_hall_layout));
    feedbackLayout = ((RelativeLayout) findViewById(R.id.user_feedback_layout));
    helpLayout = ((RelativeLayout) findViewById(R.id.user_help_layout));
    favoriteLayout = ((RelativeLayout) findViewById(R.id.user_favorite_layout));
    historyLayout = ((RelativeLayout) findViewById(R.id.user_history_layout));
    gameLayout = ((RelativeLayout) findViewById(R.id.user_game_layout));
    agentRechargeLayout = ((RelativeLayout) findViewById(R.id.user_agent_recharge_layout));

    exchangeLayout = ((RelativeLayout) findViewById(R.id.user_exchange_layout));

    headImage = ((ImageView) findViewById(R.id.user_icon_image));
    nameText = ((TextView) findViewById(R.id.user_name_text));
    idText = ((TextView) findViewById(R.id.user_id_text));
    loginButton   = (Button) findViewById(R.id.user_login_button);

    loggedInLayout = ((RelativeLayout) findViewById(R.id.user_info_logged_in_layout));

    userInfoLayout = ((RelativeLayout) findViewById(R.id.user_info_layout));

    guestTipText = ((TextView) findViewById(R.id.user_info_guest_tip));

    // ImageUtil.initSavePath chooses the avatar directory from the two candidates given. If
    // anything throws, iconDir keeps its old value, which is empty on first use, so the cache
    // check in onResume then tests headUrl alone.
    try {
      filesPath = getFilesDir().getAbsolutePath();
      iconDir = ImageUtil.initSavePath("/happy88/icon/", filesPath + "/icon/");
    } catch (Exception e) {
    }
  }

  public Handler getHandler() {
    return handler;
  }

  /**
   * Reveals the game row.
   */
  protected void showGameEntry() {
    gameLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.user_login_button:
      // Guests and users who are not logged in go to Login, and only a logged-in user reaches the
      // profile screen with intype 0.
      if (AppStatus.isGuest) {
        startActivity(new Intent(this, Login.class));
      } else {
        if (!((AppStatus) getApplicationContext()).isLogin()) {
          startActivity(new Intent(this, Login.class));
        } else {
          Intent intent = new Intent(this, UserInfoActivity.class);
          intent.putExtra("intype", 0);
          startActivity(intent);
        }
      }
      break;
      case R.id.user_hall_layout:
        ((MainActivity) AppStatus.findActivity("MainActivity")).switchTab("TabHall");
        toggle();
        break;
      case R.id.user_favorite_layout:
        // Favorites and history are both blocked with a short toast until isLogin returns true.
        if (!((AppStatus) getApplicationContext()).isLogin()) {
          Toast.makeText(UserActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
          break;
        }
        startActivity(new Intent(this, FavoriteActivity.class));
        break;
      case R.id.user_history_layout:
        if (!((AppStatus) getApplicationContext()).isLogin()) {
          Toast.makeText(UserActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
          break;
        }
        startActivity(new Intent(this, HistoryActivity.class));
        break;
      case R.id.user_game_layout:
          // A VIP user on first login must change the password before entering the game, so the
          // dialog replaces navigation entirely.
          if (LoginPrefs.isVipFirstLogin(this, AppStatus.userInfo.userName)) {
            PasswordChangeDialog.getInstance().show(this);
            return;
          }
          String userInfoUserId = AppStatus.userInfo.getUserName();
          // parseInt drops the leading zero, so platformId becomes "3"; this local shadows the
          // static platformId, which stays unchanged.
          String platformId = "" + Integer.parseInt("03");
          // The verify source is the user id, a "|" and the MD5 of the password, for example "42|"
          // followed by 32 hex digits, before DES encryption.
          String platformVerifySrc = AppStatus.userInfo.getId() + "|" + AppUtils.md5(AppStatus.userInfo.password);
          String verify = Des2Code.encrypt("CHANGEME", platformVerifySrc);
          String platformVerify = Des2Code.encrypt("CHANGEME", platformVerifySrc);
          String testEntry = "http://203.0.113.10/guest/login?platform=" + platformId + "&openid=" +
              StringUtil.urlEncode(userInfoUserId) + "&verify=" + verify + "&platformverify=" + platformVerify;
          String url = "http://game.example/guest/login?platform=" + platformId + "&openid=" +
              StringUtil.urlEncode(userInfoUserId) + "&verify=" + verify + "&platformverify=" + platformVerify;
          // The test-server flag picks the alternate entry built above; otherwise the production
          // URL is used.
          if (AppStatus.isTestServer) {
            url = testEntry;
          }
          Intent intent = new Intent(UserActivity.this, Html5WebView.class);
          intent.putExtra("screen_orientation", -1);
          intent.putExtra("game_url", url);
          startActivity(intent);
          break;
      case R.id.user_recharge_layout:
        // The checks run in order: guests get a long toast, then users who are not logged in get a
        // short one, then first-login VIPs get the password dialog; only a user who passes all
        // three reaches the detail screen.
        if (AppStatus.isGuest) {
          Toast.makeText(UserActivity.this, "您是游客，不能充值，请先登录或注册!", Toast.LENGTH_LONG).show();
          break;
        }
        if (!((AppStatus) getApplicationContext()).isLogin()) {
          Toast.makeText(UserActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
          break;
        }
        if (LoginPrefs.isVipFirstLogin(this, AppStatus.userInfo.userName)) {
          PasswordChangeDialog.getInstance().show(this);
          return;
        }
        startActivity(new Intent(this, ReChargeDetailActivity.class));
        break;
      case R.id.user_agent_recharge_layout:
        startActivity(new Intent(this, DaiLiRechargeActivity.class));
        break;
      case R.id.user_exchange_layout:
        startActivity(new Intent(this, ExchangeDollsActivity.class));
        break;
      case R.id.user_recharge_detail_layout:
        // Uses the same guest and login gates as recharge but skips the first-login password
        // check.
        if (AppStatus.isGuest) {
          Toast.makeText(UserActivity.this, "您是游客，不能充值，请先登录或注册!", Toast.LENGTH_LONG).show();
          break;
        }

        if (!((AppStatus) getApplicationContext()).isLogin()) {
          Toast.makeText(UserActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
          break;
        }
        startActivity(new Intent(this, ReChargeDetailActivity.class));
        break;
      case R.id.user_settings_layout:
        startActivity(new Intent(this, SetActivity.class));
        break;
      case R.id.user_help_layout:
        startActivity(new Intent(this, HelpActivity.class));
        break;
      case R.id.user_feedback_layout:
        // The feedback screen is opened before the listener is set, so only events after this call
        // reach feedbackListener.
        UMFeedbackService.setGoBackButtonVisible();
        UMFeedbackService.openUmengFeedbackSDK(this);
        UMFeedbackService.setFeedBackListener(feedbackListener);
        break;
      case R.id.user_about_layout:
        String copiedText = AppStatus.copyText;
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // trim is called on AppStatus.copyText, so it must be non-null here; the text is copied
        // before the about screen opens.
        cm.setText(copiedText.trim());
        startActivity(new Intent(this, AboutActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    LogUtil.info("UserActivity", "onCreate");
    // The menu layout becomes the behind view, which is why initViews can find its widgets.
    setBehindContentView(R.layout.user);
    getSupportActionBar().hide();
    SlidingMenu sm = getSlidingMenu();
    sm.setShadowWidthRes(R.dimen.shadow_width);
    sm.setShadowDrawable(R.drawable.shadow);
    sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
    sm.setFadeDegree(0.35f);
    // Full-screen touch mode lets a swipe anywhere on the content open the menu.
    sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Views are bound before refreshLoginState touches them. headUrl is set before the task starts
    // and before onResume tests the cache file.
    initViews();
    refreshLoginState();
    headUrl = AppUtils.md5("headurl_" + AppStatus.userId);
    loadUserInfo();
    bindClickListeners();
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Only logs, and does not call setIntent, so getIntent still returns the intent that created the
   * activity.
   */
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtil.info("UserActivity", "onNewIntent");
  }

  /**
   * Nothing here clears AppStatus.userChanged, so every resume reloads while it stays true.
   */
  protected void onResume() {
    super.onResume();
    if (AppStatus.userChanged) {
      refreshLoginState();
      loadUserInfo();
    } else {
      // A missing avatar file and needReload can both be true. The second loadUserInfo call then
      // cancels the first task if it is still running, so only one fetch continues.
      if (new File(iconDir + headUrl).exists()) {
        Bitmap bitmap = ImageUtil
            .decodeBitmap(iconDir + headUrl);
        headImage.setImageBitmap(bitmap);
      }
      // Name and id are refreshed from AppStatus on every resume even when no reload follows.
      nameText.setText(((AppStatus) getApplicationContext()).userInfo.getName());
      idText.setText(((AppStatus) getApplicationContext()).userInfo.getUserName());
      if (!new File(iconDir + headUrl).exists()) {
        loadUserInfo();
      }
      if (needReload) {
        loadUserInfo();
      }
    }
  }

  /**
   * Only logs the lifecycle step.
   */
  protected void onStart() {
    super.onStart();
    LogUtil.info("UserActivity", "onStart");
  }
}
