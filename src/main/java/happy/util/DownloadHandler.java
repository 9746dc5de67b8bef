/*
 * Runs on the manager's download thread and handles two download requests: 1 fetches the list
 * entry at playPosition, and 2 fetches the url carried in msg.obj for loadPosition. Both save to
 * currentFilePath and pass the position to AppUtils.downloadFile. That call's result is read as
 * the position on success and as a negative code on failure. After a successful download, playback
 * starts only if the manager still exists, the result still matches the live position and
 * AppStatus.ad is false; otherwise the UI gets a reset message.
 */
package happy.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import happy.ChatRoom;
import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;

class DownloadHandler extends Handler {
    final PlayVoiceManager manager;

    DownloadHandler(PlayVoiceManager manager, Looper looper) {
        // super(looper) ties message handling to the looper passed in, not to the creating thread.
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every exception is caught here, so none propagates out of the looper and later download
        // messages are still handled.
        try {
            switch (msg.what) {
            case 1:
                // Fields are read now, so a request made after sending but before this runs
                // decides the url and the path.
                int ret = AppUtils.downloadFile(
                        manager.currentFilePath,
                        ((RoomVoiceInfo) manager.voiceList.get(manager.playPosition)).url,
                        manager.activity, manager.playPosition);

                if (ret >= 0) {
                    LogUtil.info("PlayVoiceManager", "下载成功!");
                    if (manager.instance == null) {
                        LogUtil.info("PlayVoiceManager", "已经退出，不播放  ");
                    } else if (ret != manager.playPosition) {
                        LogUtil.info("PlayVoiceManager", "非当前播放，停止load");
                        manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                                5, ret, -1, 0));
                    } else {
                        if (!AppStatus.ad) {
                            manager.startPlayback(manager.currentFilePath);
                            manager.onStarted();
                        } else {
                            manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                                    4, ret, -1, 0));
                        }
                    }
                } else {
                    LogUtil.info("PlayVoiceManager", "下载异常!");
                    // A failure result is mapped back to a row index as |ret+1|, so -4 gives 3;
                    // obj -1 differs from the 0 sent in the success messages.
                    manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                            5, Math.abs(ret + 1), -1, -1));
                }
                break;
            case 2:
                // msg.obj must be the url string passed by playUrl; a null obj throws and is
                // caught below.
                String url = msg.obj.toString();
                ret = AppUtils.downloadFile(manager.currentFilePath, url,
                        manager.activity, manager.loadPosition);
                if (ret >= 0) {
                    LogUtil.info("PlayVoiceManager", "下载成功!");
                    if (manager.instance == null) {
                        LogUtil.info("PlayVoiceManager", "已经退出，不播放  ");
                    } else if (ret != manager.loadPosition) {
                        LogUtil.info("PlayVoiceManager", "非当前播放，停止load");
                        manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                                4, ret, -1, 0));
                    } else {
                        // Same chat pairing as playUrl, so 1205 follows when the clip stops or
                        // completes.
                        if (ChatRoom.enabled) {
                            manager.waitingForChat = true;
                            manager.uiHandler.sendMessage(manager.uiHandler
                                    .obtainMessage(1204));
                        }

                        if (!AppStatus.ad) {
                            manager.startPlayback(manager.currentFilePath);
                            manager.onStartedStop();
                        } else {
                            manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                                    4, ret, -1, 0));
                        }
                    }
                } else {
                    LogUtil.info("PlayVoiceManager", "下载异常!");
                    // Single-mode failure uses message 4 rather than 5, resetting the row as a
                    // stop does.
                    manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                            4, Math.abs(ret + 1), -1, 0));
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (msg.what == 1) {
                manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                        5, manager.playPosition, -1, -1));
            } else if (msg.what == 2) {
                manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                        4, manager.loadPosition, -1, 0));
            }
        }
    }
}
