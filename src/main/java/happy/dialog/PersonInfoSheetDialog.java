/*
 * Shows a bottom sheet with another user's profile fetched over the network and turns taps on it
 * into PersonActionListener calls. loadUserInfo must be called first: it stores the activity and
 * user id and starts the request. When the reply looks like JSON, it is parsed, the sheet is shown
 * on that activity and the views are filled. concerned and forbidden mirror the button labels and
 * are passed to the listener, so the caller can flip them and report back through setConcerned and
 * setForbidden. dismiss cancels a request that is still pending.
 */
package happy.dialog;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.entity.UserDetailResponseBean;
import happy.ui.pk.BottomSheetDialogFragment;
import happy.util.CrystalFormatter;
import happy.util.EmptyUtils;
import happy.util.SpanBuilder;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.view.combinationView.ArchorLevelView;

import retrofit2.Call;

/**
 * 其他用户信息点击弹窗
 */

public class PersonInfoSheetDialog extends BottomSheetDialogFragment {
	private TextView concernCountView;
	private TextView fansCountView;
	private ArchorLevelView levelView;
	private TextView usernameView;
	private ImageView sexIcon;
	private TextView locationView;
	private TextView outCrystalView;
	private TextView receiveCrystalView;
	private TextView realNameView;
	private TextView concernButton;
	private TextView atButton;
	private TextView giftButton;
	private TextView forbidButton;
	private SimpleDraweeView headPic;
	private TextView reportButton;
	private ImageView onWheatIcon;

	private boolean concerned;// 是否已经关注
	private boolean forbidden;// 是否被禁言
	/**
	 * Set by loadUserInfo; bindUserInfo shows the sheet through this activity's fragment manager.
	 */
	private BaseActivity activity;
	private int userId;
	private String nickName;

	/**
	 * The pending profile request, which dismiss cancels.
	 */
	private Call request;
	private PersonActionListener listener;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_person_info;
	}

	@Override
	protected void initViews() {
		headPic = (SimpleDraweeView) contentView.findViewById(R.id.sdv_head_pic);
		onWheatIcon = (ImageView) contentView.findViewById(R.id.iv_on_wheat);
		reportButton = (TextView) contentView.findViewById(R.id.tv_on_report);
		usernameView = (TextView) contentView.findViewById(R.id.tv_username);
		sexIcon = (ImageView) contentView.findViewById(R.id.iv_sex);
		levelView = (ArchorLevelView) contentView.findViewById(R.id.view_userlevel);
		locationView = (TextView) contentView.findViewById(R.id.tv_location);
		realNameView = (TextView) contentView.findViewById(R.id.tv_realname);
		concernCountView = (TextView) contentView.findViewById(R.id.tv_concern_count);
		fansCountView = (TextView) contentView.findViewById(R.id.tv_fans_count);
		outCrystalView = (TextView) contentView.findViewById(R.id.tv_out_crystal_count);
		receiveCrystalView = (TextView) contentView.findViewById(R.id.tv_receive_crystal_count);
		concernButton = (TextView) contentView.findViewById(R.id.btn_concern);
		atButton = (TextView) contentView.findViewById(R.id.btn_at);
		giftButton = (TextView) contentView.findViewById(R.id.btn_gift);
		forbidButton = (TextView) contentView.findViewById(R.id.btn_forbidden);
	}

	public boolean setupKeyListener() {
		return true;
	}

	/**
	 * The state is stored only when forbidButton exists. A call made before the views are set up
	 * is dropped, and forbidden keeps its old value.
	 */
	public void setForbidden(boolean forbidden) {
		if (forbidButton != null) {
			forbidButton.setText(forbidden ? "已禁言" : "禁言");
			this.forbidden = forbidden;
		}
	}

	/**
	 * The sheet is not shown here; it appears only when responseCallback delivers non-empty data.
	 */
	public void loadUserInfo(BaseActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
		request = ApiRequests.request(UrlBuilder.getUserDetailUrl(userId), responseCallback);
	}

	/**
	 * Empty data shows a failure toast and the sheet stays hidden. Otherwise the sheet is shown
	 * first and then every view is filled and every click handler bound.
	 */
	private void bindUserInfo(UserDetailBean data) {
		if (EmptyUtils.isEmpty(data)) {
			ToastUtil.show("用户信息拉取失败");
			return;
		}
		show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
		ImageLoader.loadImage(headPic, data.getHeadImg());
		nickName = data.getNickName();
		// For example, nickname "Ann" and id 123 display as "Ann(123)".
		usernameView.setText(SpanBuilder.with(data.getNickName()).append("(").append(String.valueOf(data.getUserid())).append(")").create());
		// Sex value 1 picks the male icon; any other value picks the female icon.
		sexIcon.setImageResource(data.getUserSex() == 1 ? R.drawable.profile_male : R.drawable.profile_female);
		levelView.setLevel(data.getConsumptionLevel(), data.getBaseLevel());
		locationView.setText(data.getUserLocation());
		setStatText(concernCountView, "关注：", data.getFollow());
		setStatText(fansCountView, "粉丝：", String.valueOf(data.getFans()));
		setStatText(outCrystalView, "送出：", CrystalFormatter.format(data.getGiveCrystal()));
		setStatText(receiveCrystalView, "获赠：", CrystalFormatter.format(data.getGetWafer()));
		realNameView.setText(data.getUserTrueName());
		// The real-name row is hidden when the name is empty.
		ViewUtils.setVisibleOrGone(realNameView, EmptyUtils.isNotEmpty(data.getUserTrueName()));
		// Any non-zero friend flag counts as followed.
		setConcerned(data.getIsMyFriend() != 0);
		atButton.setText("@TA");

		headPic.setOnClickListener(clickListener);
		reportButton.setOnClickListener(clickListener);
		onWheatIcon.setOnClickListener(clickListener);
		concernButton.setOnClickListener(clickListener);
		atButton.setOnClickListener(clickListener);
		giftButton.setOnClickListener(clickListener);
		forbidButton.setOnClickListener(clickListener);
	}

	/**
	 * Draws the title in grey and the content at 1.2 times the size. For example, a fans count of
	 * 35 shows the grey fans title followed by a larger "35".
	 */
	private void setStatText(TextView statView, String title, String content) {
		statView.setText(
				SpanBuilder.with(title).setForegroundColor(ContextCompat.getColor(context, R.color.tv_gray_color)).append(content).setProportion(1.2f)
						.create());
	}

	private EmptyCallback responseCallback = new EmptyCallback() {
		@Override
		public void onError(String errorMsg) {
			ToastUtil.show(errorMsg);
		}

		@Override
		public void onSuccess(String body) {
			// The body must be non-empty and contain '{' before Gson parses it; anything else
			// shows the failure toast.
			if (EmptyUtils.isNotEmpty(body) && body.contains("{")) {
				UserDetailResponseBean bean = new Gson().fromJson(body, UserDetailResponseBean.class);
				bindUserInfo(bean.getData());
			} else {
				ToastUtil.show("用户信息拉取失败");
			}
		}
	};

	/**
	 * As with setForbidden, the state and the label change only once concernButton exists.
	 */
	public void setConcerned(boolean isFriend) {
		if (concernButton != null) {
			this.concerned = isFriend;
			concernButton.setText(concerned ? "已关注" : "关注");
		}
	}

	/**
	 * The head, @, gift and report taps dismiss first and then notify. The concern tap keeps the
	 * sheet open, so setConcerned can update its label. Ids with no case here fall through and do
	 * nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.sdv_head_pic:
					dismiss();
					if (listener != null) {
						listener.onHeadClicked(userId);
					}
					break;
				case R.id.btn_concern:
					if (listener != null) {
						listener.onConcernToggled(userId, concerned);
					}
					break;
				case R.id.btn_at:
					dismiss();
					if (listener != null) {
						listener.onAtClicked(userId);
					}
					break;
				case R.id.btn_gift:
					dismiss();
					if (listener != null) {
						listener.onGiftClicked(userId, nickName);
					}
					break;
				case R.id.tv_on_report:
					dismiss();
					if (listener != null) {
						listener.onReportClicked(userId);
					}
					break;
				case R.id.btn_forbidden:
					// A user can't be muted by themselves: this shows a toast and returns without
					// dismissing.
					if (userId == DataCenter.getInstance().getCurLoginUser().getUserid()) {
						ToastUtil.show("不可禁言自己");
						return;
					}
					dismiss();
					if (listener != null) {
						listener.onForbidToggled(userId, forbidden);
					}
					break;
			}
		}
	};

	public void setCallback(PersonActionListener callback) {
		this.listener = callback;
	}

	/**
	 * Cancels the profile request if it is still live, then closes the sheet.
	 */
	@Override
	public void dismiss() {
		if (request != null && !request.isCanceled()) {
			request.cancel();
		}
		super.dismiss();
	}

	public interface PersonActionListener {
		void onHeadClicked(int userId);

		void onGiftClicked(int userId, String nickName);

		void onConcernToggled(int userId, boolean concerned);

		void onReportClicked(int userId);

		void onForbidToggled(int userId, boolean forbidden);

		void onAtClicked(int userId);
	}
}
