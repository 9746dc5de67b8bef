package happy;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.zalveren.hz.happy88.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.net.ApiRequests;
import happy.service.InitDownloadService;
import happy.ui.MainActivity;
import happy.util.UrlBuilder;
import happy.view.bottombar.BottomView;
import stub.backend.Backend;

import static happy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge orders, and the agent-recharge and anchor back-office pages of the mine tab (backend stand-in). */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    static Backend be;
    static int idx, n;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        be = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        be.stop();
    }

    /** The served config (pay host) as the start leaves it, then a fresh account logged in as the login screen does. */
    @Before
    public void login() throws Exception {
        AppStatus.APP_VERSION = happy.util.DeviceUtil.getAppVersionName(RuntimeEnvironment.getApplication());
        if (UrlBuilder.payHost == null) {
            Robolectric.buildService(InitDownloadService.class, new Intent()).create().startCommand(0, 1);
            pump(new Check() {
                public boolean ok() {
                    return UrlBuilder.payHost != null;
                }
            });
        }
        String account = "pay" + (++n);
        idx = be.addAccount(account, "pw123", "小付" + n);
        final boolean[] done = TestSupport.login(account, "pw123");
        pump(new Check() {
            public boolean ok() {
                return done[0];
            }
        });
        ApiRequests.loadCurrentUser(265);
        pump(new Check() {
            public boolean ok() {
                return DataCenter.getInstance().getCurLoginUser().getUserid() == idx;
            }
        });
        assertEquals(idx, DataCenter.getInstance().getCurLoginUser().getUserid());
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static View button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = button(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** The recharge screen's button of that pay type, once the served pay types show. */
    static View payButton(final ReChargeDetailActivity screen, final String type) throws Exception {
        pump(new Check() {
            public boolean ok() {
                return button(screen.getWindow().getDecorView(), type) != null;
            }
        });
        return button(screen.getWindow().getDecorView(), type);
    }

    /** Taps the pay button; returns the toast that tells the outcome. */
    static String pay(View button) throws Exception {
        ShadowToast.reset();
        button.performClick();
        pump(new Check() {
            public boolean ok() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The mine tab of the main screen, then a tap on the row of its function grid that shows label; returns what it starts. */
    static Intent mineTabRow(String label) throws Exception {
        final MainActivity main = TestSupport.mainWithout1v1(be);
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(3);
        final RecyclerView items = main.findViewById(R.id.rcy_person_center);
        final String row = label;
        pump(new Check() {
            public boolean ok() {
                layOut(items);
                return texts(items).contains(row);
            }
        });
        layOut(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.tv_person_item);
            if (label.contentEquals(text.getText())) items.getChildAt(i).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(texts(items), next);
        return next;
    }

    /** The screen shows the served options and pay types; WeChat makes an order, which stays unpaid (no WeChat app). */
    @Test
    public void weChatPayMakesAnUnpaidOrderAndAddsNoCoin() throws Exception {
        be.setCoins(idx, 7);
        final ReChargeDetailActivity screen = Robolectric.buildActivity(ReChargeDetailActivity.class,
                new Intent().putExtra("masterid", 4321)).setup().get();
        View weChat = payButton(screen, "微信");
        pump(new Check() {
            public boolean ok() {
                return texts(screen.getWindow().getDecorView()).contains("300币");
            }
        });
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("60币|¥6|") && shown.contains("300币|¥30|") && shown.contains("支付宝"));
        int before = be.store.orders.size();
        assertEquals(screen.getString(R.string.without_install_wechat), pay(weChat));
        assertEquals(before + 1, be.store.orders.size());
        long[] order = be.store.orders.get(before);
        assertEquals(idx, order[1]);
        assertEquals(4321, order[2]);
        assertEquals(7, be.coins(idx));
    }

    @Test
    public void alipayOrderIsMadeAndStaysUnpaid() throws Exception {
        be.setCoins(idx, 7);
        View alipay = payButton(Robolectric.setupActivity(ReChargeDetailActivity.class), "支付宝");
        int before = be.store.orders.size();
        assertEquals("支付未完成", pay(alipay));
        assertEquals(before + 1, be.store.orders.size());
        assertEquals(7, be.coins(idx));
    }

    @Test
    public void anOrderTheBackendRefusesIsNotPaid() throws Exception {
        View alipay = payButton(Robolectric.setupActivity(ReChargeDetailActivity.class), "支付宝");
        be.store.deleteUser(idx);
        int before = be.store.orders.size();
        assertEquals("支付失败，订单未生成", pay(alipay));
        assertEquals(before, be.store.orders.size());
    }

    @Test
    public void agentRechargeRowOpensTheSalesPage() throws Exception {
        be.store.user(idx).level = 36;
        Intent next = mineTabRow("代理充值后台");
        assertEquals(DaiLiRechargeActivity.class.getName(), next.getComponent().getClassName());
        DaiLiRechargeActivity page = Robolectric.buildActivity(DaiLiRechargeActivity.class, next).setup().get();
        assertEquals(UrlBuilder.getAppSalesUrl(), shadowOf((WebView) page.findViewById(R.id.daili_recharge_view)).getLastLoadedUrl());
    }

    @Test
    public void anchorBackOfficeRowOpensTheManagePageAndItsPhoneCheck() throws Exception {
        be.store.user(idx).level = 21;
        Intent next = mineTabRow("主播管理后台");
        assertEquals(ExchangeDollsActivity.class.getName(), next.getComponent().getClassName());
        ExchangeDollsActivity page = Robolectric.buildActivity(ExchangeDollsActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.exchange_dollys_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(UrlBuilder.getManagePageUrl()) && url.contains("&uidx=" + idx + "&"));
        // the page's control asks for the real-name check; no phone is bound yet, so the phone-binding page opens
        assertTrue(TestSupport.get(url).contains("welvarexCallback.callWelvarex()"));
        ((ExchangeDollsActivity.WelvarexBridge) shadowOf(web).getJavascriptInterface("welvarexCallback")).callWelvarex();
        shadowOf(Looper.getMainLooper()).idle();
        Intent phone = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("手机绑定", phone.getStringExtra("webtitle"));
        assertTrue(phone.getStringExtra("weburl"), phone.getStringExtra("weburl").startsWith(be.baseUrl() + "/UserPhone/Index.aspx?"));
    }
}
