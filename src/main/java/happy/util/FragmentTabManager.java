/*
 * Switches which fragment of a fixed list is visible in one container. A fragment is added the
 * first time it is shown, and attachedFlags records which positions have been added. Each switch
 * is a single transaction that hides every added fragment and then shows the target. The class
 * also registers lifecycle callbacks that log each stage and measure, per class simple name, the
 * time from pre-attach to view creation. release unregisters the callbacks and drops every
 * reference, after which the manager cannot be used.
 */
package happy.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseBooleanArray;
import android.view.View;

import happy.application.PageTiming;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理容器中fragment的切换显示
 */
public class FragmentTabManager {

    private int containerId;

    /**
     * Holds the transaction being built by showFragment. hideFragment and addFragment write into
     * it, so they only work while showFragment is running.
     */
    private FragmentTransaction transaction;

    private FragmentManager fragmentManager;


    /**
     * Positions in this list are the keys used in attachedFlags and the argument of showFragment.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Maps a position to true once its fragment has been added to the container. Positions never
     * shown are absent and read as false.
     */
    private SparseBooleanArray attachedFlags = new SparseBooleanArray(5);

    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;
    /**
     * Keyed by simple class name, so two fragments of the same class share one entry, and the
     * later pre-attach overwrites the earlier start time.
     */
    private HashMap<String, PageTiming> lifecycleTimes = new HashMap<>();
    /**
     * 构造函数
     *
     * @param activity    所在的activity
     * @param containerId fragment容器id
     * @param fragments   要管理的fragment列表
     */
    public FragmentTabManager(FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {


        this.containerId = containerId;

        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;

        // With more than three fragments, position 3 is added ahead of time in its own
        // transaction. It becomes hidden when showFragment(0) hides every added fragment.
        if (fragments.size() > 3) {
            addAndAttach(3);
        }

        // The first fragment is visible right after construction.
        showFragment(0);

        registerLifecycleCallbacks();
    }

    /**
     * 展示fragment
     *
     * @param position
     */
    public void showFragment(int position) {
        transaction = fragmentManager.beginTransaction();
        // A position past the end is ignored, and the transaction just begun is never committed. A
        // negative position reaches fragments.get and throws.
        if (position <= fragments.size() - 1) {
            Fragment showFragment = fragments.get(position);
            // The first time a position is shown, its add goes into the same transaction as the
            // hide and show.
            if (!attachedFlags.get(position)) {
                addFragment(position);
            }
            // The target may be hidden here along with the others; the show that follows in the
            // same transaction makes it visible again.
            hideAllFragments();
            transaction.show(showFragment);
            // This commit is allowed even after the activity has saved its state, and then the
            // switch can be lost if the state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * hide指定位置的fragment
     * @param position
     */
    private void hideFragment(int position) {
        if (position <= fragments.size() - 1) {
            // Only adds a hide operation to the pending shared transaction; nothing is committed
            // here.
            transaction.hide(fragments.get(position));
        }
    }

    /**
     * 添加
     *
     * @param positiont
     */
    private void addFragment(int positiont) {
        transaction.add(containerId, fragments.get(positiont));
        // The flag is set as soon as the add is queued, before the transaction commits.
        attachedFlags.put(positiont, true);
    }

    private void addAndAttach(int defaultPosition) {
        // Uses its own transaction rather than the shared field and commits it at once, so it is
        // independent of showFragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(containerId, fragments.get(defaultPosition));
        attachedFlags.put(defaultPosition, true);
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragments() {
        int size = attachedFlags.size();
        for (int i = 0; i < size; i++) {
            // SparseBooleanArray is walked by index, and keyAt turns that index back into a
            // fragment position.
            if (attachedFlags.valueAt(i)) {
                hideFragment(attachedFlags.keyAt(i));
            }
        }
    }


    /**
     * 注册生命周期监听
     */
    private void registerLifecycleCallbacks() {
        if (fragmentManager != null) {
            lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                    super.onFragmentPreAttached(fm, f, context);
                    // The start time is taken at pre-attach, and onFragmentViewCreated later
                    // closes the interval.
                    PageTiming pageTiming = new PageTiming();
                    pageTiming.setName(f.getClass().getSimpleName());
                    pageTiming.setStartTime(System.currentTimeMillis());
                    lifecycleTimes.put(f.getClass().getSimpleName(), pageTiming);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentPreAttached");
                }

                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    PageTiming pageTiming = lifecycleTimes.get(f.getClass().getSimpleName());
                    // Only fragments with a recorded start get an end time and a logged duration.
                    if (pageTiming != null) {
                        pageTiming.setEndTime(System.currentTimeMillis());
                        lifecycleTimes.put(f.getClass().getSimpleName(), pageTiming);
                        LogUtil.log("页面耗时：", f.getClass().getSimpleName() + "花费 " + pageTiming.getDuration());
                        LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentViewCreated");
                    }
                }

                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    super.onFragmentAttached(fm, f, context);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentAttached");
                }

                @Override
                public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                    super.onFragmentPreCreated(fm, f, savedInstanceState);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentPreCreated");
                }

                @Override
                public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                    super.onFragmentCreated(fm, f, savedInstanceState);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentCreated");
                }

                @Override
                public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                    super.onFragmentActivityCreated(fm, f, savedInstanceState);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentActivityCreated");
                }

                @Override
                public void onFragmentStarted(FragmentManager fm, Fragment f) {
                    super.onFragmentStarted(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentStarted");
                }

                @Override
                public void onFragmentResumed(FragmentManager fm, Fragment f) {
                    super.onFragmentResumed(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentResumed");
                }

                @Override
                public void onFragmentPaused(FragmentManager fm, Fragment f) {
                    super.onFragmentPaused(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentPaused");
                }

                @Override
                public void onFragmentStopped(FragmentManager fm, Fragment f) {
                    super.onFragmentStopped(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentStopped");
                }

                @Override
                public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
                    super.onFragmentSaveInstanceState(fm, f, outState);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentSaveInstanceState");
                }

                @Override
                public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentViewDestroyed");
                }

                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    super.onFragmentDestroyed(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentDestroyed");
                }

                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f) {
                    super.onFragmentDetached(fm, f);
                    LogUtil.log("生命周期 LIFECYCLE", f.getClass().getSimpleName() + " onFragmentDetached");
                }
            };
            // The argument true makes child fragments of the managed fragments report through
            // these callbacks too.
            fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
        }
    }

    public void release() {
        if (lifecycleCallbacks != null && fragmentManager != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        }
        fragmentManager = null;
        lifecycleCallbacks = null;
        transaction = null;
        // The field is the same list the constructor received, so this also empties the caller's
        // list. Any later showFragment call fails on the nulled fields.
        fragments.clear();
        fragments = null;
        attachedFlags.clear();
        attachedFlags = null;
    }

}
