/*
 * A larger BulletScreen for big-horn messages. attachView inflates its own layout into the
 * inherited fields, plus a room-name label, a bubble background and a transfer icon, before the
 * base class adds it. setTextView restyles the message and makes the whole bubble clickable.
 * Inside LiveShowActivity, a click either starts random PK matching when the user is the anchor
 * and the message's Pk flag is "1", or switches to the host stored in this view's tag.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.room.ChatMessage;
import happy.util.ToastUtil;

/**
 * 大喇叭弹幕
 */
public class BigBulletScreen extends BulletScreen {

    protected TextView roomNameView;
    protected LinearLayout bubbleLayout;
    protected SimpleDraweeView transferIcon;

    public BigBulletScreen(Context context) {
        super(context);
    }

    public BigBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {
        // inflater is set only by the one-argument BulletScreen constructor; otherwise contentView
        // stays null and the base addView ignores it.
        if (null != inflater) {
            contentView = inflater.inflate(R.layout.big_bullet_screen, null);
            avatarView = (SimpleDraweeView) contentView.findViewById(R.id.sendUserHead2);
            nameView = (TextView) contentView.findViewById(R.id.sendUserName2);
            chatView = (TextView) contentView.findViewById(R.id.bulletScreenText2);
            roomNameView = (TextView) contentView.findViewById(R.id.roomname2);
            bubbleLayout = (LinearLayout) contentView.findViewById(R.id.ll_bullet_bg);
            transferIcon = (SimpleDraweeView) contentView.findViewById(R.id.iv_transfer);
            com.facebook.fresco.helper.ImageLoader.loadDrawable(transferIcon, R.drawable.to_tramsfer);
            // Measuring with UNSPECIFIED gives the bubble its natural measured size before it is
            // laid out.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(w, h);
        }
        super.attachView();
    }

    @Override
    public void setTextView(final ChatMessage message) {
        // The base call fills avatar, name and text and stores message.currentHostID as this
        // view's tag, which the click handler reads.
        super.setTextView(message);
        roomNameView.setText(message.livehome);
        roomNameView.setBackgroundResource(R.drawable.big_trumpet_bg);
        roomNameView.setTextColor(getResources().getColor(R.color.horn_txt_color));

        bubbleLayout.setBackgroundResource(R.drawable.large_bullet);
        nameView.setTextColor(context.getResources().getColor(R.color.large_bullet_sendName));
        chatView.setTextColor(context.getResources().getColor(R.color.large_bullet_bulletText));
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // context must be a LiveShowActivity for the casts below.
                if (null != context) {
                    // 主播喇叭开始匹配
                    if (LiveShowActivity.isAnchor && message.Pk.equals("1")) {
                        ((LiveShowActivity) context).roomSocket.sendPkInvite(0, "0",
                                "", "", 2);
                        ToastUtil.show("开始随机匹配");
                    } else {
                        // v is this view, so the tag is the host id that BulletScreen.setTextView
                        // stored.
                        int userId = (int) v.getTag();
                        ((LiveShowActivity) context).switchAnchor(userId);
                    }
                }
            }
        });
        // Runs last so that, for a message without a sender name, it overrides the name and avatar
        // just set.
        showAnonymous(message);
    }
}
