package happy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog with a title and two choices; the subclass gives the texts (createOptions), an optional
 * content view and what each choice does.
 */
public abstract class TwoChoiceDialog extends AlertDialog {

    public static class Options {
        public String title;
        public String firstOption;
        public String secondOption;
    }

    protected TwoChoiceDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public abstract Options createOptions();

    public abstract View createContentView();

    public abstract void onFirstClick(TwoChoiceDialog dialog);

    public abstract void onSecondClick(TwoChoiceDialog dialog);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Options options = createOptions();
        setTitle(options.title);
        View content = createContentView();
        if (content != null) setView(content);
        setButton(BUTTON_POSITIVE, options.firstOption, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onFirstClick(TwoChoiceDialog.this);
            }
        });
        setButton(BUTTON_NEGATIVE, options.secondOption, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSecondClick(TwoChoiceDialog.this);
            }
        });
        super.onCreate(savedInstanceState);
    }
}
