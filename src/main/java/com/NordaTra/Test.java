package com.NordaTra;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Activity whose options menu drives a single AVModule. It opens the config dialog on the shared
 * m_config and starts or stops the module from those values. It can also add or remove a camera
 * input and switch input audio. m_bStartAV records whether a module is running, and every action
 * other than config and start is ignored while it is false.
 */
public class Test extends Activity implements IAVCallback {
	AVModule m_avmodule = null;
	VideoIn m_videoIn = null;
	/**
	 * One instance lives for the whole activity, and the config dialog edits it directly, so
	 * StartAV sees the latest entries.
	 */
	AVConfig m_config = new AVConfig();
	ChooseUserDlg m_choosedlg = null;
	protected static final int MENU_CONFIG = 1;
	protected static final int MENU_START = 2;

	protected static final int MENU_INSERT_OUTPUT = 3;
	protected static final int MENU_DELETE_OUTPUT = 4;
	protected static final int MENU_INSERT_INPUT = 5;
	protected static final int MENU_DELETE_INPUT = 6;
	protected static final int MENU_INPUT_STOP = 7;
	protected static final int MENU_INPUT_START = 8;
	boolean m_bStartAV = false;

	public void OpenConfigDlg() {
		ConfigDlg dlg = new ConfigDlg(this);
		dlg.m_config = m_config;
		dlg.show();
	}

	

	public int m_nChooseUserID = 0;
	/**
	 * Shows the chooser dialog and returns 0 at once, without waiting for a choice.
	 */
	public int GetUserID()
	{
		m_choosedlg.show();
		return 0;
	}
	public boolean StartAV() {
		Log.v("JNI_DEBUG", "StartAV");
		// A new module is built on every start. On Init failure it is closed and set back to null,
		// and false is returned so m_bStartAV stays false.
		m_avmodule = new AVModule(this);

		if (!m_avmodule.Init(m_config.m_sIP, m_config.m_nPort, m_config.m_nRoomID, m_config.m_nUserID, 1000, 0,
				m_config.m_nWidth, m_config.m_nHeight, 10, 32, 1, 1, 44100, 2, 48000, 16, 1)) {
			Log.v("cress is OK", "init failed");
			m_avmodule.Close();
			m_avmodule = null;
			return false;
		} 
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created once here, so GetUserID can show it each time without checking for null.
		m_choosedlg = new ChooseUserDlg(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_CONFIG, 0, "\ufffd\ufffd\ufffd\ufffd");
		menu.add(0, MENU_START, 0, "\ufffd\ufffd\u02bc");
		menu.add(0, MENU_INSERT_OUTPUT, 0, "\ufffd\ufffd\ufffd\ufffd\ufffd");
		menu.add(0, MENU_DELETE_OUTPUT, 0, "\u027e\ufffd\ufffd\ufffd\ufffd");
		menu.add(0, MENU_INSERT_INPUT, 0, "\ufffd\ufffd\ufffd\ufffd");
		menu.add(0, MENU_DELETE_INPUT, 0, "\ufffd\ufffd\ufffd\ufffd");
		menu.add(0, MENU_INPUT_STOP, 0, "\u0363\u05b9\u00bc\ufffd\ufffd");
		menu.add(0, MENU_INPUT_START, 0, "\ufffd\ufffd\u02bc\u00bc\ufffd\ufffd");
		return true;
	}

	public void OnAudioOtherData(byte[] data) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case MENU_CONFIG:
			OpenConfigDlg();
			break;
		case MENU_START: {
			if (!m_bStartAV) {
				

				// The title changes only on a successful start, so a failed start leaves the menu
				// item offering start again.
				if (StartAV()) {
					m_bStartAV = true;
					item.setTitle("\u0363\u05b9");
				}
			} else {
				// The camera is closed before the module because VideoIn holds a reference to the
				// module.
				if (m_videoIn != null) {
					m_videoIn.CloseCamera();
					m_videoIn = null;
				}
				m_avmodule.Close();
				m_avmodule = null;
				m_bStartAV = false;
				item.setTitle("\ufffd\ufffd\u02bc");
			}
		}
		break;

		case MENU_INSERT_OUTPUT:
			// Set before the chooser is shown, with 0 for insert and 1 for delete.
			m_nChooseUserID = 0;
			if (m_bStartAV) {
				if (GetUserID() > 0)
				{
				}
			}
			break;
		case MENU_DELETE_OUTPUT:
			m_nChooseUserID = 1;
			if (m_bStartAV) {
				int nUserID = GetUserID();
				if (nUserID > 0) {
					m_avmodule.DeleteOutput(nUserID);
				}
			}
			break;
		case MENU_INSERT_INPUT:
			if (m_bStartAV) {
				// Any earlier camera is closed and replaced, so at most one VideoIn is bound to
				// the module at a time.
				m_avmodule.InsertInput(false);
				if (m_videoIn != null) {
					m_videoIn.CloseCamera();
				}
				m_videoIn = new VideoIn();
				m_videoIn.SetAVModule(m_avmodule);
				m_videoIn.InitCamera(this);
			}
			break;
		case MENU_DELETE_INPUT:
			if (m_bStartAV) {
				m_avmodule.DeleteInput();
				if (m_videoIn != null) {
					m_videoIn.CloseCamera();
					m_videoIn = null;
				}

			}
			break;
		case MENU_INPUT_STOP:
			if (m_bStartAV) {
				// Both calls are made together so that input audio and the audio status change at
				// the same time.
				m_avmodule.SetInputAudioStatus(0);
				m_avmodule.SetAudioStatus(1, 0);
			}
			break;
		case MENU_INPUT_START:
			if (m_bStartAV) {
				m_avmodule.SetInputAudioStatus(1);
				m_avmodule.SetAudioStatus(1, 1);
			}
			break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}
}
