/*
 * Marks the scratch view's reward as shown, then closes the dialog whose button was pressed.
 */
package happy.view;

import android.content.DialogInterface;

class ScratchDismissListener implements DialogInterface.OnClickListener {
    final ScratchTextView scratchView;

    ScratchDismissListener(ScratchTextView scratchView) {
        this.scratchView = scratchView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        scratchView.rewardShown = true;
        dialog.dismiss();
    }
}
