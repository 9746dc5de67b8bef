/*
 * Builds the profile header card by inflating a fixed layout, filling it from a UserDetailBean and
 * wiring its clicks. setUserInfo draws the name, id, level, gender icon, signature and counts,
 * then setListener attaches click handlers whose behaviour depends on whether the shown user is
 * the logged-in one. Clicks on your own profile open local screens directly, while clicks on
 * another user's profile are handed to the OnHeadActionListener set through setOnClickCallback.
 * The follow button reads attentionState, which only setAttentionState changes, so the host has to
 * report each new follow state back for the next toggle to flip correctly.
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
import com.facebook.fresco.helper.ImageLoader;
import com.karics.library.zxing.android.CaptureActivity;
import com.zalveren.hz.happy88.R;

import happy.AttentionListActivity;
import happy.PersonSetttingActivity;
import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.ui.EditDataActivity;
import happy.ui.EditHeadImageActivity;
import happy.util.LogUtil;
import happy.util.ViewUtils;
import happy.view.combinationView.ArchorLevelView;

public class PersonInfoHeadView extends ConstraintLayout {

    private Context context;

    private TextView followButton;
    private ImageView genderIcon;
    private LinearLayout fansLayout;
    private TextView fansText;
    private LinearLayout attentionLayout;
    private TextView attentionText;
    private SimpleDraweeView avatarView;
    private TextView idText;
    private ArchorLevelView levelView;
    private TextView nameText;
    private ImageView editIcon;
    private ImageView settingIcon;
    private ImageView scanIcon;
    private TextView signText;

    /**
     * Read at click time, so it may be set before or after setUserInfo; while it is null,
     * attention, fans and follow clicks on another user's profile do nothing.
     */
    private OnHeadActionListener callback;
    /**
     * Holds the last value passed to setAttentionState and is false until then, so a follow click
     * before that asks to follow.
     */
    private boolean  attentionState;

    public PersonInfoHeadView(Context context) {
        this(context, null, 0);
    }

    public PersonInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view fields are looked up here in the constructor, before any public setter can run.
        initView();
    }

    private void initView() {
        LogUtil.e("personInfoView  initView");
        // Inflating with this as root attaches the layout's views as children of this
        // ConstraintLayout, and the returned root is this view, so the lookups below search its
        // own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_person_head_new, this);
        followButton = (TextView) rootView.findViewById(R.id.tv_follow);
        genderIcon = (ImageView) rootView.findViewById(R.id.person_gender);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.ll_fan);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attent);
        attentionText = (TextView) rootView.findViewById(R.id.tv_attent);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.img_person);
        idText = (TextView) rootView.findViewById(R.id.tv_id);
        levelView = (ArchorLevelView) rootView.findViewById(R.id.userLevel);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        editIcon = (ImageView) rootView.findViewById(R.id.iv_edit);
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_set);
        scanIcon = (ImageView) rootView.findViewById(R.id.iv_scan);
        signText = (TextView) rootView.findViewById(R.id.tv_sign);
    }

    /**
     * Also reveals the follow button, which keeps the layout's initial visibility until the first
     * call; the background and text colour switch between the followed and not-followed resources.
     */
    public void setAttentionState(boolean isAttention) {
        attentionState = isAttention;
        ViewUtils.setVisibleOrGone(followButton, true);
        followButton.setText(isAttention ? "" : "");
        followButton.setBackgroundResource(isAttention ? R.drawable.add2 : R.drawable.noadd2);
        followButton.setTextColor(ContextCompat.getColor(context, isAttention ? R.color.red : R.color.other_txt_color_noadd));
    }

    /**
     * Must run before the avatar, attention, fans and follow views react to clicks, since their
     * handlers are attached only through setListener at the end; calling it again replaces every
     * handler with ones bound to the new bean.
     */
    public void setUserInfo(final UserDetailBean detailBean) {
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EditDataActivity.class));
            }
        });
        settingIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PersonSetttingActivity.class));
            }
        });
        scanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CaptureActivity.class));
            }
        });

        ImageLoader.loadImage(avatarView, detailBean.getHeadImg());
        idText.setText(detailBean.getUserid() + "   ");
        nameText.setText(detailBean.getNickName());
        levelView.setLevel(detailBean.getConsumptionLevel(), detailBean.getBaseLevel());
        // Only sex value 1 selects the male icon; every other value, such as 0 or 2, shows the
        // female icon.
        if (detailBean.getUserSex() == 1) {
            genderIcon.setImageResource(R.drawable.profile_male);
        } else {
            genderIcon.setImageResource(R.drawable.profile_female);
        }

        // A null or empty true name falls back to the no_sign string.
        if (TextUtils.isEmpty(detailBean.getUserTrueName())) {
            signText.setText(context.getString(R.string.no_sign));
        } else {
            signText.setText(detailBean.getUserTrueName());
        }
        attentionText.setText(detailBean.getFollow());
        fansText.setText(String.valueOf(detailBean.getFans()));
        setListener(detailBean);
    }

    private void setListener(final UserDetailBean detailBean) {
        // Computed once per setUserInfo call and captured by the listeners below, so a later
        // change of logged-in user is not seen until setUserInfo runs again.
        final boolean isSelf = detailBean.getUserid() == DataCenter.getInstance().getCurLoginUser().getUserid();
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Intent intent = new Intent(context, EditHeadImageActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        attentionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On your own profile the list opens directly for this user id; true selects the
                // attention list here and false selects the fans list in the handler below.
                if (isSelf) {
                    AttentionListActivity.start(context, detailBean.getUserid(), true);
                } else {
                    if(callback != null){
                        callback.onAttentionClick(v);
                    }
                }
            }
        });
        fansLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    AttentionListActivity.start(context, detailBean.getUserid(), false);
                } else {
                    if(callback != null){
                        callback.onFansClick(v);
                    }
                }
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    // Requests the opposite of the current state, for example true when
                    // attentionState is false; the button does not restyle itself and waits for
                    // setAttentionState.
                    callback.onFollowToggle(!attentionState);
                }
            }
        });
    }

    public void setOnClickCallback(OnHeadActionListener listener){
        this.callback = listener;
    }

    /**
     * Implemented by the host to handle follow toggles and attention or fans clicks when another
     * user's profile is shown.
     */
    public interface OnHeadActionListener{
        void onFollowToggle(boolean isFollow);
        void onAttentionClick(View view);
        void onFansClick(View view);
    }
}
