/*
 * Bullet-screen variant that inflates its own layout, which adds a room-name view. attachView
 * assigns the inherited avatar, name and chat view fields from that layout before the base
 * attachView runs. setTextView lets the base class fill the shared views, then sets the room name
 * from the message's livehome field.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.room.ChatMessage;

/**
 * 类描述：一线弹幕弹幕
 */

public class StarBulletScreen extends BulletScreen {
    protected TextView roomName;

    public StarBulletScreen(Context context) {
        super(context);
    }

    public StarBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.star_bullet_screen, null);
            avatarView = contentView.findViewById(R.id.sendUserHead3);
            nameView = contentView.findViewById(R.id.sendUserName3);
            chatView = contentView.findViewById(R.id.bulletScreenText3);
            roomName = contentView.findViewById(R.id.roomname3);
        }
        super.attachView();
    }

    @Override
    public void setTextView(ChatMessage chatMessage) {
        super.setTextView(chatMessage);
        // roomName is only found when inflater was non-null during attachView.
        roomName.setText(chatMessage.livehome);
    }
}
