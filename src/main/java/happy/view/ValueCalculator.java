/*
 * Computes an array of values from a count and the current value.
 */
package happy.view;

public interface ValueCalculator {
    float[] calculate(int howManyNumber, float currentValue);
}
