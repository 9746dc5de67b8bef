/*
 * Handles the change button of the password dialog. It reads the new password and rejects it when
 * it equals the stored one or fails validation. Otherwise it starts an asynchronous change request
 * and hides the soft keyboard.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.task.ChangePwdTask;
import happy.util.AppUtils;
import happy.util.PasswordValidator;

import java.util.HashMap;

class ChangePasswordClickListener implements View.OnClickListener{

	final EditText editText;
	final PasswordChangeDialog owner;
	final Context context;
	final Dialog dialog;
	final InputMethodManager inputMethodManager;

	ChangePasswordClickListener(PasswordChangeDialog passwordChangeDialog,
			EditText passwordET, Context context, Dialog dialog,
			InputMethodManager inputMethodManager) {
		owner = passwordChangeDialog;
		editText = passwordET;
		this.context = context;
		this.dialog = dialog;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void onClick(View v) {
		/*取新密码框里的内容*/
		String newpwd = editText.getText().toString();
		String oldpwd = AppStatus.userInfo.password;

		// The new password is compared with the one held in AppStatus.userInfo, so that object
		// must be filled in before the dialog is used.
		if (newpwd.equals(oldpwd)){
			Toast.makeText(context, "新密码与旧密码相同", Toast.LENGTH_SHORT).show();
			return ;
		} else {
			String err = PasswordValidator.validate(newpwd);
			// PasswordValidator signals success with the literal string "ok"; any other value is
			// shown to the user as the error text.
			if (!err.equals("ok")){
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
			} else {
				//执行修改密码请求
				ChangePwdTask task = new ChangePwdTask(context);
				task.setListener(new FirstLoginConfirmListener(this));
				String encrypt_key;
				// The request key is the MD5 of the user name wrapped in fixed prefix and suffix
				// strings. It is sent with both passwords, the user id and a source tag.
				encrypt_key = "SALT_PREFIX_PLACEHOLDER"+AppStatus.userInfo.userName+"SALT_SUFFIX_PLACEHOLDER";
				encrypt_key = AppUtils.md5(encrypt_key);
				HashMap map = new HashMap();
				map.put("key",   encrypt_key);
				map.put("oldpwd",oldpwd );
				map.put("newpwd",newpwd );
				map.put("idx",   AppStatus.userInfo.id);
				map.put("from",  "VIP7.Dialog" );
				task.execute(map);

				//消除输入法
				if (inputMethodManager.isActive() && dialog.getCurrentFocus() != null){//如果输入法出现
					// The keyboard is hidden only when the input method is active and the dialog
					// has a focused view, since the window token comes from that view.
					inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
		}
	}

}
