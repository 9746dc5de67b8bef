/*
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
package happy.view;

class Placeholder {
}
