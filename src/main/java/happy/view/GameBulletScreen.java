/*
 * Bullet-screen item for a game message: attachView inflates the game layout and caches its four
 * child views before the superclass attach, then setTextView fills them from the message and wires
 * two taps. A tap on the user name opens that user's profile in the live show panel, and a tap on
 * the go label opens the game page in a web view activity.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.GameInfo;
import happy.room.ChatMessage;
import happy.util.UrlUtil;
import happy.webPage.WebViewBannerActivity;

public class GameBulletScreen extends BulletScreen {
    SimpleDraweeView iconView;
    TextView userNameView;
    TextView gameContentView;
    TextView goView;

    public GameBulletScreen(Context context) {
        super(context);
    }

    public GameBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {
        // setTextView uses these fields, so it must run only after an attach made with a non-null
        // inflater.
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.liveshow_game_show_msg, null);
            goView = (TextView) contentView.findViewById(R.id.game_show_go);
            userNameView = (TextView) contentView.findViewById(R.id.game_show_name);
            gameContentView = (TextView) contentView.findViewById(R.id.game_show_content);
            iconView = (SimpleDraweeView) contentView.findViewById(R.id.game_show_icon);
        }
        super.attachView();
    }

    @Override
    public void setTextView(ChatMessage message) {
        // The message must be a GameInfo since it is cast without a check; the final local lets
        // both click listeners read it later.
        final GameInfo gameInfo = (GameInfo) message;
        ImageLoader.loadImageSmall(iconView, UrlUtil.toFullUrl(gameInfo.getHeadUrl()));
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null) {
                    // context is cast to LiveShowActivity, so the screen must be hosted by that
                    // activity; a null livePanel makes the tap do nothing.
                    LiveShowFactory livePanel = ((LiveShowActivity) context).livePanel;
                    if (livePanel != null) {
                        livePanel.showPersonInfo(gameInfo.getUserIDX());
                    }
                }
            }
        });
        userNameView.setText(gameInfo.getUserName());
        gameContentView.setText(gameInfo.getGameContent());
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and path come from the message captured at bind time, so a recycled view
                // opens whatever game was bound last.
                WebViewBannerActivity.openPage(context, gameInfo.getGameTitle(), gameInfo.getGamePath());
            }
        });

    }
}
