/*
 * Two queries a paging caller can make: whether more can load, and whether a load is running.
 */
package happy.listener;

public interface ScrollLoadChecker {

    boolean canLoadMore();
    boolean isLoading();

}
