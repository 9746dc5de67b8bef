/*
 * A settings popup that lists actions in a vertical RecyclerView. On a tap it runs the action for
 * the item's idx and then closes itself. It supplies BasePopup's content view, popup window and
 * setup step, and setupContent builds the item list before the adapter that is given it. Actions
 * call into the hosting LiveShowActivity, so the Context must be that activity. A separate skin
 * popup is built on first show and reused afterwards; it keeps a single highlighted choice through
 * currentSkinId and selectedSkinId.
 */
package happy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.adapter.recycler.BaseRecyclerAdapter;
import happy.adapter.recycler.SimpleRecyclerAdapter;
import happy.adapter.recycler.base.RecyclerViewHolder;
import happy.dialog.beauty.BeautyDialogFragment;
import happy.entity.SetDataBean;
import happy.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveSettingsPopup extends BasePopup {
	private RecyclerView recyclerView;
	private SimpleRecyclerAdapter adapter;
	private List<SetDataBean> items;
	/**
	 * Action codes compared with SetDataBean.getIdx() in the click handler; initItems uses typeTwo
	 * and typeFour.
	 */
	final private int typeOne = 1;
	final private int typeTwo = 2;
	final private int typeThree = 3;
	final private int typeFour = 4;
	/**
	 * Cast to LiveShowActivity in several places; any other Context type makes those casts throw
	 * ClassCastException.
	 */
	private Context context = null;
	private PopupWindow skinPopup = null;
	/**
	 * currentSkinId stops a re-tap of the active skin from doing anything. selectedSkinId names
	 * the view whose border is cleared before another is highlighted. Both start at 0 and are set
	 * to skin_classic when the skin popup is built.
	 */
	private int selectedSkinId = 0;
	private int currentSkinId = 0;
	private CircularImage originalSkinView = null;
	private CircularImage classicSkinView = null;
	private CircularImage naturalSkinView = null;
	private CircularImage fairySkinView = null;
	private CircularImage sweetSkinView = null;
	private TextView originalText = null;
	private TextView classicText = null;
	private TextView naturalText = null;
	private TextView fairyText = null;
	private TextView sweetText = null;
	private SeekBar beautySeekBar1 = null, beautySeekBar2 = null, beautySeekBar3 = null,
			beautySeekBar4 = null, beautySeekBar5 = null, beautySeekBar6 = null;
	private TextView beautyLabel1 = null, beautyLabel2 = null, beautyLabel3 = null,
			beautyLabel4 = null, beautyLabel5 = null, beautyLabel6 = null;
	private View menuView = null;
	private PopupWindow menuPopup = null;

	public LiveSettingsPopup(Context context) {
		super(context);
		this.context = context;
	}
	
	private void showBeautyDialog() {
		if (context == null) return;
		// Needs the activity's fragment manager and push fragment, hence the casts; with no
		// context the method returns before this.
		BeautyDialogFragment dialog = new BeautyDialogFragment();
		dialog.showWithCallback(((LiveShowActivity) context).getSupportFragmentManager(),
									((LiveShowActivity)context).getPushFragment());
	}
	
	
	
	private void showSkinPopup() {
		if (skinPopup != null) {
			// Later calls reuse the window built below, and the skin views keep their last
			// highlight.
			skinPopup.showAtLocation((View) ((LiveShowActivity) context).findViewById(R.id.liveshow_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		} else {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			final View v = inflater.inflate(R.layout.skin_filter_pop_window,null);

			// The final true makes the window focusable.
			skinPopup = new PopupWindow(
					v,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					true);
			skinPopup.setTouchable(true);
			
			originalText = (TextView)v.findViewById(R.id.skin_original_text);
			originalSkinView = (CircularImage)v.findViewById(R.id.skin_original);
			// Every skin click follows the same order: clear the old border through
			// selectedSkinId, highlight the tapped view, then record it. Example: classic is
			// selected and natural is tapped, so classic's border is cleared, natural is
			// highlighted, and both ids become skin_natural.
			originalSkinView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(currentSkinId != R.id.skin_original) {
						currentSkinId = R.id.skin_original;
						resetSkinBorder(selectedSkinId);
						highlightSkin(view);
						selectedSkinId = R.id.skin_original;
					}
				}
			});
			
			classicText = (TextView)v.findViewById(R.id.skin_classic_text);
			classicSkinView = (CircularImage)v.findViewById(R.id.skin_classic);
			// Classic starts highlighted with a 2dp green_light border, and both ids point at it,
			// so the first tap on another skin clears it.
			currentSkinId = R.id.skin_classic;//set default border color to classic
			classicSkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			classicSkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			selectedSkinId = R.id.skin_classic;
			classicSkinView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (currentSkinId != R.id.skin_classic) {
						currentSkinId = R.id.skin_classic;
						resetSkinBorder(selectedSkinId);
						highlightSkin(view);
						selectedSkinId = R.id.skin_classic;
					}
				}
			});
			
			naturalText = (TextView)v.findViewById(R.id.skin_natural_text);
			naturalSkinView = (CircularImage)v.findViewById(R.id.skin_natural);
			naturalSkinView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (currentSkinId != R.id.skin_natural) {
						currentSkinId = R.id.skin_natural;
						resetSkinBorder(selectedSkinId);
						highlightSkin(view);
						selectedSkinId = R.id.skin_natural;
					}
				}
			});
			
			fairyText = (TextView)v.findViewById(R.id.skin_fairy_text);
			fairySkinView = (CircularImage)v.findViewById(R.id.skin_fairy);
			fairySkinView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (currentSkinId != R.id.skin_fairy) {
						currentSkinId = R.id.skin_fairy;
						resetSkinBorder(selectedSkinId);
						highlightSkin(view);
						selectedSkinId = R.id.skin_fairy;
					}
				}
			});
			
			sweetText = (TextView)v.findViewById(R.id.skin_sweet_text);
			sweetSkinView = (CircularImage)v.findViewById(R.id.skin_sweet);
			sweetSkinView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (currentSkinId != R.id.skin_sweet) {
						currentSkinId = R.id.skin_sweet;
						resetSkinBorder(selectedSkinId);
						highlightSkin(view);
						selectedSkinId = R.id.skin_sweet;
					}
				}
			});

			ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.alpha_half));
			skinPopup.setBackgroundDrawable(cd);
			skinPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			setAnimationStyle(R.style.mypopwindow_anim_style);
			skinPopup.showAtLocation((View) ((LiveShowActivity) context).findViewById(R.id.liveshow_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	/**
	 * Sets the border color to alpha_00 and the label to white_gray for the skin with this view
	 * id; the border width is left as is. An unmatched id, such as the initial 0, does nothing.
	 */
	public void resetSkinBorder(int id) {
		switch(id) {
		case R.id.skin_original:{
			originalSkinView.setBorderColor(context.getResources().getColor(R.color.alpha_00));
			originalText.setTextColor(context.getResources().getColor(R.color.white_gray));
			break;
		}
		case R.id.skin_classic: {
			classicSkinView.setBorderColor(context.getResources().getColor(R.color.alpha_00));
			classicText.setTextColor(context.getResources().getColor(R.color.white_gray));
			break;
		}
		case R.id.skin_natural: {
			naturalSkinView.setBorderColor(context.getResources().getColor(R.color.alpha_00));
			naturalText.setTextColor(context.getResources().getColor(R.color.white_gray));
			break;
		}
		case R.id.skin_fairy: {
			fairySkinView.setBorderColor(context.getResources().getColor(R.color.alpha_00));
			fairyText.setTextColor(context.getResources().getColor(R.color.white_gray));
			break;
		}
		case R.id.skin_sweet: {
			sweetSkinView.setBorderColor(context.getResources().getColor(R.color.alpha_00));
			sweetText.setTextColor(context.getResources().getColor(R.color.white_gray));
			break;
		}
		default:break;
		}
	}
	
	/**
	 * Applies the selected look: a green_light border, a width of 2dp converted to pixels, and
	 * white label text from a separate resource class. Ids other than the five skins are ignored.
	 */
	private void highlightSkin(View view) {
		switch(view.getId()) {
		case R.id.skin_original:{
			originalSkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			originalSkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			originalText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
			break;
		}
		case R.id.skin_classic: {
			classicSkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			classicSkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			classicText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
			break;
		}
		case R.id.skin_natural: {
			naturalSkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			naturalSkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			naturalText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
			break;
		}
		case R.id.skin_fairy: {
			fairySkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			fairySkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			fairyText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
			break;
		}
		case R.id.skin_sweet: {
			sweetSkinView.setBorderColor(context.getResources().getColor(R.color.green_light));
			sweetSkinView.setBorderWidth(CommonUtils.dpToPx(context, 2.0f));
			sweetText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
			break;
		}
		default:break;
		}
	}

	@Override
	protected void setupContent() {
		// Gives this popup's own window the fast animation style.
		getPopupWindow().setAnimationStyle(R.style.mypopwindow_anim_style_fast);
		// Must run before the adapter is created, since the adapter is constructed with this list.
		initItems();
		recyclerView = (RecyclerView)getContentView().findViewById(R.id.setting_popupwindow_recyclerView);
		adapter = new SimpleRecyclerAdapter<SetDataBean>(getContext(), R.layout.setting_popupwindow_item, items) {

			@Override
			protected void convert(RecyclerViewHolder item, SetDataBean data, int position) {
				item.setImageResource(R.id.setting_image, data.getResId());
				item.setText(R.id.setting_text, data.getName());
			}
			

		};

		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// A position past the end of the list does nothing, not even dismiss.
				if(items.size() > position) {
					switch (items.get(position).getIdx()) {
						// When a room is entered, this only shows a toast, and the return skips
						// dismiss(). Otherwise it opens a BottomPopup anchored to a freshly
						// inflated activity_liveshow view.
						case typeOne: {
							if (LiveShowActivity.isRoomEntered) {
								Toast.makeText(getContext(), "下载管理器异常，贴图暂不可用", Toast.LENGTH_SHORT).show();
								return;
							} else {
								BottomPopup popup = new BottomPopup(getContext());
								popup.setAnimationStyle(R.style.mypopwindow_anim_style);
								View contentView = View.inflate(getContext(), R.layout.activity_liveshow, null);
								popup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
							break;
						}
						case typeTwo: {
							// 切换前后摄像头
							((LiveShowActivity)(getContext())).toggleAudio();
							break;
						}
						case typeFour: {
							showBeautyDialog();
							break;
						}
						// Any other idx, typeThree included, takes no action but still dismisses.
						default:
							break;
					}
					// Closes after every handled tap except the typeOne early return.
					dismiss();
				}

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

				// false leaves long presses unconsumed.
				return false;
			}
		});
		// A vertical list with a divider between rows.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		recyclerView.setAdapter(adapter);
	}

	@Override
	View createContentView() {
		return View.inflate(getContext(), R.layout.setting_popupwindow, null);
	}

	@Override
	PopupWindow createPopupWindow(View content) {
		// A wrap-content window; the final true makes it focusable.
		return new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
	}
	
	/**
	 * Insertion order is display order: the typeTwo row first, then the typeFour row, each with
	 * its label and drawable.
	 */
	private void initItems() {
		items = new ArrayList<>();
		items.add(new SetDataBean(typeTwo, "摄像头", R.drawable.camera_change));
		items.add(new SetDataBean(typeFour, "美颜", R.drawable.skin));
	}
}
