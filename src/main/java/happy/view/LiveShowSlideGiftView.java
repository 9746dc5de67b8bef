package happy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.GiftItems;
import happy.entity.giftdata.GiftItemData;
import happy.util.ConfigManager;

/**
 * One gift sliding in over the room: the sender's head, "sender 送 receiver", the gift and its count. It stays
 * (tag_second = until when) for a few seconds, longer when the same gift is merged into it.
 */
public class LiveShowSlideGiftView extends LinearLayout {
    private static final long SHOW_MILLIS = 3000;
    private final SimpleDraweeView head;
    private final TextView text;
    private GiftItemData data;
    private OnGiftViewListener listener;

    public interface OnGiftViewListener {
        void onReady();

        void onUserClick(int touchedId);
    }

    public LiveShowSlideGiftView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        head = new SimpleDraweeView(context);
        addView(head, new LayoutParams(80, 80));
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data != null) listener.onUserClick(data.getFromUserId());
            }
        });
    }

    public void setViewListener(OnGiftViewListener listener) {
        this.listener = listener;
    }

    public void showGift(GiftItemData gift) {
        data = gift;
        setTag(R.id.tag_first, gift);
        bind();
        if (listener != null) listener.onReady();
    }

    /** The same sender, receiver and gift again: the counts add up and the slide stays longer. */
    public void merge(GiftItemData shown, GiftItemData more) {
        shown.setGiftNum(shown.getGiftNum() + more.getGiftNum());
        data = shown;
        bind();
    }

    /** The sender's data changed (e.g. his guard): redraw when this slide is his. */
    public void updateUser(int userId) {
        if (data != null && data.getFromUserId() == userId) bind();
    }

    public void release() {
        listener = null;
    }

    private void bind() {
        setTag(R.id.tag_second, System.currentTimeMillis() + SHOW_MILLIS);
        if (data.getFromUserHead() != null && data.getFromUserHead().length() > 0) head.setImageURI(data.getFromUserHead());
        text.setText(data.getFromUserName() + " 送 " + data.getToUserName() + " " + giftName(data.getGiftIdx()) + " x" + data.getGiftNum());
    }

    /** The gift's name in the downloaded catalogue, else its number. */
    private String giftName(int index) {
        GiftItems items = ConfigManager.getGiftItems(getContext());
        if (items != null && items.getItem() != null)
            for (GiftItems.ItemBean item : items.getItem()) if (String.valueOf(index).equals(item.getIndex())) return item.getItemname();
        return "#" + index;
    }
}
