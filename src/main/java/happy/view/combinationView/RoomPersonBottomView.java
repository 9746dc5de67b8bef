/*
 * Shows a row of at, concern, gift and forbid buttons for one user and forwards each tap, with
 * that user's current state, to a BottomViewListener. setData must run before taps carry a real
 * user. It stores the user id, nickname and concern state, and enables buttons based on the
 * logged-in user and the LiveShowActivity room state. setConcerned and setForbidden keep the
 * stored flags and the button labels in step, so the listener receives the state that is on
 * screen.
 */
package happy.view.combinationView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.DataCenter;

public class RoomPersonBottomView extends LinearLayout implements View.OnClickListener {
    private BottomViewListener listener;
    private TextView atButton,concernButton,giftButton,forbidButton;
    private int userId;
    private boolean isConcerned,isForbidden;
    private Context context;
    private String nickname;

    public RoomPersonBottomView(Context context) {
        this(context,null);
    }

    public RoomPersonBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public RoomPersonBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;
        initView();
    }

    private void initView(){
        // Inflates with this view as root, so the layout's children become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.custom_person_bottom,this);
        atButton = (TextView) findViewById(R.id.btn_at);
        concernButton = (TextView) findViewById(R.id.btn_concern);
        giftButton = (TextView) findViewById(R.id.btn_gift);
        forbidButton = (TextView) findViewById(R.id.btn_forbidden);
        atButton.setOnClickListener(this);
        concernButton.setOnClickListener(this);
        forbidButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);

    }

    /**
     * The context passed here replaces the constructor's. Only when it is a LiveShowActivity and
     * the user is in its room are at, gift and forbid enabled, and the forbidden state read from
     * its livePanel.
     */
    public void setData(Context context, int userId, boolean isConcerned, String nickname){
        this.context =context;
        this.userId = userId;
        this.isConcerned = isConcerned;
        this.nickname = nickname;
        setConcerned(isConcerned);
        // The concern button is disabled when userId equals the logged-in user's id, so a user
        // cannot concern themselves.
        concernButton.setEnabled(userId != DataCenter.getInstance().getCurLoginUser().getUserid());
        if (context instanceof LiveShowActivity&&((LiveShowActivity) context).isRoomUser(userId)){
            atButton.setEnabled(true);
            giftButton.setEnabled(true);
            forbidButton.setEnabled(true);
            isForbidden=((LiveShowActivity) context).livePanel.isStopTextTalk(userId);
            setForbidden(isForbidden);
        }else {
            atButton.setEnabled(false);
            giftButton.setEnabled(false);
            forbidButton.setEnabled(false);
        }


    }

    public void setConcerned(boolean isConcerned){
        this.isConcerned = isConcerned;
        concernButton.setText(isConcerned?"已关注":"关注");
    }

    public void setForbidden(boolean isForbidden){
        this.isForbidden =isForbidden;
        forbidButton.setText(isForbidden?"已禁言":"禁止");
    }

    /**
     * Taps are ignored without a listener. Flags are passed as they are now, before any change;
     * the view never toggles them itself, so labels change only when setConcerned or setForbidden
     * is called.
     */
    @Override
    public void onClick(View v) {
        if (listener==null){
            return;
        }
        switch (v.getId()){
            case R.id.btn_at:
                listener.onAtClick(userId);
                break;
            case R.id.btn_concern:
                listener.onConcernClick(userId,isConcerned);
                break;
            case  R.id.btn_forbidden:
                listener.onForbidClick(userId,isForbidden);
                break;
            case R.id.btn_gift:
                listener.onGiftClick(userId,nickname);
                break;
        }
    }

    public interface BottomViewListener{
        void onAtClick(int userId);
        void onGiftClick(int userId, String nickname);
        void onConcernClick(int userId, boolean isConcerned);
        void onForbidClick(int userId, boolean isForbidden);
    }

    public void setListener(BottomViewListener listener) {
        this.listener = listener;
    }
}
