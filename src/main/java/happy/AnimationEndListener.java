/*
 * Clears the chat room's fade message text each time the animation it listens to ends; start and
 * repeat events do nothing.
 */
package happy;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ChatRoom room;

    AnimationEndListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        room.fadeMessageView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
