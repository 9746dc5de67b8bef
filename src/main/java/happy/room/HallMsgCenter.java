/*
 * Keeps one process-wide connection to the hall server and turns its results into screens, toasts
 * and user state. connect opens a HallSocket once the server address has been resolved on a
 * background thread. onSocketEvent handles the socket's results and may reconnect, log out or
 * block the session. The request and state methods send only after canDoSend passes. Shared fields
 * hold the connection, the last Activity, the last requested anchor, the retry count and the
 * kicked-off flag. connect and closeSocket are synchronized because reconnects can also run on the
 * timer thread or the resolver thread.
 */
package happy.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zalveren.hz.happy88.R;

import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.entity.BaseConfigBean;
import happy.entity.DataCenter;
import happy.entity.UserSimpleInfo;
import happy.ui.chat.VideoChatActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.util.CommonUtils;
import happy.util.ConfigManager;
import happy.util.LogUtil;
import happy.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主播状态消息中心
 */

public class HallMsgCenter {
    private static final String TAG = "HallMsgCenter";



    /**
     * Chosen once from AppStatus.isTest. Every resolution starts from this value and replaces it
     * only when the configured host resolves.
     */
    private static final String DEFAULT_SERVER_IP = AppStatus.isTest ? "203.0.113.10" : "203.0.113.20";  //默认服务器IP地址
    private static final int DEFAULT_PORT = 6666;                 //默认服务器端口号

    /**
     * The live HallSocket, or null when there is none. canDoSend, the timer task and the resolver
     * all test it for null.
     */
    private HallSocket connection;
    /**
     * Set by requestAnchorState or by an ACTION_1285 result. ACTION_1289 matches its userid, and
     * renewal sends to it.
     */
    private UserSimpleInfo anchorInfo;
    private int minutes = 0;
    /**
     * Set only by the resolver thread after a successful lookup. While it is false, connect starts
     * a resolution instead of connecting.
     */
    private boolean serverIpResolved = false;

    private Activity activity;
    private String serverIp;
    private int serverPort;
    /**
     * Reset to 0 by a successful login, by the delay timer, by changeLogin and by
     * onNetworkChanged.
     */
    private int connectAttempts = 0;

    /**
     * Set when a login result has target -1. It makes connect return early and canDoSend fail
     * until onDestroy clears it.
     */
    private boolean kickedOff = false;
    private boolean noneCall;
    ArrayList<String> shownDialogs = new ArrayList<>();
    public int userId;

    private Timer reconnectTimer;
    private boolean timerFired;
    private ExecutorService executor;

    private static HallMsgCenter instance = null;

    public static HallMsgCenter getInstance() {
        if (instance == null) {
            instance = new HallMsgCenter();
        }
        return instance;
    }

    private HallMsgCenter() {
        resolveServerAddress();
    }


    /**
     * Prefers the id of the logged-in user in DataCenter and falls back to parsing
     * AppStatus.m_UserInfo's id when that id is zero or less.
     */
    public void loadUserId() {
        userId = DataCenter.getInstance().getCurLoginUser().getUserid();
        if (userId <= 0) {
            userId = Integer.valueOf(AppStatus.m_UserInfo.GetID());
        }
    }


    public synchronized void connect(Activity context) {
        // After two attempts with no successful login in between, further calls wait for the 5
        // second timer. Example: the first call raises the count to 1, a failed login reconnects
        // and raises it to 2, and the next failure lands here.
        if (connectAttempts > 1) {
            LogUtil.error(TAG, "连接服务器2次失败");
            startDelayTimer();
        } else {
            if (activity != context) {
                activity = context;
            }

            // The toast is posted to the UI thread because connect can also run on the timer
            // thread or the resolver thread.
            if (!CommonUtils.isNetworkAvailable(activity)) {
                LogUtil.debug(TAG, "notNetworking - connect");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(R.string.notNetworking);

                    }
                });
                return;
            }

            if (kickedOff) {
                return;
            }

            if (userId <= 0) {
                loadUserId();
            }
            try {
                if (null != reconnectTimer) {
                    cancelDelayTimer();
                }
                // The resolver task calls connect again after a successful lookup, so returning
                // here avoids opening a socket to the default address first.
                if (!serverIpResolved || TextUtils.isEmpty(serverIp)) {
                    resolveServerAddress();
                    return; // 地址解析完成后再连接
                }

                if (connection != null) {
                    closeSocket(); // 先关闭之前链接
                }
                // The count rises before connecting, so an exception from connect or
                // startReceiving still counts toward the limit, although the catch below does not
                // retry.
                connectAttempts++;
                LogUtil.debug(TAG, "connect " + connectAttempts);
                connection = new HallSocket(activity);
                connection.connect(serverIp, serverPort);
                connection.startReceiving();
            } catch (Exception e) {
                LogUtil.error(TAG, "connect error");
                LogUtil.printException(e);
            }
        }
    }

    /**
     * Resets the address to the defaults. Then, on a pooled thread, it resolves the host and port
     * from the app config. If that succeeds, it connects when there is no connection and an
     * Activity is known.
     */
    private void resolveServerAddress() {
        serverIp = DEFAULT_SERVER_IP;
        serverPort = DEFAULT_PORT;
        // Without a network only the defaults are set and serverIpResolved is left unchanged.
        if (!CommonUtils.isNetworkAvailable(AppStatus.mContext)) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug(TAG, "parseIp.");

                    BaseConfigBean.ConfigBean.VideoBean ipBean = ConfigManager.getInstance(AppStatus.mContext).getConfig().getVideo();

                    LogUtil.debug(TAG, "ip bean: " + ipBean);

                    if (ipBean != null) {
                        InetAddress inetHost = InetAddress.getByName(ipBean.getUrl());

                        if (inetHost != null) {
                            serverIp = inetHost.getHostAddress();
                            // A port that is not numeric throws here, after serverIp has already
                            // been replaced. The catch logs the error and serverIpResolved is not
                            // set.
                            serverPort = Integer.parseInt(ipBean.getPort());
                            LogUtil.debug(TAG, "serverIp: " + serverIp + ", serverPort: " + serverPort);
                            serverIpResolved = true;
                            synchronized (HallMsgCenter.this) { // 只连接一次：两次解析同时完成时不重复连接
                                if (connection == null && activity != null) {
                                    connect(activity);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
            }
        });
    }

    /**
     * Clears kickedOff so that a later connect is allowed again. connectAttempts is left
     * unchanged. The executor is recreated by the next resolution.
     */
    public void onDestroy() {
        LogUtil.debug(TAG, "onDestroy");
        closeSocket();
        cancelDelayTimer();
        kickedOff = false;
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
    }

    private synchronized void closeSocket() {
        LogUtil.debug(TAG, "closeSocket");
        if (null != connection) {   // 先关闭之前链接
            connection.close();
            connection = null;
        }

        // While a 1v1 video screen is open, an EventBus failure event built from ACTION_770,
        // ACTION_1281 and RESULT_FAILURE tells subscribers that the connection is gone.
        if (AppStatus.is1v1VideoOpen) {
            HallSocketEvent event = new HallSocketEvent(HallSocketEvent.ACTION_770, HallSocketEvent.ACTION_1281, HallSocketEvent.RESULT_FAILURE);
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Handles one socket result by its action code. The given Activity launches screens and reads
     * preferences, and it becomes the stored Activity when this method reconnects.
     */
    public void onSocketEvent(Activity context, HallSocketEvent event) {
        LogUtil.debug(TAG, "onEvent action: " + event.getAction());
        final Activity activity = context;
        switch (event.getAction()) {
            case HallSocketEvent.ACTION_1281: // 连接组件
                if (event.getResult() == HallSocketEvent.RESULT_SUCCESS) {
                    connectAttempts = 0;
                    if (reconnectTimer != null) {
                        cancelDelayTimer();
                    }
                    // Users with getIs1V1 above 0 re-send do-not-disturb (state 2) after each
                    // login when the saved "none_call" setting is on. Nothing is sent when the
                    // setting is off.
                    if (DataCenter.getInstance().getCurLoginUser() != null && DataCenter.getInstance().getCurLoginUser().getIs1V1() > 0 && null != connection) {
                        LogUtil.debug(TAG,"登录Socket成功后发送天使状态");
                        noneCall = activity.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("none_call", false);
                        if (noneCall && canDoSend(false)) {
                            connection.sendAppState(2);
                        }
                    }
                } else  {
                    LogUtil.error(TAG, "登录Socket异常，重新登录 result: "+event.getTargetId());
                    closeSocket();
                    // Target -1 blocks the session through kickedOff and shows the dialog only on
                    // the two video screens. Target -2 destroys the center and logs out. Any other
                    // target reconnects, which counts toward the two-attempt limit.
                    if (event.getTargetId() == -1) {
                        kickedOff = true;
                        if(ActivityStack.getCurrentActivity() != null
                                && (ActivityStack.getCurrentActivity() instanceof VideoChatActivity
                                || ActivityStack.getCurrentActivity() instanceof VideoPersonDetailActivity)) {
                            showAnotherLoginDialog();
                        }
                    } else if(event.getTargetId() == -2) {
                        onDestroy();
                        AppStatus.logout(activity);
                    } else {
                        connect(activity);
                    }

                }
                break;
            case HallSocketEvent.ACTION_1282: // socket 通信
                if (event.getResult() == HallSocketEvent.RESULT_FAILURE) {
                    LogUtil.error(TAG, "socket通信错误，重新登录");
                    // A communication failure reconnects at once; only the attempt count limits
                    // repeated retries.
                    closeSocket();
                    connect(activity);
                }
                break;
            case HallSocketEvent.ACTION_1284: // 被呼叫了
                if (event.getTargetId() == 1) {
                    // Any open video chat screen is finished first, so the incoming call opens a
                    // fresh one.
                    if (AppStatus.is1v1VideoOpen) {
                        ActivityStack.findActivity(VideoChatActivity.class.getSimpleName()).finish();
                    }
                    UserSimpleInfo userSimpleInfo = (UserSimpleInfo) event.getPayload();
                    Intent intent = new Intent(activity, VideoChatActivity.class);
                    intent.putExtra("is_becall", true);
                    intent.putExtra("user_simple_info", userSimpleInfo);
                    intent.putExtra("minutes", event.getMinutes());
                    intent.putExtra("chat", false);
                    intent.putExtra("channel", "");
                    activity.startActivity(intent);
                }
                break;
            case HallSocketEvent.ACTION_1285: // 呼叫主播结果
                if (event.getTargetId() == 1) {
                    Intent intent = new Intent(activity, VideoChatActivity.class);
                    intent.putExtra("is_becall", event.getBeCalled() > 0);
                    // The payload holds the anchor's UserSimpleInfo at index 0 and a Long start
                    // time at index 1.
                    Object[] payload = (Object[]) event.getPayload();
                    anchorInfo = (UserSimpleInfo) payload[0];
                    intent.putExtra("user_simple_info", anchorInfo);
                    // Stored so that a later ACTION_1289 can reuse this anchor and call length;
                    // renewal reuses the anchor.
                    minutes = event.getCallMinutes();
                    intent.putExtra("minutes", minutes);
                    intent.putExtra("chat", true);
                    intent.putExtra("channel", event.getChannel());
                    intent.putExtra("start_time",(long)payload[1]);
                    intent.putExtra("cost_coin", event.getMinutes());
                    activity.startActivity(intent);
                }
                break;
            case HallSocketEvent.ACTION_1286: // 更新币值
                if (event.getTargetId() == 1) {
                    long coin = (long) event.getPayload();
                    LogUtil.debug(TAG, "更新币值: " + coin);
                    DataCenter.getInstance().getCurLoginUser().setCrystal(coin);
                }
                break;

            case HallSocketEvent.ACTION_1289: //取消呼叫主播状态
                // Results for other anchors, or results that arrive before any anchor was stored,
                // are ignored.
                if (anchorInfo != null && event.getTargetId() == anchorInfo.userid) {
                    if (event.getResult() == 1) {
                        Intent intent = new Intent(activity, VideoChatActivity.class);
                        intent.putExtra("is_becall", false);
                        intent.putExtra("user_simple_info", anchorInfo);
                        intent.putExtra("minutes", minutes);
                        intent.putExtra("chat", false);
                        intent.putExtra("channel", "");
                        activity.startActivity(intent);
                    } else {
                        // Indexed by result: 0, 2, 3 and 4 map to messages. Index 1 holds 0
                        // because result 1 is handled by the branch above. For example, result 3
                        // shows anchor_not_online.
                        int[] stringArrays = {
                                R.string.video_not_angel, // 0 未开通
                                0,
                                R.string.anchor_not_disturb, // 2 拒绝
                                R.string.anchor_not_online, // 3 不在线
                                R.string.video_anchor_busy, // 4 忙碌
                        };
                        ToastUtil.showToast(activity.getResources().getString(stringArrays[event.getResult()]));
                    }
                }
                break;
        }
    }

    /**
     * Null anchors, ids of zero or less and minutes below 1 are ignored. Otherwise both values are
     * stored before canDoSend runs, even if it then fails.
     */
    public void requestAnchorState(UserSimpleInfo anchorInfo, int minutes) {
        LogUtil.debug(TAG, "getAnchorState anchorInfo: " + anchorInfo);
        LogUtil.debug(TAG, "getAnchorState minutes: " + minutes);
        if (anchorInfo == null || anchorInfo.userid <= 0 || minutes < 1) {
            return;
        }
        this.anchorInfo = anchorInfo;
        this.minutes = minutes;
        if (canDoSend(true)) {
            connection.sendGetAnchorState(anchorInfo.userid);
        }
    }

    /**
     * Does not store the anchor, so ACTION_1289 still matches the previously stored anchor. It
     * also shows no toast.
     */
    public void requestAnchorStateById(int anchorUid) {
        LogUtil.debug(TAG, "getAnchorState anchorUid: " + anchorUid);
        if (canDoSend(false)) {
            connection.sendGetAnchorState(anchorUid);
        }
    }

    public void callAnchor(int anchorId, int minutes) {
        LogUtil.debug(TAG, "callAnchor anchorId: " + anchorId + ", minutes: " + minutes);
        if (canDoSend(true)) {
            connection.callAnchor(anchorId, minutes);
        }
    }

    public void cancelCallAnchor(int anchorId, boolean isCancel) {
        LogUtil.debug(TAG, "cancelCallAnchor anchorId: " + anchorId + ",  + isCancel: " + isCancel);
        if (canDoSend(true)) {
            connection.cancelCallAnchor(anchorId, isCancel);
        }
    }

    public void replyUserCall(int userId, int state) {
        LogUtil.debug(TAG, "replyUserCall userId: " + userId + ",  state: " + state);
        if (canDoSend(true)) {
            connection.replyUserCall(userId, state);
        }
    }

    /**
     * @param mPrefs 设置
     * @param state  免打扰
     */
    public void setNoneCall(SharedPreferences mPrefs, boolean state) {
        // Written before the send, so the choice survives when offline. On login, ACTION_1281
        // reads "none_call" from the "Setting" preferences.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("none_call", state);
        editor.apply();
        if (noneCall != state) {
            noneCall = state;
        }
        LogUtil.debug(TAG, "setNoneCall noneCall: " + state);
        if (canDoSend(false)) {
            connection.sendAppState(state ? 2 : 1 );
        }
    }

    public void requestMyCoin() {
        LogUtil.debug(TAG, "getMyCoin");
        if (canDoSend(true)) {
            connection.getMyCoin(1);
        }
    }

    /**
     * @param behead 续费分钟
     */
    public void renewal(int behead) {
        LogUtil.debug(TAG, "renewal");
        if (canDoSend(true)) {
            // Precondition: anchorInfo was set by requestAnchorState or by ACTION_1285.
            connection.sendRenewal(anchorInfo.userid, behead);
        }
    }

    /**
     * Drops the current connection and resets the count, so the new user id gets a fresh two
     * attempts.
     */
    public void changeLogin(Activity context, int id) {
        LogUtil.debug(TAG, "changeLogin id: " + id);
        userId = id;
        closeSocket();
        connectAttempts = 0;
        connect(context);
    }

    /**
     * @param state -1 表示网络断开
     */
    public void onNetworkChanged(Activity context, int state) {
        if (state == -1) {
            LogUtil.error(TAG, "网络断啦");
            closeSocket();
        } else {
            LogUtil.error(TAG, "网络连上啦");
            // An existing connection is kept; only a missing one is reopened, with a fresh count.
            if (connection == null) {
                connectAttempts = 0;
                connect(context);
            }

        }
    }

    /**
     * Schedules one retry 5 seconds later, and does nothing while a retry is already pending. The
     * task runs on the Timer's thread and connects only if there is still no connection.
     */
    private void startDelayTimer() {
        if (reconnectTimer == null) {
            LogUtil.debug(TAG, "启动延时");
            timerFired = false;
            reconnectTimer = new Timer();
            reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.debug(TAG, "延时连接服务器");
                    timerFired = true;
                    connectAttempts = 0;
                    reconnectTimer = null;
                    if (connection == null) {
                        connect(activity);
                    }
                }
            }, 5*1000);
        }
    }

    /**
     * Cancels only a timer whose task has not yet run. Either way the reference is cleared so that
     * a new timer can be scheduled.
     */
    private void cancelDelayTimer() {
        LogUtil.debug(TAG, "取消延时");
        if (reconnectTimer != null) {
            if (!timerFired) {
                reconnectTimer.cancel();
            }
            reconnectTimer = null;
        }
    }

    /**
     * Checks the network, then kickedOff, then the connection. The first failure returns false.
     * With showToast set, that failure shows the network toast, the another-login dialog or the
     * not-logged-in toast, in that order.
     */
    public boolean canDoSend(boolean showToast) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            LogUtil.debug(TAG, "notNetworking - canDoSend");
            if (showToast) {
                ToastUtil.showToast(R.string.notNetworking);
            }
            return false;
        }
        if (kickedOff) {
            if(showToast){
                showAnotherLoginDialog();
            }
            return false;
        }
        if (null == connection) {
            if (showToast) {
                ToastUtil.showToast(R.string.no_login_tips);
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the current Activity, or the stored one when there is none. shownDialogs allows one
     * dialog per Activity class until OK removes that class's entry.
     */
    private void showAnotherLoginDialog() {
        LogUtil.debug(TAG, "showAnotherLoginDialog " + ActivityStack.getCurrentActivity());
        Activity cur = ActivityStack.getCurrentActivity() == null ? activity : ActivityStack.getCurrentActivity();
        final String className = cur.getClass().getSimpleName();
        if (!shownDialogs.contains(className)) {
            AlertDialog dialog = new AlertDialog.Builder(cur)
                    .setCancelable(false)
                    .setMessage(R.string.another_login_tips)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        String dialogName = className;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shownDialogs.remove(dialogName);
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            shownDialogs.add(className);
        }
    }

    /**
     * Sends state 10 for an anchor and 11 otherwise. For users with getIs1V1 above 0, nothing is
     * sent while noneCall is set.
     */
    public void onEnterLive(Activity context, boolean isAnchor) {
        LogUtil.debug(TAG, "onLive  isAnchor" + isAnchor);
        if (canDoSend(false)) {
            if (DataCenter.getInstance().getCurLoginUser() != null && DataCenter.getInstance().getCurLoginUser().getIs1V1() > 0) {
                LogUtil.debug(TAG,"进入直播间后发送天使状态");
                if (!noneCall)
                    connection.sendAppState(isAnchor ? 10 : 11);
            }else {
                LogUtil.debug(TAG,"进入直播间后发送用户状态");
                connection.sendAppState(isAnchor ? 10 : 11);
            }
        }

    }

    /**
     * Sends state 1, under the same noneCall rule as onEnterLive.
     */
    public void onLeaveLive(Activity activity, boolean isAnchor) {
        LogUtil.debug(TAG, "onLive  isAnchor" + isAnchor);
        if (canDoSend(false)) {
            if (DataCenter.getInstance().getCurLoginUser() != null && DataCenter.getInstance().getCurLoginUser().getIs1V1() > 0) {
                LogUtil.debug(TAG,"离开直播间后发送天使状态");
                if (!noneCall)
                    connection.sendAppState(1);
            }else {
                LogUtil.debug(TAG,"离开直播间后发送用户状态");
                connection.sendAppState(1);
            }
        }
    }

    public void onAppBackground(boolean isBack) {
        LogUtil.debug(TAG, "backApp  isBack：" + isBack);
        if (canDoSend(false)) {
            connection.sendAppStatus(isBack);
        }
    }

}
