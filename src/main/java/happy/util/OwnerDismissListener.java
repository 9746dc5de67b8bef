/*
 * Dialog button handler that only dismisses the dialog. The HostActivity passed in is stored, but
 * onClick does not use it.
 */
package happy.util;

import android.content.DialogInterface;

class OwnerDismissListener implements DialogInterface.OnClickListener {

    final HostActivity owner;
    OwnerDismissListener(HostActivity actHost){
        owner = actHost;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
