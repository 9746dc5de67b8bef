/*
 * Runs a room search for one keyword off the UI thread, then shows, stores and icon-caches the
 * results. doInBackground reads the keyword from the first HashMap and calls the search API.
 * onPostExecute re-enables the search button and picks the grid, the adapter and the stored type
 * by whether tabName is "TabBicker". It writes the items and the keyword/page pair to the local
 * database under AppStatus.dbLock, and starts one ImageDownloadTask per icon not yet on disk. The
 * keyword field is set in the background step and read later by savePage, so savePage works only
 * after fetchData has run.
 */
package happy.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import happy.Search;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomEntity;
import happy.entity.VoiceInfoList;
import happy.exception.ApiException;
import happy.exception.NetworkException;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.ImageUtil;
import happy.view.FeedAdapter;
import happy.view.GoodsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索任务
 */
public class SearchTask extends AsyncTask {
    private Activity activity;

    /**
     * Set by fetchData from the "key" entry; null until the task has run its background step.
     */
    private String keyword;

    private String tabName;

    private GridView tabGrid;

    private GridView bickerGrid;

    /**
     * 第几页
     */
    private String pageNumber;

    private ImageDownloadTask iconTask;

    /**
     * Created lazily by the first save and reused; each save opens and closes it.
     */
    private ChatDao searchDb = null;

    public SearchTask(Activity activity, String tabName, GridView tabGrid,
            GridView bickerGrid, String pageNumber) {
        this.activity = activity;
        this.tabName = tabName;
        this.tabGrid = tabGrid;
        this.bickerGrid = bickerGrid;
        this.pageNumber = pageNumber;
    }

    /**
     * 保存搜索关键字和搜索页数
     */
    private void savePage(int pageNumber) {
        synchronized (AppStatus.dbLock) {
            try {
                if (searchDb == null) {
                    searchDb = new ChatDao(activity);
                }
                searchDb.open();
                searchDb.beginTransaction();
                int type;
                // Rows from the "TabBicker" tab are stored as type 0 and all other tabs as type 1,
                // matching the grid choice in showResult.
                if (tabName.equals("TabBicker")) {
                    type = 0;
                } else {
                    type = 1;
                }
                // The check keeps one row per page, keyword and type, so searching the same
                // keyword and page twice adds no duplicate.
                if (!searchDb.hasSearchKeyWord(pageNumber, keyword, type)) {
                    searchDb.saveSearchKeyWord(pageNumber, keyword, type);
                }
                searchDb.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closed even when a step above threw, in which case the transaction is left
            // uncommitted.
            searchDb.close();
        }
    }

    /**
     * 显示搜索结果
     * 
     * @param data
     */
    private void showResult(VoiceInfoList data) {
        // A null result list does nothing here; an empty one only shows a "no matching results"
        // toast and saves nothing.
        if (data.getResults() != null && !data.getResults().isEmpty()) {
            ArrayList items = data.getResults();
            if (tabName.equals("TabBicker")) {
                Search.searchPanel = new FeedAdapter(activity, items);
                tabGrid.setAdapter(Search.searchPanel);
            } else {
                Search.roomPanel = new GoodsAdapter(activity, items);
                bickerGrid.setAdapter(Search.roomPanel);
            }
            saveItems(items);
            // The page is saved only when one was given, and it must parse as an int.
            if (!TextUtils.isEmpty(pageNumber)) {
                savePage(Integer.valueOf(pageNumber).intValue());
            }
        } else if (data.getResults() != null && data.getResults().isEmpty()) {
            Toast.makeText(activity, "暂无匹配结果", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveItems(List items) {
        synchronized (AppStatus.dbLock) {
            try {
                if (searchDb == null) {
                    searchDb = new ChatDao(activity);
                }
                searchDb.open();
                searchDb.beginTransaction();
                // Items are written in one transaction; a failing item, such as one that isn't a
                // RoomEntity, is skipped without stopping the rest.
                if (!items.isEmpty()) {
                    for (Object obj : items) {
                        try {
                            RoomEntity item = (RoomEntity) obj;
                            if (tabName.equals("TabBicker")) {
                                searchDb.saveBicker(item.bickerId,
                                        item.rid.intValue(), item.mainUidx,
                                        item.title, item.iconUrl, item.state,
                                        item.videoUrl, item.voiceUrl,
                                        item.playNum, item.beginTime);
                            } else {
                                searchDb.saveRoom(item.rid, item.title,
                                        item.iconUrl, item.memberCount,
                                        item.classId, item.ip, item.port);
                            }
                        } catch (Exception ex) {
                        }

                    }
                }
                searchDb.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchDb.close();
        }
    }

    protected Object fetchData(HashMap... params) {
        Object result = null;
        try {
            // Only the first map is read; its "key" entry becomes the keyword used later by
            // savePage.
            keyword = (String) params[0].get("key");
            result = HappyApi.getInstance().searchRooms(keyword, tabName);
        } catch (ApiException e) {
            // An API error turns into its message string, which onPostExecute shows as a toast; a
            // null result from the API gives a network error toast instead.
            result = e.getErrorMessage();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchData((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The button is enabled again on every outcome, including errors.
        Search.searchButton.setEnabled(true);
        if (result == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (result instanceof String) {
            Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
        } else {
            VoiceInfoList data = (VoiceInfoList) result;
            if (tabName.equals("TabBicker")) {
                tabGrid.setVisibility(View.VISIBLE);
            } else {
                bickerGrid.setVisibility(View.VISIBLE);
            }
            showResult((VoiceInfoList) result);
            if (data.getResults() != null && !data.getResults().isEmpty()) {
                ArrayList bickers = data.getResults();
                for (Object obj : bickers) {
                    try {
                        RoomEntity b = (RoomEntity) obj;
                        // Resolved again for each item from the same two candidate paths.
                        String cachePath = ImageUtil.initSavePath(
                                "/happy88/icon/", activity.getFilesDir()
                                        .getAbsolutePath()
                                        + "/icon/");
                        String url = b.getIconUrl();
                        // Icons are cached under the MD5 of their URL, so an icon already on disk
                        // is never downloaded again.
                        String fileName = AppUtils.md5(url);
                        File file = new File(cachePath + fileName);
                        if (!file.exists()) {
                            HashMap param = new HashMap();
                            param.put("image_url", b.getIconURL());
                            param.put("path_icon", cachePath + fileName);
                            // iconTask is overwritten for each missing icon, so it refers only to
                            // the last download started.
                            iconTask = new ImageDownloadTask(activity, tabName);
                            iconTask.execute(param);
                        }
                    } catch (NetworkException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
