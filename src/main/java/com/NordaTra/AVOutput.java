/*
 * Plays one remote user's stream: InitVideo creates a VideoPlay and attaches it to the given
 * ViewGroup, or to the Activity's content when none is given, and incoming video frames go
 * straight to it. Audio playback is created lazily on the first audio buffer from the
 * SetAudioParam settings, so those must be set before any audio arrives. Stop sets a flag that
 * makes both Add methods drop data until InitVideo runs again.
 */
package com.NordaTra;

import android.app.Activity;
import android.view.ViewGroup;

public class AVOutput {

	public AVOutput(int nUserID)
	{		
		m_bInitAudio = false;
		m_audioPlay = null;
		m_videoPlay = null;
		m_AVModuel = null;
		m_bStop = false;
		m_nUserID = nUserID;
	}

	public VideoPlay InitVideo(Activity content, ViewGroup view, ViewGroup.LayoutParams lay,int nWidth, int nHeight)
	{
		m_bStop = false;
		m_content = content;
		m_videoPlay = new VideoPlay(content);
		m_videoPlay.Init(nWidth, nHeight, 0);
		if(view!=null)
		{
			view.addView(m_videoPlay, lay);
		}
		else
		{
	
			m_content.addContentView(m_videoPlay, lay);
		}

		return m_videoPlay;
	}
	
	void InitAudio()
	{
		if (m_bInitAudio == false)
		{
			m_audioPlay = new AudioPlay();
			m_audioPlay.m_IAVCallback = m_IAVCallback;
			m_audioPlay.Init(m_nCodec, m_nSampleRate, m_nChannels, m_nBitRate, m_nBitSample);
			m_bInitAudio = true;
		}
	}
	
	public void SetAudioParam(int Codec, int SampleRate, int Channels, int BitRate, int BitSample)
	{
		m_nCodec = Codec;
		m_nSampleRate = SampleRate;
		m_nChannels = Channels;
		m_nBitRate = BitRate;
		m_nBitSample = BitSample;
	}
	
	public int GetWaveBufferCount()
	{
		if (m_audioPlay != null)
		{
			return m_audioPlay.GetWaveBufferCount();
		}
		return 0;
	}
	public void AddVideoBuffer(byte[] data, int nSize)
	{
		// Precondition: InitVideo has run, so m_videoPlay exists.
		if (m_bStop == false)
		{					
			m_videoPlay.AddVideoBuffer(data, nSize);					
		}
	}

	public void AddAudioBuffer(byte[] data, int nSize, byte[] encoderdata, int nEncoderSize)
	{
		if (m_bStop == false)
		{
			// Creates the AudioPlay once after each Stop or Close; later calls reuse it.
			InitAudio();
			m_audioPlay.AddBuffer(data, nSize);
		}
	}
	public void Close()
	{
		if (m_videoPlay != null)
		{	
			m_videoPlay.Close();
			m_videoPlay = null;
		}
		if (m_audioPlay != null)
		{
			m_audioPlay.Close();
			m_audioPlay = null;
		}
		m_bInitAudio = false;
	}
	// 删除视频窗口和停止音频
	public void Stop()
	{
		m_bStop = true;
		if (m_videoPlay != null)
		{
			m_videoPlay.Stop();
		}
		try {
			   // Blocks the calling thread for 500 ms between stopping the video and detaching its
			   // view.
			   Thread.sleep(500);
		} catch (InterruptedException e) {
		   e.printStackTrace();
		}
		if (m_videoPlay != null)
		{		
			// The parent is either the ViewGroup or the content view chosen in InitVideo.
			ViewGroup vg=(ViewGroup)m_videoPlay.getParent();
			vg.removeView(m_videoPlay);
		}						
		if (m_audioPlay != null)
		{		
			m_audioPlay.Stop();			
			m_bInitAudio = false;
		}
	}
	
	boolean					m_bInitAudio;
	public AudioPlay		m_audioPlay; 
	protected VideoPlay		m_videoPlay;
	public AVModule			m_AVModuel;	
	public int				m_nUserID;
		
	protected Activity 		m_content;

	public boolean			m_bStop;
	int						m_nCodec = 0;
	int						m_nSampleRate = 0;
	int						m_nChannels = 0;
	int						m_nBitRate = 0;
	int						m_nBitSample = 0;
	

	public IAVCallback m_IAVCallback = null;
}
