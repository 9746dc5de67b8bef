/*
 * Sets frameImage to the kb_bg_animate drawable; ImageResetRunnable restores kb_bg.
 */
package happy;

class ImageSetRunnable implements Runnable {
    final ChatRoom room;

    ImageSetRunnable(ChatRoom enclosing) {
        room = enclosing;
    }

    public void run() {
        room.frameImage.setImageResource(R.drawable.kb_bg_animate);
    }
}
