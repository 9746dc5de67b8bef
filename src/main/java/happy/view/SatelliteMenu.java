/*
 * The chat room's round menu: a main button that, when tapped, slides the menu items out on an
 * arc at setSatelliteDistance from it (and back in on the next tap or close()). Tapping an item
 * plays its click animation, closes the menu and reports the item to the OnMenuItemSelectedListener.
 * A MenuItem is built as MenuItem(id, iconResource): getRadius() is the id reported and getAngle()
 * the drawable shown.
 */
package happy.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SatelliteMenu extends FrameLayout {
	public boolean isOpen;
	boolean closeItemsOnClick = true;
	OnMenuItemSelectedListener itemSelectedListener;
	final AtomicBoolean animationRunning = new AtomicBoolean(false);
	private final List<MenuItem> items = new ArrayList<MenuItem>();
	private final Map<View, MenuItem> viewToItem = new HashMap<View, MenuItem>();
	private final ImageView mainButton;
	private int distance = 100;

	public SatelliteMenu(Context context) {
		this(context, null);
	}

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainButton = new ImageView(context);
		mainButton.setImageResource(android.R.drawable.ic_input_add);
		mainButton.setOnClickListener(new MenuClickListener(this));
		addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));
	}

	public void setSatelliteDistance(int distance) {
		this.distance = distance;
		layoutItems();
	}

	public void setOnItemClickedListener(OnMenuItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	public void addItems(List<MenuItem> newItems) {
		for (MenuItem item : newItems) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(item.getAngle());
			icon.setVisibility(View.GONE);
			icon.setOnClickListener(new WeakMenuClickListener(this));
			item.setIconView(icon);
			item.setBackgroundView(icon);
			Animation click = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			click.setDuration(200);
			click.setAnimationListener(new MenuItemSelectAnimationListener(this, item.getRadius()));
			item.setClickAnimation(click);
			addView(icon, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.LEFT));
			items.add(item);
			viewToItem.put(icon, item);
		}
		layoutItems();
	}

	/** Spreads the items over a quarter circle above and right of the main button. */
	private void layoutItems() {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			double angle = count == 1 ? Math.PI / 4 : Math.PI / 2 * i / (count - 1);
			int dx = (int) (distance * Math.cos(angle));
			int dy = (int) (distance * Math.sin(angle));
			MenuItem item = items.get(i);
			item.setOffsetX(-dx);
			item.setOffsetY(dy);
			LayoutParams params = (LayoutParams) item.getIconView().getLayoutParams();
			params.leftMargin = dx;
			params.bottomMargin = dy;
			item.getIconView().setLayoutParams(params);
			Animation show = new AnimationSet(true);
			((AnimationSet) show).addAnimation(new TranslateAnimation(-dx, 0, dy, 0));
			((AnimationSet) show).addAnimation(new AlphaAnimation(0f, 1f));
			show.setDuration(250);
			Animation hide = new AnimationSet(true);
			((AnimationSet) hide).addAnimation(new TranslateAnimation(0, -dx, 0, dy));
			((AnimationSet) hide).addAnimation(new AlphaAnimation(1f, 0f));
			hide.setDuration(250);
			hide.setAnimationListener(new MenuAnimationEndListener(this));
			item.setShowAnimation(show);
			item.setHideAnimation(hide);
		}
	}

	void onMainButtonClick() {
		if (animationRunning.get()) {
			return;
		}
		if (isOpen) {
			closeItems();
		} else {
			openItems();
		}
	}

	private void openItems() {
		for (MenuItem item : items) {
			item.getIconView().setVisibility(View.VISIBLE);
			item.getIconView().startAnimation(item.getShowAnimation());
		}
		isOpen = true;
	}

	void closeItems() {
		if (!isOpen) {
			return;
		}
		animationRunning.set(!items.isEmpty());
		for (MenuItem item : items) {
			item.getIconView().startAnimation(item.getHideAnimation());
			item.getIconView().setVisibility(View.GONE);
		}
		isOpen = false;
	}

	public void close() {
		closeItems();
	}

	Map<View, MenuItem> getViewToItemMap() {
		return viewToItem;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.open = isOpen;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (saved.open) {
			openItems();
		}
	}

	/** Whether the menu was open, kept across a configuration change. */
	static class SavedState extends BaseSavedState {
		boolean open;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			open = in.readInt() == 1;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(open ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
