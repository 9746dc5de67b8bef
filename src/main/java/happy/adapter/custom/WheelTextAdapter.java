package happy.adapter.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text rows for a happy.view.WheelView: each row is the item layout with the item's text; the row
 * of currentIndex is drawn at maxTextSize, the others at minTextSize.
 */
public abstract class WheelTextAdapter {
    private final Context context;
    private final int itemResource;
    private int itemTextResource;
    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                               int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** The text views of the rows made so far. */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            itemViews.add(textOf(view));
        }
        TextView text = textOf(view);
        text.setText(getItemText(index));
        text.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        return view;
    }

    private TextView textOf(View view) {
        return (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
    }
}
