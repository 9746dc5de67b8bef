package happy.view.giftview.layout;

import happy.view.giftview.shuffle.ListShuffler;

import java.util.List;

/** Puts a gift list into the order its paged grid shows. */
public class GiftListHelper {

    public static <T> List<T> arrange(ListShuffler shuffler, List<T> items) {
        return shuffler.shuffle(items);
    }
}
