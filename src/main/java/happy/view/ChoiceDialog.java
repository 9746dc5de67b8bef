/*
 * Shows a centered dialog with the caller's layout and routes clicks on the given view ids to one
 * listener. onCreate wires each id. A click dismisses the dialog first and then reports the dialog
 * and the clicked view.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zalveren.hz.happy88.R;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private OnChoiceClickListener listener;
    private Context context;
    private int layoutId;
    private int[] clickIds;

    /**
     * The view ids in clickIds must exist in the layout, because onCreate calls setOnClickListener
     * on each one without a null check.
     */
    public ChoiceDialog(Context context, int layoutId, int[] clickIds) {
        super(context, R.style.Dialog_Tip);
        this.context = context;
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.animatedialog);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);

        for (int viewId : clickIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    public void setListener(OnChoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before the dialog is shown. The dialog is dismissed before
        // the callback runs, so the listener sees it already closing.
        dismiss();
        listener.onChoiceClick(this, v);
    }

    public interface OnChoiceClickListener {
        void onChoiceClick(ChoiceDialog dialog, View v);
    }
}
