package happy.ui;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.base.webview.WebViewSupportImagePickHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.SoLoader;
import com.karics.library.zxing.android.CaptureActivity;
import com.welvarex.liveness.util.MD5Util;
import com.zalveren.hz.happy88.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import happy.PersonSetttingActivity;
import happy.ReChargeDetailActivity;
import happy.RealnameAuthentication;
import happy.WebViewActivity;
import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.TestSupport;
import happy.net.LoginTokenUtils;
import happy.net.ApiRequests;
import happy.ui.minetab.AboutActivity;
import happy.ui.teenagers.SetPasswordActivity;
import happy.ui.teenagers.TeenModeTipsDialog;
import happy.ui.teenagers.TeenagerTimerTask;
import happy.ui.teenagers.TeenagersMainActivity;
import happy.util.AppUpdater;
import happy.util.HappyApi;
import happy.util.DateUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserTimeStore;
import happy.view.PayPwdEditText;
import happy.view.PullScrollView;
import happy.view.bottombar.BottomView;
import happy.webPage.WebViewBannerActivity;
import happy.webPage.WebViewRankListActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.Backend;
import stub.backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, edit profile, settings, teenager mode, about (backend stand-in running, logged in as the app's login does). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    static Backend backend;
    static int idx;
    static int n;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stop(backend);
    }

    /** A fresh account per test, logged in through LoginTokenUtils.login, its details loaded as MainActivity does (265). */
    @Before
    public void login() throws Exception {
        String account = "mine" + (++n);
        idx = backend.addAccount(account, "pw123", "小明" + n);
        waitFor(TestSupport.login(account, "pw123"));
        ApiRequests.loadCurrentUser(265);
        for (int i = 0; i < 100 && DataCenter.getInstance().getCurLoginUser().getUserid() != idx; i++) idle();
        assertEquals(idx, DataCenter.getInstance().getCurLoginUser().getUserid());
    }

    /** Teen mode is process-wide state (AppStatus): leave it off for the next test; the served entries and version go with the test. */
    @After
    public void teenModeOff() {
        backend.store.funcEntries.clear();
        backend.store.version = com.zalveren.hz.happy88.BuildConfig.VERSION_NAME;
        backend.store.versionCode = com.zalveren.hz.happy88.BuildConfig.VERSION_CODE;
        // FileProvider keeps the folders of the first test that shared a file; each test has folders of its own
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        AppStatus.isTeenagerMode = false;
        AppStatus.isTeenSetPws = false;
        AppStatus.TeenPws = null;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    static void waitFor(boolean[] flag) throws InterruptedException {
        for (int i = 0; i < 160 && !flag[0]; i++) idle();
        assertTrue(flag[0]);
    }

    /** Runs the main looper while requests are answered, until an activity is started (or 8 s pass). */
    static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 160; i++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) idle();
    }

    static MainActivity mineTab() throws Exception {
        MainActivity main = TestSupport.mainWithout1v1(backend);
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(3);
        settle();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void typePassword(Activity a, String pwd) throws InterruptedException {
        ((PayPwdEditText) a.findViewById(R.id.set_pet)).setText(pwd);
        settle();
    }

    @Test
    public void mineTabShowsTheUserFromTheBackend() throws Exception {
        backend.store.user(idx).nick = "后台昵称";
        MainActivity main = mineTab();
        assertEquals("后台昵称", text(main, R.id.tv_name));
        assertTrue(text(main, R.id.tv_id).contains(String.valueOf(idx)));
        main.findViewById(R.id.iv_set).performClick();
        assertEquals(PersonSetttingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_edit).performClick();
        assertEquals(EditDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView items = main.findViewById(R.id.rcy_person_center);
        clickItem(items, "我的排行");
        Intent rank = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewRankListActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(UrlBuilder.getRankingPageUrl(), rank.getStringExtra("WEB_URL"));
        clickItem(items, "关于");
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row of the mine tab's function grid that shows the text. */
    static void clickItem(RecyclerView items, String label) {
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.tv_person_item);
            if (label.contentEquals(text.getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void editedNickIsSavedAndShownOnTheMineTab() throws Exception {
        EditDataActivity edit = Robolectric.setupActivity(EditDataActivity.class);
        edit.findViewById(R.id.rl_nick_update).performClick();
        Intent toNick = shadowOf(edit).getNextStartedActivity();
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, toNick).setup().get();
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("新昵称");
        nick.findViewById(R.id.title_right_btn).performClick();
        assertTrue(nick.isFinishing());
        shadowOf(edit).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        edit.findViewById(R.id.title_right_btn).performClick();
        assertTrue(edit.isFinishing());
        for (int i = 0; i < 100 && !"新昵称".equals(backend.store.user(idx).nick); i++) idle();
        assertEquals("新昵称", backend.store.user(idx).nick);
        assertEquals("新昵称", text(mineTab(), R.id.tv_name));
    }

    @Test
    public void nickWithFullWidthPunctuationIsKept() throws Exception {
        EditDataActivity data = Robolectric.setupActivity(EditDataActivity.class);
        data.findViewById(R.id.rl_nick_update).performClick();
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, shadowOf(data).getNextStartedActivity()).setup().get();
        EditText edit = nick.findViewById(R.id.edt_nick);
        edit.setText("小明");
        edit.setSelection(edit.length());
        edit.getText().insert(edit.getSelectionStart(), "！"); // typed at the cursor
        nick.findViewById(R.id.title_right_btn).performClick();
        assertEquals("小明！", shadowOf(nick).getResultIntent().getStringExtra("nick"));
    }

    @Test
    public void pickedSexAndCityAreSaved() throws Exception {
        EditDataActivity edit = Robolectric.setupActivity(EditDataActivity.class);
        edit.findViewById(R.id.rl_sex_update).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        idle();
        ViewGroup wheel = sex.findViewById(R.id.wv_sex);
        assertTrue(wheel.getChildAt(0).getHeight() > 0 && wheel.getChildAt(1).getHeight() > 0);
        wheel.getChildAt(1).performClick();
        sex.findViewById(R.id.btn_ok).performClick();
        assertEquals("女", text(edit, R.id.txt_sex));
        edit.findViewById(R.id.rl_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("东城区", text(edit, R.id.tv_location));
        edit.findViewById(R.id.title_right_btn).performClick();
        for (int i = 0; i < 100 && backend.store.user(idx).sex != 2; i++) idle();
        assertEquals(2, backend.store.user(idx).sex);
        assertEquals("东城区", backend.store.user(idx).location);
    }

    @Test
    public void oneOnOneHeightWeightAndMeasurementsAreSavedAndShownAgain() throws Exception {
        TestSupport.started(); // the config's 1v1 host
        backend.store.user(idx).oneOnOne = true;
        ApiRequests.loadCurrentUser(265);
        for (int i = 0; i < 100 && DataCenter.getInstance().getCurLoginUser().getIs1V1() != 1; i++) idle();
        EditDataActivity edit = Robolectric.setupActivity(EditDataActivity.class);
        settle(); // its 1v1 details
        edit.findViewById(R.id.rl_height_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // the wheel's first: 155
        edit.findViewById(R.id.rl_weight_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // 45
        edit.findViewById(R.id.rl_measure).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        edit.findViewById(R.id.title_right_btn).performClick();
        for (int i = 0; i < 100 && backend.store.user(idx).weight == 0; i++) idle();
        assertEquals(155, backend.store.user(idx).height);
        assertEquals(45, backend.store.user(idx).weight);
        EditDataActivity again = Robolectric.setupActivity(EditDataActivity.class);
        for (int i = 0; i < 100 && !"155cm".equals(text(again, R.id.tv_height)); i++) idle();
        assertEquals("155cm", text(again, R.id.tv_height));
        assertEquals("45kg", text(again, R.id.tv_weight));
        assertEquals("84 /60 /88", text(again, R.id.tv_measure));
    }

    /** The game center entry of the backend's list, and customer service, a fixed host reached through the proxy setting.
     *  With an agent's entry that a load adds (level 36) and the tab pulled down twice, each tile opens its own entry, a blank
     *  one nothing. */
    @Test
    public void gameCenterEntryAndCustomerServicePageComeFromTheBackend() throws Exception {
        Store.FuncEntry game = new Store.FuncEntry();
        game.title = "游戏中心";
        game.link = backend.baseUrl() + "/Live/wqd/index.aspx";
        backend.store.funcEntries.add(game);
        MainActivity main = mineTab();
        RecyclerView items = main.findViewById(R.id.rcy_person_center);
        TestSupport.layOut(items);
        backend.store.user(idx).level = 36;   // an agent now: the next load adds his entry
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.<PullScrollView.RefreshListener>getField(main.findViewById(R.id.pull_scrollview), "refreshListener").onRefresh();
            settle();
        }
        String[] opens = {"我的排行", "WebViewRankListActivity", "我的等级", "WebViewActivity mylevel", "我的财富", "ReChargeDetailActivity",
                "我的收益", "WebViewActivity income", "游戏中心", "WebViewBannerActivity", "代理充值后台", "DaiLiRechargeActivity",
                "联系我们", "WebViewActivity contact_us", "关于", "AboutActivity", "", ""};
        TestSupport.layOut(items);
        assertEquals(9, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            String label = ((TextView) items.getChildAt(i).findViewById(R.id.tv_person_item)).getText().toString();
            items.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            String got = next == null ? "" : next.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (next.hasExtra("weburl") ? " " + next.getStringExtra("type") : "");
            assertEquals(label, opens[java.util.Arrays.asList(opens).indexOf(label) + 1], got);
        }
        clickItem(items, "游戏中心");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewBannerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("WEB_URL").startsWith(game.link));
        clickItem(items, "联系我们");
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("weburl");
        assertTrue(url, url.startsWith("http://cs.supportsite.example/client_phone.aspx?"));
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("小明" + n + "（ID " + idx + "）"));
    }

    /** 我的收益 shows the user's income and its records link; its 提现 (myincome.bindMsg) sends a user without a phone to bind one. */
    @Test
    public void incomePageShowsTheIncomeAndWithdrawingAsksForThePhone() throws Exception {
        backend.store.user(idx).score = 1200;
        WebViewActivity web = minePage("我的收益");
        WebView view = webViewIn(web.getWindow().getDecorView());
        String html = TestSupport.get(shadowOf(view).getLastLoadedUrl());
        assertTrue(html, html.contains("收益：1200") && html.contains("records.aspx?uid=" + idx) && html.contains("myincome.bindMsg(1)"));
        ((WebViewActivity.IncomeJavaScriptInterface) shadowOf(view).getJavascriptInterface("myincome")).bindMsg(1); // the page's 提现
        assertEquals("取现需要绑定手机哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(UrlBuilder.getUserPhoneUrl(), shadowOf(web).getNextStartedActivity().getStringExtra("weburl"));
    }

    /** 我的等级 shows the user's level; its 充值 (mylevel.myTopUp) opens the recharge screen. */
    @Test
    public void myLevelPageShowsTheLevelAndTopsUp() throws Exception {
        backend.store.user(idx).level = 7;
        WebViewActivity web = minePage("我的等级");
        WebView view = webViewIn(web.getWindow().getDecorView());
        String html = TestSupport.get(shadowOf(view).getLastLoadedUrl());
        assertTrue(html, html.contains("等级：7") && html.contains("mylevel.myTopUp()"));
        ((WebViewActivity.MyLevelInterface) shadowOf(view).getJavascriptInterface("mylevel")).myTopUp(); // the page's 充值
        assertEquals(ReChargeDetailActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** 手机绑定 knows a user whose account holds a query's reserved character (&): the account goes in URL-encoded. */
    @Test
    public void phonePageKnowsAnAccountWithAnAmpersand() throws Exception {
        backend.addAccount("mine&b" + n, "pw123", "小红");
        waitFor(TestSupport.login("mine&b" + n, "pw123"));
        Intent phone = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", "phone")
                .putExtra("weburl", UrlBuilder.getUserPhoneUrl());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, phone).setup().get();
        String html = TestSupport.get(shadowOf(webViewIn(web.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(html, html.contains("绑定</button>"));
    }

    /** 我的排行 lists the week's and the month's anchors by the gifts they got and givers by the gifts they gave. */
    @Test
    public void rankPageListsTheAnchorsAndGiversOfTheWeekAndMonth() throws Exception {
        int a1 = backend.addAccount("ranka1", "pw", "星A"), a2 = backend.addAccount("ranka2", "pw", "星B");
        int g1 = backend.addAccount("rankg1", "pw", "富A"), g2 = backend.addAccount("rankg2", "pw", "富B");
        backend.setCoins(g1, 1000);
        backend.setCoins(g2, 2500);
        backend.store.give(g1, a2, 3, 1);
        backend.store.give(g2, a1, 3, 2);
        backend.store.give(g2, a2, 2, 50);
        MainActivity main = mineTab();
        clickItem(main.findViewById(R.id.rcy_person_center), "我的排行");
        WebViewRankListActivity page = Robolectric.buildActivity(WebViewRankListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String html = TestSupport.get(shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl());
        String lists = "<p>主播</p><ol><li value=\"1\">星A 2000</li><li value=\"2\">星B 1500</li></ol>"
                + "<p>富豪</p><ol><li value=\"1\">富B 2500</li><li value=\"2\">富A 1000</li></ol>";
        assertTrue(html, html.contains("<h4>周榜</h4>" + lists + "<h4>月榜</h4>" + lists));
    }

    /** The mine tab's web page of the tile with that label. */
    /** Loads the account's teenager mode, as the login does. */
    static void loadTeenagerMode() throws InterruptedException {
        final boolean[] loaded = new boolean[1];
        ApiRequests.loadTeenagerMode(new LoginTokenUtils.LoginListener() {
            public void onSuccess() {
                loaded[0] = true;
            }

            public void onFailure() {
            }
        });
        waitFor(loaded);
    }

    static WebViewActivity minePage(String label) throws Exception {
        MainActivity main = mineTab();
        clickItem(main.findViewById(R.id.rcy_person_center), label);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The 实名认证 row of a user with a bound phone opens the real-name page; its form's name and ID number are kept. */
    @Test
    public void realNameFromTheEditProfileRowIsStored() throws Exception {
        backend.store.user(idx).realPhone = "13800000000";
        ApiRequests.loadCurrentUser(0);
        for (int i = 0; i < 100 && !"13800000000".equals(DataCenter.getInstance().getCurLoginUser().getRealName1().getPhoneNum()); i++) idle();
        EditDataActivity edit = Robolectric.setupActivity(EditDataActivity.class);
        edit.findViewById(R.id.rl_certification).performClick();
        RealnameAuthentication real = Robolectric.buildActivity(RealnameAuthentication.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        WebView view = webViewIn(real.getWindow().getDecorView());
        Request.Builder asked = new Request.Builder().url(shadowOf(view).getLastLoadedUrl()); // as the web view asks for it
        for (java.util.Map.Entry<String, String> e : shadowOf(view).getLastAdditionalHttpHeaders().entrySet()) asked.header(e.getKey(), e.getValue());
        String html = new OkHttpClient().newCall(asked.build()).execute().body().string();
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("name=\"key\" value=\"(\\w+)\"").matcher(html);
        assertTrue(html, key.find());
        FormBody form = new FormBody.Builder().add("key", key.group(1)).add("realname", "张三").add("idcard", "11010119900101123x").build();
        html = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "/Live/User.aspx?act=RealName").post(form).build()).execute().body().string();
        assertTrue(html, html.contains("认证成功"));
        assertEquals("张三", backend.store.user(idx).realName);
        ApiRequests.loadCurrentUser(0);
        for (int i = 0; i < 100 && DataCenter.getInstance().getCurLoginUser().getRealName1().getRealID().isEmpty(); i++) idle();
        assertEquals("1101011*****3X", text(Robolectric.setupActivity(EditDataActivity.class), R.id.txt_certification));
    }

    @Test
    public void emptyNickIsRefused() throws Exception {
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class,
                new Intent().putExtra("name", "小明")).setup().get();
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("  ");
        nick.findViewById(R.id.title_right_btn).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void logoutTellsTheServerAndReturnsToLogin() throws Exception {
        String key = AppStatus.videoPlayKey;
        assertEquals(idx, backend.store.byKey(key).idx);
        PersonSetttingActivity settings = Robolectric.setupActivity(PersonSetttingActivity.class);
        settings.findViewById(R.id.txt_out).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, AppStatus.MYID);
        assertNull(backend.store.byKey(key));
    }

    @Test
    public void settingSwitchesAreKeptForTheNextVisit() throws Exception {
        PersonSetttingActivity settings = Robolectric.setupActivity(PersonSetttingActivity.class);
        settings.findViewById(R.id.live_msg_tglSound).performClick();
        settings.findViewById(R.id.tb_gift__effect).performClick();
        settings.findViewById(R.id.tb_mirror_switch).performClick();
        PersonSetttingActivity again = Robolectric.setupActivity(PersonSetttingActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.live_msg_tglSound)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.tb_gift__effect)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.tb_mirror_switch)).isChecked());
        again.findViewById(R.id.live_msg_tglSound).performClick();
        assertTrue(again.getSharedPreferences("Setting", 0).getBoolean("liveAlert", false));
    }

    @Test
    public void pickedHeadImageIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        EditHeadImageActivity edit = Robolectric.setupActivity(EditHeadImageActivity.class);
        edit.findViewById(R.id.txt_choice_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File gallery = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        gallery.mkdirs();
        File picked = new File(gallery, "photo" + n + ".jpg");
        writeJpeg(picked, 80, 60);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("com.zalveren.hz.happy88.fileProvider", crop.getData().getAuthority());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(out.getPath()), 50, 50); // the crop app writes the square where it was told
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 100 && !"头像修改成功".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String head = backend.store.user(idx).head;
        assertTrue(head.startsWith(backend.baseUrl() + "/uploads/"));
        byte[] stored = backend.store.files.get(head.substring(head.lastIndexOf('/') + 1));
        assertEquals(50, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        MainActivity main = mineTab();
        assertTrue(((SimpleDraweeView) main.findViewById(R.id.img_person)).getController().toString().contains(head));
    }

    @Test
    public void croppingAPickedPhotoLeavesTheOriginalPhotoAsItWas() throws Exception {
        EditHeadImageActivity edit = Robolectric.setupActivity(EditHeadImageActivity.class);
        edit.findViewById(R.id.txt_choice_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File gallery = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        gallery.mkdirs();
        File picked = new File(gallery, "original" + n + ".jpg");
        writeJpeg(picked, 80, 60);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Uri out = shadowOf(edit).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(out.getPath()), 50, 50); // the crop app writes the square where it was told
        assertEquals(80, BitmapFactory.decodeFile(picked.getPath()).getWidth());
    }

    static void writeJpeg(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void teenModeIsSetThenAWrongPasswordIsRefused() throws Exception {
        SetPasswordActivity set = Robolectric.setupActivity(SetPasswordActivity.class);
        typePassword(set, "1234");
        typePassword(set, "1234");
        Intent next = nextStarted();
        assertEquals(TeenagersMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppStatus.isTeenagerMode);
        assertEquals(1, backend.store.user(idx).teenMode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH)).setup().get();
        assertEquals(TeenagersMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SetPasswordActivity remove = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("type", SetPasswordActivity.TYPE_REMOVE_TEEN_MODE)).setup().get();
        typePassword(remove, "9999");
        for (int i = 0; i < 100 && !remove.getString(R.string.verify_f).equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals(remove.getString(R.string.verify_f), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(remove).getNextStartedActivity());
        assertTrue(AppStatus.isTeenagerMode);
        assertEquals(1, backend.store.user(idx).teenMode);
    }

    @Test
    public void dailyTeenTipsOpenTheTeenPage() throws Exception {
        TeenModeTipsDialog tips = new TeenModeTipsDialog(Robolectric.setupActivity(AboutActivity.class));
        tips.show();
        tips.findViewById(R.id.tv_look).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("teen", page.getStringExtra("type"));
        assertEquals(UrlBuilder.getYongRuleUrl(), page.getStringExtra("weburl"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = webViewIn(web.getWindow().getDecorView());
        assertEquals(UrlBuilder.getYongRuleUrl(), shadowOf(view).getLastLoadedUrl());
        ((WebViewActivity.TeenMode) shadowOf(view).getJavascriptInterface("TeenMode")).openTeen(); // the page's button
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teenTimeUsedUpLocksUntilTheRightPassword() throws Exception {
        backend.store.user(idx).teenPwd = MD5Util.MD5("1234");
        backend.store.user(idx).teenMode = 1;
        loadTeenagerMode();
        assertTrue(AppStatus.isTeenagerMode);
        UserTimeStore.getEditor().setUseTime(41 * 60 * 1000L);
        ActivityStack.finishAll(); // screens earlier tests left open (a lock screen among them) close, as on a fresh start
        ActivityController<TeenagersMainActivity> teen = Robolectric.buildActivity(TeenagersMainActivity.class).setup();
        try {
            WebView list = webViewIn(teen.get().getWindow().getDecorView());
            assertEquals(UrlBuilder.getYongListUrl(), shadowOf(list).getLastLoadedUrl());
            Intent lock = nextStarted();
            assertEquals(SetPasswordActivity.class.getName(), lock.getComponent().getClassName());
            boolean night = DateUtil.getInstance().isCurrentTimeBetween(TeenagerTimerTask.LIMIT_START_TIME,
                    TeenagerTimerTask.LIMIT_END_TIME, "HH:mm");
            assertEquals(night ? SetPasswordActivity.TYPE_TEEN_NIGHT : SetPasswordActivity.TYPE_TEEN_TIMEOUT, lock.getIntExtra("type", 0));
            SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, lock).setup().get();
            typePassword(set, "1234");
            for (int i = 0; i < 100 && !set.isFinishing(); i++) idle();
            assertTrue(set.isFinishing());
            assertEquals("验证成功，继续使用", ShadowToast.getTextOfLatestToast());
        } finally {
            teen.destroy();
        }
    }

    /** The teen use time is the device's, not the login's: logging out and in again does not start a fresh 40 minutes. */
    @Test
    public void teenTimeUsedUpStillLocksAfterLoggingOutAndIn() throws Exception {
        backend.store.user(idx).teenPwd = MD5Util.MD5("1234");
        backend.store.user(idx).teenMode = 1;
        UserTimeStore.getEditor().setUseTime(41 * 60 * 1000L);
        Robolectric.setupActivity(PersonSetttingActivity.class).findViewById(R.id.txt_out).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(TestSupport.login("mine" + n, "pw123"));
        loadTeenagerMode();
        ActivityStack.finishAll();
        ActivityController<TeenagersMainActivity> teen = Robolectric.buildActivity(TeenagersMainActivity.class).setup();
        try {
            Intent lock = nextStarted();
            assertEquals(SetPasswordActivity.class.getName(), lock == null ? null : lock.getComponent().getClassName());
            boolean night = DateUtil.getInstance().isCurrentTimeBetween(TeenagerTimerTask.LIMIT_START_TIME,
                    TeenagerTimerTask.LIMIT_END_TIME, "HH:mm");
            assertEquals(night ? SetPasswordActivity.TYPE_TEEN_NIGHT : SetPasswordActivity.TYPE_TEEN_TIMEOUT, lock.getIntExtra("type", 0));
        } finally {
            teen.destroy();
        }
    }

    @Test
    public void gameCenterLoadsItsSignedUrlAndThePageTurnsTheScreen() throws Exception {
        Activity from = Robolectric.setupActivity(AboutActivity.class);
        String url = UrlBuilder.getWqdPageUrl();
        GameCenterWebActivity.launch(from, url, "游戏中心");
        GameCenterWebActivity game = Robolectric.buildActivity(GameCenterWebActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView view = webViewIn(game.getWindow().getDecorView());
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded.startsWith(url + "&uid=" + idx + "&udid="));
        assertTrue(loaded.contains("&uidxnew=" + idx + "&pwd="));
        ((WebViewSupportImagePickHelper.JsInterface) shadowOf(view).getJavascriptInterface("JsInterface")).landscapeScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void aDownloadInTheGameCenterThatNoAppOpensLeavesThePageUp() throws Exception {
        Activity from = Robolectric.setupActivity(AboutActivity.class);
        GameCenterWebActivity.launch(from, UrlBuilder.getWqdPageUrl(), "游戏中心");
        GameCenterWebActivity game = Robolectric.buildActivity(GameCenterWebActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app here opens a download
        shadowOf(webViewIn(game.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart(UrlBuilder.baseUrl + "/happy88.apk", "", "", "application/vnd.android.package-archive", 0);
        assertFalse(game.isFinishing());
    }

    @Test
    public void deletedAccountIsGoneAndBackToLogin() throws Exception {
        PersonSetttingActivity settings = Robolectric.setupActivity(PersonSetttingActivity.class);
        settings.findViewById(R.id.tv_cancellation).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(UrlBuilder.getEvent190830Url(), page.getStringExtra("weburl"));
        shadowOf(settings).receiveResult(page, PersonSetttingActivity.REQUEST_REFRESH, null);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(backend.store.user(idx));
    }

    @Test
    public void aboutOpensItsPages() throws Exception {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        settle();
        int[] rows = {R.id.ly_privacy, R.id.ly_service, R.id.ly_convention};
        String[] urls = {UrlBuilder.getPrivacyPageUrl(), UrlBuilder.getServicePageUrl(), UrlBuilder.getCommunityPageUrl()};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("weburl"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertTrue(shadowOf(webViewIn(web.getWindow().getDecorView())).getLastLoadedUrl().startsWith(urls[i]));
        }
    }

    /** 我的 -> 关于: the about screen that the mine tab starts. */
    static AboutActivity aboutFromMineTab() throws Exception {
        MainActivity main = mineTab();
        clickItem((RecyclerView) main.findViewById(R.id.rcy_person_center), "关于");
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void updateCheckFindsTheAppIsTheLatest() throws Exception {
        aboutFromMineTab().findViewById(R.id.about_update_btn).performClick();
        assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = new byte[50000];
        new java.util.Random().nextBytes(apk);
        backend.store.version = "5.5.0";
        backend.store.versionCode = 550;
        backend.store.packages.put("5.5.0", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        aboutFromMineTab().findViewById(R.id.about_update_btn).performClick();
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(found).getMessage().toString());
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(AppUpdater.apkMimeType, install.getType());
        assertTrue(install.getData().toString().endsWith("/happy88V5.5.0_90509_90509.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), AppUpdater.apkFileName).toPath()));
    }

    @Test
    public void downloadedVersionIsInstalledFromTheInstallDialog() throws Exception {
        backend.store.version = "5.5.0";
        backend.store.versionCode = 550;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "happy88V5.5.0_90509_90509.apk").toPath(), new byte[100]);
        AboutActivity about = aboutFromMineTab();
        about.findViewById(R.id.about_update_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 更新
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 安装
        idle();
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());   // a file:// uri ends the app from Android 7 on
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void webPagesLoadTheirUrl() throws Exception {
        Activity from = Robolectric.setupActivity(AboutActivity.class);
        String url = backend.baseUrl() + "/live/wqd/index.aspx";
        WebViewBannerActivity.start(from, "欢乐贷", url);
        Intent[] intents = {shadowOf(from).getNextStartedActivity(),
                new Intent(from, WebViewBannerActivity.class).putExtra("weburl", url).putExtra("webtitle", "欢乐贷")};
        for (Intent intent : intents) {
            WebViewBannerActivity page = Robolectric.buildActivity(WebViewBannerActivity.class, intent).setup().get();
            assertEquals(url, shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    @Test
    public void webPageUploadsAPickedImageAndGetsItsAddress() throws Exception {
        Activity from = Robolectric.setupActivity(AboutActivity.class);
        WebViewBannerActivity.start(from, "欢乐贷", UrlBuilder.getWqdPageUrl());
        WebViewBannerActivity page = Robolectric.buildActivity(WebViewBannerActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        String url = upload(page, "2");
        assertTrue(url, url.startsWith(backend.baseUrl() + "/uploads/"));
        byte[] stored = backend.store.files.get(url.substring(url.lastIndexOf('/') + 1));
        assertEquals(20, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth()); // read at a quarter
    }

    /** The page's upload button (JsInterface.localOpenFileUpload of the image type), a gallery pick; the address that the app
     *  gives the page (ComparisonSizeImage). */
    static String upload(Activity page, String type) throws Exception {
        WebView view = webViewIn(page.getWindow().getDecorView());
        ((WebViewSupportImagePickHelper.JsInterface) shadowOf(view).getJavascriptInterface("JsInterface"))
                .localOpenFileUpload("", backend.baseUrl() + "/live/webupload.aspx", type, String.valueOf(idx)); // the page's upload button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 相册
        idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "web" + n + ".jpg");
        writeJpeg(picked, 80, 80);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String told = "";
        for (int i = 0; i < 100 && !told.startsWith("javascript:"); i++) {
            idle();
            told = shadowOf(view).getLastLoadedUrl();
        }
        String prefix = "javascript:ComparisonSizeImage('";
        assertTrue(told, told.startsWith(prefix) && told.endsWith("','" + type + "')"));
        return told.substring(prefix.length(), told.indexOf('\'', prefix.length()));
    }

    /** 成为天使 (the 天使 tab's icon opens the config's Angel page): the photo goes through the app's upload, applying keeps it
     *  on the user, and the page closes (angle.popViewController). */
    @Test
    public void beAngelPageAppliesWithAnUploadedPhoto() throws Exception {
        TestSupport.configAndLogin("mine" + n, "pw123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", MainActivity.TYPE_RESUME)).setup().get();
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(2);
        settle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AngelListFragmentBak) f.getView().findViewById(R.id.tv_beAngle).performClick();
        BeAngelWebActivity page = Robolectric.buildActivity(BeAngelWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView view = webViewIn(page.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl(), html = TestSupport.get(url);
        assertTrue(html, html.contains("JsInterface.localOpenFileUpload('','" + backend.baseUrl() + "/live/webupload.aspx','angel','" + idx + "')"));
        String photo = upload(page, "angel");
        html = TestSupport.submit(url, html, "photo", photo);
        assertTrue(html, html.contains("angle.popViewController('申请已提交，请等待审核')"));
        assertEquals(photo, backend.store.user(idx).angelPhoto);
        Object angle = shadowOf(view).getJavascriptInterface("angle");
        java.lang.reflect.Method close = angle.getClass().getMethod("popViewController", String.class);
        close.setAccessible(true);
        close.invoke(angle, "申请已提交，请等待审核");
        idle();
        assertTrue(page.isFinishing());
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    public static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** A new password with '&' and '+' reaches the server as typed (what ChangePwd's task sends through HappyApi). */
    @Test
    public void changedPasswordWithQueryCharactersReachesTheServer() throws Exception {
        assertEquals("4", HappyApi.getInstance().changePassword("key", "pw123", "a&b+c", "mine" + n));
        assertEquals("a&b+c", backend.store.user(idx).password);
    }

    // ---- error branches

    @Test
    public void twoDifferentPasswordsAreRefused() throws Exception {
        SetPasswordActivity set = Robolectric.setupActivity(SetPasswordActivity.class);
        typePassword(set, "1234");
        typePassword(set, "5678");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals("", backend.store.user(idx).teenPwd);
    }

    @Test
    public void profileRefusedByTheServerChangesNothing() throws Exception {
        EditDataActivity edit = Robolectric.setupActivity(EditDataActivity.class);
        ((TextView) edit.findViewById(R.id.txt_nick)).setText("别的名字");
        AppStatus.videoPlayKey = "expired";
        edit.findViewById(R.id.title_right_btn).performClick();
        settle();
        assertEquals("小明" + n, backend.store.user(idx).nick);
        assertEquals("小明" + n, DataCenter.getInstance().getCurLoginUser().getNickName());
    }

    /** 排行榜隐身: the server is told to hide the rank that the app now keeps hidden, then to show it again. */
    @Test
    public void rankSwitchTellsTheServerTheNewState() throws Exception {
        PersonSetttingActivity settings = Robolectric.setupActivity(PersonSetttingActivity.class);
        settle();
        android.content.SharedPreferences prefs = settings.getSharedPreferences("Setting", 0);
        for (boolean hide : new boolean[]{true, false}) {
            settings.findViewById(R.id.show_rank_tgl).performClick();
            TestSupport.pump(() -> prefs.getBoolean("showRank", true) == !hide);
            assertEquals(!hide, prefs.getBoolean("showRank", true));
            assertEquals(hide, backend.store.user(idx).rankHidden);
        }
    }

    /** The rank list's bottom bar: the user's rank with the switch on, the hidden text once the rank is switched off. */
    @Test
    public void rankBarShowsTheOwnRankOrThatItIsHidden() throws Exception {
        happy.view.RankListFuncView rank = new happy.view.RankListFuncView(Robolectric.setupActivity(Activity.class), null, 0);
        rank.updateRankTip(5, 0, 0);
        assertEquals("我当前排名：第5位", ((TextView) rank.findViewById(R.id.tv_own_rank)).getText().toString());
        rank.getContext().getSharedPreferences("Setting", 0).edit().putBoolean("showRank", false).commit();
        rank.setMainSwitch();
        assertEquals("您隐藏了您的排名", ((TextView) rank.findViewById(R.id.tv_own_rank)).getText().toString());
    }
}
