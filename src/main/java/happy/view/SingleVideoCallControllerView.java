/*
 * Incoming video call panel. It inflates its layout into itself and routes both the answer and
 * refuse buttons through one click listener, which forwards to a ControllerListener. showCallInfo
 * fills in the caller's nickname and fixed labels, loads the avatar, and builds a blurred
 * background from the same head image URL.
 */
package happy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.listener.IResult;
import com.zalveren.hz.happy88.R;

import happy.entity.UserSimpleInfo;
import happy.util.ScreenshotUtils;
import happy.util.ToastUtil;

public class SingleVideoCallControllerView extends ConstraintLayout {
    private TextView receiveButton;//接通
    private TextView refuseButton;//拒绝
    private TextView networkTypeView;//网络状态提示
    private TextView chatTypeView;//聊天类型：视频
    private TextView nickNameView;//昵称
    private SimpleDraweeView avatarView;//头像
    private SimpleDraweeView backgroundView;//背景
    private Context context;
    private ControllerListener controllerListener;

    public SingleVideoCallControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindViews();
        bindClicks();
    }

    public SingleVideoCallControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleVideoCallControllerView(Context context) {
        this(context, null);
    }

    private void bindViews() {
        // Inflating with this as root attaches the layout's children to this ConstraintLayout, so
        // the lookups below find them inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_single_video_call, this);
        receiveButton = view.findViewById(R.id.btn_receive);
        refuseButton = view.findViewById(R.id.btn_refuse);
        networkTypeView = view.findViewById(R.id.tv_network_type);
        chatTypeView = view.findViewById(R.id.tv_chat_type);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        avatarView = view.findViewById(R.id.sdv_avatar);
        backgroundView = view.findViewById(R.id.sdv_background);
    }

    //添加点击事件
    private void bindClicks() {
        receiveButton.setOnClickListener(clickListener);
        refuseButton.setOnClickListener(clickListener);
    }

    /**
     * A null user is ignored. The user's head image URL must be non-null, because setImageViewPic
     * calls startsWith on it.
     */
    public void showCallInfo(UserSimpleInfo userInfo) {
        if (userInfo != null) {
            nickNameView.setText(userInfo.getNickname());
            setImageViewPic(userInfo.getHeadImg());
            chatTypeView.setText("视频通话");
            networkTypeView.setText("您正在使用4G通话，将产生流量费用");
        }
    }

    public interface ControllerListener {
        void onReceive();

        void onRefuse();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, clicks do nothing and show no toast.
            if (controllerListener == null) return;
            switch (v.getId()) {
                case R.id.btn_receive:
                    ToastUtil.show("接听");
                    controllerListener.onReceive();
                    break;
                case R.id.btn_refuse:
                    ToastUtil.show("拒绝");
                    controllerListener.onRefuse();
                    break;
            }
        }
    };

    public void setControllerListener(ControllerListener mControllerListener) {
        this.controllerListener = mControllerListener;
    }

    //加载网络头像并模糊化处理
    private void setImageViewPic(String headImgUrl) {
        if (!headImgUrl.startsWith("http")) headImgUrl = "https://" + headImgUrl;
        ImageLoader.loadImage(avatarView, headImgUrl);
        // The image is loaded a second time as a Bitmap for blurring. If that load returns null,
        // the default head drawable is blurred instead.
        ImageLoader.loadImage(context.getApplicationContext(), headImgUrl, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap == null)
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaulthead);
                ScreenshotUtils.applyBlurBackground(bitmap, backgroundView, context);
            }
        });
    }
}
