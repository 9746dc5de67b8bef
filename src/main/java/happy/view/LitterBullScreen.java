/*
 * Compact bullet-screen view: attachView inflates its own layout and fills the base class's
 * content, avatar, name and chat view fields before the base attach runs. setTextView keeps the
 * base text setup, turns clicks off and applies showAnonymous for the message.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.room.ChatMessage;

public class LitterBullScreen extends BulletScreen {

    public LitterBullScreen(Context context) {
        super(context);
    }

    public LitterBullScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LitterBullScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {


        if (inflater != null) {
            // Inflated without a parent; the fields filled here are set before super.attachView is
            // called.
            contentView = inflater.inflate(R.layout.litte_bullet_screen, null);
            avatarView = (SimpleDraweeView) contentView.findViewById(R.id.sendUserHead2);
            nameView = (TextView) contentView.findViewById(R.id.sendUserName2);
            chatView = (TextView) contentView.findViewById(R.id.bulletScreenText2);
        }

        super.attachView();
    }

    @Override
    public void setTextView(ChatMessage msg) {
        super.setTextView(msg);


        // Runs after super.setTextView, so this non-clickable setting is the one that stays.
        setClickable(false);

        showAnonymous(msg);
    }
}
