/*
 * Runnable that calls loadItemPictures on the fragment of the ItemConfigCallback it holds.
 */
package happy;

class ItemConfigCallbackRunnable implements Runnable {
    final ItemConfigCallback listener;

    ItemConfigCallbackRunnable(ItemConfigCallback listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.fragment.loadItemPictures();
    }
}
