/*
 * A tip dialog with up to two buttons. Its title, body, button labels and alignment are stored by
 * calls made before it is shown, then applied once when onCreate builds the views. setData,
 * alignLeft and setListener only store values, so calling them after the first show does not
 * update the views. The body takes a String or any other CharSequence and has clickable links;
 * each button notifies the optional listener and then dismisses.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

public class TipsDialog extends Dialog {

    private Context context;
    private View contentLayout;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView okView;
    private View divider;

    private String title;
    private Object content;
    private String cancelText;
    private String okText;
    private boolean leftAligned;
    private OnTipsClickListener listener = null;

    /**
     * Private, so every public path also stores context, which initViews needs to get the
     * inflater.
     */
    private TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the ShareDialog theme.
     */
    public TipsDialog(Context context, boolean cancelable) {
        this(context, R.style.ShareDialog);
        this.context = context;
        this.setCancelable(cancelable);
    }

    public TipsDialog(Context context, boolean cancelable, int style) {
        this(context, style);
        this.context = context;
        this.setCancelable(cancelable);
    }

    public void setData(String title, Object content, String cancel, String ok) {
        this.title = title;
        this.content = content;
        this.cancelText = cancel;
        this.okText = ok;
    }

    public void alignLeft() {
        leftAligned = true;
    }

    public void setListener(OnTipsClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();

    }

    /**
     * Makes the tap highlight on links use the transparent color. Before onCreate contentView is
     * null, so calling it earlier does nothing.
     */
    public void clearHighlight() {
        if (contentView != null) {
            contentView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLayout = inflater.inflate(R.layout.dialog_layout_tips, null);
        this.setContentView(contentLayout);
        getWindow().setGravity(Gravity.CENTER);
        titleView = (TextView) contentLayout.findViewById(R.id.tv_title);
        titleView.setText(title);
        contentView = (TextView) contentLayout.findViewById(R.id.tv_content);
        cancelView = (TextView) contentLayout.findViewById(R.id.tv_cancle);
        okView = (TextView) contentLayout.findViewById(R.id.tv_ok);
        divider = contentLayout.findViewById(R.id.view_line);

        // The cancel button and divider are shown only when the cancel label is non-empty;
        // otherwise they keep the visibility set in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
        }

        // A null or empty ok label hides the ok button and the divider. This overrides the divider
        // setting above, so only the cancel button remains.
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        } else {
            okView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (leftAligned) {
            contentView.setGravity(Gravity.LEFT);
        }

        // Any other type, including null, leaves the body text as the layout provides it.
        if (content instanceof String) {
            contentView.setText((String) content);
        } else if (content instanceof CharSequence) {
            contentView.setText((CharSequence) content);
        }

        // Lets ClickableSpan links in a CharSequence body respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss; with a null listener the button only
                // dismisses.
                if (listener != null) {
                    listener.onCancel();
                }
                TipsDialog.this.dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                TipsDialog.this.dismiss();
            }
        });

    }

    /**
     * Called from the button taps, before the dialog closes.
     */
    public interface OnTipsClickListener {
        void onConfirm();

        void onCancel();

    }

}
