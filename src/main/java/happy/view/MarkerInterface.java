/*
 * Public interface with no methods, usable only as a marker type.
 */
package happy.view;

public interface MarkerInterface {
	
}
