/*
 * Base dialog fragment that inflates a subclass layout, binds it with ButterKnife and docks the
 * dialog at the bottom of the screen. onCreateDialog strips the title, allows cancel on outside
 * touch and makes the window background transparent. onViewCreated binds views and then calls
 * initViews, and onStart applies a full-width, undimmed bottom layout. onDestroyView cancels
 * ApiRequests work keyed by tag and releases the bindings. showIfNotShown adds the fragment only
 * when it is not showing and no fragment with the same tag is already in the manager.
 */
package com.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;

/**
 * Base Dialog
 *
 */

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    protected Context context;
    private Dialog dialog;
    /**
     * Defaults to the runtime subclass's simple name, so every instance of one subclass shares the
     * same key; showIfNotShown builds the same string.
     */
    public String tag = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("===","onCreateDialog");
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        dialog.setCanceledOnTouchOutside(true); // 点击外部可取消

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's XML layout params; the final size comes
        // from applyWindowLayout in onStart.
        return inflater.inflate(getLayoutRes(), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before initViews so subclasses can use bound fields there; unbinder stays
        // null until this runs, which is why onDestroyView checks it.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and re-applies bottom gravity with width -1 (MATCH_PARENT) and
        // height -2 (WRAP_CONTENT); the dialog exists by now, so the layout takes effect.
        applyWindowLayout(Gravity.BOTTOM, -1, -2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiRequests.cancelRequests(tag);
        if (unbinder != null)
            unbinder.unbind();
    }

    public abstract int getLayoutRes();

    @NonNull
    protected abstract void initViews(View view);

    /**
     * 在show之前判断dialog是否已显示
     */
    public void showIfNotShown(FragmentManager manager) {
        if (manager == null || isShowing())
            return;

        // Recomputes the same simple-name key as the field, so a second instance of this subclass
        // is skipped if one is already added.
        String tag = this.getClass().getSimpleName();

        if (manager.findFragmentByTag(tag) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of that add possibly not surviving a restore.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    /**
     * 当前Dialog是否已显示
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setGravity(int gravity) {
        // Keeps full width and wrap-content height and changes only the gravity; before the dialog
        // exists (getDialog() null) the call does nothing.
        applyWindowLayout(gravity, -1, -2);
    }

    /**
     * 设置当前Dialog位置及宽高
     */
    public void applyWindowLayout(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(gravity);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            // A zero dim amount leaves the content behind the dialog undarkened.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomAnimation);
        }
    }

}
