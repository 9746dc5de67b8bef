/*
 * Task callback whose work step reloads the fragment's item config and prints any exception; the
 * start and finish steps do nothing.
 */
package happy;

import happy.task.SimpleTaskCallback;

class RefreshCallbackImpl implements SimpleTaskCallback {

	final MessageFragment fragment;
	RefreshCallbackImpl(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onWork() {
		try {
			fragment.loadItemConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {

	}

}
