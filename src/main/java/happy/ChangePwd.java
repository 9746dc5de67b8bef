/*
 * Lets a logged-in, non-guest user change their password. submit reads the three inputs and checks
 * them in order against the locally saved password, showing the first failure as a toast. When
 * every check passes, requestChange builds a keyed parameter map and runs a ChangePwdTask,
 * cancelling one that is still running. onCreate sets up the title bar, gives each field a length
 * watcher and binds the submit and show-password listeners; onPause hides the soft keyboard.
 */
package happy;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.task.ChangePwdTask;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.view.DialogLayout;

import java.util.HashMap;

public class ChangePwd extends Activity {
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	Button submitButton;
	private InputMethodManager inputMethodManager;
	private ChangePwdTask changeTask;
	private String oldPwd;
	private String newPwd;
	private String confirmPwd;
	private String savedPwd;
	private String sessionKey;
	private CheckBox showPwdCheck;

	private void bindClicks() {
		submitButton.setOnClickListener(new ChangePwdSubmitListener(this));
		showPwdCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(
				this));
	}

	/**
	 * Each field gets its own MaxLengthTextWatcher bound to it.
	 */
	private void addWatcher(EditText editText) {
		MaxLengthTextWatcher watcher = new MaxLengthTextWatcher(this, editText);
		editText.addTextChangedListener(watcher);
	}

	/**
	 * The checks run in this order: old password present, old password equals the saved one, new
	 * password present and 6 to 15 characters, confirmation present and equal to the new password,
	 * new password different from the saved one. For example, a 5-character new password fails on
	 * length even when the confirmation matches. Every failure focuses the offending field and
	 * re-enables the submit button.
	 */
	final void submit() {
		String toastText;
		oldPwd = oldPwdInput.getText().toString();
		newPwd = newPwdInput.getText().toString();
		confirmPwd = confirmPwdInput.getText().toString();
		// The saved password and session token are read from AppStatus.userInfo each time submit
		// runs.
		savedPwd = AppStatus.userInfo.password;
		sessionKey = AppStatus.userInfo.getToken();
		LogUtil.info("ChangePwd", "得到的信息为：旧，新，确认，保存原密码:");
		if (((AppStatus) getApplicationContext()).isLoggedIn() && (!AppStatus.isGuest)) {
			if ((oldPwd == null) || (oldPwd.equals(""))) {
				oldPwdInput.requestFocus();
				toastText = "请输入原密码...";
			} else if (!oldPwd.equals(savedPwd)) {
				oldPwdInput.requestFocus();
				toastText = "原密码错误，请核对后再输入...";
			} else if ((newPwd == null) || (newPwd.equals(""))) {
				newPwdInput.requestFocus();
				toastText = "请输入新密码...";
			} else if ((newPwd.length() < 6) || (newPwd.length() > 15)) {
				newPwdInput.requestFocus();
				toastText = "密码长度必须在6-15个字符之间...";
			} else if ((confirmPwd == null) || (confirmPwd.equals(""))) {
				confirmPwdInput.requestFocus();
				toastText = "请输入确认密码...";
			} else if (!newPwd.equals(confirmPwd)) {
				confirmPwdInput.requestFocus();
				toastText = "两者密码不相同，请核对后再输入...";
			} else if (newPwd.equals(savedPwd)) {
				newPwdInput.requestFocus();
				toastText = "新密码与旧密码相同...";
			} else {
				requestChange();
				return;
			}
		} else {
			toastText = "请先登录...";
		}
		Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
		submitButton.setEnabled(true);
	}

	private void requestChange() {
		String sign = sessionKey;
		// The key is the MD5 of the session token wrapped in fixed prefix and suffix strings; it
		// is sent with both passwords and the user id.
		String key = AppUtils.md5("SALT_PREFIX" + sign + "SALT_SUFFIX");
		HashMap params = new HashMap();
		params.put("key", key);
		params.put("oldpwd", oldPwd);
		params.put("idx", AppStatus.userInfo.getId());
		params.put("newpwd", newPwd);
		// An earlier request still running is cancelled, so its result comes through AsyncTask's
		// cancellation path rather than as a normal completion.
		if ((changeTask != null)
				&& (changeTask.getStatus() == AsyncTask.Status.RUNNING)) {
			changeTask.cancel(true);
		}
		changeTask = new ChangePwdTask(this);
		changeTask.execute(new HashMap[] { params });
		// Re-enabled right after starting the task, without waiting for its result.
		submitButton.setEnabled(true);
	}

	private void findViews() {
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		oldPwdInput = ((EditText) findViewById(R.id.input_old_password));
		newPwdInput = ((EditText) findViewById(R.id.input_new_password));
		confirmPwdInput = ((EditText) findViewById(R.id.input_confirm_password));
		submitButton = ((Button) findViewById(R.id.change_password_submit));
		showPwdCheck = ((CheckBox) findViewById(R.id.check_show_pwd));
		addWatcher(oldPwdInput);
		addWatcher(newPwdInput);
		addWatcher(confirmPwdInput);
	}

	private void initTitleBar() {
		DialogLayout header = new DialogLayout((RelativeLayout) findViewById(R.id.title_bar), "修改密码", true);
		header.getConfirmButton().setText("");
		header.getConfirmButton().setBackgroundResource(
				R.drawable.action_bar_close_selector);
		header.getConfirmButton().setOnClickListener(
				new ChangePwdCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initTitleBar();
		findViews();
		bindClicks();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// If no view has focus, getCurrentFocus returns null and the resulting exception is
			// caught and printed.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
