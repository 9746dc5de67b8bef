/*
 * Base for fragments that are shown and hidden inside one container. It inflates getLayoutId into
 * rootView and reports visibility to subclasses. onFirstVisible runs once per
 * onCreate-to-onDestroy cycle. onVisibleChanged(true) fires on each show, while false is reported
 * only when visible was set. The instance is retained across configuration changes, EventBus
 * registration follows useEventBus, and onDestroyView cancels the ApiRequests keyed by the
 * class-name tag.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import happy.net.ApiRequests;
import happy.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过onHiddenChanged跟踪可见性，回调首次可见和可见性变化。
 */
public abstract class BaseHallFragment extends BaseFragment {
    protected View rootView;
    protected Context activity;

    /**
     * visible holds the last state reported as shown. firstVisiblePending stays true until
     * onFirstVisible has run, and resetState sets it back to true.
     */
    private boolean visible;
    private boolean firstVisiblePending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
        LogUtil.debug("生命周期", tag + " onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not created again on configuration changes. resetState starts
        // each creation with no view and a first-visible call still pending.
        setRetainInstance(true);
        resetState();
        LogUtil.debug("生命周期", tag + " onCreate");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("生命周期", tag + " onViewCreated");
        rootView = view;
        // A fragment added in the hidden state gets no callbacks here. They arrive later through
        // onHiddenChanged(false).
        if (!isHidden()) {
            if (firstVisiblePending) {
                onFirstVisible();
                firstVisiblePending = false;
            }
            // onVisibleChanged(true) runs on every view creation that is not hidden, even when
            // visible is already true.
            onVisibleChanged(true);
            visible = true;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("生命周期", tag + " onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("生命周期", tag + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug("生命周期", tag + " onStop");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug("生命周期", tag + " onActivityCreated");
        //registerEventBus
        if (useEventBus()) {
            // The isRegistered check avoids the EventBus exception for double registration if
            // onActivityCreated runs again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.debug("生命周期", tag + " setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("生命周期", tag + " onHiddenChanged " + hidden);
        // Visibility changes before a view exists are ignored. onViewCreated checks isHidden for
        // that case instead.
        if (rootView != null) {
            if (firstVisiblePending && !hidden) {
                onFirstVisible();
                firstVisiblePending = false;
            }

            if (!hidden) {
                onVisibleChanged(true);
                visible = true;
            } else {
                // A hide reports false only once per shown period. Each show reports true again,
                // even if the fragment is already visible.
                if (visible) {
                    visible = false;
                    onVisibleChanged(false);
                }
            }
        }
    }

    protected void onVisibleChanged(boolean isVisible) {
        LogUtil.debug("生命周期", tag + " onFragmentVisibleChanged " + isVisible);
    }

    protected void onFirstVisible() {
        LogUtil.debug("生命周期", tag + " onFragmentFirstVisible");
    }

    public boolean isFragmentVisible() {
        return visible;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("生命周期", tag + " onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiRequests.cancelRequests(tag);
        // Clearing rootView makes the next onCreateView inflate a fresh layout and makes
        // onHiddenChanged ignore changes until then.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
        //unregisterEventBus
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void resetState() {
        visible = false;
        firstVisiblePending = true;
        rootView = null;
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is null after resetState or onDestroyView, and then it is inflated. A kept view
        // is first removed from its old parent, because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        LogUtil.debug("生命周期", tag + " onCreateView");
        return rootView;
    }
}
