package happy.liveness;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welvarex.liveness.enums.LFLivenessComplexity;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The real-name face check started from a web page (WebViewActivity): opens the liveness screen
 * (cn.welvarex.liveness.ui.LivenessActivity, request code 22) and sends the result it returns
 * to the server (UrlBuilder.getRealNameSemblanceUrl); the page is closed with the server's answer.
 */
public class RealNameVerifier {
    private static final int REQUEST_CODE = 22;
    private final Activity activity;

    public RealNameVerifier(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent intent = new Intent().setClassName(activity, "cn.welvarex.liveness.ui.LivenessActivity");
        intent.putExtra("complexity", LFLivenessComplexity.NORMAL);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void handleResult(Intent data, int resultCode) {
        byte[] result = data == null ? null : data.getByteArrayExtra("aaa");
        if (resultCode != Activity.RESULT_OK || result == null) {
            ToastUtil.show("人脸识别失败");
            activity.finish();
            return;
        }
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("liveness_data", RequestBody.create(MediaType.parse("application/octet-stream"), result));
        ApiRequests.postMultipart(UrlBuilder.getRealNameSemblanceUrl(), parts, new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                String msg = null;
                try {
                    msg = new JSONObject(response).optString("msg");
                } catch (Exception e) {
                    msg = null;
                }
                ToastUtil.show(TextUtils.isEmpty(msg) ? "认证已提交" : msg);
                activity.finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                activity.finish();
            }
        });
    }
}
