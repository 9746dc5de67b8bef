/*
 * Caches an item view and its child views for list adapters that reuse convert views. get() either
 * inflates a new row and ties a fresh holder to it through the view tag, or recovers the holder
 * already tagged on a recycled view and updates its position. Child lookups go through getView,
 * which runs findViewById once per id and then serves the cached view. The setters all resolve
 * their target through that cache and return the holder, so calls can be chained.
 */
package happy.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class QuickViewHolder {
    /**
     * Child views keyed by view id; filled lazily by getView and never cleared.
     */
    private SparseArray<View> views;
    private View convertView;
    protected int layoutId;
    private Context context;
    protected int position;

    public QuickViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        this.views = new SparseArray<View>();
        // Storing the holder as the view tag is what lets get() recover it when the same view
        // comes back for reuse.
        convertView.setTag(this);
    }

    /**
     * Pass null convertView for a new row. For a reused one the tag must hold a QuickViewHolder,
     * and layoutId keeps the value it was given when that view was first inflated.
     */
    public static QuickViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            QuickViewHolder holder = new QuickViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        }
        QuickViewHolder holder = (QuickViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails where the result is assigned. An
     * id missing from the layout caches null, so each later call repeats the lookup.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public QuickViewHolder setText(int viewId, String value) {
        TextView textView = getView(viewId);
        textView.setText(value);
        return this;
    }

    public QuickViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public QuickViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public QuickViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public QuickViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public QuickViewHolder setBackgroundRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public QuickViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public QuickViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves a colour resource id through the context, unlike setTextColor, which expects an
        // already resolved colour value.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    @SuppressLint("NewApi")
    public QuickViewHolder setAlpha(int viewId, float value) {
        // From API 11 alpha is set on the view; older versions fake it with a zero-length
        // animation that keeps its end state, which changes only how the view is drawn.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public QuickViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE, so the view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public QuickViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public QuickViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // Subpixel text positioning is added to the existing paint flags with a bitwise OR,
            // keeping the other flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public QuickViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public QuickViewHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // The maximum is set before the progress so a value above the old maximum is not clamped
        // against it.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public QuickViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public QuickViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public QuickViewHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Same order as setProgressMax: the star count changes first, then the rating is applied.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public QuickViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public QuickViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public QuickViewHolder setChecked(int viewId, boolean checked) {
        // The view behind viewId must implement Checkable, otherwise the cast fails.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 关于事件的
     */
    public QuickViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public QuickViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public QuickViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
