/*
 * Item click handler for the account list that logs in as the chosen user, or just closes the
 * screen when the item is null or is the current user.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

import happy.application.AppStatus;
import happy.entity.User;

class ChangeAccountItemClick implements AdapterView.OnItemClickListener {

	final ChangeAccount account;

	ChangeAccountItemClick(ChangeAccount account) {
		this.account = account;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// connecting blocks repeat taps: it is set here and never reset in this handler, so later
		// taps do nothing.
		if (!account.connecting) {
			account.connecting = true;

			// The chosen user is stored in the static ChangeAccount.account field before login is
			// called.
			ChangeAccount.account = (User) parent
					.getItemAtPosition(position);

			if (ChangeAccount.account != null
					&& ChangeAccount.account.id != AppStatus.userId) {
				AppStatus.guest = false;
				
				account.login();
			} else {
				account.finish();
			}
		}
	}

}
