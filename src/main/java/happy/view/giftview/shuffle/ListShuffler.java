package happy.view.giftview.shuffle;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders a list for a horizontal grid of pages (rows x columns per page) that a GridLayoutManager fills column by
 * column, so that each page reads row by row; the last page is filled up with nulls.
 */
public class ListShuffler {
    private final int columns;
    private final int rows;

    public ListShuffler(int columns) {
        this(columns, 2);
    }

    public ListShuffler(int columns, int rows) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
    }

    public <T> List<T> shuffle(List<T> items) {
        int pageSize = rows * columns;
        int pages = (items.size() + pageSize - 1) / pageSize;
        List<T> out = new ArrayList<T>(pages * pageSize);
        for (int i = 0; i < pages * pageSize; i++) out.add(null);
        for (int k = 0; k < items.size(); k++) {
            int page = k / pageSize, inPage = k % pageSize, row = inPage / columns, col = inPage % columns;
            out.set(page * pageSize + col * rows + row, items.get(k));
        }
        return out;
    }
}
