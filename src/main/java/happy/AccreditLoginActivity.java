/*
 * Authorisation screen that reads a target address from the launching intent's "text" extra and
 * shows the logged-in user's avatar, ID, nickname, sex icon and level from DataCenter. Either
 * grant button calls accredit with 0 or 1. accredit appends that value as rec, plus a key
 * encrypted from a random number, the user name and the password, then sends a GET through
 * ApiRequests. The activity finishes whether the request succeeds or fails. It registers itself
 * with ActivityStack in onCreate and removes itself in onDestroy.
 */
package happy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.application.AppStatus;
import happy.application.ActivityStack;
import happy.entity.DataCenter;
import happy.util.CommonUtils;
import happy.util.CodecUtil;
import happy.util.StringUtil;

/**
 * 用户授权窗口
 */

public class AccreditLoginActivity extends Activity implements View.OnClickListener {
	private View backBtn;
	private TextView titleTextView;
	private SimpleDraweeView headImageView;
	private TextView nickView;
	private ImageView sexImageView;
	private ImageView levelImageView;
	private TextView idTextView;
	private View btnAll;
	private View btnOne;
	/**
	 * Null when the activity was started without the "text" extra, in which case accredit does
	 * nothing.
	 */
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_accredit_login);
		Intent intent = getIntent();
		if (intent != null) {
			shareUrl = intent.getStringExtra("text");
		}

		initViews();
		// Runs after initViews because it writes into the views that initViews looks up.
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		loadHeadImage(headImageView, DataCenter.getInstance().getCurLoginUser().getHeadImg());
		idTextView.setText("ID:" + DataCenter.getInstance().getCurLoginUser().getUserid());
		nickView.setText(DataCenter.getInstance().getCurLoginUser().getNickName());
		// Sex value 1 picks the male icon; any other value, including 0, gets the female icon.
		if (DataCenter.getInstance().getCurLoginUser().getUserSex() == 1) {
			sexImageView.setImageResource(R.drawable.profile_male);
		} else {
			sexImageView.setImageResource(R.drawable.profile_female);
		}
		levelImageView.setImageBitmap(CommonUtils.getLevelBitmap(this, DataCenter.getInstance().getCurLoginUser().getBaseLevel()));
	}

    private void initViews() {
        View titleLayout = findViewById(R.id.title_layout);
        headImageView = (SimpleDraweeView) findViewById(R.id.image_head);
        nickView = (TextView) findViewById(R.id.txt_nick);
        sexImageView = (ImageView) findViewById(R.id.txt_sex);
        levelImageView = (ImageView) findViewById(R.id.txt_level);
        idTextView = (TextView) findViewById(R.id.txt_id);
        btnAll = findViewById(R.id.accredit_btn_all);
        btnOne = findViewById(R.id.accredit_btn_one);
        titleTextView = (TextView) titleLayout.findViewById(R.id.title_center_text);
        backBtn = titleLayout.findViewById(R.id.title_left_btn);

        titleTextView.setText(R.string.accredit_title);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setBackgroundResource(R.drawable.back);

        backBtn.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnOne.setOnClickListener(this);
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes avatar, nickname and sex only when a network is available; the ID and level
		// set in refreshUserInfo are not redone here.
		if (CommonUtils.isNetworkAvailable(this)) {
			loadHeadImage(headImageView, DataCenter.getInstance().getCurLoginUser().getHeadImg());
			nickView.setText(DataCenter.getInstance().getCurLoginUser().getNickName());
			if (DataCenter.getInstance().getCurLoginUser().getUserSex() == 1) {
				sexImageView.setImageResource(R.drawable.profile_male);
			} else {
				sexImageView.setImageResource(R.drawable.profile_female);
			}
		}

	}
    private void loadHeadImage(ImageView headImage, String headImgUrl) {
        String url = headImgUrl.startsWith("http") ? headImgUrl : "http://" + headImgUrl;

        com.facebook.fresco.helper.ImageLoader.loadImage(headImageView, url);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn: {
                finish();
                break;
            }
            case R.id.accredit_btn_all: {
                accredit(0);
                break;
            }

            case R.id.accredit_btn_one: {
                accredit(1);
                break;
            }

            default:
                break;
        }
    }

    /**
     * openType is 0 for the all button and 1 for the single button and is sent as rec. Parameters
     * are appended with "&", so the address from the intent is expected to already contain a "?"
     * query.
     */
    private void accredit(int openType) {
        if (!TextUtils.isEmpty(shareUrl)) {
            if (!shareUrl.startsWith("http")) {
                // The prefixed value is written back to the field, so a second tap reuses it
                // without prefixing again.
                shareUrl = "http://" + shareUrl;
            }

            StringBuffer strUrlBuffer = new StringBuffer();
            strUrlBuffer.append(shareUrl + "&rec=" + openType + "&key=");

            // Math.random() lies in [0,1), so d1 lies in [100000, 1000000). For a draw of 0.5 it
            // is (4.5 + 1) * 100000 = 550000, so intValue always yields a six-digit number.
            Double d1 = (Math.random() * 9 + 1) * 100000;

            int MIN = d1.intValue();
            String name = AppStatus.m_UserInfo.GetUserName();
            String pass = AppStatus.m_UserInfo.GetPassword();
            try {
                // key 为 "随机数_用户名_密码" 加密后的 Base64（URL 编码）
                byte btBuf[] = CodecUtil.encryptDes(MIN + "_" + name + "_" + pass);
                // The base64 text is URL-encoded next, because base64 can contain +, / and =,
                // which would otherwise break the query string.
                String encodeBase64 = new String(CodecUtil.base64Encode(btBuf));
                strUrlBuffer.append(StringUtil.urlEncode(encodeBase64));
                ApiRequests.getRequest(strUrlBuffer.toString(), new EmptyCallback() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Both outcomes finish the screen, so the user sees no result of the grant
                        // here.
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        finish();
                    }
                });
            } catch (Exception e) {
                // If encryption or encoding throws, no request is sent and the screen stays open.
                e.printStackTrace();

            }
        }
    }
}
