package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

/** A room notice dialog (dialog_layout_tips): the message, and the buttons the notice asks for. */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private CharSequence message;
        private int gravity;
        private TipDialog dialog;
        private View content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message, int unused, int gravity) {
            this.message = message;
            this.gravity = gravity;
            return this;
        }

        /** Builds and shows the dialog; buttons may be added to it afterwards. */
        public TipDialog create() {
            if (dialog != null) return dialog;
            dialog = new TipDialog(context, R.style.Dialog_Tip);
            content = LayoutInflater.from(context).inflate(R.layout.dialog_layout_tips, null);
            TextView text = (TextView) content.findViewById(R.id.tv_content);
            text.setText(message);
            text.setGravity(gravity);
            content.findViewById(R.id.tv_ok).setVisibility(View.GONE);
            content.findViewById(R.id.tv_cancle).setVisibility(View.GONE);
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }

        public Builder setPositiveButton(int unused, DialogInterface.OnClickListener listener) {
            return button(R.id.tv_ok, DialogInterface.BUTTON_POSITIVE, listener);
        }

        public Builder setNegativeButton(int unused, DialogInterface.OnClickListener listener) {
            return button(R.id.tv_cancle, DialogInterface.BUTTON_NEGATIVE, listener);
        }

        private Builder button(int id, final int which, final DialogInterface.OnClickListener listener) {
            if (content == null) create();
            View button = content.findViewById(id);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
            return this;
        }
    }
}
