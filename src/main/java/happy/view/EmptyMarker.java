/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package happy.view;

class EmptyMarker {
}
