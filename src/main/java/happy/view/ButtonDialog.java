/*
 * Abstract confirm/cancel dialog that inflates a shared button layout, asks the subclass for its
 * texts through createConfig, and sends taps on the two buttons to onOk or onCancel. The config is
 * requested once per onCreate, and any empty text falls back to a built-in default label.
 * Subclasses supply the config and both handlers. The dialog does not dismiss itself on a tap.
 */
package happy.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

/**
 * 确定，取消对话框
 */

public abstract class ButtonDialog extends AlertDialog implements View.OnClickListener {

    Context context;

    protected ButtonConfig buttonListener;

    private TextView okView, cancelView, contentView;

    /**
     * Applies the ShareDialog theme through the themed constructor, then stores the context and
     * sets whether back or an outside touch may cancel the dialog.
     */
    public ButtonDialog(Context context, boolean cancelAble) {
        this(context, R.style.ShareDialog);
        this.context = context;
        setCancelable(cancelAble);

    }

    public ButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_button_common);

        initViews();
    }

    /**
     * Runs from onCreate, so the views and the config exist only after the dialog has been created
     * or shown.
     */
    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        okView = (TextView) findViewById(R.id.tv_ok);
        contentView = (TextView) findViewById(R.id.tv_content);
        // createConfig must return a non-null config, because its three fields are read right
        // away. ButtonConfig is an inner class, so it has to be created from a ButtonDialog
        // instance.
        buttonListener = createConfig();

        if (TextUtils.isEmpty(buttonListener.cancelText))
            cancelView.setText("取消");
        else
            cancelView.setText(buttonListener.cancelText);
        if (TextUtils.isEmpty(buttonListener.okText))
            okView.setText("确定");
        else
            okView.setText(buttonListener.okText);
        if (TextUtils.isEmpty(buttonListener.titleText))
            contentView.setText("系统提示");
        else
            contentView.setText(buttonListener.titleText);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Picks the handler by view id and passes this dialog in, so the handler can dismiss it or
     * keep it open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                onCancel(this);
                break;

            case R.id.tv_ok:
                onOk(this);
                break;
            default:
                break;
        }
    }

    public class ButtonConfig {
        public String titleText;
        public String cancelText;
        public String okText;
    }

    public abstract ButtonConfig createConfig();

    public abstract void onOk(ButtonDialog dialog);

    public abstract void onCancel(ButtonDialog dialog);
}
