// Stand-in for MagicIndicator (relocated to com.magicindicator), which no Maven registry serves:
// a tab title made of an image loaded from a URL (Fresco) followed by a text, the text drawn in
// the selected or the normal color (both given as color resource ids, as the caller passes).
package com.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ImagePagerTitleView extends LinearLayout implements IPagerTitleView {

    private final SimpleDraweeView imageView;
    private final TextView textView;
    private int normalColor;
    private int selectedColor;
    private boolean selected;

    public ImagePagerTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, 0, padding, 0);

        int imageSize = (int) (20 * density);
        imageView = new SimpleDraweeView(context);
        imageView.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
        imageParams.rightMargin = (int) (4 * density);
        addView(imageView, imageParams);

        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
            imageView.setController(null);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageURI(url);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setNormalColor(int normalColorRes) {
        this.normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        if (!selected) {
            textView.setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColorRes) {
        this.selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        if (selected) {
            textView.setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        textView.setTextColor(normalColor);
    }
}
