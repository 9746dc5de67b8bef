package happy;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

	final NewRechargeActivity activity;

	CloseClickListener3(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
