/*
 * The grid of world props in the chat room's gift dialog (layout id grdWorldProp): a GridView
 * that shows all its rows instead of scrolling inside the dialog.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WorldPropGridView extends GridView {

	public WorldPropGridView(Context context) {
		super(context);
	}

	public WorldPropGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
