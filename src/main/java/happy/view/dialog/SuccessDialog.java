/*
 * A success prompt that only shows the dilaog_success layout with BaseDialog's window setup; it
 * wires no views and ignores clicks, so it closes by cancel or a tap outside.
 */
package happy.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalveren.hz.happy88.R;

/**
 * 成功提示弹窗
 */
public class SuccessDialog extends BaseDialog {
    public SuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dilaog_success;
    }

    @Override
    public void onClick(View view) {

    }
}
