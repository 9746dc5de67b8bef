/*
 * A horizontal LinearLayout showing one bullet-chat message with an avatar, a sender name and
 * text. Subclasses inflate a layout and assign contentView and the child fields, then call
 * attachView to add it. setTextView fills those fields from a ChatMessage, and showAnonymous
 * replaces the avatar and name when the message has no sender name. Clicking the avatar opens the
 * sender's profile through the hosting LiveShowActivity's livePanel.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.room.ChatMessage;

/**
 * 直播间展示的弹幕
 */
public class BulletScreen extends LinearLayout {

    protected View contentView;
    protected LayoutInflater inflater;
    protected TextView nameView;
    protected TextView chatView;
    public SimpleDraweeView avatarView;
    protected Context context;

    public BulletScreen(Context context) {
        super(context);
        this.context = context;
        // Only this constructor creates the inflater that subclasses need in attachView.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * contentView must be assigned first; a null one is silently skipped by addView below.
     */
    public void attachView() {
        addView(contentView);
    }

    public void setTextView(ChatMessage message) {
        String sFacePath = message.sFacePath;
        if (sFacePath != null && !sFacePath.startsWith("http")) {
            sFacePath = "http://" + sFacePath;
        }

        if (null != avatarView) {
            if (!TextUtils.isEmpty(sFacePath)) {
                com.facebook.fresco.helper.ImageLoader.loadImageSmall(avatarView, sFacePath);
            }
            // Stored as a Long tag; the click handler checks for Long before narrowing it to int
            // for showPersonInfo.
            long userId = message.colorFromUser;
            avatarView.setTag(userId);
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof Long) {
                        long userId = (long) v.getTag();
                        if (null != context) {
                            // context must be a LiveShowActivity; a null livePanel makes the click
                            // do nothing.
                            LiveShowFactory livePanel = ((LiveShowActivity) context).livePanel;
                            if (null != livePanel) {
                                livePanel.showPersonInfo((int) userId);
                            }
                        }
                    }
                }
            });
        }
       // An empty sender name leaves the previous name text in place.
       if (null != nameView && !TextUtils.isEmpty(message.sFromUser)) {
            nameView.setText(message.sFromUser);
        }
        // This view's own tag holds the host id, separate from the avatar's user-id tag.
        setTag(message.currentHostID);
        if (null != chatView) {
            chatView.setText(message.sChatContent);
        }
    }

    @Override
    public void addView(View child) {
        if (child == null) {
            return;
        }
        super.addView(child);
    }

    public void showAnonymous(ChatMessage message) {
        // Acts only when the sender name is empty, and then needs avatarView and nameView to be
        // non-null.
        if (!TextUtils.isEmpty(message.sFromUser))
            return;
        com.facebook.fresco.helper.ImageLoader.loadDrawable(avatarView, R.drawable.mystery);
        avatarView.setClickable(false);
        nameView.setText("神秘人[隐身]");
    }

    @Override
    protected void onFinishInflate() {
        // Only for XML inflation: the size is forced to wrap_content and children are laid out
        // horizontally.
        super.onFinishInflate();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        setOrientation(HORIZONTAL);
    }
}
