/*
 * Loads the Des2Code-jni native library when the class initializes and passes strings to its
 * native EncrptyString, with either a caller key or DEFAULT_KEY.
 */
package happy.util;

public class Des2Code {
	private final static String DEFAULT_KEY = "YOUR_DES_KEY";
	static {
		System.loadLibrary("Des2Code-jni");
	}
	public static native String EncrptyString(String key, String dest);
	public static String encryptWithDefaultKey(String dest){
		return EncrptyString(DEFAULT_KEY, dest);
	}
	public static String encrypt(String key, String dest) {
		return EncrptyString(key, dest);
	} 
}
