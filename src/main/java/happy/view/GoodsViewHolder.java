/*
 * Caches one row's image, three text views and divider so recycled rows skip lookups.
 */
package happy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder{
	ImageView image;
    TextView nameText;
    TextView countText;
    TextView priceText;
    View divider;
}
