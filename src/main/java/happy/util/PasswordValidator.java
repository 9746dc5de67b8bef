/*
 * Checks a new password by the rules of the change-password screen (ChangePwd): not empty and
 * 6 to 15 characters. Answers "ok" or the message to show.
 */
package happy.util;

public class PasswordValidator {

	public static String validate(String password) {
		if (password == null || password.length() == 0) {
			return "请输入新密码...";
		}
		if (password.length() < 6 || password.length() > 15) {
			return "密码长度必须在6-15个字符之间...";
		}
		return "ok";
	}
}
