/*
 * Caches child-view lookups in the parent view's own tag, as a SparseArray keyed by view id, so
 * that later requests for the same id skip findViewById.
 */
package happy.view;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    /**
     * Finds a view within the subtree of another view and caches the result in
     * the parent view's tags to reduce the number of findViewById invocations.
     * </p>
     * This method is useful for example when given a List Item view you must
     * find multiple views but want to minimize the call count.
     * </p>
     * <b>Note: </b> Do not use if the sub-views can be removed from the
     * parent's hierarchy. If removed they will continue to be obtained from the
     * cache but will not be part of the displayed view.
     *
     * @param parent
     *            The parent view.
     * @param viewId
     *            The target view id.
     * @param <T>
     *            The result view type.
     * @return The view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parent, int viewId) {
        SparseArray<View> viewCache;

        // The parent's tag slot is taken over for the cache, so the tag must be either unset or a
        // SparseArray left by an earlier call; any other object fails the cast below.
        Object tag = parent.getTag();
        if (tag == null) {
            viewCache = new SparseArray<View>();
            parent.setTag(viewCache);
        } else {
            viewCache = (SparseArray<View>) tag;
        }

        View childView = viewCache.get(viewId);
        // A null result is stored as well, but get returns null for it again, so an id that is not
        // found is searched for on every call.
        if (childView == null) {
            childView = parent.findViewById(viewId);
            viewCache.put(viewId, childView);
        }

        return (T) childView;
    }
}
