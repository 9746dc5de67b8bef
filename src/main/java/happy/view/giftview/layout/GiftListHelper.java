package happy.view.giftview.layout;

import happy.view.giftview.filter.GiftFilter;
import happy.view.giftview.shuffle.ListShuffler;

import java.util.List;

/** Puts a gift list into the order its paged grid shows (GiftDialog's grid: arrange; the 1v1 call lengths: filter). */
public class GiftListHelper {

    public static <T> List<T> arrange(ListShuffler shuffler, List<T> items) {
        return shuffler.shuffle(items);
    }

    public static <T> List<T> filter(GiftFilter filter, List<T> items) {
        return filter.filter(items);
    }
}
