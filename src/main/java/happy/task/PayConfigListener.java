/*
 * Receives PayConfigTask's stages: onLoadStart on the UI thread, onLoadFinish on the worker
 * thread, and onLoaded with the GiftOption list, which may be null, on the UI thread.
 */
package happy.task;

import java.util.List;

public interface PayConfigListener {

	public void onLoaded(List payOptions);
	public void onLoadStart();
	public void onLoadFinish();
}
