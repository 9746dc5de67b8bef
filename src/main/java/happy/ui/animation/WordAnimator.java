package happy.ui.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import happy.entity.giftdata.IGiftItemData;

import java.util.LinkedList;

/** Shows gift notices one after another as a line of text in the room's word-animation area. */
public class WordAnimator {
    private static final long SHOW_MILLIS = 3000;
    private final Context context;
    private final LinearLayout layout;
    private final LinkedList<IGiftItemData> queue = new LinkedList<IGiftItemData>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    public WordAnimator(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    public void add(IGiftItemData item) {
        queue.add(item);
        if (!showing) next();
    }

    private void next() {
        layout.removeAllViews();
        IGiftItemData item = queue.poll();
        showing = item != null;
        if (item == null) return;
        TextView tv = new TextView(context);
        String from = item.isHideUser() ? "神秘人" : item.getFromUserName();
        tv.setText(from + " 送 " + item.getToUserName() + " #" + item.getGiftIdx() + " x" + item.getGiftNum());
        layout.addView(tv);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, SHOW_MILLIS);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        layout.removeAllViews();
        showing = false;
    }
}
