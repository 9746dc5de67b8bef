/*
 * Shows a user's profile card in a live show room. onCreate builds the views and sets button
 * states from static room state, then starts a request whose reply fills in counts, names, avatar,
 * sex and level. Most buttons tag the clicked view with the user's id, pass it to the
 * ActionListener, and close the card. The context must be a LiveShowActivity: its live panel
 * supplies the gag state, and its sendToWork receives the mic request messages.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.CrystalFormatter;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.view.combinationView.ArchorLevelView;

import org.json.JSONObject;

/**
 * 用户信息对话框
 */
public class UserInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be a LiveShowActivity, because initViews and the mic options cast it to that class.
     */
    private Context context;
    private int userId;
    /**
     * Empty until the detail reply arrives; onHomepage receives whatever value it holds when
     * clicked.
     */
    private String nickName;
    private ArchorLevelView levelView;
    private ImageView sexIcon;

    TextView receiveCrystalCount;
    TextView outCrystalCount;
    TextView concernCount;
    TextView fansCount;
    TextView username;        //昵称
    TextView realName;        //真实姓名
    TextView location;
    SimpleDraweeView avatar;

    private TextView concernButton;
    private TextView gagButton;
    private TextView mtButton;
    private TextView homepageButton;
    private TextView reportButton;
    private TextView addReportButton;
    private ImageView closeButton;
    /**
     * 1 when the viewer is not the anchor, 2 when the viewer is; passed to onAddReport.
     */
    private int reportType;

    /**
     * Must be set before the card is used; every button handler in onClick calls it without a null
     * check.
     */
    private ActionListener listener;
    /**
     * Read from the live panel in initViews, changed through updateGagState, and passed to onGag
     * so the listener knows the current state.
     */
    private boolean gagged;

    /**
     * The constructor only stores its arguments; views are built and data is requested in
     * onCreate.
     */
    UserInfoDialog(Context context, int userId) {
        super(context, R.style.Dialog_Tip);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before the request starts, because the reply callback writes straight
        // into them.
        initViews();
        loadUserInfo(userId);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    private void initViews() {

        // The findViewById calls below search the dialog's content, so they only work after
        // setContentView.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.dlg_personal_info, null);
        setContentView(contentView);

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.scale_alpha_anim_style);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //位置
        location = (TextView) findViewById(R.id.tv_location);
        //昵称
        username = (TextView) findViewById(R.id.tv_username);
        //关注数量
        concernCount = (TextView) findViewById(R.id.tv_concern_count);
        //粉丝数量
        fansCount = (TextView) findViewById(R.id.tv_fans_count);
        //真实名字
        realName = (TextView) findViewById(R.id.tv_realname);
        //收取的水晶
        receiveCrystalCount = (TextView) findViewById(R.id.tv_receive_crystal_count);
        //外出的水晶
        outCrystalCount = (TextView) findViewById(R.id.tv_out_crystal_count);
        //头像
        avatar = (SimpleDraweeView) findViewById(R.id.iv_head_pic);
        avatar.setOnClickListener(this);

        // 关注按钮
        concernButton = (TextView) findViewById(R.id.bt_concern);
        concernButton.setOnClickListener(this);
        // 禁言按钮
        gagButton = (TextView) findViewById(R.id.bt_gag);
        gagButton.setOnClickListener(this);
        // MT按钮
        mtButton = (TextView) findViewById(R.id.bt_mt);
        mtButton.setText("@TA");
        mtButton.setOnClickListener(this);
        // 主页按钮
        homepageButton = (TextView) findViewById(R.id.bt_homepage);
        homepageButton.setOnClickListener(this);
        // 举报
        reportButton = (TextView) findViewById(R.id.iv_on_report);
        reportButton.setOnClickListener(this);
        addReportButton = (TextView) findViewById(R.id.tv_addreport);
        levelView = (ArchorLevelView) findViewById(R.id.userLevel);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        //如果不是房主
        if (!LiveShowActivity.isAnchor) {
            if (userId == AVConfig.peerid) {
                addReportButton.setVisibility(View.VISIBLE);
            } else {
                addReportButton.setVisibility(View.GONE);
            }
            reportType = 1;
            addReportButton.setOnClickListener(this);
        } else {
            addReportButton.setVisibility(View.VISIBLE);
            reportType = 2;
            addReportButton.setOnClickListener(this);
        }

        // 设置自己的按钮
        if (userId == AppStatus.MYID) {
            concernButton.setClickable(false);
            concernButton.setTextColor(context.getResources().getColor(R.color.gray_text));
            gagButton.setClickable(false);
            gagButton.setTextColor(context.getResources().getColor(R.color.gray_text));
        }

        // 设置禁言按钮
        LiveShowActivity activity = (LiveShowActivity) context;
        gagged = activity.livePanel.isStopTextTalk(userId);
        // The button text changes only for a gagged user; otherwise the layout's default text
        // stays.
        if (gagged) {
            gagButton.setText("已禁言");
        }
    }

    private void loadUserInfo(int id) {

        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl((long) id), new EmptyCallback() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject result = new JSONObject(response);
                    // Only code 1 fills the card; any other code leaves the layout placeholders in
                    // place.
                    if (result.getInt("code") == 1) {
                        JSONObject data = result.getJSONObject("data");
                        concernCount.setText(String.valueOf(data.getInt("Follow")));
                        // An empty location shows the text "来自火星" instead.
                        if (TextUtils.isEmpty(data.getString("userLocation"))) {
                            location.setText("来自火星");
                        } else {
                            location.setText(data.getString("userLocation"));
                        }
                        // This text also decides the follow tag in onClick, so the two strings
                        // must match exactly.
                        if (data.getInt("IsMyFriend") != 0) {
                            concernButton.setText("已关注");
                        } else {
                            concernButton.setText("关注");
                        }
                        nickName = data.getString("nickName");
                        // For example, nickname "abc" and id 123 show as "abc(123)".
                        username.setText(nickName + "(" + id + ")");
                        realName.setText(data.getString("userTrueName").trim());
                        fansCount.setText(data.getInt("Fans") + "");
                        receiveCrystalCount.setText(CrystalFormatter.format(data.getLong("GetWafer")));
                        outCrystalCount.setText(CrystalFormatter.format(data.getLong("GiveCrystal")));

                        String headImg = UrlUtil.getImageUrl(data.getString("headImg"));
                        com.facebook.fresco.helper.ImageLoader.loadImageSmall(avatar, headImg);

                        int userSex = data.getInt("userSex");
                        // Sex 1 shows the male icon; 2 and every other value show the female icon.
                        if (userSex == 2) {
                            sexIcon.setImageResource(R.drawable.profile_female);
                        } else if (userSex == 1) {
                            sexIcon.setImageResource(R.drawable.profile_male);
                        } else {
                            sexIcon.setImageResource(R.drawable.profile_female);
                        }
                        int consumptionLevel = data.getInt("consumptionLevel");
                        int baseLevel = data.getInt("BaseLevel");
                        levelView.setLevel(consumptionLevel, baseLevel);

                    }
                } catch (Exception e) {
                    // A missing key or a wrong type stops the filling, and the fields set before
                    // it keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // On a network failure only a toast appears; the card stays open with its
                // placeholders.
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });


    }

    //更新禁言按钮的状态及文本信息
    public void updateGagState(String msg, final boolean value) {
        if (gagButton != null) {
            gagButton.setText(msg);
            gagged = value;
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled button tags the view with the user's id before calling the listener, then
        // closes the card.
        switch (v.getId()) {
            case R.id.bt_homepage:
                v.setTag(userId);
                listener.onHomepage(v, nickName);
                dismiss();
                break;
            case R.id.bt_mt:
                v.setTag(userId);
                listener.onMt(v);
                dismiss();
                break;
            case R.id.iv_head_pic:
                v.setTag(userId);
                listener.onHeadPic(v);
                dismiss();
                break;
            case R.id.iv_on_wheat:
                v.setTag(userId);
                listener.onWheat(v);
                dismiss();
                break;
            case R.id.iv_on_report:
                v.setTag(userId);
                listener.onReport(v);
                dismiss();
                break;
            case R.id.bt_concern:
                v.setTag(userId);
                // The secondary tag is 1 when the user is already followed and 0 when not, based
                // on the button's current text.
                if (TextUtils.equals(concernButton.getText().toString(), "已关注")) {
                    v.setTag(R.id.tag_first, 1);
                } else {
                    v.setTag(R.id.tag_first, 0);
                }
                listener.onConcern(v);
                dismiss();
                break;
            case R.id.bt_gag:
                v.setTag(userId);
                listener.onGag(v, gagged);
                dismiss();
                break;
            case R.id.tv_addreport:
                v.setTag(userId);
                listener.onAddReport(v, reportType);
                dismiss();
                break;
            case R.id.btn_voice_mic: {
                dismiss();
                // This dialog is built fresh on each click; each option closes it before checking
                // whether the request may be sent.
                final Dialog dlg = new Dialog(context, R.style.Dialog_Tip);
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View contentView = mInflater.inflate(R.layout.dialog_line_mic, null);
                //普通上麦
                LinearLayout mMicIv = (LinearLayout) contentView.findViewById(R.id.ll_av_mic);
                mMicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                        if (context == null || isMicDisabled()) {
                            return;
                        }
                        // The two options build the same message except for its what value,
                        // carrying the user id, AVConfig.Npos and AVConfig.peerid.
                        Message m = Message.obtain();
                        m.what = 1316;
                        m.arg1 = userId;
                        m.arg2 = AVConfig.Npos;
                        m.obj = AVConfig.peerid;
                        ((LiveShowActivity) context).sendToWork(m);
                    }
                });

                //语音上麦
                LinearLayout mVoiceMicIv = (LinearLayout) contentView.findViewById(R.id.ll_voice_mic);
                mVoiceMicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                        if (context == null || isMicDisabled()) {
                            return;
                        }
                        Message m = Message.obtain();
                        m.what = 1311;
                        m.arg1 = userId;
                        m.arg2 = AVConfig.Npos;
                        m.obj = AVConfig.peerid;
                        ((LiveShowActivity) context).sendToWork(m);
                    }
                });
                dlg.setContentView(contentView);
                // Touching outside does not close it; choosing an option or the back key does.
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 上麦是否被禁止
     */
    private boolean isMicDisabled() {
        return false;
    }

    //动作监听器接口
    public interface ActionListener {
        /**
         * The view's tag holds the user id, and its R.id.tag_first tag holds 1 when the user is
         * already followed, 0 when not.
         */
        void onConcern(View v);

        /**
         * isGag is the user's gag state at the moment of the click.
         */
        void onGag(View v, boolean isGag);

        void onHomepage(View v, String nickname);

        /**
         * reportType is 1 when the viewer is not the anchor and 2 when the viewer is.
         */
        void onAddReport(View v, int reportType);

        void onMt(View v);

        void onHeadPic(View v);

        void onWheat(View v);

        void onReport(View v);
    }
}
