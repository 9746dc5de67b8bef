/*
 * A task callback whose only work is loading emoticons for Start in onWork. Failures are printed,
 * and the start and finish steps do nothing.
 */
package happy;

import happy.task.SimpleTaskCallback;
import happy.util.AppUtils;

class StartNetworkListener implements SimpleTaskCallback {
	StartNetworkListener(Start start) {
		super();
		this.start = start;
	}
	
	final Start start;

	@Override
	public void onStart() {

	}

	@Override
	public void onWork() {
		try {
			// 加载表情
			AppUtils.loadEmoticons(start);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinish() {

	}
}
