/*
 * Caches the icon and the two text views of one category grid cell for reuse.
 */
package happy.view;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	
	final CategoryAdapter adapter;
	
	ProductViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView nameText;
	TextView descText;
	
}
