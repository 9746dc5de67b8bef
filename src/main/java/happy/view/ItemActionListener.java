/*
 * Contract for a row's tap and long press, given its view and position.
 */
package happy.view;

import android.view.View;

public interface ItemActionListener {
	void onItemClick(View view, int position);
	void onItemLongClick(View view, int position);


}
