package happy.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalveren.hz.happy88.R;

import happy.ReChargeDetailActivity;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.GiftItems;
import happy.net.ApiRequests;
import happy.net.LoginTokenUtils;
import happy.receiver.NetworkStateReceiver;
import happy.room.HallMsgCenter;
import happy.service.InitDownloadService;
import happy.ui.MainActivity;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.Backend;
import stub.backend.HallClient;
import stub.backend.HallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1v1 jobs: the hall connection, a call from both sides, the 1v1 profile, photos and call records, against the
 * backend stand-in. The other party of a call is a HallClient of the stub; the app is driven through its own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatJobsTest {
    static Backend backend;
    static int seq;
    final List<ActivityController<?>> opened = new ArrayList<>();
    /** The main screen: its hall connection and the hall's events (MainActivity.onEvent(HallSocketEvent)). */
    Activity host;

    @BeforeClass
    public static void startBackend() {
        com.facebook.soloader.SoLoader.setInTestMode(); // Fresco (AppStatus.onCreate) under Robolectric
        backend = Backend.start();
        backend.hall.minuteMillis = 1500;
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
        happy.TestSupport.freshEventBus(); // the next test class starts with a bus that has no posts of ours queued
    }

    @Before
    public void startApp() throws Exception {
        // the app's start: its start service downloads the base config (hosts, hall address) from the backend
        UrlBuilder.mobileHost = backend.baseUrl();
        UrlBuilder.loginUrl = null;
        Robolectric.buildIntentService(InitDownloadService.class, new Intent().putExtra("action_id", 257)).create().startCommand(0, 1);
        await(() -> UrlBuilder.loginUrl != null);
        AppStatus.APP_VERSION = "1.0"; // what MainActivity sets from the package
        CommonUtils.counter = 11; // what NetworkStateReceiver sets on Wi-Fi
        // a fresh process: no hall centre yet, and its own event bus (Robolectric drops the last test's queued main-thread posts)
        Field instance = HallMsgCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        happy.TestSupport.freshEventBus();
    }

    @After
    public void closeApp() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        HallMsgCenter.getInstance().onDestroy();
        AppStatus.is1v1VideoOpen = false;
    }

    <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int user(long coins, boolean angel) {
        int idx = backend.addAccount("u" + (++seq), "pw", "nick" + seq);
        backend.setCoins(idx, coins);
        synchronized (backend.store) {
            backend.store.user(idx).oneOnOne = angel;
            backend.store.user(idx).price1v1 = 10;
        }
        return idx;
    }

    /** The app's login, then the user it loads, then the main screen, which connects to the hall. */
    void login(int idx, boolean connect) throws Exception {
        final boolean[] done = {false};
        LoginTokenUtils.login(1, RuntimeEnvironment.getApplication(), backend.store.user(idx).account, "pw", new LoginTokenUtils.LoginListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailure() {
            }
        });
        await(() -> done[0]);
        ApiRequests.loadCurrentUser(266); // the user the main screen loads after a login
        await(() -> DataCenter.getInstance().getCurLoginUser() != null && DataCenter.getInstance().getCurLoginUser().getUserid() == idx);
        if (connect) {
            host = open(MainActivity.class, new Intent().putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH)).get();
            // online for a second on end: the app drops and reopens its hall connection when a reply is over 200 ms
            // late (HallSocket's reply timer), which a slow test JVM can hit just after the login
            final long[] since = {0};
            await(() -> {
                if (!backend.hall.isOnline(idx)) since[0] = 0;
                else if (since[0] == 0) since[0] = System.currentTimeMillis();
                return since[0] > 0 && System.currentTimeMillis() - since[0] >= 1000;
            });
        }
    }

    /** The next activity the app starts of that class (the app also asks for permissions through started intents). */
    static Intent started(Class<?> cls) throws Exception {
        final Intent[] next = {null};
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    static Fragment fragment(ActivityController<VideoChatActivity> c, Class<?> cls) {
        return c.get().getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The call lengths popup that the profile's call button opens, laid out on the screen's width. */
    static View lengthsPopup(VideoPersonDetailActivity detail) {
        detail.findViewById(R.id.v_dt_video).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.measure(View.MeasureSpec.makeMeasureSpec(detail.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        return popup;
    }

    /** The caller's side of a call: the anchor's profile, its call button, the first call length, the anchor's state, then VideoChatActivity. */
    ActivityController<VideoChatActivity> placeCall(int anchor) throws Exception {
        ActivityController<VideoPersonDetailActivity> detail = open(VideoPersonDetailActivity.class,
                new Intent().putExtra("uid", anchor));
        await(() -> detail.get().videoOrders != null && text(detail.get(), R.id.v_dt_name).equals(backend.store.user(anchor).nick));
        View popup = lengthsPopup(detail.get());
        ((RecyclerView) popup.findViewById(R.id.gift_recyclerview)).getChildAt(0).findViewById(R.id.gift_item).performClick();
        popup.findViewById(R.id.rechargeBtn).performClick(); // the popup's call button
        return open(VideoChatActivity.class, started(VideoChatActivity.class));
    }

    @Test
    public void hallConnectsAfterLoginAndFollowsLiveRoomAndNetwork() throws Exception {
        int me = user(0, true);
        login(me, true);
        HallMsgCenter.getInstance().onEnterLive(host, true);
        await(() -> backend.hall.appState(me) == 10);
        HallMsgCenter.getInstance().onLeaveLive(host, true);
        await(() -> backend.hall.appState(me) == 1);
        network(false); // the app's network receiver sees the network go: the hall connection closes
        await(() -> !backend.hall.isOnline(me));
        network(true); // and come back: it connects again
        await(() -> backend.hall.isOnline(me));
    }

    /** The connectivity broadcast as the system sends it, to the app's NetworkStateReceiver. */
    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        new NetworkStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void callAnchorAnsweredBilledAndHungUp() throws Exception {
        int caller = user(100, false), anchor = user(0, true);
        HallClient anchorSide = new HallClient(backend, anchor, "pw");
        login(caller, true);
        ActivityController<VideoChatActivity> chat = placeCall(anchor);
        assertTrue(fragment(chat, CallVideoFragment.class) != null);
        assertEquals(caller, anchorSide.awaitRing()); // routed to the anchor's connection
        anchorSide.answer(caller, 1);
        await(() -> fragment(chat, VideoChatFragment.class) != null);
        assertEquals(backend.store.user(anchor).nick, text(chat.get(), R.id.nickname));
        assertEquals(90, backend.coins(caller)); // the first minute at once
        await(() -> backend.coins(caller) == 80); // the next one a (test) minute later
        chat.get().findViewById(R.id.hangup).performClick();
        await(() -> fragment(chat, VideoEndFragment.class) != null && fragment(chat, VideoEndFragment.class).getView() != null);
        assertEquals("20", text(chat.get(), R.id.tv_video_cost));
        assertEquals(20, backend.store.user(anchor).score);
        RecyclerView tags = chat.get().findViewById(R.id.rv_evaluate_label); // the caller rates the anchor
        await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 6);
        layout(tags).getChildAt(0).performClick();
        chat.get().findViewById(R.id.btn_evaluate).performClick();
        await(() -> chat.get().isFinishing());
        assertEquals(Integer.valueOf(1), backend.store.user(anchor).impressions.get(1));
        anchorSide.close();
    }

    @Test
    public void anchorRingsThroughItsOwnConnectionAnswersAndEnds() throws Exception {
        int anchor = user(0, true), caller = user(100, false);
        HallClient callerSide = new HallClient(backend, caller, "pw");
        login(anchor, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the device plays the ring tone
        callerSide.call(anchor, 5);
        Intent rung = started(VideoChatActivity.class); // the main screen opens the call
        assertTrue(rung.getBooleanExtra("is_becall", false));
        ActivityController<VideoChatActivity> chat = open(VideoChatActivity.class, rung);
        await(() -> chat.get().ringPlayer != null && chat.get().ringPlayer.isPlaying()); // it rings
        assertEquals(backend.store.user(caller).nick, text(chat.get(), R.id.user_name));
        chat.get().findViewById(R.id.answer).performClick();
        assertEquals(1, HallClient.intAt(callerSide.next(HallServer.ANSWERED), 416));
        await(() -> fragment(chat, VideoChatFragment.class) != null);
        callerSide.hangUp(anchor);
        await(() -> fragment(chat, VideoEndFragment.class) != null && fragment(chat, VideoEndFragment.class).getView() != null);
        assertEquals("10", text(chat.get(), R.id.tv_video_cost));
        chat.get().findViewById(R.id.btn_video_end).performClick();
        assertTrue(chat.get().isFinishing());
        callerSide.close();
    }

    @Test
    public void refusedCallEndsTheCallersScreen() throws Exception {
        int caller = user(100, false), anchor = user(0, true);
        HallClient anchorSide = new HallClient(backend, anchor, "pw");
        login(caller, true);
        ActivityController<VideoChatActivity> chat = placeCall(anchor);
        assertEquals(caller, anchorSide.awaitRing());
        anchorSide.answer(caller, -1);
        await(() -> chat.get().isFinishing());
        assertEquals(chat.get().getString(R.string.anchor_refuse), ShadowToast.getTextOfLatestToast());
        anchorSide.close();
    }

    @Test
    public void tooFewCoinsRefusedThenRenewLeadsToRecharge() throws Exception {
        int caller = user(15, false), anchor = user(0, true);
        HallClient anchorSide = new HallClient(backend, anchor, "pw");
        login(caller, true);
        ActivityController<VideoChatActivity> poor = placeCall(anchor); // 15 coins do not buy the 5 minutes ordered
        await(() -> poor.get().isFinishing());
        assertEquals(poor.get().getString(R.string.coin_not_enough), ShadowToast.getTextOfLatestToast());
        poor.pause().stop().destroy();
        backend.setCoins(caller, 55); // the order, but not 2 minutes more
        ActivityController<VideoChatActivity> chat = placeCall(anchor);
        assertEquals(caller, anchorSide.awaitRing());
        anchorSide.answer(caller, 1);
        await(() -> fragment(chat, VideoChatFragment.class) != null);
        chat.get().findViewById(R.id.btn_auto_recharge).performClick(); // renew now
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(started(ReChargeDetailActivity.class) != null);
        anchorSide.close();
    }

    @Test
    public void profileShowsDetailFollowsAndSendsGifts() throws Exception {
        int me = user(100, false), anchor = user(0, true);
        synchronized (backend.store) {
            backend.store.user(anchor).photos.add(backend.baseUrl() + "/uploads/a.png");
            backend.store.user(anchor).impressions.put(1, 3);
        }
        login(me, true);
        ActivityController<VideoPersonDetailActivity> detail = open(VideoPersonDetailActivity.class, new Intent().putExtra("uid", anchor));
        await(() -> text(detail.get(), R.id.v_dt_name).equals(backend.store.user(anchor).nick));
        assertEquals(String.valueOf(anchor), text(detail.get(), R.id.v_dt_id));
        for (int id : new int[]{R.id.v_dt_name, R.id.v_dt_id, R.id.v_dt_sign, R.id.v_dt_photo, R.id.v_dt_sendGift, R.id.v_dt_video})
            assertTrue(detail.get().findViewById(id).getGlobalVisibleRect(new android.graphics.Rect())); // in the window
        detail.get().findViewById(R.id.v_dt_photo).performClick();
        assertTrue(started(PhotoActivity.class) != null);
        RecyclerView lengths = lengthsPopup(detail.get()).findViewById(R.id.gift_recyclerview); // a fresh backend's call lengths
        assertEquals(3, lengths.getChildCount()); // three tiles side by side, none empty
        assertTrue(lengths.getChildAt(2).getRight() <= lengths.getWidth());
        assertEquals("5分钟", ((TextView) lengths.getChildAt(0).findViewById(R.id.gift_num)).getText().toString());
        assertEquals("50币", ((TextView) lengths.getChildAt(0).findViewById(R.id.gift_price_txt1)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        detail.get().findViewById(R.id.v_dt_concern).performClick();
        await(() -> text(detail.get(), R.id.v_dt_fanNum).equals("1"));
        assertTrue(backend.store.user(me).follows.contains(anchor));
        detail.get().findViewById(R.id.v_dt_sendGift).performClick(); // the gift panel
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        GiftItems.ItemBean lolly = new Gson().fromJson("{\"index\":\"2\",\"itemname\":\"棒棒糖\",\"itemvalue\":\"10\"}", GiftItems.ItemBean.class);
        detail.get().onSend(null, anchor, "", lolly, null, null, 2); // the gift dialog's send
        await(() -> backend.coins(me) == 80 && DataCenter.getInstance().getCurLoginUser().getCrystal() == 80);
        assertEquals(20, backend.store.user(anchor).score);
        assertEquals(80, DataCenter.getInstance().getCurLoginUser().getCrystal());
    }

    /** 印象 on the 1v1 profile opens the page of the impressions that callers gave the user. */
    @Test
    public void impressionPageListsWhatCallersGave() throws Exception {
        int me = user(0, false), anchor = user(0, true);
        synchronized (backend.store) {
            backend.store.user(anchor).impressions.put(2, 4);
        }
        login(me, false);
        ActivityController<VideoPersonDetailActivity> detail = open(VideoPersonDetailActivity.class, new Intent().putExtra("uid", anchor));
        await(() -> text(detail.get(), R.id.v_dt_name).equals(backend.store.user(anchor).nick));
        detail.get().findViewById(R.id.v_dt_impressiom).performClick();
        Activity page = open(com.base.webview.BaseWebViewActivity.class, started(com.base.webview.BaseWebViewActivity.class)).get();
        String url = shadowOf(happy.ui.MineJobsTest.webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(UrlBuilder.oneOnOneHost + UrlBuilder.impressionPath + anchor, url);
        assertTrue(happy.TestSupport.get(url).contains("<p>声音好听 ×4</p>"));
    }

    @Test
    public void photosListDeleteAndUpload() throws Exception {
        int me = user(0, true);
        synchronized (backend.store) {
            backend.store.user(me).photos.add(backend.baseUrl() + "/uploads/1.png");
        }
        login(me, false);
        ActivityController<PhotoActivity> photos = open(PhotoActivity.class, new Intent().putExtra("uid", me));
        RecyclerView list = photos.get().findViewById(R.id.recycler_view);
        await(() -> data(list).size() == 2); // the add tile and the photo
        ArrayList<View> said = new ArrayList<>();
        layout(list).getChildAt(1).findViewsWithText(said, "添加照片", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(said.isEmpty()); // the photo tile is not labelled as the add tile
        photos.get().findViewById(R.id.photo_all_select).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        photos.get().findViewById(R.id.photo_delete).performClick();
        await(() -> backend.store.user(me).photos.isEmpty());
        // the add tile: storage permission, the picker, its pick uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        layout(list).getChildAt(0).findViewById(R.id.root).performClick();
        Intent pick = shadowOf(photos.get()).getNextStartedActivityForResult().intent;
        File jpg = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImageItem item = new ImageItem();
        item.path = jpg.getAbsolutePath();
        item.name = jpg.getName();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(photos.get()).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        await(() -> backend.store.user(me).photos.size() == 1 && data(list).size() == 2);
    }

    @Test
    public void callRecordsListTheCalls() throws Exception {
        int me = user(100, false), anchor = user(0, true);
        HallClient mine = new HallClient(backend, me, "pw"), theirs = new HallClient(backend, anchor, "pw");
        mine.call(anchor, 5);
        theirs.awaitRing();
        theirs.answer(me, 1);
        mine.next(HallServer.STARTED);
        mine.hangUp(anchor);
        mine.next(HallServer.ENDED);
        mine.close();
        theirs.close();
        login(me, false);
        ActivityController<CallRecordActivity> records = open(CallRecordActivity.class, null);
        RecyclerView list = records.get().findViewById(R.id.recycler_view);
        await(() -> data(list).size() == 1);
        assertEquals(backend.store.user(anchor).nick, ((TextView) layout(list).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A call of over an hour: the end screen shows its hours too. */
    @Test
    public void theEndOfACallOverAnHourShowsItsHours() throws Exception {
        int caller = user(100, false), anchor = user(0, true);
        HallClient anchorSide = new HallClient(backend, anchor, "pw");
        login(caller, true);
        ActivityController<VideoChatActivity> chat = placeCall(anchor);
        assertEquals(caller, anchorSide.awaitRing());
        anchorSide.answer(caller, 1);
        await(() -> fragment(chat, VideoChatFragment.class) != null);
        Object call = ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(backend.hall, "calls")).get(caller);
        org.robolectric.util.ReflectionHelpers.setField(call, "started", System.currentTimeMillis() - 3725000); // began 1 h 2 min 5 s ago
        chat.get().findViewById(R.id.hangup).performClick();
        await(() -> fragment(chat, VideoEndFragment.class) != null && fragment(chat, VideoEndFragment.class).getView() != null);
        assertTrue(text(chat.get(), R.id.tv_video_time), text(chat.get(), R.id.tv_video_time).matches("01:02:0[5-9]"));
        anchorSide.close();
    }
}
