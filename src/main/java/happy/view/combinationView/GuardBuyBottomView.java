/*
 * A bottom strip for buying a guard that shows the user's balance and a buy button, and forwards
 * button clicks to an OnBuyClickListener. The style attribute is read before inflation and picks
 * between an image-only button (0) and a labelled one (1). When the context is a LiveShowActivity,
 * the balance comes from its room socket's user info; otherwise it comes from DataCenter's
 * logged-in user. refreshCoin always reads DataCenter.
 */
package happy.view.combinationView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.DataCenter;

public class GuardBuyBottomView extends ConstraintLayout implements View.OnClickListener {
    private Context context;
    private OnBuyClickListener listener;
    private TextView myCoinView;
    private TextView buyView;
    /**
     * Read from index 0 of the guardBottom attributes, defaulting to 0.
     */
    private int style;


    public GuardBuyBottomView(Context context) {
        this(context, null);
    }

    public GuardBuyBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardBuyBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.guardBottom);
        if (a != null) {
            style = a.getInt(0, 0);
            a.recycle();
        }
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.custom_guardbuy, this, true);
        myCoinView = findViewById(R.id.my_coin);
        buyView = findViewById(R.id.buy);
        /*可根据自己实际需求从本地获取用户余额*/
        if (context instanceof LiveShowActivity) {
            // Needs both roomSocket and userInfo to be non-null; otherwise the balance text stays
            // as the layout defines it.
            if (((LiveShowActivity) context).roomSocket != null && ((LiveShowActivity) context).roomSocket.userInfo != null)
                myCoinView.setText("我的余额: " + ((LiveShowActivity) context).roomSocket.userInfo.GetUserCash());
        } else {
            refreshCoin();
        }
        // Values other than 0 and 1 leave the layout's own button text and background.
        switch (style) {
            case 0:
                buyView.setText("");
                buyView.setBackgroundResource(R.drawable.guard_pk_big);
                break;
            case 1:
                buyView.setText("开通守护");
                buyView.setBackgroundResource(R.drawable.cor_red_25);
                break;
        }
        buyView.setOnClickListener(this);
    }

    /**
     * 可根据自己实际需求定义消费金额的显示方式
     */
    public void setConumeMoney(int consumeTotal) {
        buyView.setText("开通守护" + consumeTotal + "----------------");
    }

    /**
     * Shows the string exactly as given, replacing whatever text the style set.
     */
    public void setConumeMoneyStr(String consumeTotal) {
        buyView.setText(consumeTotal);
    }


    public void refreshCoin() {
        myCoinView.setText("我的余额: " + DataCenter.getInstance().getCurLoginUser().getCrystal());
    }


    @Override
    public void onClick(View view) {
        // Only the buy button is handled, and a click with no listener does nothing.
        switch (view.getId()) {
            case R.id.buy:
                if (listener != null)
                    listener.onBuyClick();
                break;
        }

    }

    public void setListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    /**
     * 对外开放接口，注册接口监听
     */

    public interface OnBuyClickListener {
        void onBuyClick();
    }

}
