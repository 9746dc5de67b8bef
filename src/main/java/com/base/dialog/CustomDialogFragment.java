/*
 * DialogFragment base that builds its own bottom-anchored Dialog from a subclass layout and
 * attaches the fragment's view to it by hand. onCreateDialog creates the Dialog with the
 * CommonDialog style, lets the subclass configure it in setupDialog, then applies full-width,
 * wrap-content, bottom-gravity window params. onActivityCreated turns showsDialog off around the
 * superclass call and back on afterwards, then sets the content view, the owner activity and any
 * restored dialog state itself. show, onStart and the dismiss paths share the showCount counter.
 * Touches on the content view are forwarded to the host activity.
 */
package com.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalveren.hz.happy88.R;

import happy.util.EmptyUtils;

public abstract class CustomDialogFragment extends DialogFragment implements View.OnTouchListener {

    private boolean canceledOnTouchOutside = true;
    protected Context activity;
    private Dialog dialog;
    private View contentView;
    private int showCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // With showsDialog off, the superclass skips its own dialog setup during this call; the
        // steps below redo that setup on the dialog built in onCreateDialog.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);

        setShowsDialog(true);

        View view = getView();
        if (view != null) {
            // A view that already sits in a container can't also be the dialog content, so this
            // fails fast.
            if (view.getParent() != null) {
                throw new IllegalStateException("can`t be attached to a container view");
            }
            getDialog().setContentView(view);
        }

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }

        if (savedInstanceState != null) {
            // Reads the same key the framework DialogFragment uses when it saves dialog state, so
            // that saved state is restored onto this dialog.
            Bundle dialogState = savedInstanceState.getBundle(SHOWS_DIALOG_KEY);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because createDialog builds the Dialog and inflates the layout with this
        // context.
        this.activity = getActivity();
    }


    private static final String SHOWS_DIALOG_KEY = "android:savedDialogState";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog();
        setupDialog(dialog);
        applyWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    protected abstract void setupDialog(Dialog dialog);

    protected abstract int getLayoutRes();

    private void createDialog() {
        dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(getLayoutRes(), null);
        dialog.setContentView(contentView);
        // Set to false here, but applyWindowParams later overrides it with canceledOnTouchOutside,
        // which starts as true.
        dialog.setCanceledOnTouchOutside(false);

        if (EmptyUtils.isNotEmpty(contentView)){
            contentView.setOnTouchListener(this);
        }
    }

    /**
     * 设置显示动画样式
     */
    protected int getAnimationStyle() {
        return R.style.bottom_top_anim_style;
    }

    protected void applyWindowParams(int width, int height) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(getAnimationStyle());
        params.height = height;
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        //设置返回键不可用
        if (!canceledOnTouchOutside) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // 如果dialog已经显示或者被加入回退栈，控制dismiss
        if (isAdded() && getShowsDialog()) {
            // If this instance is already added and showing as a dialog, it is dismissed first,
            // which also resets showCount to 0, and is then added again under the tag.
            dismissAllowingStateLoss();
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
        showCount++;
        // Runs the pending add right away, so the dialog is created and started before show
        // returns.
        manager.executePendingTransactions();
    }


    @Override
    public void dismissAllowingStateLoss() {
        showCount = 0;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // show adds one to showCount, each onStart adds one, and any dismiss resets it to 0. After
        // show and the first start it is 2; the next start sees 2, passes and makes it 3; the
        // start after that dismisses the dialog, and the counter ends at 1.
        if (showCount > 2) dismissAllowingStateLoss();
        showCount++;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        showCount = 0;
        super.onDismiss(dialogInterface);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Forwards every touch on the content view to the activity and returns false, so the
        // content view still handles the event itself.
        this.getActivity().dispatchTouchEvent(motionEvent);
        return false;
    }
}
