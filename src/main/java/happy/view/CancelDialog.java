/*
 * Shows a centered dialog with a wallet balance and a close image. The close click is passed to a
 * listener. onCreate wires the close button and starts an API request. The result fills the wallet
 * text: on success the logged-in user's crystal count is shown with the response message, and on
 * error the count is shown alone.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.BaseResponseBean;
import happy.entity.DataCenter;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;

public class CancelDialog extends Dialog implements View.OnClickListener{

    private OnCancelConfirmListener listener;
    private ImageView closeButton;
    private TextView walletText;
    private Context context;
    public CancelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_cancelation);
        closeButton = findViewById(R.id.iv_cancel2);
        walletText = findViewById(R.id.tv_wallet);
        closeButton.setOnClickListener(this);
        // The context is taken here, before loadWallet, because both callbacks read it to format
        // their strings.
        context = getContext();
        loadWallet();
    }

    @Override
    public void onClick(View v) {
        // The close button only notifies the listener and doesn't dismiss the dialog, so the
        // listener must close it if needed.
        if (v.getId() == R.id.iv_cancel2) {
            if (listener != null){
                listener.onConfirm();
            }
        }
    }

    public interface OnCancelConfirmListener{
        void onConfirm();
    }
    public void setListener(OnCancelConfirmListener listener){
        this.listener = listener;
    }

    /**
     * 加载钱包信息
     */
    private void loadWallet() {
        // Only the msg field of the parsed response is shown. The crystal count always comes from
        // the current login user in DataCenter and not from this response.
        ApiRequests.loadAgentList(new EmptyCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                BaseResponseBean baseResponse = gson.fromJson(responseBody, BaseResponseBean.class);
                long crystal = DataCenter.getInstance().getCurLoginUser().getCrystal();
                walletText.setText(String.format(context.getString(R.string.string_user_wallet_left),
                        String.valueOf(crystal),baseResponse.getMsg()));
            }

            @Override
            public void onError(String msg) {
                long crystal = DataCenter.getInstance().getCurLoginUser().getCrystal();
                walletText.setText(String.format(context.getString(R.string.string_user_coin_left), String.valueOf(crystal)));
            }
        });
    }

}
