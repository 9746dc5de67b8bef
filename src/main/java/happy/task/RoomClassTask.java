/*
 * Loads the room classes for the hall screen and then starts a RoomListTask for one class. The
 * background call fetches the classes through HappyApi. A RoomClassList result fills the room grid
 * through a SelectableListAdapter kept in HallFragment.areaAdapter, widens the side layout,
 * replaces the cached classes, selects the requested class and loads its rooms. A null result
 * falls back to the cached classes and their first entry, while a String result is an error
 * message shown as a toast. The progress view is visible from onPreExecute until onPostExecute.
 */
package happy.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import happy.HallFragment;
import happy.R;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomClass;
import happy.entity.RoomClassList;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;
import happy.view.SelectableListAdapter;
import happy.exception.ApiException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RoomClassTask extends AsyncTask<HashMap, Integer, Object> {

    private Activity activity;
    private GridView roomGrid;
    private GridView userGrid;
    private ChatDao db = null;
    private LinearLayout progressView;
    /**
     * Position in the class list of the class to select first, taken from the constructor's
     * classId argument.
     */
    private int defaultPosition = 0;
    /**
     * Sent as "uid" to each RoomListTask started by fetchRoomUsers.
     */
    private long uid;
    /**
     * Passed on to RoomListTask, where false makes it show its loading dialog.
     */
    private boolean silent = false;

    public RoomClassTask(Activity activity, GridView roomGrid, LinearLayout progressView, long uid, GridView userGrid,
            int classId, boolean silent) {
        this.activity = activity;
        this.roomGrid = roomGrid;
        this.progressView = progressView;
        this.userGrid = userGrid;
        this.uid = uid;
        this.defaultPosition = classId;
        this.silent = silent;
    }

    /**
     * Reads up to 10 cached classes under the shared database lock. On any exception it closes the
     * database and returns null, which onPostExecute handles like an empty cache.
     */
    private List loadLocalRooms() {
        List rooms = null;
        try {

            // AppStatus.dbLock serializes ChatDao access across tasks, so each open and close pair
            // stays inside it.
            synchronized (AppStatus.dbLock) {
                db = new ChatDao(activity);
                db.open();
                rooms = db.getRoomClasses(10);
                db.close();
                LogUtil.info("本地取得分区信息数：" + rooms.size());
            }

        } catch (Exception e) {
            db.close();
            rooms = null;
        }

        return rooms;
    }

    /**
     * Each call starts a new RoomListTask with this task's uid and the class id as "cid".
     */
    private void fetchRoomUsers(long roomId) {
        HashMap params = new HashMap();
        params.put("uid", uid);
        params.put("cid", roomId);
        new RoomListTask(activity, userGrid, silent).execute(params);
    }

    /**
     * Replaces all cached classes in one transaction, stamping each row with the current time. An
     * empty list leaves the existing cache untouched instead of wiping it.
     */
    private void saveRooms(List rooms) {
        try {

            synchronized (AppStatus.dbLock) {
                db = new ChatDao(activity);
                db.open();

                db.beginTransaction();
                if (!rooms.isEmpty()) {
                    db.deleteRoomClasses();
                    for (Iterator it = rooms.iterator(); it.hasNext();) {
                        RoomClass room = (RoomClass) it.next();
                        db.saveRoomClass(room.cid, room.title, room.iconUrl, room.classNumber, System
                                .currentTimeMillis());
                    }
                }

                db.commitTransaction();
                db.close();
            }

        } catch (Exception e) {
            db.close();
        }
    }

    /**
     * Sets the side layout to 70 dp per class, rounded to pixels. At density 2.0, 70 * 2.0 + 0.5 =
     * 140.5 truncates to 140 px, so 5 classes give 700 px. An empty list leaves the width as it
     * was.
     */
    private void updateRoomWidth(List rooms) {
        if (!rooms.isEmpty()) {
            LinearLayout layout = (LinearLayout) activity.findViewById(R.id.side_layout);
            ViewGroup.LayoutParams para = layout.getLayoutParams();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float xDensity = metrics.density;
            int width = 0;
            int width_dp = 70;
            int px = (int) (width_dp * xDensity + 0.5f);
            width = px * rooms.size();
            para.width = width;
            layout.setLayoutParams(para);
            LogUtil.info("AsyncRoomClassDataTask", "设置区域边框宽度 total width：" + para.width);
        }
    }

    @Override
    protected Object doInBackground(HashMap... params) {
        Object result;
        try {
            // A missing or non-Long "uid" throws here. The generic catch below turns that into a
            // null result, which triggers the cache fallback.
            long areaId = (Long) params[0].get("uid");
            HappyApi api = HappyApi.getInstance();
            result = api.getRoomClasses();
            AppStatus.serverIndex = AppUtils.getServerIndex();
        } catch (ApiException apiEx) {
            // Error code "-1" maps to null so the cached classes are used. Any other API error
            // becomes a message string and gets no cache fallback.
            if (apiEx.getErrorCode().equals("-1")) {
                result = null;
            } else {
                result = apiEx.getErrorMessage();
            }
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        progressView.setVisibility(View.GONE);

        if (result == null) {
            // The fallback path always selects the first cached class, whatever defaultPosition
            // is, and leaves the side layout width unchanged.
            List classes = loadLocalRooms();
            if (classes == null || classes.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.network_failed_retry), Toast.LENGTH_SHORT).show();
            } else {
                HallFragment.areaAdapter = new SelectableListAdapter(activity, classes);
                roomGrid.setAdapter(HallFragment.areaAdapter);
                HallFragment.areaAdapter.setSelectedPosition(0);
                long cid = HallFragment.areaAdapter.getItemId(0);

                fetchRoomUsers(cid);
            }
        } else if (result instanceof String) {
            Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
        } else {
            RoomClassList rcList = (RoomClassList) result;
            List rc = rcList.getResults();
            updateRoomWidth(rc);
            HallFragment.areaAdapter = new SelectableListAdapter(activity, rcList.getResults());
            roomGrid.setAdapter(HallFragment.areaAdapter);
            // Saving runs on the UI thread, inside the shared database lock.
            saveRooms(rcList.getResults());
            // A negative defaultPosition selects the first item.
            HallFragment.areaAdapter.setSelectedPosition(defaultPosition >= 0 ? defaultPosition : 0);

            fetchRoomUsers(roomGrid.getAdapter().getItemId(defaultPosition >= 0 ? defaultPosition : 0));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressView.setVisibility(View.VISIBLE);
    }
}
