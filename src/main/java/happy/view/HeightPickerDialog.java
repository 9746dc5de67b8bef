/*
 * Shows a five-row wheel of 25 whole numbers: 155-179 for height, or 45-69 for weight. When OK is
 * pressed, it passes the chosen value as a string to an OnPickListener. The list is built in
 * onCreate from the mode, so setMode must be called before the dialog is first shown.
 */
package happy.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.zalveren.hz.happy88.R;

import happy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HeightPickerDialog extends AlertDialog {
    public static final int MODE_HEIGHT = 1;
    public static final int MODE_WEIGHT = 2;
    private static final String TAG = HeightPickerDialog.class.getSimpleName();
    private Context context;
    private WheelPicker wheelPicker;
    private TextView okButton;
    private TextView cancelButton;

    private OnPickListener listener;
    /**
     * Defaults to height when setMode is never called.
     */
    private int mode = MODE_HEIGHT;

    public HeightPickerDialog(@NonNull Context context) {
        super(context);
        // Only this constructor keeps the context; the protected ones leave the field null.
        this.context = context;
    }

    protected HeightPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeightPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_height);
        wheelPicker = (WheelPicker) findViewById(R.id.wdp_height);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        wheelPicker.setIndicator(false);
        wheelPicker.setVisibleItemCount(5);

        final List<String> items = new ArrayList<>();
        // Any mode other than the two constants leaves the list empty.
        if (mode == MODE_HEIGHT)
        //add items
            for (int i = 0; i < 25; i++) {
                items.add(String.valueOf(i + 155));
            }
        else if (mode == MODE_WEIGHT) {
            for (int i = 0; i < 25; i++) {
                items.add(String.valueOf(i + 45));
            }
        }
        wheelPicker.setData(items);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: position 5 in height mode maps to "160".
                int position = wheelPicker.getCurrentItemPosition();
                LogUtil.errorWithTag(TAG, "当前角标" + position);

                if (listener != null) {
                    listener.onPick(items.get(position));
                }
                // Dismisses after notifying, and also when no listener is set.
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnPickListener {
        void onPick(String data);
    }
}
