/*
 * Handles Msp-type actions by copying the action's dismiss_time parameter onto it; it builds no
 * result, so createResult returns null.
 */
package app.msp;

import core.Action;
import core.ActionHandler;
import core.ActionType;
import page.PageResult;
import result.ActionResult;

public class DismissHandler implements ActionHandler {

	@Override
	public ActionType getType() {
		return ActionType.Msp;
	}

	@Override
	public void process(Action callback) {
		Action action = callback;
		String time = action.getParams().optString("dismiss_time");
		action.setDismissTime(time);
	}

	@Override
	public ActionResult createResult(Action callback) {
		return buildResponse(callback);
	}

	public PageResult buildResponse(Action action2) {
		return null;
	}
}
