package happy.view;

/**
 * 滚轮选择监听器 Interface for wheel Selected listener
 */
public interface OnWheelSelectedListener {
	/**
	 * Callback method to be invoked when current item changed
	 *
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param index
	 *            index of current item
	 */
	void onSelected(WheelView wheel, int index);
}
