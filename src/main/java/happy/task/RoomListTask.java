/*
 * Loads the rooms of one room class and shows them in a grid through a GoodsAdapter kept in
 * HallFragment.roomAdapter. The background call asks HappyApi for the rooms of the HashMap's
 * "cid". A VoiceInfoList result is shown and written to the ChatDao cache. A null or String
 * result falls back to up to 30 cached rooms of that class, with a toast only when the cache is
 * empty too. On a first run, a nonzero AppStatus.spreadRoomId may become the current room and open
 * ChatRoom.
 */
package happy.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.GridView;
import android.widget.Toast;

import happy.ChatRoom;
import happy.HallFragment;
import happy.R;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomEntity;
import happy.entity.VoiceInfoList;
import happy.util.HappyApi;
import happy.util.LogUtil;
import happy.view.GoodsAdapter;
import happy.view.LoadingDialog;
import happy.exception.ApiException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RoomListTask extends AsyncTask<HashMap, Integer, Object> {

    private Activity activity;
    private GridView roomGrid;
    /**
     * Class id, set in doInBackground and read afterwards by loadLocalRooms on the UI thread.
     */
    private long roomId;
    /**
     * Filled only on the first-run path, with the fresh room list.
     */
    private List rooms;
    private LoadingDialog dialog;
    private Intent pushIntent = new Intent("happy88.push.Notification_Receiver");
    private ChatDao db = null;
    private Handler handler = new Handler();
    private final int pageSize = 10;

    /**
     * Unless silent is true, the dialog appears at construction, so this constructor must run on
     * the UI thread.
     */
    public RoomListTask(Activity activity, GridView roomGrid, boolean silent) {
        this.activity = activity;
        this.roomGrid = roomGrid;
        if (!silent) {
            showProgress("正在加载数据");
        }
    }

    /**
     * Reads up to 30 cached rooms of roomId under AppStatus.dbLock. On any exception it prints the
     * error, closes the database and returns null.
     */
    private List loadLocalRooms() {
        List rooms = null;
        try {
            synchronized (AppStatus.dbLock) {
                db = new ChatDao(activity);
                db.open();
                rooms = db.getRoomsByClass(roomId, 30);
                db.close();
                LogUtil.info("本地取得房间数：" + rooms.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            rooms = null;
        }
        return rooms;
    }

    /**
     * Existing rows are not deleted first. Every room is saved in one transaction, and a row that
     * throws is skipped without stopping the others.
     */
    private void saveRooms(List rooms) {
        try {
            synchronized (AppStatus.dbLock) {
                db = new ChatDao(activity);
                db.open();
                db.beginTransaction();
                if (!rooms.isEmpty()) {
                    for (Iterator it = rooms.iterator(); it.hasNext();) {
                        RoomEntity room = (RoomEntity) it.next();
                        try {
                            db.saveRoom(room.rid, room.title, room.iconUrl, room.memberCount, room.classId, room.ip,
                                    room.port);
                        } catch (Exception ex) {
                        }
                    }
                }

                db.commitTransaction();
                db.close();
            }
        } catch (Exception e) {
            db.close();
        }
    }

    @Override
    protected Object doInBackground(HashMap... params) {
        Object result = null;
        try {
            // roomId is stored so the cache fallback in onPostExecute reads the same class that
            // was requested.
            roomId = (Long) params[0].get("cid");
            HappyApi api = HappyApi.getInstance();
            result = api.getRoomList((Long) params[0].get("cid"));
        } catch (ApiException apiEx) {
            // Error code "-1" becomes null and any other API error becomes a message string. Both
            // lead to the cache fallback in onPostExecute.
            if (apiEx.getErrorCode().equals("-1")) {
                result = null;
            } else {
                result = apiEx.getErrorMessage();
            }
        }

        return result;
    }

    protected void showProgress(String msg) {
        if (dialog == null) {
            dialog = new LoadingDialog(activity, msg);
        }

        dialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (dialog != null) {
            dialog.dismiss();
        }

        // Cached rooms win over the error message: a String result is shown as a toast only when
        // the cache holds nothing.
        if (result == null || result instanceof String) {
            List rooms = loadLocalRooms();
            if (rooms == null || rooms.isEmpty()) {
                if (result instanceof String) {
                    Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.network_failed_retry), Toast.LENGTH_SHORT)
                        .show();
                // Returning here leaves HallFragment.roomLoaded unchanged, because no rooms were
                // shown.
                return;
            } else {
                HallFragment.roomAdapter = new GoodsAdapter(activity, rooms);
                roomGrid.setAdapter(HallFragment.roomAdapter);
            }
        } else {
            VoiceInfoList entType = (VoiceInfoList) result;
            HallFragment.roomAdapter = new GoodsAdapter(activity, entType.getResults());
            roomGrid.setAdapter(HallFragment.roomAdapter);
            saveRooms(entType.getResults());

            LogUtil.info("AsyncRoomsDataTask", "推荐房间号 spreadRoomID:" + AppStatus.spreadRoomId);
            // Auto-entry needs a non-empty fresh list and isFirstRun on the application context,
            // which must be an AppStatus.
            if (entType.getResults().isEmpty() == false && ((AppStatus) activity.getApplicationContext()).isFirstRun()) {
                rooms = entType.getResults(); // 首页房间列表
                LogUtil.info("AsyncRoomsDataTask", "AppStatus.isFirst,allrooms:" + AppStatus.isFirst);
                // A spreadRoomId of 0 means there is no room to open.
                if (AppStatus.isFirst && AppStatus.spreadRoomId != 0) {
                    boolean found = false;
                    for (int i = 0; i < rooms.size(); i++) {
                        // The first room whose id matches becomes the current room. If none
                        // matches, currentRoom keeps its earlier value, and ChatRoom does not
                        // open.
                        if (((RoomEntity) rooms.get(i)).rid.intValue() == AppStatus.spreadRoomId) {
                            AppStatus.currentRoom = (RoomEntity) rooms.get(i);
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        Intent intent = new Intent(activity, ChatRoom.class);
                        intent.putExtra(AppStatus.ROOM_ENTER_TYPE, 10);
                        activity.startActivity(intent);
                    }
                }
            }
        }

        // Reached on both the fresh and the cached path, but never when nothing could be shown.
        HallFragment.roomLoaded = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
