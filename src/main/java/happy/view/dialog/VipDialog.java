/*
 * A VIP prompt dialog built from dialog_photo_vip, whose only changeable part is the title text
 * looked up in initViews.
 */
package happy.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.util.EmptyUtils;

/**
 * 查看照片的VIP提示弹窗
 */
public class VipDialog extends BaseDialog {
    private TextView titleView;

    public VipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_photo_vip;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.dialog_vip_title);
    }

    /**
     * Overloads Dialog's setTitle rather than overriding it, so only String arguments land here;
     * when EmptyUtils.isEmpty reports the title as empty, the default upgrade prompt is shown
     * instead.
     */
    public void setTitle(String title) {
        if (EmptyUtils.isEmpty(title)) {
            title = "升级等级可以查看更多的照片";
        }
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {

    }
}
