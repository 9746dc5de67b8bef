/*
 * Bullet-screen view that announces one user becoming another's guardian. attachView inflates its
 * own layout into this view and finds the content TextView before the base class attaches.
 * setTextView builds one sentence from the sender and receiver names, tints the sender's name and
 * shows it.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.room.ChatMessage;
import happy.util.EmptyUtils;

public class GuardianBulletScreen extends BulletScreen {
    private TextView guardContent;

    public GuardianBulletScreen(Context context) {
        super(context);
    }

    public GuardianBulletScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardianBulletScreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachView() {

        // When inflater is null the layout is not inflated and guardContent stays null.
        if (inflater != null) {
            inflater.inflate(R.layout.guardian_bullet_screen, this, true);
            guardContent = (TextView) findViewById(R.id.guard_bullet_content);
        }
        // guardContent is looked up before the base attachView runs.
        super.attachView();
    }

    @Override
    public void setTextView(ChatMessage msg) {
        // An empty sender name is replaced in the message itself by a fixed placeholder, so the
        // name in the span is never empty.
        if (EmptyUtils.isEmpty(msg.sFromUser)) {
            msg.sFromUser = "某某某";
        }

        // super.setTextView is not called here, so this override only sets guardContent.
        SpannableString spanText = new SpannableString(msg.sFromUser + "成为了" + msg.sToUser + "的守护");
        // The color covers characters 0 to the sender-name length: for a sender "Ann", indexes 0
        // to 3 are tinted and the rest keeps the TextView's color.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe59b")), 0, msg.sFromUser.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        guardContent.setText(spanText);


    }
}
