/*
 * Guard bullet-screen view that keeps all of StarBulletScreen's text setup and then puts the
 * message's livehome value into the inherited roomName view.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import happy.room.ChatMessage;

public class GuardBulletScreen extends StarBulletScreen {
    public GuardBulletScreen(Context context) {
        super(context);
    }

    public GuardBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextView(ChatMessage msg) {
        super.setTextView(msg);

        // Runs after super.setTextView, so this text replaces whatever the parent put in roomName.
        roomName.setText(msg.livehome);
    }
}
