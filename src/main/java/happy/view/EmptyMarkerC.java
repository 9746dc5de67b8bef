/*
 * Package-private class with an empty constructor and nothing else.
 */
package happy.view;

class EmptyMarkerC {
	
	EmptyMarkerC() {}
	
}
