/*
 * Builds and shows a custom tip dialog from a single inflated layout that holds a title, a
 * vertical list of content views and up to two buttons. Builder collects the title, text rows,
 * extra views, button labels, placement and click listeners straight into that inflated view tree
 * as each setter runs, and keeps only the size and cancel flags in fields. create() then wraps the
 * view in a BaseDialog with the tip style, tags both buttons with the new dialog and applies the
 * window size. Button listeners read that tag when clicked, so buttons work only on a dialog made
 * by create().
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.util.CommonUtils;
import happy.util.LogUtil;

/**
 * The constructor that takes a context keeps it in the context field, while the themed one leaves
 * that field null; the overrides below only pass through to Dialog.
 */
public class BaseDialog extends Dialog {
    private Context context;
    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Every setter changes the inflated contentView at once and returns this for chaining, so the
     * order of calls is the order rows appear in the content list.
     */
    public static class Builder{
        private View contentView;
        private Context context;
        private int width = 0;
        private int height = 0;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int gravity;
        private int leftMargin;
        private int topMargin;
        private Button sureButton, cancelButton;

        /**
         * Inflates base_dialog with no parent and finds both buttons up front, so later setters
         * can change them. Default size is 240 by 155 dp converted to pixels, and text rows get a
         * default margin of 20 dp left and 28 dp top.
         */
        public Builder(Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.base_dialog,null);
            sureButton = (Button) contentView.findViewById(R.id.btn_sure);
            cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
            width = CommonUtils.dpToPx(context,240);
            height = CommonUtils.dpToPx(context,155);

            leftMargin = CommonUtils.dpToPx(context,20);
            topMargin = CommonUtils.dpToPx(context,28);
        }

        /**
         * Takes pixel values, not dp. Passing 0 for both makes create() leave the window size
         * alone; any other pair, even with one zero, is written to the window as is.
         */
        public Builder setSize(int width,int height){
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }
        public Builder setTitle(String text){
            return setTitle(text,"",0);
        }

        public Builder setTitle(String text,int textSize) {
            return setTitle(text,"",textSize);
        }

        public Builder setTitle(String text,String textColor){
            return setTitle(text,textColor,0);
        }
        /**
         * Shows the title view, which starts out hidden in the layout. An empty color keeps the
         * layout's color, and a size of 0 keeps its size. A non-empty color goes through
         * Color.parseColor, so it must be a form that method accepts, such as "#FF0000", or it
         * throws IllegalArgumentException.
         */
        public Builder setTitle(String text,String textColor,int textSize){
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(textColor)){
                tvTitle.setTextColor(Color.parseColor(textColor));
            }
            if (textSize != 0){
                tvTitle.setTextSize(textSize);
            }
            tvTitle.setText(text);
            return this;
        }
        /**
         * Only text rows added after this call use the new margins; rows already added keep the
         * values they were built with.
         */
        public Builder setMargin(int left,int top){
            leftMargin = left;
            topMargin = top;
            return this;
        }

        public Builder setContent(String contentText) {
            return addTextView(contentText,"",0,-1);
        }
        /**
         * Adds the row through addContent, then gives the last child of the content list the
         * requested gravity. That child is the TextView just added, so the cast holds.
         */
        public Builder addContent(String contentText,int gravity,int topMargin) {
            addContent(contentText,topMargin);
            LinearLayout linearLayout = contentView.findViewById(R.id.ll_content);
            ((TextView) linearLayout.getChildAt(linearLayout.getChildCount() - 1)).setGravity(gravity);
            return this;
        }

        public Builder setContent(String contentText,String textColor) {
            return addTextView(contentText,textColor,0,-1);
        }
        public Builder setContent(String contentText,String textColor,int textSize) {
            return addTextView(contentText,textColor,textSize,-1);
        }

        /**
         * Swaps in the given top margin for this one row and then puts the old value back, so
         * later rows return to the default. For example, with the 28 dp default, addContent("a",
         * 10) places "a" 10 pixels down, and the next setContent uses 28 dp again. The value given
         * here is used as raw pixels and is not converted from dp.
         */
        public Builder addContent(String contentText,int topMargin) {
            int defaultTopMargin = this.topMargin;
            this.topMargin = topMargin;
            addTextView(contentText,"",0,-1);
            this.topMargin = defaultTopMargin;
            return this;
        }

        /**
         * The third argument, named gravity, is used as the text size, and the fourth, named
         * textSize, only picks the layout mode. Every setContent and addContent call passes -1 as
         * the fourth argument, so their rows get margins and no centering.
         */
        public Builder addTextView(String contentText,String textColor,int gravity,int textSize) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // With -1 the row takes the builder's current left and top margins. Any other value
            // centers the text and adds no margins.
            if (textSize == -1) {
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
            } else {
               textView.setGravity(Gravity.CENTER);
            }
            textView.setLayoutParams(params);
            if (!TextUtils.isEmpty(textColor)){
                textView.setTextColor(Color.parseColor(textColor));
            } else {
                // With no color given, the text is black rather than the theme's default text
                // color.
                textView.setTextColor(Color.parseColor("#000000"));
            }
            // Zero keeps the TextView's default size; any other value is passed to setTextSize,
            // which reads it as scaled pixels.
            if (gravity!= 0){
                textView.setTextSize(gravity);
            }
            textView.setText(contentText);
            return addView(textView);
        }

        /**
         * Views go into ll_content below any rows already added. The view must not already have a
         * parent, or LinearLayout.addView throws.
         */
        public Builder addView(View view) {
            LinearLayout linearLayout = contentView.findViewById(R.id.ll_content);
            linearLayout.addView(view);
            return this;
        }
        /**
         * Both cancel flags start out false, so the dialog can't be dismissed with back or an
         * outside tap unless these setters are called.
         */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener onClickListener) {
            return setPositiveButton("确定",0,onClickListener);
        }


        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            return setPositiveButton(text,0,onClickListener);
        }

        public Builder setPositiveButton(int marginLeft,DialogInterface.OnClickListener onClickListener) {
            return setPositiveButton("确定",marginLeft,onClickListener);
        }

        /**
         * An empty label keeps the current text. The button's existing params are cast to
         * RelativeLayout.LayoutParams, so the button must sit in a RelativeLayout. A new 100 by 40
         * dp set is made only when it has none.
         */
        public Builder setPositiveButton(String text,int leftMargin,final DialogInterface.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)){
                sureButton.setText(text);
            }
            sureButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)sureButton.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 100), CommonUtils.dpToPx(context, 40));
            }
            // A margin of 0 centers the button in its parent. Any other value is converted from dp
            // and the button is pinned to the left edge. Rules added by an earlier call stay on
            // the same params object.
            if (leftMargin== 0) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.leftMargin = CommonUtils.dpToPx(context, leftMargin);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            sureButton.setLayoutParams(layoutParams);
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The DialogInterface passed on is the tag that create() sets, and the which
                    // argument is the button's view id, not a DialogInterface.BUTTON_* constant.
                    listener.onClick((DialogInterface) v.getTag(), v.getId());
                }
            });
            return this;
        }
        public Builder setNegativeButton(DialogInterface.OnClickListener onClickListener) {
            return setNegativeButton("取消",0,onClickListener);
        }

        public Builder setNegativeButton(int rightMargin,DialogInterface.OnClickListener onClickListener) {
            return setNegativeButton("取消",rightMargin,onClickListener);
        }

        public Builder setNegativeButton(String text,DialogInterface.OnClickListener onClickListener) {
            return setNegativeButton(text,0,onClickListener);
        }

        /**
         * Mirrors setPositiveButton, but a non-zero margin is converted from dp and the button is
         * pinned to the right edge.
         */
        public Builder setNegativeButton(String text,int rightMargin,final DialogInterface.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)){
                cancelButton.setText(text);
            }
            cancelButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cancelButton.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 100), CommonUtils.dpToPx(context, 40));
            }
            if (rightMargin == 0) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.rightMargin = CommonUtils.dpToPx(context, rightMargin);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            cancelButton.setLayoutParams(layoutParams);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick((DialogInterface) v.getTag(), v.getId());
                }
            });
            return this;
        }

            /**
             * Tags each button with the dialog before anything else so that their listeners can
             * hand it back. Cancel flags are set before the content view. Window size is applied
             * after setContentView, because the window attributes must be updated after the
             * content is attached.
             */
            public Dialog create() {
                final Dialog dialog = new BaseDialog(context, R.style.Dialog_Tip);
                sureButton.setTag(dialog);
                cancelButton.setTag(dialog);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                dialog.setContentView(contentView);
                LogUtil.e("BaseDialog","with" + width + "::height" + height);
                // Because the constructor sets non-zero defaults, this branch runs unless
                // setSize(0, 0) was called.
                if (width != 0 || height != 0){
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数
                    params.width = width;  //宽度
                    params.height = height;  //高度
                    dialog.getWindow().setAttributes(params);
                }
                return dialog;
            }

            /**
             * Same as create() followed by show(). It returns the shown dialog so callers can
             * dismiss it later.
             */
            public Dialog show() {
                Dialog dialog = create();
                dialog.show();
                return dialog;
            }
        }
    }
