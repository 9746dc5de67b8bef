/*
 * A single-line, centred text title that switches between a normal and a selected colour resource
 * as selection events arrive, and reports every content edge as 0.
 */
package happy.view.indicator.title;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

public class SimpleTitleView extends AppCompatTextView implements BoundedTitleView {

    /**
     * Both fields hold colour resource ids, not colour values, and are 0 until set.
     */
    private int normalColor;
    private int selectedColor;

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        // Long titles are cut in the middle with an ellipsis instead of wrapping.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The normal colour is applied at once; the selected colour is applied only when
        // onSelected runs.
        setTextColor(ContextCompat.getColor(getContext(), normalColor));
    }

    /**
     * All four edges return 0, so TitleContainer records a zero-size content box at 0,0 for these
     * titles, not their real text area.
     */
    @Override
    public int getContentLeft() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }

    @Override
    public void onScrolled(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onScrolledEnd(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int position, int prevPosition, int viewPagerSize) {
        setTextColor(ContextCompat.getColor(getContext(), selectedColor));
        // Also sets the view's selected state, so state-list drawables follow the selection.
        setSelected(true);
    }

    @Override
    public void onDeselected(int position, int viewPagerSize) {
        setTextColor(ContextCompat.getColor(getContext(), normalColor));
        setSelected(false);
    }
}
