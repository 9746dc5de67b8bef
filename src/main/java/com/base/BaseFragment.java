/*
 * Base fragment that stores the attached Context in context and mContext, and sets activeFragment
 * to itself from onCreate until onDestroy. Non-null arguments pass through handleArguments, then
 * readArguments, then parseArguments, and a subclass may override any of these stages.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import happy.util.LogUtil;

public class BaseFragment extends Fragment {
    protected String tag = getClass().getSimpleName();
    protected String TAG = tag;
    protected Context context, mContext;
    public BaseFragment activeFragment;

    public BaseFragment() {
        activeFragment = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeFragment = this;
        LogUtil.info(tag, "onCreate time " + this);
        // Arguments are handled only when present. By default parseArguments does nothing.
        if (getArguments() != null)
            handleArguments(getArguments());
    }

    protected void handleArguments(Bundle bundle) {
        readArguments(bundle);
    }

    protected void readArguments(Bundle bundle) {
        parseArguments(bundle);
    }

    protected void parseArguments(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeFragment = null;
    }
}
