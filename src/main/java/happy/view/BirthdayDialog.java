/*
 * Shows a wheel date picker in a dialog that can't be cancelled and reports the chosen year, month
 * and day to a listener. onCreate inflates the layout, limits the year range, sets a starting date
 * and records each wheel change into a three-element array. OK passes that array to the listener
 * and dismisses; Cancel only cancels. Controls exist only after onCreate runs, which happens when
 * the dialog is first shown.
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

import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.zalveren.hz.happy88.R;

import happy.util.LogUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择得dialog
 */
public class BirthdayDialog extends AlertDialog {
    private static final String tag = BirthdayDialog.class.getSimpleName();
    private Context context;
    private WheelDatePicker datePicker;
    private TextView okButton,cancelButton;
    /**
     * Stored as {year, month 1-12, day}. The change listener replaces the whole array instead of
     * writing into it, so an array fetched earlier through getSelectedDate keeps its old values.
     */
    private int[] selectedDate = new int[]{1980,1,1};
    private  OnBirthdaySelectedListener listener;

    public int[] getSelectedDate() {
        return selectedDate;
    }

    public void setListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the selected-date array when OK is pressed.
     */
    public interface OnBirthdaySelectedListener{
        void onBirthdaySelected(int[] date);
    }

    public BirthdayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    protected BirthdayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BirthdayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_birthday);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        datePicker = (WheelDatePicker) findViewById(R.id.wdp_day);
        // Back presses and outside taps do nothing; only the two buttons close the dialog.
        setCancelable(false);
        datePicker.setIndicator(true);
        datePicker.setVisibleItemCount(5);
        datePicker.setYearStart(1960);
        datePicker.setYearEnd(2018);
        // The picker starts on January 1980 inside a 1960 to 2018 range. The stored date is synced
        // to it by hand because the change listener fires only on user scrolls.
        datePicker.setYearAndMonth(1980,1);
        selectedDate[0] = 1980;
        selectedDate[1] = 1;
        selectedDate[2] = datePicker.getCurrentDay();
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                LogUtil.e(tag,"月份" + calendar.get(Calendar.MONTH));
                // Calendar.MONTH counts from zero, so 1 is added. A pick in March gives MONTH 2,
                // which is stored as 3.
                selectedDate = new int[]{calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)};
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() fires any cancel listener and doesn't notify the birthday listener.
                BirthdayDialog.this.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onBirthdaySelected(selectedDate);
                }
                BirthdayDialog.this.dismiss();
            }
        });

    }

}
