/*
 * Feedback line of the About page: opens the Umeng feedback screen, as the side menu's feedback
 * item does.
 */
package happy;

import android.view.View;

import com.umeng.fb.UMFeedbackService;

class FeedbackClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	FeedbackClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UMFeedbackService.setGoBackButtonVisible();
		UMFeedbackService.openUmengFeedbackSDK(fragment.getActivity());
	}
}
