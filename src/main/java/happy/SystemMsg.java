/*
 * Shows system messages from the local database in a grid. The list is reloaded on every resume
 * from AppStatus.systemMsgSince, so changes made elsewhere show up when the user returns to this
 * screen. The title button is turned into a back button, and item taps go to
 * MessageItemClickListener.
 */
package happy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.util.LogUtil;
import happy.view.DialogLayout;
import happy.view.MessageListAdapter;

import java.util.ArrayList;

/**
 * 系统消息列表页.
 */
public class SystemMsg extends Activity {

    private Button left;
    private GridView listview;

    public MessageListAdapter adapter = null;
    /**
     * Stays -1 until onResume copies AppStatus.systemMsgSince; load passes it to
     * getSystemMessages.
     */
    private long sinceTime = -1;

    private ChatDao dbHelper = null;

    private void setupViews() {
        listview = (GridView) findViewById(R.id.listView);
    }

    private void setTitle() {
        // 激活Title
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.dialog_layout_root);
        DialogLayout titleLayoutView =
                new DialogLayout(titleLayout, "系统消息", true);
        left = titleLayoutView.getConfirmButton();
        left.setText("");
        titleLayoutView.getConfirmButton().setBackgroundResource(R.drawable.back_round_bg);
        left.setOnClickListener(new SystemMsgCloseListener(this));
    }


    private void setListener() {
        listview.setOnItemClickListener(new MessageItemClickListener(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.systemmsg);

        dbHelper = new ChatDao(this);

        // setTitle and setupViews need the layout set first, and setListener needs the listview
        // from setupViews.
        setTitle();
        setupViews();
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info("SystemMsg", "onResume");
        sinceTime = AppStatus.systemMsgSince;
        load();
    }

    /**
     * 从数据库加载系统消息列表
     */
    private void load() {
        try {
            // Each load builds a new adapter instead of updating the old one; the database is
            // opened and closed under the shared dbLock.
            synchronized (AppStatus.dbLock) {
                dbHelper.open();
                ArrayList list = dbHelper.getSystemMessages(sinceTime);
                adapter = new MessageListAdapter(this, list, true, 1);
                listview.setAdapter(adapter);
                dbHelper.close();
            }
        } catch (Exception e) {
            dbHelper.close();
            e.printStackTrace();
        }
    }
}
