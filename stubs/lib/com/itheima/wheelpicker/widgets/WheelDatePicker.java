// Stand-in for the WheelPicker fork com.itheima.wheelpicker (AigeStudio WheelDatePicker), which no
// Maven registry serves: year, month and day wheels side by side; the day wheel follows the length
// of the chosen month, and every change is reported as a Date to the listener.
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    private int yearStart;
    private int yearEnd;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new WheelPicker(context);
        monthPicker = new WheelPicker(context);
        dayPicker = new WheelPicker(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);

        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        yearStart = selectedYear - 100;
        yearEnd = selectedYear + 100;
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        monthPicker.setData(months);
        updateYears();
        updateMonth();
        updateDays();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setIndicator(boolean hasIndicator) {
        yearPicker.setIndicator(hasIndicator);
        monthPicker.setIndicator(hasIndicator);
        dayPicker.setIndicator(hasIndicator);
    }

    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }

    public void setYearStart(int start) {
        yearStart = start;
        updateYears();
        updateDays();
    }

    public void setYearEnd(int end) {
        yearEnd = end;
        updateYears();
        updateDays();
    }

    /** month is 1-12. */
    public void setYearAndMonth(int year, int month) {
        selectedYear = year;
        selectedMonth = Math.max(1, Math.min(12, month));
        updateYears();
        updateMonth();
        updateDays();
    }

    /** The selected day of the month, 1-based. */
    public int getCurrentDay() {
        return selectedDay;
    }

    private void updateYears() {
        if (yearEnd < yearStart) {
            return;
        }
        selectedYear = Math.max(yearStart, Math.min(yearEnd, selectedYear));
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= yearEnd; year++) {
            years.add(year);
        }
        yearPicker.setData(years);
        yearPicker.setSelectedItemPosition(selectedYear - yearStart);
    }

    private void updateMonth() {
        monthPicker.setSelectedItemPosition(selectedMonth - 1);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = Math.max(1, Math.min(daysInMonth, selectedDay));
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= daysInMonth; day++) {
            days.add(day);
        }
        dayPicker.setData(days);
        dayPicker.setSelectedItemPosition(selectedDay - 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == yearPicker) {
            selectedYear = (Integer) data;
            updateDays();
        } else if (picker == monthPicker) {
            selectedMonth = (Integer) data;
            updateDays();
        } else if (picker == dayPicker) {
            selectedDay = (Integer) data;
        }
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(selectedYear, selectedMonth - 1, selectedDay);
            listener.onDateSelected(this, calendar.getTime());
        }
    }
}
