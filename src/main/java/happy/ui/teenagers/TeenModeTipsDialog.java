/*
 * Shows a non-cancelable notice about teenager mode with two actions: one opens WebViewActivity on
 * the rules page, and the other dismisses the dialog.
 */
package happy.ui.teenagers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.WebViewActivity;
import happy.util.UrlBuilder;

public class TeenModeTipsDialog extends Dialog {

    TextView lookButton;
    TextView ignoreButton;
    /**
     * Kept from the constructor so the click handler can start the rules page.
     */
    Context context;

    public TeenModeTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teen_mode_tips);
        // Back presses and outside taps do not close the dialog, so only the ignore button does;
        // opening the rules page leaves it showing.
        setCancelable(false);

        lookButton = findViewById(R.id.tv_look);
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type", "teen");
                intent.putExtra("weburl", UrlBuilder.getYongRuleUrl());
                intent.putExtra("webtitle", "青少年模式");
                context.startActivity(intent);
            }
        });

        ignoreButton = findViewById(R.id.tv_teen_ignore);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
