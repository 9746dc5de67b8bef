/*
 * Shows an incoming video call: onCreate reads the caller's info and a minute count from the
 * arguments, onCreateView fills the avatar, name and duration text, and the two buttons become
 * either a cancel event or a reply to the call center. The arguments must carry the user info,
 * since onCreateView reads its fields directly.
 */
package happy.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.code.MessageType;
import happy.entity.UserSimpleInfo;
import happy.room.HallMsgCenter;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频通话接听 fragment UI
 */
public class VideoChatReceiveFragment extends Fragment implements View.OnClickListener {
    private String TAG = "VideoReceiveFragment";
    private UserSimpleInfo userInfo;

    @BindView(R.id.user_name)
    TextView vNichName;

    @BindView(R.id.user_image)
    SimpleDraweeView vUserHead;
    @BindView(R.id.chat_time)
    TextView vChatTime;

    @BindView(R.id.data_flow_tips)
    TextView vDataFlowTips;

    private int minutes;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            userInfo = (UserSimpleInfo) extras.getSerializable("user_simple_info");
            // getInt yields 0 when the "minutes" key is absent.
            minutes = extras.getInt("minutes");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_receive, container, false);
        unbinder = ButterKnife.bind(this, root);

        com.facebook.fresco.helper.ImageLoader.loadImage(vUserHead, UrlUtil.getImageUrl(userInfo.headImg));
        vNichName.setText(userInfo.nickname);
        // minutes fills the placeholder in the chat_time string resource.
        vChatTime.setText(getString(R.string.chat_time, minutes));
        // The data-flow tip shows only when the shared CommonUtils.counter equals 22; any other
        // value hides it and frees its space.
        vDataFlowTips.setVisibility(CommonUtils.counter == 22 ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers the case where onCreateView never ran and no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        LogUtil.log(TAG, "onDestroyView");
    }

    @OnClick({R.id.hangup, R.id.answer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hangup:
                // Hangup does not end the call here; it posts a CANCEL_CALL message on the default
                // EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(new MessageType(MessageType.CANCEL_CALL));
                break;
            case R.id.answer:
                // Answer replies through the HallMsgCenter singleton with the caller's id and the
                // value 1.
                HallMsgCenter.getInstance().replyUserCall(userInfo.userid, 1);
                break;
        }
    }
}
