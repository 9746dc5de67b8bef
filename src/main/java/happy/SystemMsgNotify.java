/*
 * Shows one notification text, taken from the txt extra of the launching intent, under a title
 * whose button is styled as a back button and handled by SystemMsgNotifyCloseListener.
 */
package happy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.view.DialogLayout;

/**
 * 系统通知，显示单条消息
 */
public class SystemMsgNotify extends Activity {

    private TextView content;
    private String message;

    private void setupViews() {
        content = (TextView) findViewById(R.id.textView_content);
        content.setText(message);
    }

    private void setTitle() {
        // 激活Title
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.dialog_layout_root);
        DialogLayout titleLayoutView = new DialogLayout(titleLayout, "系统通知", true);
        titleLayoutView.getConfirmButton().setText("");
        titleLayoutView.getConfirmButton().setBackgroundResource(R.drawable.back_round_bg);
        titleLayoutView.getConfirmButton().setOnClickListener(new SystemMsgNotifyCloseListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.systemmsgnotify);
        Bundle bundle = this.getIntent().getExtras();
        message = bundle.getString("txt");
        // An empty txt is replaced by a placeholder; setupViews runs afterwards, so it shows the
        // final text.
        if (message.equals("")) {
            message = "您收到的是空消息!";
        }
        setTitle();
        setupViews();
    }

}
