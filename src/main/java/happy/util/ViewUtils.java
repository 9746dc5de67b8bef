/*
 * Static helpers that build small Android views in code and adjust existing ones. The factory
 * methods size their views in dp through TypedValue or DensityUtil and take the borderless
 * selectable background from the theme. The other helpers change visibility only when it differs,
 * attach sized compound drawables, and show or hide the soft keyboard through InputMethodManager.
 * Most helpers return early when given a null view.
 */
package happy.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

public class ViewUtils {
    public static SimpleDraweeView createAvatarView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);

        // The Fresco hierarchy crops around the focus point and shows the default head image as a
        // placeholder until the avatar loads.
        imageView.setHierarchy(
                com.facebook.drawee.generic.GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                        .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FOCUS_CROP)
                        .setPlaceholderImage(R.drawable.defaulthead, com.facebook.drawee.drawable.ScalingUtils.ScaleType.FOCUS_CROP)
                        .build()
        );

        return imageView;
    }


    public static LinearLayout createIconLabel(Context context, LinearLayout.LayoutParams layoutParams,
                                               String label, Object image) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams);

        // Reads the theme's selectableItemBackgroundBorderless for touch feedback. The TypedArray
        // is recycled right after the drawable is taken.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{com.lzy.imagepicker.R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        linearLayout.setBackground(drawable);
        typedArray.recycle();

        ImageView iconImageView = new ImageView(context);
        // 50 dp converted to pixels for the current display, used for both the width and height of
        // the icon.
        int iconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50,
                context.getResources().getDisplayMetrics()
        );
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconImageView.setLayoutParams(iconParams);
        // Accepts a resource id (Integer) or a Drawable. Any other type, including null, leaves
        // the icon view empty.
        if (image instanceof Integer) {
            iconImageView.setImageResource((Integer) image);
        } else if (image instanceof Drawable) {
            iconImageView.setImageDrawable((Drawable) image);
        }
        linearLayout.addView(iconImageView);

        // The label is added only when non-empty, so an empty label gives an icon-only cell. The
        // top margin of 15 is in raw pixels, not dp.
        if (!TextUtils.isEmpty(label)) {
            AppCompatTextView labelTextView = new AppCompatTextView(context);
            labelTextView.setText(label);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            labelParams.topMargin = 15;
            labelTextView.setTextSize(12);
            labelTextView.setTextColor(ContextCompat.getColor(context, com.welvarex.liveness.R.color.white));
            labelTextView.setLayoutParams(labelParams);
            linearLayout.addView(labelTextView);
        }

        return linearLayout;
    }

    public static TextView createMenuItem(Context context, String title) {
        TextView textView = new TextView(context);
        // Full width and 42 dp tall. The white background is set before the foreground ripple.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 42)
        );

        textView.setLayoutParams(textViewParams);
        textView.setBackgroundColor(ContextCompat.getColor(context, com.welvarex.liveness.R.color.white));
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{com.lzy.imagepicker.R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        // View.setForeground exists only from API 23 (M). On older versions the item gets no touch
        // feedback, but the TypedArray is still recycled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setForeground(drawable);
        }
        typedArray.recycle();

        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, com.welvarex.liveness.R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 8));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The left padding is 16 dp and the right padding is 13 dp, and there is no vertical
        // padding because the height is fixed.
        textView.setPadding(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 13), 0);

        return textView;
    }


    public static void setLeftDrawableWithArrow(TextView view, Drawable drawable) {
        if (view != null) {
            int dpSize = DensityUtil.dp2px(view.getContext(), 20);
            if (drawable != null) {
                // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
                // variant, uses them as given. The icon is 20x20 dp and the arrow 5x8 dp.
                drawable.setBounds(0, 0, dpSize, dpSize);
            }

            Drawable arrowDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.profile_enter);
            if (arrowDrawable != null) {
                arrowDrawable.setBounds(0, 0, DensityUtil.dp2px(view.getContext(), 5), DensityUtil.dp2px(view.getContext(), 8));
            }
            // Replaces all four compound drawables, so any existing top or bottom drawable is
            // removed. A null icon leaves only the right arrow.
            view.setCompoundDrawables(drawable, null, arrowDrawable, null);
        }
    }

    public static void setLeftDrawable(TextView view, Drawable drawable) {
        if (view != null) {
            int dpSize = DensityUtil.dp2px(view.getContext(), 20);
            if (drawable != null) {
                drawable.setBounds(0, 0, dpSize, dpSize);
            }
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        int target = visible ? View.VISIBLE : View.GONE;
        // A visible false always gives GONE, even for a view that is currently INVISIBLE.
        if (view != null && view.getVisibility() != target) {
            view.setVisibility(target);
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        // Only a mismatch between "is VISIBLE" and the requested state triggers a change. A GONE
        // view asked to be invisible stays GONE.
        if (view != null && (view.getVisibility() == View.VISIBLE) != visible) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so that the keyboard attaches to this view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public static boolean isTouchOutsideEditText(View view, MotionEvent e) {
        boolean result = false;
        if (view instanceof EditText) {
            int[] l = {0, 0};
            // The view's window coordinates are compared with the event's getX and getY, so the
            // event must be expressed in the same window frame. For any view that is not an
            // EditText, the method returns false.
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // The inequalities are strict, so a touch exactly on an edge counts as outside.
            result = !((e.getX() > left) && (e.getX() < right)
                    && (e.getY() > top) && (e.getY() < bottom));
        }
        return result;
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideSoftInputFromActivity(Activity activity) {
        if (activity != null) {
            // Uses the window's decor view token so that the keyboard closes whichever view
            // currently holds focus in the activity.
            View view = activity.getWindow().peekDecorView();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    /**
     * create a divider view with one dp height.
     *
     * @return the created divider view
     */
    public static View createDividerView(Context context, @ColorRes int color) {
        TextView view = new TextView(context);
        // Full width and 1 dp tall. The color argument is a resource id resolved through
        // Resources.getColor.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 1)
        );
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(context.getResources().getColor(color));

        return view;
    }
}
