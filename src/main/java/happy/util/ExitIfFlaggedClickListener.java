/*
 * Dialog button handler whose constructor flag chooses the action. True runs AppUtils.exitApp with
 * HostActivity.context and then ends the process; false only dismisses the dialog.
 */
package happy.util;

import android.content.DialogInterface;

final class ExitIfFlaggedClickListener implements DialogInterface.OnClickListener {
    final boolean shouldExit;

    ExitIfFlaggedClickListener(boolean shouldExit) {
        this.shouldExit = shouldExit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (shouldExit) {
            AppUtils.exitApp(HostActivity.context);
            System.exit(0);
        } else {
            dialog.dismiss();
        }
    }
}
