/*
 * Builds an Android dialog entirely in code and leaves the labels, the custom content and the
 * button callbacks to subclasses. onCreate stacks a padded content area, a 1dp divider and an
 * optional button bar in a vertical root layout. createButtonBar must run before the labels are
 * applied, because it is what assigns cancelButton and confirmButton. createLabels then supplies
 * the button texts and an optional message; when the message is empty, createContentView supplies
 * the body instead. Each button is tagged with an Integer, and onClick uses that tag to route the
 * click to onCancel or onConfirm.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.util.PixValue;

/**
 * 包含消息或自定义内容以及取消、确定按钮的对话框基类
 *
 */
public abstract class CancelConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Both tag values are stored on the buttons in onCreate and compared in onClick, so they must
     * stay distinct from each other.
     */
    public static final int CANCEL_TAG = 3837;
    public static final int CONFIRM_TAG = 3277;

    /**
     * Set once in onCreate from createLabels and read straight away, so createLabels must return a
     * non-null Labels.
     */
    protected Labels labels;
    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;
    protected Button cancelButton;
    protected Button confirmButton;
    /**
     * Read only while onCreate builds the message TextView, so it must be set before the dialog is
     * first shown.
     */
    public boolean leftAligned = false;
    /**
     * The confirm button is still created, tagged and given its text in onCreate; this flag only
     * keeps it out of the button bar.
     */
    public boolean hideConfirm = false;

    /******
     * Labels 类完成消息 按钮Label的设置
     */
    public class Labels {
        public String cancelText;
        public String confirmText;
        public String message;
    }
    /**
     * Unlike the other two constructors, this one leaves the cancelable setting at the Dialog
     * default.
     */
    public CancelConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public CancelConfirmDialog(Context context) {
        this(context, R.style.Dialog_Tip);
        setCancelable(true);
    }
    public CancelConfirmDialog(Context context,boolean hideConfirm) {
        this(context, R.style.Dialog_Tip);
        setCancelable(true);
        this.hideConfirm=hideConfirm;
    }
    /**
     * 创建对话框, 不显示标题 在这里通过创建一个新的线性布局，按高到底的排列把子控键拉进根布局
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //根布局
        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setBackgroundResource(R.drawable.dialog_bg_shape);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        //内容布局
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bottom padding is 0 because the divider below brings its own 18dp top margin.
        contentLayout.setPadding(PixValue.dip.valueOf(25), PixValue.dip.valueOf(25), PixValue.dip.valueOf(25), 0);
        ImageView line = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                PixValue.dip.valueOf(1));
        params.bottomMargin = PixValue.dip.valueOf(12f);
		params.topMargin = PixValue.dip.valueOf(18);
// Start and end margins are only applied on API 17 and up; on older devices the divider spans the
// full width.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
		 params.setMarginStart(PixValue.dip.valueOf(16));
		params.setMarginEnd(PixValue.dip.valueOf(16)); }
		line.setLayoutParams(params);
		line.setBackgroundColor(Color.parseColor("#e3e3e3"));

        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLp.setMargins(0, 0, 0, PixValue.dip.valueOf(15));

        rootLayout.addView(contentLayout);
        rootLayout.addView(line);
        // shouldShowButtons is called twice and both calls must agree, since the second branch
        // dereferences confirmButton, which only createButtonBar assigns.
        if(shouldShowButtons()){
            // The cast means any override of createButtonBar must return a LinearLayout.
            LinearLayout buttonBar = (LinearLayout) createButtonBar();
            rootLayout.addView(buttonBar, buttonLp);
        }
        // The dialog width is fixed at 250dp and its height wraps the content.
        setContentView(rootLayout, new ViewGroup.LayoutParams(PixValue.dip.valueOf(250), ViewGroup.LayoutParams.WRAP_CONTENT));
        labels = createLabels();
        if (shouldShowButtons()){
            // cancelButton is null-checked but confirmButton is not, so an overriding
            // createButtonBar may leave out the cancel button but must assign confirmButton.
            if (cancelButton != null) {
                cancelButton.setOnClickListener(this);
                cancelButton.setTag(Integer.valueOf(CANCEL_TAG));
                if (TextUtils.isEmpty(labels.cancelText))
                    cancelButton.setText("取消");
                else
                    cancelButton.setText(labels.cancelText);
            }
            confirmButton.setOnClickListener(this);
            confirmButton.setTag(Integer.valueOf(CONFIRM_TAG));
            if (TextUtils.isEmpty(labels.confirmText))
                confirmButton.setText("确定");
            else
                confirmButton.setText(labels.confirmText);
        }
        // A non-empty message takes precedence, and createContentView is then never called; a null
        // or empty message makes the subclass content view the body.
        if (TextUtils.isEmpty(labels.message)) {
			View contentView = createContentView();
			contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			contentLayout.addView(contentView);
		} else {
			TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#6d6d6d"));
            textView.setText(labels.message);
            textView.setTextSize(16);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (leftAligned)
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            else
                textView.setGravity(Gravity.CENTER);
            contentLayout.addView(textView);
        }
    }
    /**
     * 是否显示底栏按钮，确定 取消
     */
    public boolean shouldShowButtons() {
        // Defaults to true; override it to return false to build the dialog with only the content
        // and the divider.
        return true;
    }
    /**
     * 创建按钮
     */
    public View createButtonBar() {
        LinearLayout buttonBar = new LinearLayout(getContext());
        buttonBar.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(PixValue.dip.valueOf(88), PixValue.dip.valueOf(32));
        cancelParams.rightMargin = PixValue.dip.valueOf(9);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(PixValue.dip.valueOf(88), PixValue.dip.valueOf(32));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	confirmParams.setMarginStart(PixValue.dip.valueOf(42));
	}
        cancelButton = new Button(getContext());
        cancelButton.setTextSize(14);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundResource(R.drawable.dialog_txt_bg_shape);
        cancelButton.setTextColor(Color.parseColor("#6d6d6d"));
        cancelButton.setPadding(0, PixValue.dip.valueOf(3f), 0, PixValue.dip.valueOf(3f));

        confirmButton = new Button(getContext());
        confirmButton.setTextSize(14);
        confirmButton.setTextColor(Color.parseColor("#ffffff"));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundResource(R.drawable.dialog_submit_bg_shape);
        confirmButton.setPadding(0, PixValue.dip.valueOf(3), 0, PixValue.dip.valueOf(3));

        buttonBar.addView(cancelButton, cancelParams);
        // When hideConfirm is set, the bar holds only the cancel button, still with its 9dp right
        // margin.
        if (!hideConfirm)
        buttonBar.addView(confirmButton, confirmParams);
        return buttonBar;
    }

    public abstract Labels createLabels();

    public abstract View createContentView();

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored; any Integer tag other than the two constants falls
        // through the switch without effect.
        if (view.getTag() == null)
            return;
        // The cast assumes every tag reaching here is an Integer.
        int tag = ((Integer) view.getTag()).intValue();
        switch (tag) {
            case CANCEL_TAG:
                onCancel(this);
                break;
            case CONFIRM_TAG:
                onConfirm(this);
                break;
        }
    }

    /**
     * The base class calls this only from onClick and never dismisses the dialog itself, so
     * implementations decide whether to close it.
     */
    public abstract void onCancel(CancelConfirmDialog dialog);

    public abstract void onConfirm(CancelConfirmDialog dialog);
}
