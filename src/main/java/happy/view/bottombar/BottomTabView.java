/*
 * A vertical tab cell for a bottom bar, with a 30dp Fresco image view on top and, when a label is
 * given, a 12sp text below it. The icon comes from a drawable resource id turned into a res URI,
 * and it is not loaded until the selection state is first set. setTabPosition marks only the tab
 * at position 0 as selected. setSelected then swaps the icon controller and the label colour, and
 * setIconSelected skips the reload when the state has not changed. A selected animated icon plays
 * through once, using the LoopCountDrawable backend wrapper.
 */
package happy.view.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lzy.imagepicker.R;

/**
 * 底部按钮组件，包括图标和文字
 */
public class BottomTabView extends LinearLayout {
    /**
     * Kept so setSelected can look up the label colours.
     */
    private Context context;
    /**
     * Stays null for every constructor except the resource-id one.
     */
    private Uri iconUri;
    /**
     * Stays -1 until setTabPosition runs; BottomView sets it to the tab's child index.
     */
    private int position = -1;
    private AppCompatTextView labelView;
    private SimpleDraweeView iconView;
    /**
     * Holds three states: -1 means not set yet, 0 unselected, 1 selected. Because it starts at -1,
     * the first setIconSelected call always builds a controller, whether it is passed true or
     * false.
     */
    private int selectedState = -1;

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, String label) {
        super(context, attrs, defStyleAttr);
        init(context, label);
    }

    public BottomTabView(Context context, int resId, String label) {
        this(context, null, 0, label);
        // Assigned after this(...) returns, so init runs without it; that works because init never
        // loads the icon.
        iconUri = new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }

    public BottomTabView(Context context) {
        this(context, null, 0, "");
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, "");
    }

    private void init(Context context, String label) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Reads the theme's borderless selectable background for touch feedback, then recycles the
        // TypedArray.
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackground(array.getDrawable(0));
        array.recycle();

        //创建图标
        iconView = new SimpleDraweeView(context);
        // Converts 30dp to pixels, so a density of 2.0 gives 60 and 3.0 gives 90; the cast drops
        // any fraction.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getResources().getDisplayMetrics());
        LayoutParams iconParams = new LayoutParams(size, size);
        iconView.setLayoutParams(iconParams);
        addView(iconView);

        // With a null or empty label no text view is created, labelView stays null, and
        // setSelected checks for that.
        if (!TextUtils.isEmpty(label)) {
            //创建文字
            labelView = new AppCompatTextView(context);
            labelView.setText(label);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelView.setTextSize(12f);
            // Only the starting colour; the first setSelected call replaces it with the selected
            // or unselected tab colour.
            labelView.setTextColor(ContextCompat.getColor(context, com.zalveren.hz.happy88.R.color.colorAccent));
            labelView.setLayoutParams(textParams);
            addView(labelView);
        }

    }


    /**
     * Calls super first so the view's own selected state updates, then refreshes the icon and the
     * label colour.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setIconSelected(selected);
        if (labelView != null) {
            labelView.setTextColor(ContextCompat.getColor(context,
                    selected ? com.zalveren.hz.happy88.R.color.tab_text_select : com.zalveren.hz.happy88.R.color.tab_text_unselect));
        }
    }

    public int getTabPosition() {
        return position;
    }

    public void setTabPosition(int position) {
        this.position = position;
        // Only position 0 starts selected, which matches BottomView's initial selectedIndex of 0.
        setSelected(position == 0);
    }

    public void setIconSelected(boolean selected) {
        // Compares the requested state with the stored one. For example, stored 1 with selected
        // true gives 1 == 1 and nothing reloads, while stored 0 with selected true gives 0 != 1
        // and a new controller is set.
        if (selectedState != (selected ? 1 : 0)) {
            //判断当前选中状态与设置状态是否一致，不一致才更换状态
            if (selected) {
                iconView.setController(Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(iconUri)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                // Only AnimatedDrawable2 results get the one-loop backend; other
                                // animatables, or none for a still image, are left as they are.
                                if (animatable instanceof AnimatedDrawable2) {
                                    //gif动画只播放一次
                                    final AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                                    animatedDrawable.setAnimationBackend(new LoopCountDrawable(animatedDrawable.getAnimationBackend(), 1));
                                }
                            }
                        })
                        .build());
            } else {
                // Without autoplay the animation of an unselected icon is not started.
                iconView.setController(Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(false)
                        .setUri(iconUri)
                        .build());
            }
            // Recorded only after the controller is swapped, so the next identical request is
            // skipped.
            selectedState = selected ? 1 : 0;
        }
    }


    /**
     * Forwards every backend call to the wrapped backend except getLoopCount, which returns the
     * fixed count; a count of 1 means a single pass.
     */
    public class LoopCountDrawable extends AnimationBackendDelegate {
        private int loopCount;

        LoopCountDrawable(@Nullable AnimationBackend drawable, int loopCount) {
            super(drawable);
            this.loopCount = loopCount;
        }

        @Override
        public int getLoopCount() {
            return loopCount;
        }
    }


}
