package happy.util;

/**
 * String related constants
 */
public interface StringConstants {

	public static final String EMPTY_STRING = "";
	
}
