/*
 * Sets frameImage back to the kb_bg drawable, undoing ImageSetRunnable.
 */
package happy;

class ImageResetRunnable implements Runnable {
    final ChatRoom room;

    ImageResetRunnable(ChatRoom enclosing) {
        room = enclosing;
    }

    public void run() {
        room.frameImage.setImageResource(R.drawable.kb_bg);
    }
}
