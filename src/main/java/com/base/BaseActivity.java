/*
 * Common base for the app's activities. On creation it applies a theme, locks the screen to
 * portrait, colors the status bar, stores itself in the context fields, hands any intent to
 * handleIntent and pushes itself onto ActivityStack. While resumed it is ActivityStack's current
 * activity. onPause cancels the ApiRequests keyed by the class-name tag, and onDestroy removes the
 * activity from the stack. showLoading, showDialog and dismissDialog share one lazily created
 * ProgressDialog.
 */
package com.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welvarex.liveness.R;
import com.umeng.analytics.MobclickAgent;

import happy.application.ActivityStack;
import happy.net.ApiRequests;
import happy.util.DensityUtil;
import happy.util.LogUtil;
import happy.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the concrete subclass's simple name. TAG and logTag copy it, and onPause uses it as
     * the key for cancelling ApiRequests.
     */
    public String tag = getClass().getSimpleName();
    public String TAG = tag, logTag = tag;
    protected Context appContext, context, mContext;
    protected Activity activity;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to every view built
        // afterwards. Subclasses pick it by overriding getThemeRes.
        setTheme(getThemeRes());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止屏幕方向改变。
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            DensityUtil.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        } else {
            DensityUtil.setStatusBarColor(this, this.getResources().getColor(com.zalveren.hz.happy88.R.color.transparent));
        }
        context = mContext = this;
        activity = this;
        // handleIntent runs after context, mContext and activity are assigned, so overrides can
        // use those fields.
        if (getIntent() != null) handleIntent(getIntent());
        ActivityStack.pushActivity(this);
        LogUtil.info(tag, "onCreate time "+ this);
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    protected int getThemeRes() {
        return com.zalveren.hz.happy88.R.style.AppCompatTheme;
    }

    protected void handleIntent(Intent intent) {

    }

    /**
     * Replaces progressDialog with a new cancelable dialog but does not show it. showDialog calls
     * this only when no dialog exists yet.
     */
    public void createProgressDialog(String title, String content) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(content);
    }

    public void showLoading() {
        showDialog("", getString(com.zalveren.hz.happy88.R.string.pull_loading));
    }

    /**
     * An existing dialog is reused by updating its title and message. show is called only when it
     * is not already showing, so repeated calls never stack dialogs.
     */
    public void showDialog(String title, String content) {
        if (progressDialog == null) {
            createProgressDialog(title, content);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(content);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissDialog() {
        // Skipped while the activity is finishing. In that case onDestroy dismisses the dialog
        // instead.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ActivityStack.removeActivity(this);
        // After teardown, the content is swapped for an empty full-screen View so the old view
        // hierarchy is detached from the window.
        View deghost = new View(this);
        deghost.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(deghost);
        // Clears the current-activity pointer only if it still refers to this instance. A newer
        // activity may already have resumed and set itself, and it must not be cleared.
        if (ActivityStack.getCurrentActivity() == this) {
            ActivityStack.setCurrentActivity(null);
        }
        LogUtil.info(tag, "onDestroy " + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(tag, "onPause " + this);
        MobclickAgent.onPause(this);
        ApiRequests.cancelRequests(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(tag, "onResume " + this);
        ActivityStack.setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    public void hideKeyboardAndFinish() {
        ViewUtils.hideSoftInputFromActivity(this);
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * closePage and exitPage behave the same: both hide the keyboard, then finish after any exit
     * transition.
     */
    public void closePage() {
        hideKeyboardAndFinish();
    }

    public void exitPage() {
        hideKeyboardAndFinish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is then always passed to super, so normal touch
        // dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ViewUtils.isTouchOutsideEditText(getCurrentFocus(), ev)) {
                ViewUtils.hideSoftInput(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
