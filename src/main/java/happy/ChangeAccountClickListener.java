/*
 * Click handler that asks the owning ChangeAccount screen to run its automatic login, passing
 * true.
 */
package happy;

import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {
    final ChangeAccount account;

    ChangeAccountClickListener(ChangeAccount account) {
        this.account = account;
    }

    public void onClick(View v) {
        this.account.autoLogin(true);
    }
}
