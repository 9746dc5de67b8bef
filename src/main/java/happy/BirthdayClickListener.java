/*
 * Opens a date picker preset to the stored birthday, sends the picked date to
 * activity.dateListener and shows the save button. It does nothing until user info with a birthday
 * has loaded.
 */
package happy;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	BirthdayClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		if (activity.userInfo != null && activity.userInfo.birthday != null)
		{
			Calendar c = Calendar.getInstance();
			c.setTime(activity.userInfo.birthday);
			
			activity.dialog = new DatePickerDialog(
					activity, activity.dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			activity.dialog.show();
			activity.saveButton.setVisibility(View.VISIBLE);
		}
	}
}
