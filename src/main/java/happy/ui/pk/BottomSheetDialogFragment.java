/*
 * Hosts a subclass layout in a container driven by BottomSheetBehavior, at the bottom of a
 * full-width dialog window with a transparent background. onCreateView wires the behavior, reuses
 * or inflates contentView, sizes the sheet, sets up the window and back key, and calls initViews
 * last so subclasses can find their views in contentView. Dragging the sheet to hidden dismisses
 * the fragment. An optional SheetCallback hears about visibility changes on resume, on view
 * teardown and on destroy.
 */
package happy.ui.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.util.LogUtil;

public abstract class BottomSheetDialogFragment extends AppCompatDialogFragment{

	/**
	 * Log tag taken from the runtime subclass's simple name; show's tag parameter hides this field
	 * inside that method.
	 */
	public String tag=this.getClass().getSimpleName();

	protected Context context;
	private FrameLayout bottomSheet;
	protected BottomSheetBehavior behavior;
	protected View contentView;
	protected BottomSheetDialogFragment.SheetCallback callback;
	/**
	 * The default is half of AppStatus.screenHeight, read when the instance is constructed.
	 */
	protected int peekHeight= AppStatus.screenHeight / 2; // 默认控件高度

	/**
	 * onCreateView overwrites this from isHideable(); the base isHideable returns this field, so
	 * its value carries over unless a subclass overrides isHideable.
	 */
	private boolean cancelable = true;

	private BottomSheetBehavior.BottomSheetCallback sheetCallback=new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View view, int newState) {
			LogUtil.e(tag,"on StateChanged "+newState);
			// The sheet can only reach the hidden state when the behavior is hideable.
			if(newState == BottomSheetBehavior.STATE_HIDDEN){
				dismiss();
			}
		}

		@Override
		public void onSlide(@NonNull View view, float offset) {
			LogUtil.e(tag,"on Slide"+offset);
		}
	};

	public abstract int getLayoutId();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context=context;
	}



	@Override
	public void show(FragmentManager  manager, String tag) {
		// Uses its own transaction instead of the base show: commitAllowingStateLoss avoids an
		// exception after state is saved, and executePendingTransactions makes the dialog appear
		// immediately.
		FragmentTransaction ft =  manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
		manager.executePendingTransactions();//立即显示

	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 ViewGroup rootView  = (ViewGroup)inflater.inflate(R.layout.dialog_bottom_sheet, container);
		 bottomSheet = (FrameLayout) rootView.findViewById(R.id.design_bottom_sheet);
		 behavior = BottomSheetBehavior.from(bottomSheet);
		 behavior.setBottomSheetCallback(sheetCallback);
		 // Swipe-to-hide and cancel-on-outside-touch both follow isHideable, so a subclass
		 // returning false gets a sheet that neither gesture can close.
		 cancelable=isHideable();
		 behavior.setHideable(cancelable);
		 this.getDialog().setCanceledOnTouchOutside(cancelable);
		 // contentView survives view re-creation; a reused one is detached from its old parent
		 // first, because a View with a parent cannot be added to another ViewGroup.
		 if(contentView==null){
		 	contentView=inflater.inflate(getLayoutId(),container,false);
		 }else{
		 	if(contentView.getParent()!=null){
		 		((ViewGroup)contentView.getParent()).removeView(contentView);
			}
		 }
		  if(bottomSheet.getChildCount()>0){
		  	 bottomSheet.removeAllViews();
		  }
		 if(contentView.getParent()!=null){
		 	((ViewGroup)contentView.getParent()).removeView(contentView);
		 }
		 bottomSheet.addView(contentView);
		 // Runs after layout so getHeight returns the measured content height, which then becomes
		 // the sheet height.
		 contentView.post(new Runnable() {
			 @Override
			 public void run() {
				 setSheetHeight(contentView.getHeight());
				 LogUtil.e(tag," 弹窗高度 "+contentView.getHeight());
			 }
		 });

		 setupWindow();
		 // peekHeight may already have been changed by getLayoutId through setSheetHeight.
		 behavior.setPeekHeight(getPeekHeight());
		 behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		 setupKeyListener();
		 // Called last so that contentView is already attached and the dialog window is already
		 // set up.
		 initViews();
		 return rootView;
	}

	protected boolean isHideable(){
		return cancelable;
	}

	/**
	 * 设置弹窗高度
	 *
	 * @param peekHeight 高度px
	 */
	protected void setSheetHeight(int peekHeight) {
		// Stored even before the view exists, so getPeekHeight still sees it; layout params are
		// applied only once bottomSheet has been found.
		this.peekHeight = peekHeight;
		if (bottomSheet != null) {
			ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
			layoutParams.height = peekHeight;
			bottomSheet.setLayoutParams(layoutParams);
		}
	}

	protected  int getPeekHeight(){
		return peekHeight;
	}

	private void setupKeyListener() {
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the ACTION_UP of the back key is routed; returning false, as the base does,
				// leaves the default back handling to the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					return onBackKeyPressed();
				}
				return false;
			}
		});
	}



	protected  boolean onBackKeyPressed(){
		return false;
	}


	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		// The behavior is updated only on a real change; it is null before onCreateView, which
		// then reapplies the stored value through isHideable.
		if(this.cancelable!=cancelable){
			this.cancelable=cancelable;
			if (behavior != null) {
				behavior.setHideable(cancelable);
			}
		}
	}

	/**
	 * 设置弹窗所在window的属性
	 */
	private void setupWindow() {
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.drawable.transparent);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(attributes);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.BottomAnimation);
		}
	}


	protected abstract void initViews();



	public void setCallback(SheetCallback callback) {
		this.callback = callback;
	}



	@Override
	public void onPause() {
		super.onPause();
		Log.e(tag,"onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(tag,"onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(tag,"onResume");
		if (callback != null) {
			// Notifies visible 200 ms after resume on contentView's message queue; contentView
			// must already exist at this point.
			contentView.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onVisibilityChanged(true);
				}
			},200);

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(tag,"onDestroyView");
		if (callback != null) {
		    // Both onDestroyView and onDestroy report false, so a callback can receive
		    // onVisibilityChanged(false) more than once for one closing.
		    contentView.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onVisibilityChanged(false);
				}
			},200);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(tag,"onDestroy");
		if (callback != null) {
			callback.onVisibilityChanged(false);
		}
	}

	public interface SheetCallback {
		void onPicked(String year, String month, String day, String menstrualTime, boolean isMan);

		void onConfirm();

		void onVisibilityChanged(final boolean visible);
	}
}
