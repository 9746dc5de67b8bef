/*
 * Dialog that edits a shared AVConfig in place. onCreate fills the text fields from m_config. OK
 * writes the fields back only if all five numeric fields parse, then dismisses. Cancel closes the
 * dialog without writing anything.
 */
package com.NordaTra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConfigDlg extends Dialog implements View.OnClickListener {
	/**
	 * Must be assigned before show(), because onCreate reads every field of it to fill the text
	 * boxes.
	 */
	public AVConfig m_config = null;
	public ConfigDlg(Context context)
	{
		super(context);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonOK:
			int nPort, nRoomID, nUserID, nWidth, nHeight;
			try {
				// All five numbers are parsed before anything is written, so a bad entry leaves
				// the config fully unchanged rather than half updated.
				nPort = Integer.parseInt(((EditText)findViewById(R.id.editTextPort)).getText().toString());
				nRoomID = Integer.parseInt(((EditText)findViewById(R.id.editTextRoomID)).getText().toString());
				nUserID = Integer.parseInt(((EditText)findViewById(R.id.editTextUserID)).getText().toString());
				nWidth = Integer.parseInt(((EditText)findViewById(R.id.editTextWidth)).getText().toString());
				nHeight = Integer.parseInt(((EditText)findViewById(R.id.editTextHeight)).getText().toString());
			} catch (NumberFormatException e) {
				// Breaking out here keeps the dialog open and skips the write-back, so the user
				// can correct the bad field.
				break;
			}
			m_config.m_sIP = ((EditText)findViewById(R.id.editTextIP)).getText().toString();
			m_config.m_nPort = nPort;
			m_config.m_nRoomID = nRoomID;
			m_config.m_nUserID = nUserID;
			m_config.m_nWidth = nWidth;
			m_config.m_nHeight = nHeight;
			// Because m_config is the caller's object, the new values are visible to it as soon as
			// the dialog closes.
			this.dismiss();
			break;
		case R.id.buttonCancel:
			this.cancel();
			break;
		}
	}
	private Button ButtonOK;
	private Button ButtonCancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configdlg);
		this.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		ButtonOK = (Button) findViewById(R.id.buttonOK);
		ButtonCancel = (Button) findViewById(R.id.buttonCancel);
		ButtonOK.setOnClickListener(this);
		ButtonCancel.setOnClickListener(this);
		((EditText)findViewById(R.id.editTextIP)).setText(m_config.m_sIP);
		((EditText)findViewById(R.id.editTextPort)).setText(String.valueOf(m_config.m_nPort));
		((EditText)findViewById(R.id.editTextRoomID)).setText(String.valueOf(m_config.m_nRoomID));
		((EditText)findViewById(R.id.editTextUserID)).setText(String.valueOf(m_config.m_nUserID));
		((EditText)findViewById(R.id.editTextWidth)).setText(String.valueOf(m_config.m_nWidth));
		((EditText)findViewById(R.id.editTextHeight)).setText(String.valueOf(m_config.m_nHeight));

	}
}
