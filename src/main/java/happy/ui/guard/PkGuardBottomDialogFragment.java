/*
 * Shows a bottom dialog for taking over a chosen guard's place. newInstance puts the VGuardBean
 * into the fragment arguments and onCreate reads it back. initViews builds a title with the
 * guard's name highlighted and a price line from NbuyCoin. The buy button passes idx, GuardType
 * and NbuyCoin to LiveShowActivity.buyGuard. The back button reopens the list dialog, and EventBus
 * action 277 closes this one after a success toast.
 */
package happy.ui.guard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.dialog.BaseDialogFragment;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.GuardBean;
import happy.entity.MessageEvent;
import happy.util.CrystalFormatter;
import happy.util.ToastUtil;
import happy.view.combinationView.GuardBuyBottomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护PK,购买新守护
 */
public class PkGuardBottomDialogFragment extends BaseDialogFragment implements GuardBuyBottomView.OnBuyClickListener {
    @BindView(R.id.guard_pk_back)
    ImageView guardPkBack;
    @BindView(R.id.guard_bottom)
    GuardBuyBottomView guardBottom;
    @BindView(R.id.guard_pk_title)
    TextView guardPkTitle;
    @BindView(R.id.guard_pk_money)
    TextView guardPkMoney;
    /**
     * Filled in onCreate from the arguments. initViews reads it without a null check, so the
     * dialog must be created through newInstance.
     */
    private GuardBean.VGuardBean guardBean;

    public static PkGuardBottomDialogFragment newInstance(GuardBean.VGuardBean bean) {
        Bundle args = new Bundle();
        // Passing the bean through arguments rather than a field lets it survive fragment
        // recreation. This requires VGuardBean to be Serializable.
        args.putSerializable("bean", bean);
        PkGuardBottomDialogFragment fragment = new PkGuardBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            guardBean = (GuardBean.VGuardBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pk_guard;
    }

    @NonNull
    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        guardPkBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The new list dialog sends a fresh request instead of reusing the earlier list.
                GuardListBottomDialogFragment fragment = new GuardListBottomDialogFragment();
                fragment.showIfNotShown(getFragmentManager());
            }
        });
        SpannableString title = new SpannableString("您将与" + guardBean.myname + "争夺守护名额");
        // The span starts at 3, the length of "您将与", and covers the name. Example: a 4-character
        // name colours characters 3 to 7. EXCLUSIVE_INCLUSIVE makes text inserted at the end take
        // the colour too.
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6060")), 3, 3 + guardBean.myname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        guardPkTitle.setText(title);
        guardBottom.setListener(this);
        // The formatted coin amount fills the placeholder in the guard_pk_money string resource.
        guardPkMoney.setText(String.format(getString(R.string.guard_pk_money), CrystalFormatter.formatCoin(guardBean.NbuyCoin)));
    }

    @Override
    public void onBuyClick() {
        // The call is skipped without a toast when the bean is missing or the host is not a
        // LiveShowActivity.
        if (guardBean != null && context instanceof LiveShowActivity) {
            ((LiveShowActivity) context).buyGuard(guardBean.idx, guardBean.GuardType, guardBean.NbuyCoin);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // Same action id and handling as in the become dialog, so a purchase made from either
        // closes whichever of them is open.
        if (event.getActionId() == 277) {
            ToastUtil.show("购买成功");
            dismiss();
        }
    }
}
