/*
 * Downloads one image to a local file and then refreshes whichever list shows it. The HashMap
 * supplies "image_url" and "path_icon". A blank URL skips the download, and any failure is printed
 * and ignored. On the UI thread the type string picks what to refresh: "TabHall" redraws the room
 * grid's GoodsAdapter, while "msgUserHead" redraws the chat list and, when
 * MessageFragment.messageCount is 1, the offline chat adapter too.
 */
package happy.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.GridView;

import happy.ChatOffline;
import happy.MessageFragment;
import happy.R;
import happy.util.ImageUtil;
import happy.view.GoodsAdapter;
import happy.view.MessageListAdapter;

import java.net.URL;
import java.util.HashMap;

public class ImageDownloadTask extends AsyncTask<HashMap, Integer, Object> {

    private Activity activity;
    private String type = null;

    public ImageDownloadTask(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected Object doInBackground(HashMap... params) {
        try {
            // A missing "image_url" key makes toString throw, and the catch below absorbs it like
            // any other failure.
            if (!params[0].get("image_url").toString().trim().equals("")) {
                URL url;
                url = new URL(params[0].get("image_url").toString());
                Bitmap bitmap = ImageUtil.downloadBitmap(url);
                if (bitmap != null) {
                    // Only a non-null bitmap is saved. A failed download therefore leaves no file
                    // at path_icon, and UserIconTask's exists check will request it again on a
                    // later pass.
                    ImageUtil.saveBitmap(bitmap, (String) params[0].get("path_icon"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object resultList) {
        super.onPostExecute(resultList);
        // The refresh runs even when nothing was downloaded. type must be non-null here.
        if (type.equals("TabHall")) {
            // This branch has no null checks, so the activity must contain room_grid_view with a
            // GoodsAdapter already set.
            GridView l_gridView = (GridView) activity.findViewById(R.id.room_grid_view);
            ((GoodsAdapter) l_gridView.getAdapter()).notifyDataSetChanged();
        } else if (type.equals("msgUserHead")) {
            GridView gridView = (GridView) activity.findViewById(R.id.chat_list_view);
            // The chat list view or its adapter may be absent when that screen is not showing, and
            // then the refresh is skipped.
            if (gridView != null && gridView.getAdapter() != null)
                ((MessageListAdapter) gridView.getAdapter()).notifyDataSetChanged();

            if (MessageFragment.messageCount == 1 && ChatOffline.chatAdapter != null)
                ChatOffline.chatAdapter.notifyDataSetChanged();
        }
    }
}
