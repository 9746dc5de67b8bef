/*
 * Shows the system settings page: six checkboxes mirror the shared AppStatus.userSetting, and two
 * rows offer cache clearing and full data deletion. After the activity is created it builds the
 * title bar, looks up views and reads the logged-in user's stored settings from ChatDao. Only then
 * does it attach listeners, so the initial setChecked calls do not trigger them. Each listener
 * writes its flag into AppStatus.userSetting and calls saveSettingsToStorage. All database access
 * is serialized on AppStatus.dbLock.
 */
package happy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.util.LogUtil;
import happy.view.DialogLayout;

/**
 * 
 * 系统设置页面用于展示并设置系统常用属性
 */
public class SetFragment extends Fragment {
	private CheckBox pushCheckBox;
	private CheckBox soundCheckBox;

	private CheckBox alarmCheckBox;
	private CheckBox messageTipCheckBox;
	private CheckBox flagCheckBox;
	private CheckBox optionCheckBox;

	private RelativeLayout clearCacheLayout;
	private RelativeLayout deleteAllLayout;

	/**
	 * Created on first read or save and reused; it is opened and closed around each access.
	 */
	private ChatDao storageHelper = null;
	/**
	 * Hosting activity, used to reach the Application for the logged-in uid and, by listeners, for
	 * system services and closing the page.
	 */
	SetActivity owner;
	private View rootView;
	/**
	 * Set in onAttach and used as the Context for ChatDao and the confirmation dialogs; it stays
	 * null until the fragment is attached.
	 */
	Context context;

	public SetFragment() {
	}

	public SetFragment(SetActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		owner = (SetActivity) activity;
	}
 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("SetFragment", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.info("SetFragment", "onCreateView");
		// Inflated without a parent; rootView is kept so initTitleBar and findViews can look up
		// its children.
		rootView = inflater.inflate(R.layout.activity_set, null);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.info("SetFragment", "onActivityCreated");
		initTitleBar();
		// findViews must run before loadSettings and bindListeners, since both use the checkbox
		// fields it fills.
		findViews();
		loadSettings();
		bindListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.info("SetFragment", "onStart");
	}

	/**
	 * load settings and display.
	 */
	private void loadSettings() {
		// When the stored read leaves userSetting null, a default ConfigInfo takes its place
		// before the boxes are set.
		readSettingsFromStorage(); // fill user settings, if the setting is null
									// set new one
		if (AppStatus.userSetting == null)
			AppStatus.userSetting = new ConfigInfo();

		messageTipCheckBox.setChecked(AppStatus.userSetting.messageTipEnabled);

		alarmCheckBox.setChecked(AppStatus.userSetting.alarmEnabled);

		flagCheckBox.setChecked(AppStatus.userSetting.flagEnabled);

		optionCheckBox.setChecked(AppStatus.userSetting.optionEnabled);

		pushCheckBox.setChecked(AppStatus.userSetting.pushEnabled);

		soundCheckBox.setChecked(AppStatus.userSetting.soundEnabled);
	}

	/**
	 * bind all events.
	 */
	private void bindListeners() {
		messageTipCheckBox
				.setOnCheckedChangeListener(new SetMessageTipCheckListener(
						this));
		alarmCheckBox.setOnCheckedChangeListener(new SetAlarmCheckListener(this));
		flagCheckBox.setOnCheckedChangeListener(new SetOptionECheckListener(this));
		optionCheckBox.setOnCheckedChangeListener(new SetOptionFCheckListener(this));
		pushCheckBox.setOnCheckedChangeListener(new SetPushCheckListener(this));
		soundCheckBox.setOnCheckedChangeListener(new SetSoundCheckListener(this));
		clearCacheLayout.setOnClickListener(new CacheClearClickListener(this));
		deleteAllLayout.setOnClickListener(new DeleteAllClickListener(this));
	}

	/**
	 * Replaces AppStatus.userSetting with the stored row for the logged-in user's uid, converted
	 * to long through Long.valueOf. An exception is caught and leaves the previous value in place,
	 * and the DAO is closed after the try.
	 */
	private void readSettingsFromStorage() {
		// Holding dbLock keeps this open, read and close sequence from interleaving with other
		// code that locks the same object.
		synchronized (AppStatus.dbLock) {
			try {
				if (storageHelper == null) {
					storageHelper = new ChatDao(context);
				}
				storageHelper.open();

				AppStatus.userSetting = storageHelper
						.getUserSetting(Long.valueOf(
								((AppStatus) owner.getApplication()).loginUser
										.getId()).longValue()); 
			} catch (Exception e) { 
			} 
			storageHelper.close(); 
		}
	}

	/**
	 * save settings to the storage
	 */
	final void saveSettingsToStorage() {
		// Writes all six flags of AppStatus.userSetting for the current uid in one call, so every
		// listener saves the whole set, not just its own flag; exceptions are caught and ignored.
		synchronized (AppStatus.dbLock) {
			try {
				if (storageHelper == null) {
					storageHelper = new ChatDao(context);
				}
				storageHelper.open();
				// The argument order (option, flag, alarm, push, sound, message tip) must stay
				// aligned with saveUserSetting's parameters.
				storageHelper.saveUserSetting(Long
						.valueOf(
								((AppStatus) owner.getApplication()).loginUser
										.getId()).longValue(),
						AppStatus.userSetting.optionEnabled, AppStatus.userSetting.flagEnabled,
						AppStatus.userSetting.alarmEnabled, AppStatus.userSetting.pushEnabled,
						AppStatus.userSetting.soundEnabled, AppStatus.userSetting.messageTipEnabled);

			} catch (Exception e) {
			}
			storageHelper.close();
		}
	}

	/**
	 * find all views
	 */
	private void findViews() {
		pushCheckBox = (CheckBox) rootView.findViewById(R.id.cb_set_push);
		soundCheckBox = (CheckBox) rootView.findViewById(R.id.cb_set_sound);

		messageTipCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_set_messageTip);
		alarmCheckBox = (CheckBox) rootView.findViewById(R.id.cb_set_alarm);
		// flagCheckBox is the option_e box and optionCheckBox is the option_f box; bindListeners
		// pairs them with SetOptionECheckListener and SetOptionFCheckListener.
		flagCheckBox = (CheckBox) rootView.findViewById(R.id.cb_set_option_e);
		optionCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_set_option_f);

		clearCacheLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_set_clear_cache);
		deleteAllLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_set_delete);
	}

	/**
	 * init title bar layout
	 * 
	 */
	private void initTitleBar() {
		// The title bar's confirm button has its text cleared and the close drawable applied, and
		// it is wired to SetCloseClickListener to close the page.
		DialogLayout dialogLayout = new DialogLayout(
				(RelativeLayout) rootView
						.findViewById(R.id.part_layout_title_content),
				"系统设置", true);

		dialogLayout.getConfirmButton().setText("");
		dialogLayout.getConfirmButton().setBackgroundResource(R.drawable.close_button);
		dialogLayout.getConfirmButton().setOnClickListener(new SetCloseClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info("SetFragment", "onDestroy");
	}
}
