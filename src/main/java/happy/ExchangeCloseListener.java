/*
 * Click handler that closes the exchange screen it was created for.
 */
package happy;

import android.view.View;

class ExchangeCloseListener implements View.OnClickListener {
    final ExchangePropsActivity activity;

    ExchangeCloseListener(ExchangePropsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
