/*
 * Shows an about screen inside an AboutActivity that is passed to the constructor. onCreateView
 * inflates the layout; onActivityCreated then builds the title bar, finds the text views, shows
 * the version as "V" plus AboutActivity.versionName, and attaches the feedback, update and share
 * listeners. onAttach writes the activity it is attached to into the held activity's context
 * field.
 */
package happy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.util.LogUtil;
import happy.view.DialogLayout;

public class AboutFragment extends Fragment{
	
	AboutActivity activity;
	private View rootView;

	private TextView versionText;
	private TextView feedbackText;
	private TextView updateText;
	private TextView shareText;
	
	public AboutFragment() {
	}

	public AboutFragment(AboutActivity activity) {
		this.activity = activity;
	}
	
	
	private void bindClickListeners() {
		feedbackText.setOnClickListener(new FeedbackClickListener(this));
        updateText.setOnClickListener(new UpdateCheckClickListener(this));	
        shareText.setOnClickListener(new UpdateCheckClickListener(this));
	}
	
	private void setupTitleBar() {
		DialogLayout layout = new DialogLayout(
				(RelativeLayout) rootView.findViewById(R.id.rl_aboutus), 
				"关于我们", true);
		// The confirm button loses its text and gets the back selector background, so it works as
		// a back button whose click goes to CloseClickListener.
		layout.getConfirmButton().setText("");
		layout.getConfirmButton().setBackgroundResource(R.drawable.back_selector);
		layout.getConfirmButton().setOnClickListener(new CloseClickListener(this));
	}
	
	private void findViews() {
		versionText = (TextView) rootView.findViewById(R.id.app_version);
		feedbackText = (TextView) rootView.findViewById(R.id.tv_feedback);
		updateText = (TextView) rootView.findViewById(R.id.tv_checkdate);		
		shareText = (TextView) rootView.findViewById(R.id.tv_fenxiang);
		versionText.setText("V" + AboutActivity.versionName);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These steps all read rootView, so they must follow onCreateView; listeners are bound
		// last because findViews assigns the fields they use.
		setupTitleBar();
		findViews();
		bindClickListeners();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (this.activity == null) {
			this.activity = (AboutActivity) activity;
		}
		this.activity.context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		LogUtil.info("AboutFragment", "onCreateView");
		// Inflating with a null parent means the layout_ attributes on the XML root are not
		// applied.
		rootView = inflater.inflate(R.layout.activity_aboutus, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.info("AboutFragment", "onDestroyView");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.info("AboutFragment", "onStart");
	}
	
}
