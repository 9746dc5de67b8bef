/*
 * Spreads count marks along a container: fewer than 4 leave a margin at both ends, while 4 or more
 * reach from 0 to containerSize.
 */
package happy.view;

public class EvenSpacing implements ValueCalculator {
    @Override
    public float[] calculate(int count, float containerSize) {
        if (count < 1)
            return new float[0];

        // For count 3 on 100, the step is 25, giving 25, 50 and 75; for count 5, the step is 25,
        // giving 0, 25, 50, 75 and 100.
        int interval = count < 4 ? count + 1 : count - 1;

        float[] result = new float[count];
        float padding = containerSize / interval;

        for (int i = 0 ; i < count ; i++) {
            float factor = count < 4 ? i + 1 : i;
            result[i] = padding * factor;
        }

        return result;
    }
}
