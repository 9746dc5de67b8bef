/*
 * Wraps one beauty slider: a title, a 0–100 SeekBar and a number label, inflated from beauty_item.
 * The title, starting level and effect type come from XML attributes. Every progress change,
 * whether from a drag or from setCurrentBeauty, updates the label and forwards a scaled value plus
 * the raw level to the callback method chosen by the type.
 */
package happy.dialog.beauty;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

public class BeautyItem extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private String title;
    private TextView titleView;
    private SeekBar seekBar;
    private TextView numText;
    private BeautyCallback callback;
    private int defaultValue;
    private int beautyType;//0-磨皮，1-美白，2-干皮，3-小脸，4-红唇，5-大眼

    public void setBeautyCallBack(BeautyCallback callback){
        this.callback=callback;
    }

    public BeautyItem(Context context) {
        this(context, null);
    }

    public BeautyItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = "磨皮";
        defaultValue = 50;
        beautyType = 0;
        LayoutInflater.from(context).inflate(R.layout.beauty_item, this);
        if (attrs != null) {
            // Styleable indices 0, 1 and 2 are read as type, title and default level. Without
            // attrs the defaults stay: type 0, the built-in title and level 50.
            TypedArray typedarray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BeautyItem, 0, 0);
            title = typedarray.getString(1);
            defaultValue = typedarray.getInt(2, 50);
            beautyType = typedarray.getInt(0, 0);
            typedarray.recycle();
        }
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.left_title);
        seekBar = (SeekBar) findViewById(R.id.beauty_seek);
        numText = (TextView) findViewById(R.id.beauty_num);
        if (TextUtils.isEmpty(title))
            titleView.setText("磨皮");
        else
            titleView.setText(title);
        seekBar.setMax(100);
        // The listener is registered before the initial setProgress so the label is filled through
        // onProgressChanged. The callback is still null at that point, so nothing is reported yet.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(defaultValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        numText.setText("" + i);
        switch (beautyType) {
            case 0:
                if (callback != null)
                    callback.onSkinChanged(600 * i / (100*100f), i);
                break;
            case 1:
                if (callback != null)
                    callback.onWhiteChanged(100 * i / (100*100f), i);
                break;
            case 2:
                if (callback != null)
                    callback.onDrynessChanged(1 - 100 * i / (100*100f), i);
                break;
            case 3:
                if (callback != null)
                    callback.onFaceChanged(100 * i / (100*100f), i);
                break;
            case 4:
                if (callback != null)
                    callback.onRedChanged(100 * i / (100*100f), i);
                break;
            case 5:
                if (callback != null)
                    callback.onEyeChanged(100 * i / (100*100f), i);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Does nothing before initViews has run. Like a drag, a changed value goes through
     * onProgressChanged and reaches the callback.
     */
    public void setCurrentBeauty(int value) {
        if (seekBar != null)
            seekBar.setProgress(value);
    }

}
