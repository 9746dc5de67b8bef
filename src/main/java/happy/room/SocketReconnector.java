package happy.room;

import android.content.Context;

import happy.entity.SocketInfo;
import happy.util.LogUtil;
import happy.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SocketReconnector {

    public static final String STATUS_KEY = "conn_status";
    private volatile boolean connected;

    private String tag = "SocketReConnect";

    private volatile boolean reconnecting = false;

    private BaseSocket config;
    private ReconnectListener callback;
    private Context context;
    private Timer reconnectTimer;
    private TimerTask reconnectTask;
    private int attemptCount = 0;
    private int maxAttempts = 10;

    public SocketReconnector(BaseSocket config, Context context, ReconnectListener callback) {
        this.config = config;
        this.callback = callback;
        this.context = context;
    }

    public void reconnect() {
        if (this.connected) return;
        LogUtil.info(tag, "ReConnect");
        config.close();
        Map<String, Object> status = new HashMap<>();
        if (NetworkUtil.isNetworkAvailable(context)) {
            String message = "正在重新建立连接...第" + (attemptCount + 1) + "次连接";
            callback.showMessage(message);
            SocketInfo socketInfo = callback.createSocket(status);
            config.socketInfo = socketInfo;
            if (this.config.isConnected()) {
                this.connected = true;
                attemptCount = 0;
                callback.onReconnected(status);
                callback.showMessage("服务器重连成功...");
                cancelTimers();
            } else {
                callback.showMessage("服务器连接失败，请稍后再试...");
                scheduleReconnect();
            }
        } else {
            if (callback != null) {
                callback.showMessage("网络未连接，请重设网络！");
                callback.onNetworkDown(status);
            }
        }
    }


    public void scheduleReconnect() {
        if (reconnecting) return;
        cancelTimers();
        reconnectTimer = new Timer();
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                attemptCount++;
                if (attemptCount < maxAttempts) {
                    reconnect();
                } else {
                    Map<String, Object> status = new HashMap<>();
                    callback.onReconnectFailed(status);
                    // 停止重连
                    if (reconnectTimer != null) {
                        reconnectTimer.cancel();
                    }
                    attemptCount = 0;
                }
            }
        };
        reconnectTimer.schedule(reconnectTask, 1000, 1000 * 10);
        reconnecting = true;
    }

    public void reset() {
        this.connected = false;
        this.reconnecting = false;
    }

    private void cancelTimers() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    public interface ReconnectListener {
        SocketInfo createSocket(Map<String, Object> status);

        void onReconnected(Map<String, Object> status);

        void onNetworkDown(Map<String, Object> status);

        void showMessage(String message);

        void onReconnectFailed(Map<String, Object> status);
    }
}
