/*
 * Resolves HTML image sources as numeric drawable resource ids through the adapter's context,
 * sizing each drawable to its intrinsic bounds.
 */
package happy.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
	
	final MessageListAdapter adapter;

	ResourceImageGetter(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		// A non-numeric source throws NumberFormatException. On an out-of-memory error a
		// collection is requested and null is returned.
		int id = Integer.parseInt(source);
		Drawable drawable = null;
		
		try {
			drawable = adapter.context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		}
		return drawable;
	}
	
}
