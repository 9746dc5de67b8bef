/*
 * Lists friends available for a PK inside a bottom list dialog. fetchData requests the PK friend
 * list and hands it to setData when the code is "1". A request error builds an empty view whose
 * invite image opens a share dialog for the logged-in user's profile. Tapping a child view in a
 * row sends that friend's details to the callback and shows an invitation-sent toast.
 */
package happy.ui.pk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.DataCenter;
import happy.entity.PKList;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.dialog.ShareDialog;

public class SelectPKFriendFragment extends BottomListDialogFragment {

	private ShareDialog inviteDialog;

	@Override
	protected BaseQuickAdapter createAdapter() {
		// newFriendAdapter is protected, so a subclass can replace the adapter that the base list
		// dialog uses.
		return newFriendAdapter();
	}

	protected PKFriendAdapter newFriendAdapter() {
		return new PKFriendAdapter(R.layout.item_friend_pk);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getString(R.string.pk_with_friend));
		((PKFriendAdapter) adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
				// i is the clicked row's index in the adapter data. The friend's fuidx, roomid,
				// name and headimg fill the callback's four string arguments in that order, with
				// false for isLocalPk.
				PKList.DataBean dataBean = ((PKFriendAdapter) (SelectPKFriendFragment.this.adapter)).getData().get(i);
				String userId = dataBean.getFuidx();
				String roomId = dataBean.getRoomid();
				String name = dataBean.getName();
				String icon = dataBean.getHeadimg();
				LogUtil.e(tag, userId + " 11 " + roomId + " " + name);
				if (callback != null) {
					LogUtil.e(tag, userId + " 22 " + roomId + " " + name);
					callback.onPicked(userId,roomId,name,icon,false);
					// The toast appears only when a callback is set, that is, when the pick was
					// actually handed on.
					ToastUtil.show(getString(R.string.invitation_send));
				}
			}
		});
	}

	/**
	 * Called on a request error to build the invite empty view.
	 */
	protected void setupKeyListener() {
		createEmptyView();
	}

	@Override
	protected void fetchData() {
		ApiRequests.getRequest(UrlBuilder.getParticipantsListUrl("getpklist", 1), new EmptyCallback() {
			@Override
			public void onError(String reason) {
				setupKeyListener();
			}

			@Override
			public void onSuccess(String data) {
				LogUtil.e("请求好友PK===>",data);
				PKList dataBean = new Gson().fromJson(data, PKList.class);
				// Data reaches the list only for code "1"; any other code leaves the list
				// unchanged.
				if (dataBean.getCode().equals("1")) {
					setData(dataBean.getData());
				}
			}
		});

	}


	private void showInviteDialog() {
		// Created once and then reused, so its share data comes from the user who was logged in
		// when it was first created.
		if (inviteDialog == null) {
			inviteDialog = new ShareDialog(getContext());
			int userid = DataCenter.getInstance().getCurLoginUser().getUserid();
			String headImg = DataCenter.getInstance().getCurLoginUser().getHeadImg();
			inviteDialog.setShareData(UrlBuilder.getUserInfoUrl(userid), headImg);
		}
		// The isShowing check stops repeated taps from showing the same dialog again.
		if (!inviteDialog.isShowing()) inviteDialog.show();
	}

	@Override
	protected void createEmptyView() {
		// Inflated without a parent; the tv_empty text is replaced with the invite prompt, and
		// tapping iv_invite opens the share dialog.
		emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_friend, null);
		((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.string_invite);
		ImageView ivInvite = (ImageView) emptyView.findViewById(R.id.iv_invite);
		ivInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInviteDialog();
			}
		});
	}

}
