/*
 * Contract for animating a number across a range, with increments, duration, cancellation and an
 * end callback.
 */
package happy.view;

public interface RiseAnimator {
    void start();

    void setRange(float from, float to);

    void setIncrement(int howManyNumber, float increment);

    void cancel();

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.OnEndListener listener);
}
