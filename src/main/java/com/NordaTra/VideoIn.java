/*
 * Camera input that InitCamera sets up by creating an encoder and a 640x480 CameraPreview,
 * registering itself as the preview callback and starting preview. While a module is set,
 * onPreviewFrame records a timestamp at most once per m_nFrameTime milliseconds.
 */
package com.NordaTra;

import android.app.Activity;
import android.hardware.Camera;

public class VideoIn implements Camera.PreviewCallback {
	AVModule m_av = null;
	CameraPreview m_cp = null;
	AvcEncoder encoder = null;
	public void SetAVModule(com.NordaTra.AVModule avmodule)
	{
		m_av = avmodule;
	}
	public void InitCamera(Activity ac)
	{
		encoder = new AvcEncoder();
		encoder.InitParam(640,480,10,10000);
		m_cp = new CameraPreview(ac,null, 640, 480);
		m_cp.setPreviewCallback(this);
		this.m_nFrameTime = 100;
		StartCamera();
	}
	/**
	 * Needs InitCamera to have run first, since m_cp and encoder are created there.
	 */
	public void CloseCamera()
	{
		m_cp.stopPreview();
		encoder.close();
	}
	public void StartCamera()
	{
		m_cp.startPreview();
	}
	int m_nFrameTime = 0;
	long m_nLastFrameTime = 0;
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if(m_av != null)
		{
			// With m_nFrameTime at 100, a frame arriving 150 ms after the last recorded one
			// updates the timestamp, while one arriving after 50 ms does not.
			if(System.currentTimeMillis() - m_nLastFrameTime > m_nFrameTime)
			{
				m_nLastFrameTime = System.currentTimeMillis();
			}
		}
	}

}
