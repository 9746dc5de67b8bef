/*
 * Opens Login to add another account, passing new_account true and com_from 2. It then sets
 * AppStatus.switchAccount to true, as the log message records.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.util.LogUtil;

class AddAccountClickListener implements View.OnClickListener {
    final ChangeAccount owner;

    AddAccountClickListener(ChangeAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("new_account", true);
        intent.putExtra("com_from", 2);
        intent.setClass(owner, Login.class);
        owner.startActivity(intent);
        AppStatus.switchAccount = true;
        LogUtil.info("ChangeAccount",
                "添加用户,此时是否切换标识为true");
    }
}
