/*
 * Listener with a single hook, onLocated, for code to run after locating.
 */
package geo;

public interface LocationCallback
{

    public abstract void onLocated();
}
