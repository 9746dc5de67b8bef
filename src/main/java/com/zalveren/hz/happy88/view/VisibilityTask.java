/*
 * When run, switches the owner's loadingView to VISIBLE and its hintView to GONE, reading both
 * fields directly from the owner.
 */
package com.zalveren.hz.happy88.view;

import android.view.View;

// Shows the loading view and hides the hint view of the owning refresh view.
class VisibilityTask
  implements Runnable
{
  final RefreshBaseView owner;

  VisibilityTask(RefreshBaseView owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.loadingView.setVisibility(View.VISIBLE);
    // GONE rather than INVISIBLE, so the hint stops taking layout space.
    this.owner.hintView.setVisibility(View.GONE);
  }
}
