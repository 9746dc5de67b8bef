/*
 * Single callback a scroll listener calls when the list should fetch its next page of items.
 */
package happy.listener;

public interface LoadMoreListener {

    void onLoadMore();

}
