/*
 * Declares an empty package-private class with no fields or methods.
 */
package happy.view;

class UnusedEntryHolder {
}
