/*
 * A bottom strip showing the user's own rank, with a toggle icon and a close icon. Whether the
 * rank is shown is read once from the "Setting" preferences at construction. The toggle only
 * reports to OnRankHideListener, rate-limited by CommonUtils.isRapidRepeat, and never changes
 * rankVisible itself. The close icon hides the strip and stores the time under a per-user key, and
 * any instance built the same day with that key starts hidden.
 */
package happy.view.combinationView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ToastUtil;

/**
 * 底部排名显示区域
 */
public class RankBottomView extends RelativeLayout {
    private TextView rankView;
    private ImageView closeTipView;
    private OnRankHideListener hideListener;
    private Context context;
    /*是否显示排名*/
    private boolean rankVisible;
    private ImageView toggleView;
    /**
     * Default preference key prefix; the rankBottom attribute at index 0 can replace it, and
     * AppStatus.MYID is appended to it for each user.
     */
    private String hideKey = "close_myrank_time";

    public RankBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.rankBottom);
        if (a != null) {
            // hasValue keeps the default when the attribute is missing from XML.
            if (a.hasValue(0)) {
                hideKey = a.getString(0);
            }
            a.recycle();
        }
        init();
    }

    public RankBottomView(Context context) {
        this(context, null);
    }

    public RankBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_rank_bottom, this, true);
        toggleView = view.findViewById(R.id.iv_room_toggle);
        rankView = view.findViewById(R.id.tv_own_rank);
        closeTipView = view.findViewById(R.id.iv_colse_tip);

        // Read only here, so a later change to the preference needs a new view or an explicit
        // update.
        rankVisible = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("showRank", true);
        if (!rankVisible) {
            hideRank();
        }
        // The default of 1L is a moment at the start of the epoch, never today, so a strip that
        // was never closed stays visible. For example, after closing at 10:00 the view is rebuilt
        // at 15:00 the same day, isToday is true and it is GONE; the next day it shows again.
        long hiddenAt = PrefUtils.getLong(context, hideKey + AppStatus.MYID, 1L);
        if (DateUtils.isToday(hiddenAt)) {
            this.setVisibility(GONE);
            LogUtil.e("当天点击过叉叉或者时间五分钟");
        }
        setListeners();
    }

    private void setListeners() {
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the rate limit only show a toast and do not reach the
                // listener.
                if (CommonUtils.isRapidRepeat()) {
                    Toast.makeText(context, "您切换频率过快,请稍后再操作", Toast.LENGTH_SHORT).show();
                } else {
                    if (hideListener != null) {
                        hideListener.onRankHide();
                    }
                }
            }
        });

        closeTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(context.getString(R.string.today_no_hint));
                setVisibility(GONE);
                // Saves the close time under hideKey plus the user id, which init checks against
                // today.
                PrefUtils.putLong(context, hideKey + AppStatus.MYID, System.currentTimeMillis());
            }
        });
    }


    /**
     * 底部rank显示
     *
     * @param isManager true 主播，false 用户
     * @param ranking   排名
     */
    public void updateRank(boolean isManager, int ranking) {
        // The ranking is shown only when rankVisible is set and the user is not the manager; every
        // other case shows the hidden text. For example, ranking 5 displays "我当前排名\t第5位".
        if (rankVisible && !isManager) {
            showRank(ranking);
        } else {
            hideRank();
        }
    }


    private void showRank(int ranking) {
        rankView.setText("我当前排名\t第" + ranking + "位");
        toggleView.setImageResource(R.drawable.btn_ranking_on);

    }

    private void hideRank() {
        rankView.setText("您隐藏了您的排名");
        toggleView.setImageResource(R.drawable.btn_ranking_off);
    }


    /**
     * 通过text来设置显示内容
     */
    public void setRankText(String content) {
        rankView.setText(content);
        // Clears the toggle icon; the next updateRank call sets it again.
        toggleView.setImageDrawable(null);
    }


    public boolean isRankVisible() {
        return rankVisible;
    }


    /**
     * 设置排名显示切换监听
     */
    public void setHideChange(OnRankHideListener listener) {
        this.hideListener = listener;
    }

    /**
     * 排名显示切换监听
     */
    public interface OnRankHideListener {
        void onRankHide();
    }
}
