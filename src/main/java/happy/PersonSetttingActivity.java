/*
 * Settings screen that loads boolean toggles from the "Setting" SharedPreferences file in
 * onCreate, binds them to switches in initViews, and writes each flip back from its click or
 * checked-change listener. Each toggle listener re-reads the stored value instead of trusting the
 * switch, inverts it and forces the switch to match, so the preferences stay the source of truth.
 * Rank visibility comes from the server, is held in rankState and is mirrored into the "showRank"
 * preference by saveRankState. Account cancellation opens a web page for a result, and only a
 * REQUEST_REFRESH result sends the delete request, which logs the user out on success.
 */
package happy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.base.BaseTitleActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.application.AppStatus;
import happy.ui.teenagers.SetPasswordActivity;
import happy.util.PrefUtils;
import happy.util.ToastUtil;
import happy.util.CodecUtil;
import happy.util.UrlBuilder;
import happy.util.LogUtil;
import happy.util.FileSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户设置
 */

public class PersonSetttingActivity extends BaseTitleActivity {
    /**
     * Result code the cancellation page is expected to return; onActivityResult compares it with
     * resultCode, not with the request code 98.
     */
    public static int REQUEST_REFRESH = 97;

    private TextView cancelAccountText; //注销账户

    private View clearCacheView; //清除缓存

    private TextView logoutText, cacheSizeText;
    private Switch notifySwitch, liveMsgSoundSwitch, gameSoundSwitch, giftEffectSwitch, mirrorSwitch,
            reserveSwitchA, reserveSwitchB, reserveSwitchC, msgFilterSwitch, teenSwitch, rankSwitch;

    private View reserveView, settingLayout;
    private FrameLayout rankLayout;

    /**
     * Opened in onCreate; every listener and saveRankState use it, so none of them may run before
     * onCreate.
     */
    private SharedPreferences prefs = null;

    private String loginPlatform = null;
    /**
     * Cached preference values; each listener overwrites its field with the stored value before
     * inverting it, so a field is only current right after such a read.
     */
    private boolean notifyEnabled = true;
    private boolean liveAlertEnabled = true;
    private boolean netEnabled = true;
    private boolean msgFilterEnabled = true;
    private boolean liveGameSoundEnabled = true;
    private boolean liveGiftEffectEnabled = true;
    private boolean mirrorEnabled = false;
    private boolean noneCallEnabled = false;
    private String rankState = "0"; //排行榜状态，"1"隐藏，"0"显示

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a result of 97 from any activity started for a
        // result sends the delete request.
        if (resultCode == REQUEST_REFRESH) {
            cancelAccount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_setting);
        prefs = this.getSharedPreferences("Setting",
                Context.MODE_PRIVATE);
        notifyEnabled = prefs.getBoolean("notify", true);
        liveAlertEnabled = prefs.getBoolean("liveAlert", true);
        // The default read here is false, which overrides the field's initial true once onCreate
        // runs.
        netEnabled = prefs.getBoolean("net", false);
        msgFilterEnabled = prefs.getBoolean("msgFilterNew", true);
        liveGameSoundEnabled = prefs.getBoolean("liveGameSound", true);
        liveGiftEffectEnabled = prefs.getBoolean("liveGiftEffect", true);
        mirrorEnabled = prefs.getBoolean("mirrorSwitch", false);
        noneCallEnabled = prefs.getBoolean("none_call", false);

        setTitleBarText(getString(R.string.string_setting));
        // initViews copies the fields loaded above into the switches, so they must be read first.
        initViews();
    }

    private void initViews() {
        settingLayout = findViewById(R.id.ll_setting);
        logoutText = (TextView) this.findViewById(R.id.txt_out);
        cacheSizeText = (TextView) this.findViewById(R.id.cache_size);
        notifySwitch = (Switch) this.findViewById(R.id.noti_tglSound);
        liveMsgSoundSwitch = (Switch) this.findViewById(R.id.live_msg_tglSound);
        msgFilterSwitch = (Switch) this.findViewById(R.id.msgfilter_tglSound);
        gameSoundSwitch = (Switch) this.findViewById(R.id.tb_game_sound);
        giftEffectSwitch = (Switch) this.findViewById(R.id.tb_gift__effect);
        mirrorSwitch = (Switch) this.findViewById(R.id.tb_mirror_switch);
        rankSwitch = (Switch) this.findViewById(R.id.show_rank_tgl);
        teenSwitch = (Switch) this.findViewById(R.id.tb_teen_mode);
        clearCacheView = findViewById(R.id.clear_cache);
        rankLayout = (FrameLayout) this.findViewById(R.id.fl_show_rank);
        cancelAccountText = (TextView) findViewById(R.id.tv_cancellation);

        // These run before any listener is attached, so the initial setChecked calls do not fire
        // the checked-change listeners and rewrite preferences.
        notifySwitch.setChecked(notifyEnabled);
        liveMsgSoundSwitch.setChecked(liveAlertEnabled);
        msgFilterSwitch.setChecked(msgFilterEnabled);
        gameSoundSwitch.setChecked(liveGameSoundEnabled);
        giftEffectSwitch.setChecked(liveGiftEffectEnabled);
        mirrorSwitch.setChecked(mirrorEnabled);

        if (loginPlatform != null && !loginPlatform.startsWith("QQ") && !loginPlatform.startsWith("Sina")
                && !loginPlatform.startsWith("Weixin")) {
        }
        // Asynchronous; rankLayout visibility changes only when the response arrives.
        loadRankState();
        refreshTeenSwitch();
        teenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonSetttingActivity.this,
                        SetPasswordActivity.class);
                // Type extra for SetPasswordActivity: with teen mode off it is 6 if
                // AppStatus.isTeenSetPws is set, otherwise 1; with teen mode on it is 4. The
                // switch is not changed here; onResume re-syncs it with AppStatus.
                if (!AppStatus.isTeenagerMode) {
                    intent.putExtra("type", AppStatus.isTeenSetPws ? 6 : 1);
                } else {
                    intent.putExtra("type", 4);
                }
                startActivity(intent);
            }
        });
        rankSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends act 1 with the state that toggleRank flips rankState to: "1" (hidden)
                // asks to show (0), anything else asks to hide (1).
                toggleRank(1, "1".equals(rankState) ? 0 : 1);
            }
        });
        /**
         * 注销账户
         */
        cancelAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On test servers this only shows a toast and opens nothing.
                if (AppStatus.isTest) {
                    ToastUtil.show("测试服不支持该功能");
                } else {
                    Intent intent = new Intent(PersonSetttingActivity.this, WebViewActivity.class);
                    intent.putExtra("type", "cancel");
                    intent.putExtra("weburl", UrlBuilder.getEvent190830Url());
                    intent.putExtra("webtitle", "注销账户");
                    // Only the result code matters on return: REQUEST_REFRESH leads to
                    // cancelAccount.
                    startActivityForResult(intent, 98);
                }


            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the server is told first (the request carries the login key), then the app logs out
                ApiRequests.getRequest(UrlBuilder.getLogoutUrl(AppStatus.MYID), new EmptyCallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppStatus.logout(PersonSetttingActivity.this);
                    }

                    @Override
                    public void onError(String msg) {
                        AppStatus.logout(PersonSetttingActivity.this);
                    }
                });
            }
        });

        notifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value, not the switch's new state, decides the outcome: stored true
                // (also the default on a first tap) writes false and unchecks, stored false writes
                // true and checks.
                notifyEnabled = prefs.getBoolean("notify", true);
                SharedPreferences.Editor editor = prefs.edit();
                if (notifyEnabled) {
                    editor.putBoolean("notify", false);
                    notifySwitch.setChecked(false);
                } else {
                    editor.putBoolean("notify", true);
                    notifySwitch.setChecked(true);
                }
                editor.apply();
            }
        });
        liveMsgSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same invert-the-stored-value pattern; the setChecked calls below normally set
                // the state the user just produced, so this listener is not triggered again.
                liveAlertEnabled = prefs.getBoolean("liveAlert", true);
                SharedPreferences.Editor editor = prefs.edit();
                if (liveAlertEnabled) {
                    editor.putBoolean("liveAlert", false);
                    liveMsgSoundSwitch.setChecked(false);
                    // 通知信鸽解绑推送
                    XGPushManager.unregisterPush(getApplicationContext());
                } else {
                    editor.putBoolean("liveAlert", true);
                    liveMsgSoundSwitch.setChecked(true);
                    // 注册共信鸽
                    XGPushManager.registerPush(getApplicationContext(),
                            new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    LogUtil.error("devlog", "信鸽注册成功 ---------Token=》" + data);
                                    // data is cast to String and used as the push token in the
                                    // request URL.
                                    ApiRequests.getRequest(UrlBuilder.getXgAuUrl((String)data), new EmptyCallback());
                                }

                                @Override
                                public void onFail(Object data, int errCode,
                                                   String msg) {

                                }
                            });
                }
                // apply writes to disk in the background, but the in-memory prefs already hold the
                // new value for the next tap.
                editor.apply();
            }
        });

        msgFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Key "msgFilterNew" defaults to true, matching the read in onCreate.
                msgFilterEnabled = prefs.getBoolean("msgFilterNew", true);
                SharedPreferences.Editor editor = prefs.edit();
                if (msgFilterEnabled) {
                    editor.putBoolean("msgFilterNew", false);
                    msgFilterSwitch.setChecked(false);
                } else {
                    editor.putBoolean("msgFilterNew", true);
                    msgFilterSwitch.setChecked(true);
                }
                editor.apply();
            }
        });

        gameSoundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default true, matching onCreate; a first tap therefore stores false.
                liveGameSoundEnabled = prefs.getBoolean("liveGameSound", true);
                SharedPreferences.Editor editor = prefs.edit();
                if (liveGameSoundEnabled) {
                    editor.putBoolean("liveGameSound", false);
                    gameSoundSwitch.setChecked(false);
                } else {
                    editor.putBoolean("liveGameSound", true);
                    gameSoundSwitch.setChecked(true);
                }
                editor.apply();
            }
        });
        giftEffectSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveGiftEffectEnabled = prefs.getBoolean("liveGiftEffect", true);
                SharedPreferences.Editor editor = prefs.edit();
                if (liveGiftEffectEnabled) {
                    editor.putBoolean("liveGiftEffect", false);
                    giftEffectSwitch.setChecked(false);
                } else {
                    editor.putBoolean("liveGiftEffect", true);
                    giftEffectSwitch.setChecked(true);
                }
                editor.apply();
            }
        });
        mirrorSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default false, matching onCreate; a first tap therefore stores true.
                mirrorEnabled = prefs.getBoolean("mirrorSwitch", false);
                SharedPreferences.Editor editor = prefs.edit();
                if (mirrorEnabled) {
                    editor.putBoolean("mirrorSwitch", false);
                    mirrorSwitch.setChecked(false);
                } else {
                    editor.putBoolean("mirrorSwitch", true);
                    mirrorSwitch.setChecked(true);
                }
                editor.apply();
            }
        });
        clearCacheView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this call the displayed size is set to "0B" without being measured again.
                Fresco.getImagePipeline().clearCaches();
                cacheSizeText.setText("0B");
            }
        });
        try {
            // Reads the size of the file path returned by the chained call and shows it; a "0B"
            // result also makes the same call as the clear button. Any exception is only printed
            // and leaves the text as laid out.
            Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
            String fileSize = FileSizeUtils.formatSize(Fresco.getImagePipelineFactory().getMainFileCache().getSize());
            if (TextUtils.equals("0B", fileSize)) {
                Fresco.getImagePipeline().clearCaches();
                cacheSizeText.setText("0B");
            } else {
                cacheSizeText.setText(fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initViews and onResume so the switch follows AppStatus.isTeenagerMode after
     * returning from SetPasswordActivity.
     */
    private void refreshTeenSwitch() {
        if (AppStatus.isTeenagerMode) {
            teenSwitch.setChecked(true);
        } else {
            teenSwitch.setChecked(false);
        }
    }

    /**
     * 注销账户
     */
    private void cancelAccount() {
        // The URL carries the lowercase hex digest of the user id, a fixed salt string and the
        // stored login account (empty string if none), concatenated in that order;
        // AppStatus.m_UserInfo must be non-null here.
        ApiRequests.getRequest(UrlBuilder.getDeleteUserUrl(CodecUtil.digestHex(String.valueOf(AppStatus.m_UserInfo.getUserid()) + "<WRITEOFF_SALT>" + PrefUtils.getString(this, "USER", "login_account", "")).toLowerCase()), new EmptyCallback() {
            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onSuccess(String strBody) {
                LogUtil.error(TAG, "注销信息===>" + strBody);
                try {
                    JSONObject json = new JSONObject(strBody);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // Code "1" logs out and then shows msg; any other code only shows msg. A
                    // missing key throws JSONException, which is printed, and super.onSuccess
                    // still runs.
                    if (code.equals("1")) {
                        AppStatus.logout(PersonSetttingActivity.this);
                        ToastUtil.show(msg);
                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(strBody);
            }
        });
    }

    private void loadRankState() {
        ApiRequests.getRequest(UrlBuilder.getTopListHideDefaultUrl(), new EmptyCallback() {
            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onSuccess(String strBody) {
                try {
                    JSONObject json = new JSONObject(strBody);
                    LogUtil.error("排行榜查询返回====>" + json);
                    if ("1".equals(json.getString("code"))) {
                        // The server's msg becomes rankState: "1" shows rankLayout, anything else
                        // hides it. With any other code rankState keeps its old value but is still
                        // saved below.
                        rankState = json.getString("msg");
                        if (rankState.equals("1")) {
                            rankLayout.setVisibility(View.VISIBLE);
                        } else {
                            rankLayout.setVisibility(View.GONE);
                        }
                    }
                    saveRankState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void toggleRank(int useridX, int hideX) {
        LogUtil.error(TAG, UrlBuilder.getTopListHideUrl(useridX, hideX));
        ApiRequests.getRequest(UrlBuilder.getTopListHideUrl(useridX, hideX), new EmptyCallback() {
            @Override
            public void onSuccess(String strBody) {
                super.onSuccess(strBody);
                try {
                    JSONObject json = new JSONObject(strBody);
                    // On success rankState flips: "1" becomes "0" and rankLayout is hidden;
                    // anything else becomes "1" with visibility unchanged. The Snackbar is
                    // anchored to settingLayout.
                    if ("1".equals(json.getString("code"))) {
                        String msg = "";
                        if (rankState.equals("1")) {
                            rankState = "0";
                            msg = "您开启了排行榜";
                            rankLayout.setVisibility(View.GONE);
                        } else {
                            rankState = "1";
                            msg = "您隐藏了排行榜";
                        }
                        Snackbar.make(settingLayout, msg, Snackbar.LENGTH_LONG).show();
                    }
                    // Runs even when the code is not "1", storing the unchanged state.
                    saveRankState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveRankState() {
        // For example rankState "1" stores showRank false, while "0" or any other string stores
        // true.
        boolean showRank = !rankState.equals("1");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showRank", showRank);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the teen switch each time the screen returns, since its click only starts
        // SetPasswordActivity.
        refreshTeenSwitch();
    }
}
