/*
 * Offers a sticker picker in a bottom popup. The sticker list is read from a content URI saved in
 * SharedPreferences, with a "无" entry prepended for no sticker, and is shown in a GridViewPager.
 * Tapping an entry shows a loading dialog and downloads the sticker file into the app's files
 * directory, unless a copy under 12 hours old is already there. Every branch must hide the loading
 * dialog. Dismissing the popup clears the pager's page listeners.
 */
package happy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.entity.Tracker;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.LogUtil;
import happy.util.xml.TrackerParser;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸选择的底部弹出窗口
 */
public class BottomPopup extends BasePopup {

    private List<Tracker> trackers;
    /**
     * Filled in loadTrackers from the "prefixUrl" preference; the download URL is this prefix
     * followed by the tracker's file name.
     */
    private String prefixUrl;
    private GridViewPager pager;
    private LinearLayout galleryContainer;
    /**
     * Replaced on every tap; the callbacks read the field when they run, so they hide whichever
     * dialog was created most recently.
     */
    private LoadingDialog loadingDialog;

    public BottomPopup(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        trackers = loadTrackers();
        galleryContainer = (LinearLayout) getContentView().findViewById(R.id.tracker_ll_gallery);
        pager = new GridViewPager(getContext(), trackers);
        pager.setOnItemClick(new GridViewPager.ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shown before the branch, so each exit below hides it, including the early return
                // for a fresh file.
                loadingDialog = new LoadingDialog(getContext(), "加载贴纸...");
                loadingDialog.show();
                // Expects each item view to carry its Tracker under the tag_tracker key.
                Tracker tracker = (Tracker) view.getTag(R.id.tag_tracker);
                //没有图片名，说明当前项为无
                if (tracker.getPicname() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                //资源已存在且未超过12小时则不再下载
                else {
                    // The local copy lives at filesDir/filename, which is also the download
                    // target.
                    final File file = new File(getContext().getFilesDir() + File.separator + tracker.getFilename());
                    if (file.exists()) {
                        // The limit is 43,200,000 ms; a file written 5 hours ago is kept, while
                        // one written 13 hours ago is downloaded again to the same File.
                        if (System.currentTimeMillis() - file.lastModified() <= 12 * 60 * 60 * 1000) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            return;
                        }
                    }

                    ApiRequests.downloadFile(prefixUrl + tracker.getFilename(), file, new EmptyCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            super.onError(errorMsg);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            LogUtil.error(errorMsg);
                            // Uses a short toast, after the loading dialog is hidden and the error
                            // is logged.
                            Toast.makeText(getContext(), "下载失败了，请重新尝试", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        galleryContainer.addView(pager, params);
        getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pager != null) {
                    // The pager is null-checked before its listeners are cleared on every
                    // dismissal.
                    pager.clearPageListeners();
                }
            }
        });
    }

    /**
     * 从 tracker_maps 中记录的 uri 读取并解析贴纸列表，首项为“无”
     *
     * @return 贴纸列表
     */
    private List<Tracker> loadTrackers() {
        // Always returns a non-null list with the "无" entry at index 0 whenever parsing failed
        // before producing a list; any exception along the way, such as a missing "uri"
        // preference, lands in the catch.
        try {
            SharedPreferences trackerMap = getContext().getSharedPreferences("tracker_maps", Context.MODE_PRIVATE);
            String uri = trackerMap.getString("uri", null);
            prefixUrl = trackerMap.getString("prefixUrl", null);
            Uri trackerUri = Uri.parse(uri);
            InputStream inputStream = getContext().getContentResolver().openInputStream(trackerUri);
            try {
                trackers = (new TrackerParser()).parseTrackers(inputStream);
                Tracker tracker = new Tracker();
                tracker.setItemname("无");
                trackers.add(0, tracker);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback list is built only when parsing never produced one.
            if (trackers == null) {
                trackers = new ArrayList<>();
                Tracker tracker = new Tracker();
                tracker.setItemname("无");
                trackers.add(0, tracker);
            }
        }
        return trackers;
    }

    @Override
    View createContentView() {
        return View.inflate(getContext(), R.layout.tracker_dialog, null);
    }

    @Override
    PopupWindow createPopupWindow(View contentView) {
        // Full width, with height wrapping the sticker grid; the last argument makes the popup
        // focusable, so it receives key events.
        return new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
