/*
 * Builds a horizontal row of clickable star cells from styled attributes and keeps a float rating
 * in step with which cells are checked. Each cell is a RatingView holding an ImageView that
 * mirrors the cell's checked state, so the star drawable switches with it. A click on a cell
 * passes its 1-based index to setRating. setRating clamps the value and applies the allowDecrease
 * rule, then hands off to updateStars, which checks or unchecks each cell, stores the rating and
 * notifies the listener. The rating is saved in a Bundle and restored through the same path.
 */
package happy.view.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalveren.hz.happy88.R;

import java.util.ArrayList;
import java.util.List;

public class MyRatingBar extends LinearLayout {

    /**
     * rating starts at -1 so the constructor's first setRating is not treated as a decrease when
     * allowDecrease is false, as long as the clamped initial value is at least -1.
     */
    private float minRating = 0, rating = -1;
    private int starResId, ratingCount, starMargin = 20, starWidth = ViewGroup.LayoutParams.WRAP_CONTENT, starHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean isIndicator = false;
    private boolean allowDecrease = true;
    private RatingBarChangeListener listener;
    private List<RatingView> ratingViews;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        // Index 5 must be read here, before readAttributes recycles the TypedArray.
        float initRating = ta.getFloat(5, 0);
        readAttributes(ta, context);
        initViews();
        setRating(initRating);

    }

    private void readAttributes(TypedArray ta, Context context) {
        ratingCount = ta.getInt(4, ratingCount);
        minRating = ta.getFloat(3, minRating);
        starMargin = ta.getDimensionPixelSize(8, starMargin);
        starWidth = ta.getDimensionPixelSize(9, ViewGroup.LayoutParams.WRAP_CONTENT);
        starHeight = ta.getDimensionPixelSize(7, ViewGroup.LayoutParams.WRAP_CONTENT);
        starResId = ta.getResourceId(6, -1);
        isIndicator = ta.getBoolean(2, isIndicator);
        allowDecrease = ta.getBoolean(1, allowDecrease);
        ta.recycle();
    }

    private void initViews() {
        ratingViews = new ArrayList<>();
        // Each cell's tag is its 1-based position, which click handling and updateStars read back.
        // A ratingCount of 0 builds no cells.
        for (int i = 1; i <= ratingCount; i++) {
            final RatingView ratingView = new RatingView(getContext());
            ratingView.setTag(i);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins go on both sides, so two neighbouring stars sit 2 × starMargin apart (40 px
            // with the default of 20).
            llp.leftMargin = starMargin;
            llp.rightMargin = starMargin;
            ratingView.setLayoutParams(llp);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(starResId);
            imageView.setDuplicateParentStateEnabled(true);//为了响应父控件的点击状态
            imageView.setLayoutParams(new FrameLayout.LayoutParams(starWidth, starHeight));
            imageView.setClickable(false);//既不拦截点击事件,也不消费点击事件,让父控件拦击并处理自己的逻辑
            ratingView.addView(imageView);
            addView(ratingView);
            ratingViews.add(ratingView);
            // Every cell starts checked; the setRating call in the constructor then unchecks those
            // above the initial rating.
            ratingView.setChecked(true);
            ratingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isIndicator)
                        setRating((int) view.getTag());
                }
            });
        }
    }

    /**
     * Example with ratingCount 5 and minRating 1: 7 becomes 5 and 0.5 becomes 1. Because the
     * minimum is applied first, a minRating above ratingCount ends up as ratingCount.
     */
    private void setRating(float rating) {
        //正常化评分
        if (rating < minRating) rating = minRating;
        if (rating > ratingCount) rating = ratingCount;
        //新值小于当前值时，仅在允许减少时更新
        boolean change = true;
        // With allowDecrease false, going from 4 to 2 does nothing, and the listener is not
        // called. An equal value still goes through and notifies again.
        if (this.rating > rating) {
            if (allowDecrease) //允许减少
                change = true;
            else
                change = false;
        }
        if (change) {
            updateStars(rating);
        }
    }

    /**
     * Cells whose index is at or below the rating are checked and the rest are unchecked. With
     * rating 3.5 and 5 cells, cells 1–3 are checked and 4–5 are not, while 3.5 is stored and
     * reported.
     */
    private void updateStars(float rating) {
        for (RatingView r : ratingViews) {
            float tag = (int) r.getTag();
            if (tag <= rating) {
                r.setChecked(true);
            } else if (tag > rating) {
                r.setChecked(false);
            } else {
                r.toggle();
                if (r.isChecked())
                    rating--;
            }
        }
        this.rating = rating;
        if (listener != null)
            listener.onRatingChanged(this, rating);
    }

    public void setRatingBarChangeListener(RatingBarChangeListener listener) {
        this.listener = listener;
    }

    public interface RatingBarChangeListener {
        void onRatingChanged(MyRatingBar ratingBar, float rating);
    }


    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("defult", super.onSaveInstanceState());
        bundle.putFloat("rating", rating);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The field is set before setRating so the saved value never counts as a decrease, and
            // the restore is applied even when allowDecrease is false.
            rating = bundle.getFloat("rating");
            setRating(rating);
            super.onRestoreInstanceState(bundle.getParcelable("defult"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
