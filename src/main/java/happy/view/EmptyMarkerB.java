/*
 * Package-private placeholder class with only an empty constructor.
 */
package happy.view;

class EmptyMarkerB {
	
	EmptyMarkerB() {}
	
}
