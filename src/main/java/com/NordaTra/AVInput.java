/*
 * Holds the local audio capture settings and owns at most one AudioIn recorder built from them.
 * InitAudio stores the settings and creates the recorder at once only when bLink is false.
 * AudioStart and AudioStop resume and pause that recorder, and Close ends its thread and releases
 * it.
 */
package com.NordaTra;

public class AVInput {

	public AVInput() 
	{	
		m_bStop = false;
	}
	
	public AVModule		m_AVModuel = null;
	public boolean		m_bStop = false;
	boolean				m_bInitAudio = false;
	int					m_nCodec = 0;
	int					m_nSampleRate = 0;
	int					m_nChannels = 0;
	int					m_nBitRate = 0;
	int					m_nBitSample = 0;

	public void AudioStart()
	{				
		if (m_AudioIn != null)
			m_AudioIn.Record();
	}
	public void AudioStop()
	{
		if (m_AudioIn != null)
			m_AudioIn.Pause();
	}
	
	public void Close()
	{
		CloseAudioIn();
	}
	
	public void CloseAudioIn()
	{
		if (m_AudioIn != null)
		{
			m_AudioIn.Stop();			
			m_AudioIn.Close();
			m_AudioIn = null;
		}
	}
	public boolean CreateAudioIn()
	{
		// Closing first keeps only one recorder alive when this runs again.
		CloseAudioIn();		
		m_AudioIn = new AudioIn();
		// Set before Init, because Init starts the capture thread that pushes buffers to this
		// module.
		m_AudioIn.m_avmodule = this.m_AVModuel;
		return m_AudioIn.Init(m_nCodec, m_nSampleRate, m_nChannels, m_nBitRate, m_nBitSample);		
	}
	
	public boolean InitAudio(int Codec, int SampleRate, int Channels, int BitRate, int BitSample, boolean bLink)
	{
		m_nCodec = Codec;
		m_nSampleRate = SampleRate;
		m_nChannels = Channels;
		m_nBitRate = BitRate;
		m_nBitSample = BitSample;
		
		if (bLink == false)
		{
			return CreateAudioIn();
		}
		return true;
	}
	
	public void Stop()
	{
		if (m_AudioIn != null)
			m_AudioIn.Stop();
	}

	AudioIn			m_AudioIn = null;
}
