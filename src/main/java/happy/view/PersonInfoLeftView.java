/*
 * Shows the left half of a profile header: avatar, ID, nickname, level, follow and fan counts, a
 * follow button and an optional angel badge. bindUserDetail fills the views from a UserDetailBean,
 * then wires click listeners whose behaviour depends on whether the bean's user is the logged-in
 * one. For that user, avatar and list taps open local screens; for anyone else, taps go to the
 * ClickCallback. The callback is read at click time, so it may be set before or after binding. The
 * follow state lives in attentionState and changes only through setAttentionState.
 */
package happy.view;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.AttentionListActivity;
import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.ui.EditHeadImageActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.view.combinationView.ArchorLevelView;

public class PersonInfoLeftView extends ConstraintLayout {
    private TextView followButton;
    private LinearLayout fansLayout;
    private TextView fansView;
    private LinearLayout attentionLayout;
    private TextView attentionView;
    private SimpleDraweeView headImage;
    private TextView idView;
    private TextView nameView;
    private ArchorLevelView levelView;
    private ImageView angelIcon;
    private ClickCallback callback;
    /**
     * Last value passed to setAttentionState; the follow button reports its negation as the
     * requested new state.
     */
    private boolean attentionState;
    private Context context;

    public PersonInfoLeftView(Context context) {
        this(context, null);
    }

    public PersonInfoLeftView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PersonInfoLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_person_head_left, this);
        followButton = view.findViewById(R.id.tv_follow);
        fansLayout = view.findViewById(R.id.ll_fan);
        fansView = view.findViewById(R.id.tv_fans);
        attentionLayout = view.findViewById(R.id.ll_attent);
        attentionView = view.findViewById(R.id.tv_attent);
        headImage=view.findViewById(R.id.img_person);
        idView=view.findViewById(R.id.tv_id);
        levelView=view.findViewById(R.id.userLevel);
        nameView=view.findViewById(R.id.tv_name);
        angelIcon=view.findViewById(R.id.iv_isAngel);
    }


    /**
     * This is the only place the follow button is made visible. Its label, background and text
     * colour all switch on the same flag.
     */
    public void setAttentionState(boolean isAttention) {
        attentionState = isAttention;
        ViewUtils.setVisibleOrGone(followButton, true);
        followButton.setText(isAttention ? "已关注" : "关注");
        followButton.setBackgroundResource(isAttention ? R.drawable.add2 : R.drawable.noadd2);
        followButton.setTextColor(ContextCompat.getColor(context, isAttention ? R.color.red : R.color.other_txt_color_noadd));
    }

    public void bindUserDetail(UserDetailBean userDetailBean) {
        // The badge shows only when getIs1V1 is nonzero and UrlBuilder.oneOnOneHost is non-empty;
        // otherwise it is hidden, so rebinding clears a badge left by a previous user. Its click
        // passes the bean's user id as the uid extra.
        if(userDetailBean.getIs1V1() != 0 && !TextUtils.isEmpty(UrlBuilder.oneOnOneHost)){
            angelIcon.setVisibility(VISIBLE);
            angelIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPersonDetailActivity.class);
                    intent.putExtra("uid", userDetailBean.getUserid());
                    context.startActivity(intent);
                }
            });
        }else {
            angelIcon.setVisibility(GONE);
        }


        com.facebook.fresco.helper.ImageLoader.loadImage(headImage,userDetailBean.getHeadImg());
        // The trailing spaces are part of the displayed ID text.
        idView.setText("ID:" + userDetailBean.getUserid() + "   ");
        nameView.setText(userDetailBean.getNickName());
        levelView.setLevel(userDetailBean.getConsumptionLevel(),userDetailBean.getBaseLevel());
        attentionView.setText(userDetailBean.getFollow());
        // The fan count is converted with String.valueOf before display.
        fansView.setText(String.valueOf(userDetailBean.getFans()));

        // Listeners are installed after the views are filled and are replaced on every bind.
        setListener(userDetailBean);
    }

    private void setListener(UserDetailBean userDetailBean) {
        // Compared once per bind and captured by every listener below, so a change of logged-in
        // user is not seen until the next bind.
        boolean isSelf=userDetailBean.getUserid()==DataCenter.getInstance().getCurLoginUser().getUserid();
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping another user's avatar does nothing.
                if(isSelf){
                    Intent intent = new Intent(context, EditHeadImageActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        attentionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelf) {
                    // AttentionListActivity.start is called with true from the attention layout
                    // and with false from the fans layout below, both for this bean's user id.
                    AttentionListActivity.start(context, userDetailBean.getUserid(), true);
                } else if (callback != null) {
                    callback.onAttentionClick(view);
                }
            }
        });
        fansLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelf){
                    AttentionListActivity.start(context, userDetailBean.getUserid(), false);
                } else  if (callback != null) {
                    callback.onFansClick(view);
                }
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Sends the opposite of the current state without updating the button itself,
                    // so the host must call setAttentionState once the change has taken effect.
                    callback.onFollowClick(!attentionState);
                }
            }
        });
    }

    public void setOnClickCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onAttentionClick(View view);

        void onFansClick(View view);

        void onFollowClick(boolean isFollow);
    }
}
