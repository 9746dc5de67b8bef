/*
 * Builds a full-width popup that lists four share targets in a grid, each a ShareImage with a
 * drawable and a label, above a cancel button. The caller's item click listener is attached
 * directly to the grid, so it receives positions 0 to 3 in the order the entries are added. The
 * cancel button only dismisses the window.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {

	private GridView gridView;
	private Activity mcontext;
	private ArrayList myArrayList;
	private ShareGridViewAdapter myGridView;
	private Button button;
	private View popView;

	/**
	 * Only stores the activity and sets no content view, size or background, unlike the other
	 * constructor.
	 */
	public SharePopupWindow(Activity context) {
		super();
		mcontext = context;

	}

	public SharePopupWindow(final Activity context,
			AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		mcontext = context;
		myArrayList = new ArrayList();

		ShareImage shareImage = new ShareImage();
		shareImage.setId(R.drawable.webo_icon);
		shareImage.setTxt("新浪微博");
		ShareImage shareImage2 = new ShareImage();
		shareImage2.setId(R.drawable.tencent_webo_icon);
		shareImage2.setTxt("腾讯微博");
		ShareImage shareImage3 = new ShareImage();
		shareImage3.setId(R.drawable.wx_friends_icon);
		shareImage3.setTxt("微信好友");
		ShareImage shareImage4 = new ShareImage();
		shareImage4.setId(R.drawable.wx_times_icon);
		shareImage4.setTxt("微信朋友圈");
		
		// The order of these adds fixes the grid positions the item listener receives: the first
		// entry is position 0 and the fourth is position 3.
		myArrayList.add(shareImage);
		myArrayList.add(shareImage2);
		myArrayList.add(shareImage3);
		myArrayList.add(shareImage4);
		
		// 实例化LayoutInflater对象
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 获得布局文件
		popView = inflater.inflate(R.layout.share_platform, null);
		gridView = (GridView) popView.findViewById(R.id.gridView1);
		button = (Button) popView.findViewById(R.id.share_cancel);
		button.setBackgroundResource(R.drawable.login_adv_default);
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closes this popup itself, so the caller's listener is not told that the user
				// cancelled.
				dismiss();

			}
		});
		// The adapter holds the same list object, so adding or removing items later changes what
		// the grid shows once the adapter is notified.
		myGridView = new ShareGridViewAdapter(mcontext, myArrayList);
		gridView.setAdapter(myGridView);

		// 设置条目点击监听
		gridView.setOnItemClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(popView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

}
