/*
 * Gives EventBus a ready-made table of subscriber methods, so registering one of the listed UI
 * classes can use these entries instead of scanning the class for annotated handlers. The static
 * block runs once at class load and fills a shared map through putIndex, with one
 * SimpleSubscriberInfo per subscriber class. getSubscriberInfo then answers lookups from that map
 * alone. Each entry names the handler method, the event type it takes and the thread it runs on.
 * The true flag asks EventBus to also check the subscriber's superclasses.
 */
package com.zalveren.hz.happy88;

import happy.LiveShowActivity;
import happy.LivingTransitActivity;
import happy.RankHallFragment;
import happy.code.MessageType;
import happy.entity.MessageEvent;
import happy.room.HallSocketEvent;
import happy.ui.AngelListFragmentBak;
import happy.ui.LoginActivity;
import happy.ui.MainActivity;
import happy.ui.StartActivity;
import happy.ui.chat.VideoChatActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.ui.guard.BecomeGuardBottomDialogFragment;
import happy.ui.guard.PkGuardBottomDialogFragment;
import happy.ui.hometab.MainFragment;
import happy.ui.minetab.PersonInfoFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Filled only by the static block below; after class initialization it is only read.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO_MAP = new HashMap<>();

    static {

        // Entries given three arguments use EventBus's defaults of priority 0 and not sticky, and
        // MAIN delivers the event on the Android main thread.
        putIndex(new SimpleSubscriberInfo(BecomeGuardBottomDialogFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // getListN is sticky, so on registering it also receives the last MessageEvent posted with
        // postSticky. BACKGROUND moves delivery off the main thread when the event is posted from
        // the main thread.
        putIndex(new SimpleSubscriberInfo(LiveShowActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("getListN", MessageEvent.class, ThreadMode.BACKGROUND, 0, true),
                new SubscriberMethodInfo("onEventState", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PkGuardBottomDialogFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AngelListFragmentBak.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RankHallFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VideoPersonDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", HallSocketEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", HallSocketEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LivingTransitActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RankHallFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // These two onEvent overloads are told apart only by their event type, so EventBus picks
        // one by the posted object's class.
        putIndex(new SimpleSubscriberInfo(VideoChatActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", HallSocketEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MessageType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PersonInfoFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StartActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventState", MessageEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // The map keeps one entry per class, so a later putIndex for a class already present
        // replaces the earlier entry rather than merging its methods.
        SUBSCRIBER_INFO_MAP.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class, so a class that is not listed, including a subclass of a
        // listed one, gets null.
        SubscriberInfo info = SUBSCRIBER_INFO_MAP.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
