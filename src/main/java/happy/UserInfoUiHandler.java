/*
 * UI-thread handler with two codes. Code 0 copies the loaded screen name into the display text and
 * the edit box, with the cursor placed at the end. Code 1 applies a finished save locally. It
 * parses the shown yyyy-MM-dd birthday back into userInfo, commits the trimmed nickname, hides the
 * save button, writes the head bitmap to the icon directory and flags UserActivity to reload. Both
 * codes need activity.userInfo to be set.
 */
package happy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import happy.application.AppStatus;
import happy.exception.NetworkException;
import happy.util.AppUtils;
import happy.util.ImageUtil;
import happy.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class UserInfoUiHandler extends Handler
{
	final UserInfoActivity activity;
	
	UserInfoUiHandler(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0)
		{
			activity.nicknameText.setText(activity.userInfo.screen_name);
			activity.nicknameEdit.setText(activity.userInfo.screen_name);
			activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().length());
		}
		
		if (msg.what == 1)
		{
			// 刷新我的页面
			LogUtil.error("S", activity.birthdayText.getText().toString());
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				// The pattern matches the text BirthdayDateSetListener writes. If parsing fails,
				// the old birthday is kept.
				activity.userInfo.birthday = ft.parse(activity.birthdayText.getText().toString());
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			activity.nicknameText.setText(activity.nicknameEdit.getText().toString().trim());
			activity.nicknameEdit.setText(activity.nicknameEdit.getText().toString().trim());
			activity.nicknameEdit.setCursorVisible(false);		
			activity.saveButton.setVisibility(View.GONE);			
			String filePath = activity.getFilesDir().getAbsolutePath();
			try
			{
				String iconDir = ImageUtil.initSavePath("/happy88/icon/", filePath + "/icon/");				
				// The file name is the md5 of "headurl_" plus the uid, so each user always maps to
				// the same file and a new save overwrites the old one.
				String head = AppUtils.md5("headurl_" + AppStatus.uid);
				ImageUtil.saveBitmap(activity.headBitmap, iconDir + head);				
			} catch (NetworkException e)
			{
				e.printStackTrace();
			}
			// Set last, after the local copy and the icon are updated.
			UserActivity.needReload = true;
		}
		super.handleMessage(msg);
	}
}
