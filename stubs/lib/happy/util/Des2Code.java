/*
 * Stand-in for the native library libDes2Code-jni (Des2Code.EncrptyString), which cannot run on
 * this host. The encryption is not reimplemented: every call answers an empty string.
 */
package happy.util;

public class Des2Code {

	public static String encryptWithDefaultKey(String dest) {
		return "";
	}

	public static String encrypt(String key, String dest) {
		return "";
	}
}
