/*
 * Supplies the chat-channel tabs. It builds a table of title strings keyed by tab index, inflates
 * one text title per index that forwards clicks, and creates an image indicator. Which slots exist
 * depends on LiveShowActivity.isAnchor at construction time. The slot indices are static, so every
 * construction rewrites them for all readers.
 */
package happy.view.indicator;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.view.indicator.indicator.ImageIndicatorView;
import happy.view.indicator.indicator.TabIndicator;
import happy.view.indicator.title.SimpleTitleView;
import happy.view.indicator.title.TitleView;

public class SimpleIndicatorAdapter extends IndicatorAdapter {

    /**
     * These are static and set in the constructor: they hold 0 until an adapter is built, and
     * after that the mode of the last adapter built decides them.
     */
    public static int TYPE_VOICE ;// 语音
    public static int TYPE_SLOT_A ;//公聊
    public static int TYPE_SLOT_B ;//私聊
    public static int TYPE_SLOT_C ;//小喇叭


    public static int TYPE_SLOT_D ;//大喇叭

    private SparseArray<String> titles = new SparseArray<>();
    private LayoutInflater inflater;
    private OnTitleClickListener titleClickListener;

    public SimpleIndicatorAdapter(Context context) {
        if (!LiveShowActivity.isAnchor) {
            TYPE_VOICE = 0;// 语音
            TYPE_SLOT_A = 1;//公聊
            TYPE_SLOT_B = 2;//私聊
            TYPE_SLOT_C = 3;//小喇叭
            TYPE_SLOT_D = 4;//大喇叭
        } else {
            // In anchor mode the voice slot gets -1 and every other slot shifts down by one, so
            // the keys stay 0..3 with no gap.
            TYPE_VOICE = -1;// 语音
            TYPE_SLOT_A = 0;//公聊
            TYPE_SLOT_B = 1;//私聊
            TYPE_SLOT_C = 2;//小喇叭
            TYPE_SLOT_D = 3;//大喇叭
        }
        // -1 marks the voice tab as absent, so anchor mode yields 4 titles and the other mode
        // yields 5.
        if (TYPE_VOICE != -1) {
            titles.put(TYPE_VOICE, "语音");// 语音
        }
        titles.put(TYPE_SLOT_A, "公聊");//公聊
        titles.put(TYPE_SLOT_B, "私聊");//私聊
        titles.put(TYPE_SLOT_C, "小喇叭");//小喇叭
        titles.put(TYPE_SLOT_D, "大喇叭");//大喇叭
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Keys run from 0 with no gaps, so this count is also the exclusive upper bound of valid
        // indices.
        return titles.size();
    }

    @Override
    TitleView createTitleView(Context context, final int index, ViewGroup parent) {
        SimpleTitleView tv = (SimpleTitleView) inflater.inflate(R.layout.custom_title, parent, false);
        tv.setText(titles.get(index));
        // Both colours are resource ids, which SimpleTitleView later resolves through
        // ContextCompat.
        tv.setNormalColor(R.color.send_normal_title);
        tv.setSelectedColor(com.welvarex.liveness.R.color.white);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(index, titles.size());
                }
            }
        });
        return tv;
    }

    @Override
    TabIndicator createIndicatorView(Context context) {
        ImageIndicatorView imageIndicatorView = new ImageIndicatorView(context);
        com.facebook.fresco.helper.ImageLoader.loadDrawable(imageIndicatorView, R.drawable.icon_rabbit);
        return imageIndicatorView;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position, int viewPagerSize);
    }
}
