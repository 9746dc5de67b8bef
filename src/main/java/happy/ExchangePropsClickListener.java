/*
 * Opens ExchangePropsActivity from the vote popup's bottom label, using the room held by the
 * owning VotePopupOpener as the context.
 */
package happy;

import android.content.Intent;
import android.view.View;

class ExchangePropsClickListener implements View.OnClickListener {
	private final VotePopupOpener owner;

	ExchangePropsClickListener(VotePopupOpener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.room, ExchangePropsActivity.class);
		owner.room.startActivity(intent);
	}
}
