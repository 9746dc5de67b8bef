package happy.view.giftview.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits a list to a one-row grid of pages of the given number of columns (the 1v1 call-length popup): the items keep
 * their order, and the last page is filled up with nulls, which the adapter shows as empty tiles.
 */
public class GiftFilter {
    private final int columns;

    public GiftFilter(int columns) {
        this.columns = columns;
    }

    public <T> List<T> filter(List<T> items) {
        List<T> out = new ArrayList<T>(items);
        while (out.size() % columns != 0) out.add(null);
        return out;
    }
}
