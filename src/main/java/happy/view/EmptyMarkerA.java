/*
 * An empty package-private class with no fields or behaviour.
 */
package happy.view;

class EmptyMarkerA {
	
	EmptyMarkerA() {}
	
}
