/*
 * Shows an agreement page in a full-screen dialog and records the user's acceptance on the server.
 * The constructor builds the whole view at once: a WebView loads the given url, and the sure and
 * cancel buttons both route to onClick. Sure shows a progress dialog and sends a sign request
 * carrying the current user's id and real name. A "100" code marks the agreement in the shared
 * user info and reports success; any other code reports failure. Cancel hands the decision to the
 * listener, which setListener must supply before either button is used.
 */
package happy.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议对话框。
 */

public class AgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplied through setListener; the cancel button and any sign response with a "code" throw a
     * RuntimeException while it is null.
     */
    private AgreementListener listener;
    private String url;
    private Context context;

    /**
     * Uses the Dialog_Tip style and builds the view right here, so the url must be final at
     * construction; it is loaded once and never reloaded.
     */
    public AgreementDialog(Context context, String url) {
        super(context, R.style.Dialog_Tip);
        this.url = url;
        this.context = context;
        initView(context);
    }

    /**
     * Same as the other constructor, but the caller chooses the theme.
     */
    public AgreementDialog(@NonNull Context context, String url, @StyleRes int themeResId) {
        super(context, themeResId);
        this.url = url;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mInflater.inflate(R.layout.protocol_layout, null);
        setContentView(contentView);
        // Stretch the dialog window to fill the screen both ways; the attributes are read, changed
        // and written back because the change only applies through setAttributes.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        //初始化webview
        WebView webView = (WebView) contentView.findViewById(R.id.wb_content);

        WebSettings webSettings = webView.getSettings();
        // Lets the page load file-scheme URLs in addition to network ones.
        webSettings.setAllowFileAccess(true);

        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置JavaScript可以打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置可以使用内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 设置可以寻找适合内容的布局方式
        webSettings.setUseWideViewPort(true);

        webView.loadUrl(url);

        Button btSure = (Button) contentView.findViewById(R.id.btn_sure);
        Button btCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        TextView tvTitle;
        tvTitle = (TextView) contentView.findViewById(R.id.title_center_text);
        // The title view is optional in the layout, so the title is set only when the view exists.
        if (tvTitle != null) {
            tvTitle.setText(context.getResources().getString(R.string.protocol_title));
        }
        btSure.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.btn_sure:
                submitAgreement();
                break;
            case R.id.btn_cancel:
                // The dialog does not dismiss itself here; closing it is left to the listener's
                // cancel handler.
                if (listener == null) {
                    throw new RuntimeException("请设置监听接口");
                }
                listener.onCancelclick();
                break;
        }
    }

    /**
     * Shows a progress dialog, then sends a GET request to the sign URL built from the current
     * user's id and real name, and turns the JSON reply into a listener call.
     */
    private void submitAgreement() {

        final ProgressDialog p = new ProgressDialog(context);
        p.setTitle("");
        p.setMessage("正在签合同...");
        // The back key can close the progress dialog, but only the progress dialog goes away; the
        // request keeps running and its callback still fires.
        p.setCancelable(true);
        p.setCanceledOnTouchOutside(false);
        p.show();

        // Both values come from the shared user info, which must be present when the user presses
        // sure.
        String userId = AppStatus.getUserInfo().GetID();
        String userRealName = AppStatus.getUserInfo().GetRealName();

        ApiRequests.getRequest(UrlBuilder.getUserSignUrl(userId, userRealName), new EmptyCallback() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject result = new JSONObject(response);
                    LogUtil.e("tester", "====" + result);

                    // The progress dialog closes before the listener runs, so it does not cover
                    // what the listener shows; the second dismiss in finally does nothing once it
                    // is gone.
                    p.dismiss();

                    // getString also returns numbers as text, so both {"code":"100"} and
                    // {"code":100} count as success; a missing "code" throws JSONException and
                    // goes to onfail.
                    if ("100".equals(result.getString("code"))) {
                        if (listener == null) {
                            throw new RuntimeException("请设置监听接口");
                        } else {
                            // The signed flag is set before onSucess, so the listener already sees
                            // the updated user info.
                            AppStatus.getUserInfo().setAgreementID(1);
                            listener.onSucess();
                        }
                    } else {
                        if (listener == null) {
                            throw new RuntimeException("请设置监听接口");
                        } else {
                            listener.onfail();
                        }
                    }

                } catch (JSONException e) {
                    // A missing listener is tolerated on this path: the parse error is only
                    // printed.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onfail();
                    }
                } finally {
                    p.dismiss();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                p.dismiss();
            }
        });


    }


    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    //协议监听器
    public interface AgreementListener {

        //签约成功
        void onSucess();

        //取消点击
        void onCancelclick();

        //签约失败
        void onfail();
    }
}
