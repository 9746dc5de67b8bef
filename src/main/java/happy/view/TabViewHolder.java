/*
 * Holds the label text view of one tab cell, stored as the cell's tag.
 */
package happy.view;

import android.widget.TextView;

class TabViewHolder {
	
	final TabAdapter adapter;
	
	TabViewHolder(TabAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;
	
}
