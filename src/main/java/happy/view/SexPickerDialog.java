/*
 * Wheel dialog for choosing one of two sex values. selectedSex starts as the first value and may
 * be preset with setSex before creation. onCreate builds the name list and adapter and centers the
 * wheel on that value. Each wheel change stores the centered text and restyles the item views. OK
 * sends the stored value to the listener.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.adapter.custom.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class SexPickerDialog extends Dialog implements View.OnClickListener {
    private View sexLayout;
    private TextView cancelButton;
    private TextView okButton;
    private WheelView sexWheel;
    private SexWheelAdapter sexAdapter;
    private String[] sexValues;
    private OnSexSelectedListener listener;
    private ArrayList<String> sexNames = new ArrayList<>();
    private Context context;

    /**
     * Holds the value OK reports. It is updated by setSex, by each wheel change, and reset when
     * indexOfSex finds no match.
     */
    private String selectedSex = "男";
    /**
     * Passed to the adapter as its sizes. highlightItem later applies its own fixed sizes of 30
     * and 24.
     */
    private int selectedTextSize = 22;
    private int normalTextSize = 14;

    public SexPickerDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_sex);
        sexWheel = (WheelView) findViewById(R.id.wv_sex);
        // This panel gets the same listener only so taps on it are absorbed and do not close the
        // dialog.
        sexLayout = findViewById(R.id.ly_myinfo_sex_child);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.btn_ok);

        sexLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        initSexValues();
        // indexOfSex resolves the preset value. An unknown preset such as "x" gives index 0 and
        // resets selectedSex to the first value.
        sexAdapter = new SexWheelAdapter(context, sexNames, indexOfSex(selectedSex),
                selectedTextSize,normalTextSize);

        sexWheel.setVisibleItems(5);
        sexWheel.setViewAdapter(sexAdapter);
        sexWheel.setCurrentItem(indexOfSex(selectedSex));

        // Reads the text at the wheel's current item, so OK reports whatever is centered at that
        // moment.
        sexWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) sexAdapter.getItemText(wheel.getCurrentItem());
                selectedSex = currentText;
                highlightItem(currentText, sexAdapter);
            }
        });

        sexWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            // Applies the highlight again when scrolling stops, using the centered item's text.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) sexAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, sexAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (listener != null) {
                listener.onSexSelected(selectedSex);
            }
            dismiss();
            return;
        }
        if (v == cancelButton) {
            dismiss();
            return;
        }
        // A tap on the inner panel returns without dismissing.
        if (v == sexLayout) {
            return;
        } else {
            dismiss();
        }
    }

    /**
     * Appends to sexNames rather than replacing it, so each call adds both values again.
     */
    public void initSexValues() {
        sexValues = new String[2];
        sexValues[0] = "男";
        sexValues[1] = "女";

        for (String item : sexValues) {
            sexNames.add(item);
        }
    }

    /**
     * Linear search that returns the first matching position. sex must be non-null, and a miss
     * resets selectedSex to the first value and returns 0.
     */
    public int indexOfSex(String sex) {
        Iterator sexIterator = sexNames.iterator();
        int count = 0;
        while (sexIterator.hasNext()) {
            if (sex.equals((String) sexIterator.next())) {
                return count;
            }
            count++;
        }
        selectedSex = "男";
        return 0;
    }

    /**
     * Null or empty input is ignored. After creation the value changes what OK reports but does
     * not move the wheel.
     */
    public void setSex(String sex) {
        if (sex != null && sex.length() > 0) {
            selectedSex = sex;
        }
    }

    public void setOnSexSelectedListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Compares each cached item view's text with sex. The match becomes 30sp black, and every
     * other item becomes 24sp grey.
     */
    public void highlightItem(String sex, SexWheelAdapter adapter) {
        ArrayList<View> items = adapter.getItemViews();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) items.get(i);
            String text = view.getText().toString();
            if (sex.equals(text)) {
                view.setTextSize(30.0f);
                view.setTextColor(Color.parseColor("#000000"));
            } else {
                view.setTextSize(24);
                view.setTextColor(Color.parseColor("#635f5b"));
            }
        }
    }

    /**
     * Reads its items from the list passed in, here the dialog's own sexNames. It uses the
     * item_birth_year row layout with the tempValue text view.
     */
    private class SexWheelAdapter extends WheelTextAdapter {
        ArrayList<String> sexNames;

        protected SexWheelAdapter(Context context, ArrayList<String> sexList, int currentIndex,
                                  int textSize, int normalTextSize) {
            super(context, R.layout.item_birth_year, 0, currentIndex, textSize, normalTextSize);
            sexNames = sexList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int i, View view, ViewGroup viewGroup) {
            return super.getItem(i, view, viewGroup);
        }

        @Override
        public int getItemsCount() {
            // The count follows the shared list, so any values added to it are also shown on the
            // wheel.
            return sexNames.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return sexNames.get(index) + "";
        }
    }

    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }
}
