/*
 * Checks the edited profile and submits it. It hides the keyboard, rejects an empty nickname,
 * limits the nickname width by the user's level, and rejects late birth years. It then fills the
 * shared static cacheMap with the form values and runs a new UserInfoTask on it. cacheMap may
 * already hold "birthday" from BirthdayDateSetListener, so a picked date is sent together with
 * these fields. A still-running earlier task is cancelled first, so only the newest save
 * continues.
 */
package happy;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.User;
import happy.task.UserInfoTask;
import happy.util.AppUtils;

import java.util.HashMap;

class SaveInfoClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	SaveInfoClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 隐藏软键盘
		try
		{
			if (activity.inputManager.isActive())
			{ 
				activity.inputManager  = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  	        
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// The nickname is trimmed first, so a nickname of only spaces counts as empty.
		if (TextUtils.isEmpty(activity.nicknameEdit.getText().toString().trim()))
		{
			Toast.makeText(activity, activity.getString(R.string.nickname_not_empty), Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (activity.userInfo != null)
			{
				// Level 10 or below allows a rounded textWidth of at most 10, and higher levels
				// allow 20. Width 10.4 rounds to 10 and passes at level 5, while 10.6 rounds to 11
				// and is rejected.
				if (activity.userInfo.level <= 10 &&  Math.round(AppUtils.textWidth(activity.nicknameEdit.getText().toString().trim())) > 10)
				{
					Toast.makeText(activity, activity.getString(R.string.nickname_hint), Toast.LENGTH_SHORT).show();
				}
				else if (activity.userInfo.level > 10  &&  Math.round(AppUtils.textWidth(activity.nicknameEdit.getText().toString().trim())) > 20)
				{
					Toast.makeText(activity, activity.getString(R.string.nickname_hint2), Toast.LENGTH_SHORT).show();
				}
				else if (activity.birthYear > 2005)
				{
					Toast.makeText(activity, activity.getString(R.string.birthday_not_correct), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Keys are the server's field names. Note the mapping: sexText goes to gender,
					// descText to province and signText to city.
					UserInfoActivity.cacheMap.put("uid", Long.valueOf(((User) ((AppStatus)activity.getApplicationContext()).account).id));
					UserInfoActivity.cacheMap.put("gender", activity.sexText.getText().toString().trim());
					UserInfoActivity.cacheMap.put("screen_name", activity.nicknameEdit.getText().toString().trim());
					UserInfoActivity.cacheMap.put("province", activity.descText.getText().toString().trim());
					UserInfoActivity.cacheMap.put("city", activity.signText.getText().toString().trim());
					UserInfoActivity.cacheMap.put("headimg", activity.tempHeadPath);
					
					// A finished or pending task is simply replaced, and only a running one is
					// cancelled, with interruption allowed.
					if (activity.netTask != null && activity.netTask.getStatus() == AsyncTask.Status.RUNNING)
					{
						activity.netTask.cancel(true);
					}
					activity.netTask = new UserInfoTask(activity);
					activity.netTask.execute(new HashMap[]{UserInfoActivity.cacheMap});
				}
			}	
			else
			{
				// The save is refused until the user info has loaded.
				Toast.makeText(activity, activity.getString(R.string.userinfo_not_ready), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
