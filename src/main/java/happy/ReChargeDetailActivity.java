package happy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.PayInfo;
import happy.entity.PayTypeEntity;
import happy.entity.UserPayInfor;
import happy.order.PayHelper;
import happy.task.PayConfigLoader;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.RechargeOptionAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recharge: the pay options the pay config serves (getPayConfigUrl, PayConfigLoader), one button per pay type; a
 * tap asks for an order (PayHelper, getPayBackUrl) and hands it to the pay app. Extras: masterid, anchorid, roomid,
 * payfor, requestCode, vip_new.
 */
public class ReChargeDetailActivity extends AppCompatActivity implements PayConfigLoader.PayConfigListener {
    private final List<UserPayInfor> options = new ArrayList<UserPayInfor>();
    private RechargeOptionAdapter adapter;
    private LinearLayout payTypeBar;
    private TextView tipText;
    private int selected;
    private String masterId;

    @SuppressLint("HandlerLeak")
    private final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            if (msg.what == 118) {
                ToastUtil.show("支付失败，订单未生成");
                return;
            }
            if (msg.what == 103) { // an Alipay order string: no Alipay client is in the build (billing is not rebuilt), it stays unpaid
                ToastUtil.show("支付未完成");
                return;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(ReChargeDetailActivity.this, null);
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.show(R.string.without_install_wechat);
                return;
            }
            PayReq req = new PayReq();
            req.prepayId = String.valueOf(msg.obj);
            wxApi.sendReq(req);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");
        Object master = getIntent().getExtras() == null ? null : getIntent().getExtras().get("masterid");
        masterId = master == null ? "0" : String.valueOf(master);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView coins = new TextView(this);
        coins.setText("余额：" + DataCenter.getInstance().getCurLoginUser().getCrystal());
        root.addView(coins);
        ListView list = new ListView(this);
        adapter = new RechargeOptionAdapter(this, options);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.setSelectedPosition(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        tipText = new TextView(this);
        root.addView(tipText);
        payTypeBar = new LinearLayout(this);
        root.addView(payTypeBar);
        setContentView(root);
        new PayConfigLoader(this).execute(UrlBuilder.getPayConfigUrl());
    }

    @Override
    public void onLoadStart() {
        tipText.setText(R.string.loading_value);
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onFailed() {
        tipText.setText(R.string.load_fail);
    }

    @Override
    public void onConfigsLoaded(List<HashMap<String, String>> configs) {
    }

    /** Every pay type offers the same coin options; one button per pay type. */
    @Override
    public void onPayTypesLoaded(List<PayTypeEntity> payTypes) {
        if (payTypes == null || payTypes.isEmpty()) {
            onFailed();
            return;
        }
        tipText.setText(payTypes.get(0).getmTip());
        options.clear();
        try {
            JSONArray opts = new JSONArray(payTypes.get(0).getmOpts());
            for (int i = 0; i < opts.length(); i++) {
                JSONObject o = opts.getJSONObject(i);
                UserPayInfor info = new UserPayInfor();
                info.cash = o.optInt("coin");
                info.amount = o.optInt("money");
                info.subject = info.cash + "币";
                info.desc = "¥" + info.amount;
                options.add(info);
            }
        } catch (Exception e) {
            onFailed();
        }
        adapter.notifyDataSetChanged();
        payTypeBar.removeAllViews();
        for (final PayTypeEntity type : payTypes) {
            Button b = new Button(this);
            b.setText(type.getmName());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(type.getmPayType());
                }
            });
            payTypeBar.addView(b);
        }
    }

    private void pay(int payType) {
        if (selected >= options.size()) return;
        UserPayInfor option = options.get(selected);
        PayInfo info = new PayInfo();
        info.amount = option.amount;
        info.cash = option.cash;
        info.subject = option.subject;
        info.setPayType(payType);
        PayHelper.startPay(info, UrlBuilder.getPayBackUrl(), payHandler, String.valueOf(AppStatus.MYID), masterId);
    }
}
