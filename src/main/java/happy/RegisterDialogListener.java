/*
 * Positive button of the guest prompt on a blocked mic page: it starts the Regist activity from
 * the room, and the dialog closes through the builder's default button handling.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener implements DialogInterface.OnClickListener {
	private final ChatRoomPageChangeListener owner;

	RegisterDialogListener(ChatRoomPageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.room, Regist.class);
		owner.room.startActivity(intent);
	}
}
