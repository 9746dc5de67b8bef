/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package happy.view.indicator;

public class IndicatorPlaceholder {

}
