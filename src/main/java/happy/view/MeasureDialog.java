package happy.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks the three body measurements (bust, waist, hip, in cm) of a 1v1 profile.
 */
public class MeasureDialog extends AlertDialog {
    private static final int[][] RANGES = {{60, 120, 84}, {40, 100, 60}, {60, 120, 88}};
    private final NumberPicker[] pickers = new NumberPicker[3];
    private MeasureListener listener;

    public MeasureDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(MeasureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(getContext());
            pickers[i].setMinValue(RANGES[i][0]);
            pickers[i].setMaxValue(RANGES[i][1]);
            pickers[i].setValue(RANGES[i][2]);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setView(row);
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onMeasureSelected(new int[]{pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue()});
                }
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (OnClickListener) null);
        super.onCreate(savedInstanceState);
    }

    public interface MeasureListener {
        void onMeasureSelected(int[] data);
    }
}
