/*
 * Lets the viewer report a user by choosing one reason from a fixed list and sending it to the
 * server. Nothing is built until onCreate, which fills the reasons, inflates the full-screen
 * layout with a single-choice list, and then sets up the title bar, which reads the view that
 * initView creates. Tapping a row stores its index and redraws the list so only that row shows the
 * "on" icon. The report button sends the reported id, the viewer's own id and the reason text,
 * then closes the dialog at once. The listener gets the parsed reply, or null, after the dialog
 * has closed.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户举报对话框。
 */

public class ReportDialog extends Dialog implements View.OnClickListener {

    private TitleBar titleBar = null;
    /**
     * Set by initView; initTitleBar looks up the title layout in it, so initView must run first.
     */
    private View contentView = null;
    private ListView listView = null;
    private Button reportButton = null;
    /**
     * Filled in onCreate; the adapter reads it for display, and the chosen string itself is sent
     * as the report reason.
     */
    private List<String> reasons = new ArrayList<String>();
    /**
     * -1 means no reason is chosen yet; otherwise it is both the list position and the index into
     * reasons, since the list has no header rows.
     */
    private int selectedIndex = -1;
    private Context context;

    private int reportedUserId;
    /**
     * Must be set before a report is sent; both request callbacks call it without a null check.
     */
    private ReportListener listener;

    /**
     * The constructor only stores its arguments; all views are created in onCreate when the dialog
     * first shows.
     */
    ReportDialog(Context context, int reportedUserId) {
        super(context, R.style.Dialog_Tip);
        this.context = context;
        this.reportedUserId = reportedUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addReasons();
        initView();
        initTitleBar();
    }

    /**
     * Seven fixed reasons; their text is what the server receives.
     */
    private void addReasons() {
        reasons.add("色情暴力");
        reasons.add("政治敏感");
        reasons.add("侵犯版权");
        reasons.add("广告营销");
        reasons.add("冒充官方");
        reasons.add("涉及邪教、非法气功、侮辱诽谤内容");
        reasons.add("其他");
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    private void initTitleBar() {
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.title_layout);
        titleBar = new TitleBar(layout, "举报", true);

        // The left title button closes the dialog without sending anything.
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dlg_report, null);
        setContentView(contentView);

        // Centered window with the decor padding removed and both dimensions set to match the
        // parent, so the content fills the screen edge to edge.
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setWindowAnimations(R.style.animatedialog);

        listView = (ListView) contentView.findViewById(R.id.report_lv);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.report_color)));
        // Rows are separated by a 1 dp line in the report color.
        listView.setDividerHeight(CommonUtils.dpToPx(context, 1.0F));
        final ReportAdapter adapter = new ReportAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Storing the position and redrawing moves the "on" icon to the tapped row.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

        reportButton = (Button) contentView.findViewById(R.id.report_btn);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_btn:
                // With no reason chosen, a toast appears and the dialog stays open.
                if (selectedIndex == -1) {
                    Toast.makeText(context, "请选择举报原因", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog closes without waiting for the reply; the result reaches the caller
                // only through the listener.
                submitReport(reportedUserId, AppStatus.MYID, reasons.get(selectedIndex));
                dismiss();
                break;
        }
    }

    private void submitReport(int reportedUserId, long reportUserId, String reason) {

        ApiRequests.getRequest(UrlBuilder.getUserReportUrl(reportedUserId, reportUserId, reason), new EmptyCallback() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // If the reply is not valid JSON, data stays null, so the listener gets null both
                // here and on a network failure.
                JSONObject data = null;
                try {
                    data = new JSONObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onReported(data);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onReported(null);
            }
        });
    }

    private class ReportItemHolder {
        private TextView msgText;
        private ImageView selectIcon;
    }


    /**
     * An inner class, so it reads the dialog's reasons and selectedIndex directly instead of
     * keeping copies.
     */
    class ReportAdapter extends BaseAdapter {

        private Bitmap onIcon;
        private Bitmap offIcon;
        private Context context;

        /**
         * Both icons are decoded once here and then reused for every row.
         */
        public ReportAdapter(Context context) {
            this.context = context;

            //初始化图片数据
            this.onIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.report_on);
            this.offIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.report_off);
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int pos) {
            return reasons.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup group) {

            ReportItemHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.report_lv_item, null);

                holder = new ReportItemHolder();
                holder.msgText = (TextView) convertView.findViewById(R.id.report_item_msg);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.report_item_select);
                convertView.setTag(holder);

            } else {
                holder = (ReportItemHolder) convertView.getTag();
            }

            //显示举报的原因
            holder.msgText.setText(reasons.get(pos));

            // Every bind sets one of the two icons, so a recycled row never keeps a stale
            // selection mark.
            if (pos == selectedIndex) {
                holder.selectIcon.setImageBitmap(this.onIcon);
            } else {
                holder.selectIcon.setImageBitmap(this.offIcon);
            }

            return convertView;
        }

    }

    // 举报监听器
    public interface ReportListener {
        /**
         * Receives the parsed server reply, or null when the request failed or the reply was not
         * JSON.
         */
        void onReported(JSONObject data);
    }
}
