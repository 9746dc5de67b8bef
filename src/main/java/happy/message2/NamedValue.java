/*
 * Plain pair of a number and a text label, with no behavior.
 */
package happy.message2;

public class NamedValue {
    public int number;
    public String label;
}
