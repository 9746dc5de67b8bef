package happy;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.soloader.SoLoader;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.dialog.BottomUrlDialogFragment;
import happy.dialog.CenterUrlDialogFragment;
import happy.dialog.beauty.BeautyDialogFragment;
import happy.util.DefaultPrefs;
import happy.util.UrlBuilder;
import stub.backend.Backend;

import static happy.AnchorJobsTest.*;
import static happy.TestSupport.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The live room's tools (settings and beauty, the "more" menu, URL dialogs, share, daily star). */
@RunWith(RobolectricTestRunner.class)
public class RoomToolsJobsTest {
    static Backend mine;

    @BeforeClass
    public static void start() {
        SoLoader.setInTestMode();
        AnchorJobsTest.backend = mine = Backend.start();
    }

    @AfterClass
    public static void stop() {
        mine.stop();
    }

    @Before
    public void reset() throws Exception {
        AnchorJobsTest.backend = mine;
        new AnchorJobsTest().reset();
    }

    /** A viewer in a live room of a new anchor. */
    static LiveShowActivity viewer(String name) throws Exception {
        int a = account(name + "a", name + "主播", 0), v = account(name + "v", name + "观众", 0);
        mine.addRoom(a, name, true);
        login(v);
        return enterRoom(a, false);
    }

    static PopupWindow popup() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row of the list whose text view shows that text. */
    static View row(RecyclerView rv, int textId, String text) throws Exception {
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 1000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (text.contentEquals(((TextView) r.findViewById(textId)).getText())) return r;
        }
        throw new AssertionError("no row " + text);
    }

    static String urlOf(ViewGroup webContainer) {
        return ((com.tencent.smtt.sdk.WebView) webContainer.getChildAt(0)).getUrl();
    }

    @Test
    public void anchorSettingsOpenTheBeautyDialogThatTunesThePusher() throws Exception {
        int a = account("beautya", "美颜主播", 0);
        mine.addRoom(a, "美颜间", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        live.findViewById(R.id.chat_txt_setBtn).performClick();
        row(popup().getContentView().findViewById(R.id.setting_popupwindow_recyclerView), R.id.setting_text, "美颜").performClick();
        BeautyDialogFragment beauty = (BeautyDialogFragment) fragment(live, BeautyDialogFragment.class);
        ((SeekBar) beauty.getDialog().findViewById(R.id.beauty_red).findViewById(R.id.beauty_seek)).setProgress(70);
        ((SeekBar) beauty.getDialog().findViewById(R.id.beauty_eye).findViewById(R.id.beauty_seek)).setProgress(40);
        ((SeekBar) beauty.getDialog().findViewById(R.id.beauty_face).findViewById(R.id.beauty_seek)).setProgress(20);
        beauty.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        String[] saved = DefaultPrefs.getString("beautyParam", "").split(",");
        assertEquals("70", saved[3]);
        assertEquals("40", saved[4]);
        assertEquals("20", saved[5]);
        live.exitRoom();
    }

    @Test
    public void moreMenuListsTheServersEntriesAndOpensTheCoinPage() throws Exception {
        LiveShowActivity live = viewer("more");
        live.findViewById(R.id.chat_txt_moreBtn).performClick();
        RecyclerView items = popup().getContentView().findViewById(R.id.popwindow_items);
        row(items, R.id.item_text, "领金币").performClick();
        CenterUrlDialogFragment coin = (CenterUrlDialogFragment) fragment(live, CenterUrlDialogFragment.class);
        String url = urlOf((ViewGroup) coin.getDialog().findViewById(R.id.view_web_container));
        assertTrue(url, url.startsWith(UrlBuilder.baseUrl + "/event/givecash/CollarMoney.aspx?idx=" + AppStatus.MYID + "&time="));
        assertTrue(get(url).contains("领金币"));
        live.exitRoom();
    }

    @Test
    public void farmIconOpensItsPageAndTheInviteGoesToTheShareDialog() throws Exception {
        LiveShowActivity live = viewer("farm");
        View farm = live.findViewById(R.id.sdv_farm);
        await(() -> farm.getVisibility() == View.VISIBLE);
        farm.performClick();
        BottomUrlDialogFragment page = (BottomUrlDialogFragment) fragment(live, BottomUrlDialogFragment.class);
        ViewGroup web = page.getDialog().findViewById(R.id.view_web_container);
        String url = urlOf(web);
        assertTrue(url, url.startsWith(UrlBuilder.baseUrl + "/event/farm/index.aspx?idx=" + AppStatus.MYID + "&password="));
        assertTrue(get(url).contains("农场"));

        // the page's "invite friends": an image share, and with no WeChat to share to the user is told so
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) web.getChildAt(0);
        Object bridge = shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("android");
        java.lang.reflect.Method invite = bridge.getClass().getMethod("invitefriend", String.class, String.class);
        invite.setAccessible(true);
        invite.invoke(bridge, "share.png", url);
        await(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        live.exitRoom();
    }

    @Test
    public void shareFromTheMoreMenuEndsAtTheShareServices() throws Exception {
        LiveShowActivity live = viewer("share");
        int shares = AppStatus.m_UserInfo.getM_shareNum();
        live.findViewById(R.id.chat_txt_moreBtn).performClick();
        row(popup().getContentView().findViewById(R.id.popwindow_items), R.id.item_text, "分享").performClick();
        View share = popup().getContentView();
        share.findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("您未安装微信，无法进行此操作", ShadowToast.getTextOfLatestToast());
        live.livePanel.showSharePopup(live.findViewById(R.id.chat_txt_moreBtn));
        popup().getContentView().findViewById(R.id.ll_share_qq).performClick();
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shares, AppStatus.m_UserInfo.getM_shareNum());
        live.exitRoom();
    }

    @Test
    public void dailyStarShowsItsDialogWhoseSendOpensTheGiftPanel() throws Exception {
        LiveShowActivity live = viewer("daily");
        live.livePanel.activePageLayout.getChildAt(0).performClick(); // the daily star entrance
        await(() -> ShadowDialog.getLatestDialog() instanceof happy.view.DailyStarDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.daily_send).performClick();
        assertTrue(live.livePanel.floatPanel.isShowing());
        live.exitRoom();
    }

    @Test
    public void aDownloadOnTheDailyStarPageThatNoAppOpensLeavesThePageUp() throws Exception {
        LiveShowActivity live = viewer("dailydl");
        live.livePanel.activePageLayout.getChildAt(0).performClick(); // the daily star entrance
        await(() -> ShadowDialog.getLatestDialog() instanceof happy.view.DailyStarDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.daily_explain).performClick();
        android.content.Intent next = shadowOf(live).getNextStartedActivity();
        live.exitRoom();
        happy.webPage.WebViewDailyActivity page = org.robolectric.Robolectric.buildActivity(happy.webPage.WebViewDailyActivity.class, next).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) ((ViewGroup) page.findViewById(R.id.webView_parent)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app here opens a download
        shadowOf((android.webkit.WebView) x5.getView()).getDownloadListener()
                .onDownloadStart(UrlBuilder.baseUrl + "/happy88.apk", "", "", "application/vnd.android.package-archive", 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void theWheelAskedForBeforeTheMenuHasItsEntriesOpensWhenTheyCome() throws Exception {
        LiveShowActivity live = viewer("wheel");
        live.findViewById(R.id.chat_txt_moreBtn).performClick();   // the menu asks the server for its entries
        ((happy.view.MorePopup) org.robolectric.util.ReflectionHelpers.getField(live.livePanel, "moreMenu")).autoClickFirst();
        BottomUrlDialogFragment wheel = (BottomUrlDialogFragment) fragment(live, BottomUrlDialogFragment.class);
        String url = urlOf((ViewGroup) wheel.getDialog().findViewById(R.id.view_web_container));
        assertTrue(url, url.startsWith(UrlBuilder.baseUrl + "/event/zhuanpan/index.aspx"));
        live.exitRoom();
    }

    @Test
    public void resetWhileAWorldGiftPlaysStopsItAndDropsTheQueue() throws Exception {
        android.widget.FrameLayout row = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        happy.ui.animation.WorldGiftBullet bullets = new happy.ui.animation.WorldGiftBullet(RuntimeEnvironment.getApplication(), row);
        bullets.enqueue(new happy.entity.giftdata.GiftItemData());
        bullets.enqueue(new happy.entity.giftdata.GiftItemData());   // waits for the row
        bullets.reset();
        assertEquals(View.GONE, row.getVisibility());
    }
}
