/*
 * Takes the picked date and zero-pads month and day into a yyyyMMdd string. It caches that string
 * under "birthday" for the next save and shows the date as yyyy-MM-dd. birthYear is kept for the
 * year check that runs at save time.
 */
package happy;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import happy.util.AppUtils;
import happy.util.LogUtil;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final UserInfoActivity activity;
	
	BirthdayDateSetListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		activity.birthYear = year;
		// monthOfYear is zero-based, hence the +1. For example, 5 March 1990 arrives as month 2
		// and day 5, becomes "03" and "05", and gives "19900305".
		String newMonthOfYear = monthOfYear + 1 + "";
		String newDayOfMonth = dayOfMonth + "";
		// The bound is 9 because month index 8 becomes 9, the last single-digit month.
		if (monthOfYear < 9)
		{
			newMonthOfYear = "0" + (monthOfYear + 1);
		}
		if (dayOfMonth < 10)
		{
			newDayOfMonth = "0" + dayOfMonth;
		}
		String YYYYMMDD = year + newMonthOfYear + newDayOfMonth;
		UserActivity.lastLoadTime = AppUtils.parseDateQuietly(YYYYMMDD, "yyyyMMdd");
		// Removing and then putting replaces any birthday cached by an earlier pick in this
		// session.
		UserInfoActivity.cacheMap.remove("birthday");
		UserInfoActivity.cacheMap.put("birthday", YYYYMMDD);
		activity.birthdayText.setText(year + "-" + newMonthOfYear + "-" + newDayOfMonth);
		LogUtil.info("UserInfoActivity", "修改后的生日：：" + YYYYMMDD);
	}
}
