/*
 * Opens the exchange dialog while a chat room is active. Otherwise it shows a toast saying the
 * user has left the room and closes the exchange screen.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.view.ExchangeDialog;

class ExchangeClickListener implements View.OnClickListener {
    final ExchangePropsActivity activity;

    ExchangeClickListener(ExchangePropsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        // A set AppStatus.chatRoom is the only test of whether the user is still in a room.
        if(AppStatus.chatRoom != null) {
            (new ExchangeDialog(activity.context, R.style.processdialog, activity.inputMethodManager)).show();
        } else {
            Toast.makeText(activity.context, "您已退出房间，暂不能参与兑换！", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }

    }
}
