/*
 * A semi-transparent, scrollable end-of-live summary panel that fills itself from the server when
 * it is created. The code-only constructor inflates a layout into the view, wires a leave button
 * and a remain button to an OnLeaveListener, and at once requests end-of-live statistics for
 * AVConfig.peerid. The response callback fills viewer, fan, coin and score counts, then turns four
 * second counts into formatted durations and scrolls down so the buttons show. setOnclickListener
 * must be called before a button is clicked or the response arrives, because the listener is
 * invoked directly. refresh() repeats the request.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.DateUtil;
import happy.util.UrlBuilder;

import org.json.JSONObject;

/**
 * 展示住播离开房间后，显示所建奖励的界面
 */
public class AnchorLeaveView extends ScrollView {

    public View rootView;

    private Context context;
    private LayoutInflater inflater;
    private TextView todayTimeView;
    private TextView thisTimeView;
    private TextView effectDayTimeView;
    private TextView effectThisTimeView;
    private TextView watchCountView;
    private TextView newFanView;
    private TextView receiveCoinView;
    private TextView receiveIntegralView;
    private OnLeaveListener listener;

    public AnchorLeaveView(Context context) {
        super(context);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setVerticalScrollBarEnabled(false);
        setBackgroundColor(Color.parseColor("#000000"));
        // Alpha applies to the whole view, including the text and buttons, not only the black
        // background.
        setAlpha(0.7f);
        initViews();
        loadData();
    }

    /**
     * Only the single-argument constructor sets context and inflater, builds the children and
     * loads data; this one and the next leave every field null.
     */
    public AnchorLeaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorLeaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // Because the view itself is passed as the attach root, the layout's children are added to
        // this ScrollView and the returned rootView is this view.
        rootView = inflater.inflate(R.layout.anchor_leave_over, this);
        todayTimeView = (TextView) rootView.findViewById(R.id.tv_today_time);
        thisTimeView = (TextView) rootView.findViewById(R.id.tv_this_time);
        effectDayTimeView = (TextView) rootView.findViewById(R.id.tv_effect_day_time);
        effectThisTimeView = (TextView) rootView.findViewById(R.id.tv_effect_this_time);
        watchCountView = (TextView) rootView.findViewById(R.id.tv_watch_cout);
        newFanView = (TextView) rootView.findViewById(R.id.tv_new_fan);
        receiveCoinView = (TextView) rootView.findViewById(R.id.tv_receive_coin);
        receiveIntegralView = (TextView) rootView.findViewById(R.id.tv_receive_integral);
        Button leaveButton = (Button) rootView.findViewById(R.id.btn_leave);
        Button remainButton = (Button) rootView.findViewById(R.id.btn_remain);
        // The remain button is shown only when LiveShowActivity.isAnchor is false, so an anchor
        // only gets the leave option.
        if (LiveShowActivity.isAnchor) {
            remainButton.setVisibility(View.GONE);
        } else {
            remainButton.setVisibility(View.VISIBLE);
        }
        leaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is non-null whenever the public one-argument constructor was used; the
                // listener must already be set.
                if (null != context) {
                    listener.onLeave();
                }
            }
        });
        remainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemain();
            }
        });
    }

    public void refresh() {
        loadData();
    }

    private void loadData() {
        ApiRequests.getRequest(UrlBuilder.getEndLiveStatusUrl(AVConfig.peerid),
                new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code of 1 updates the views; any other code leaves them
                            // unchanged and onDataLoaded is not called.
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                watchCountView.setText(object.getString("usernum"));
                                newFanView.setText(object.getString("fansnum"));
                                receiveCoinView.setText(object.getString("coin"));
                                receiveIntegralView.setText(object.getString("score"));
                                // onDataLoaded fires after the four counts are set but before the
                                // durations are parsed; if a later parse throws, the catch block
                                // calls it a second time.
                                listener.onDataLoaded();
                                if (null != context) {
                                    // The server sends durations as second counts in strings;
                                    // multiplying by 1000 gives milliseconds, for example "3600"
                                    // becomes 3,600,000 for DateUtil.formatDuration. A non-numeric
                                    // string throws NumberFormatException into the catch below.
                                    String todayTime = DateUtil.formatDuration(Long.parseLong(object.getString("todaytimes")) * 1000);
                                    String todayEffectTime = DateUtil.formatDuration(Long.parseLong(object.getString("todayeffectivetimes")) * 1000);
                                    String thisTime = DateUtil.formatDuration(Long.parseLong(object.getString("times")) * 1000);
                                    String thisEffectTime = DateUtil.formatDuration(Long.parseLong(object.getString("effectivetimes")) * 1000);
                                    todayTimeView.setText(context.getResources().getString(R.string.today_time, todayTime));
                                    effectDayTimeView.setText(context.getResources().getString(R.string.today_effect_time, todayEffectTime));
                                    thisTimeView.setText(context.getResources().getString(R.string.this_time, thisTime));
                                    effectThisTimeView.setText(context.getResources().getString(R.string.this_effect_time, thisEffectTime));
                                    //显示底部button
                                    fullScroll(View.FOCUS_DOWN);
                                }
                            }
                        } catch (Exception e) {
                            // Covers malformed JSON, missing "data" keys and bad numbers, so the
                            // listener still learns that loading ended.
                            listener.onDataLoaded();
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Despite its name, this stores the OnLeaveListener used by both buttons and the data
     * callback.
     */
    public void setOnclickListener(OnLeaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only when the view is inflated from XML. Without layout params it
        // uses MATCH_PARENT; with them it forces the screen size from AppStatus.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = AppStatus.screenWidth;
            params.height = AppStatus.screenHeight;
        }
        setLayoutParams(params);
        super.onFinishInflate();
    }

    /**
     * onRemain and onLeave come from the two buttons; onDataLoaded comes from the statistics
     * request.
     */
    public interface OnLeaveListener {
        void onRemain();
        void onDataLoaded();
        void onLeave();
    }
}
