/*
 * Prize-message bullet-screen item that swaps in its own layout and adds a tappable link taking
 * the viewer to the host named in the message. It also blanks the sender name when the message is
 * marked hidden.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.room.ChatMessage;

public class PrizeBulletScreen extends BulletScreen {
    private TextView prizeGoView;

    public PrizeBulletScreen(Context context) {
        super(context);
    }

    public PrizeBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrizeBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {
        if (null != inflater) {
            // The inherited view fields are filled from the prize layout before the base
            // attachView runs. If inflater is null, nothing is inflated here and the base is still
            // called.
            contentView = inflater.inflate(R.layout.prize_bullet_screen, null);
            avatarView = (SimpleDraweeView) contentView.findViewById(R.id.send_icon);
            nameView = (TextView) contentView.findViewById(R.id.tv_send__name);
            chatView = (TextView) contentView.findViewById(R.id.tv_prize_content);
            prizeGoView = (TextView) contentView.findViewById(R.id.prize_show_go);
        }
        super.attachView();
    }

    @Override
    public void setTextView(ChatMessage chatMessage) {
        super.setTextView(chatMessage);
        // The host id is carried on the view's tag, and the click handler casts it back to int.
        prizeGoView.setTag(chatMessage.currentHostID);
        prizeGoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != context) {
                    // The context is cast to LiveShowActivity, so this view only works when hosted
                    // by that activity.
                    int userId = (int) v.getTag();
                    ((LiveShowActivity) context).switchAnchor(userId);
                }
            }
        });
        // This runs after the base setTextView has already used the message, and it changes the
        // message object itself before showAnonymous reads it.
        if (chatMessage.isHidden == 1) {
            chatMessage.sFromUser = "";
        }
        showAnonymous(chatMessage);
    }
}
