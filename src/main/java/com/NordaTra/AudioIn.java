/*
 * Captures 16-bit PCM from the microphone on its own thread and hands each filled buffer to
 * AVModule.AddInputAudioData. Init sizes the buffer from the codec's frame size, creates the
 * AudioRecord and starts the thread, which begins recording at once. Record and Pause toggle
 * capture while the thread idles in 150 ms sleeps, and Stop and Close end the loop and release the
 * recorder.
 */
package com.NordaTra;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioIn extends Thread{	
	
	public AudioIn() {	
		
		m_test[0] = 1;
		m_test[1] = 2;
		m_test[2] = 3;
		m_test[3] = 4;
		m_test[4] = 5;		 
	}
	
	public boolean Init(int Codec, int SampleRate, int Channels, int BitRate, int BitSample)
	{	
		Stop();
		m_nCodec = Codec;

		m_nSampleRate = SampleRate;
		m_nChannels = Channels;
		
            m_nBitRate = BitRate;
            m_nBitSample = BitSample;
		
		// Stop only sets the flag; clearing it here lets the new thread's loop run.
		m_bStop = false;
		m_bPlay = false;
		
		// frame size per audio codec type
		switch (m_nCodec)
		{
			case 0:
				m_nFrameSize = 4608;
				break;
			case 1:
			case 5:		
			case 7:
			    m_nFrameSize = 4096 * m_nChannels;
				break;
			case 6:		
				m_nFrameSize = 2048 * m_nChannels;
				break;	
			case 2:
				m_nFrameSize = m_nSampleRate * 4/50;
				break;	
			default:
				break;

		}
		// An unlisted codec leaves the frame size at its previous value, 0 on a new object, and
		// Init then fails.
		if (m_nFrameSize <= 0)
			return false;

		m_in_buf_size = m_nFrameSize;
		if(m_nChannels == 2)
		{
			Channel_In_Configuration = AudioFormat.CHANNEL_IN_STEREO;
		}	
		else
		{
			Channel_In_Configuration = AudioFormat.CHANNEL_IN_MONO;
		}			
		
		int min_buf_size;
		min_buf_size = AudioRecord.getMinBufferSize(m_nSampleRate, Channel_In_Configuration, AudioEncoding);
		// Grows in whole frames until AudioRecord's minimum is met; a 1280-byte frame with a
		// 3000-byte minimum gives 3840.
		while (m_in_buf_size < min_buf_size)
			m_in_buf_size += m_nFrameSize;

		
		m_AudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, m_nSampleRate, Channel_In_Configuration, AudioEncoding, m_in_buf_size);
		if (m_AudioRecorder.getState() != AudioRecord.STATE_INITIALIZED)
		{
			return false;
		}
		m_recodeBuf = new byte[m_in_buf_size];	

		
        // A Thread can be started only once, so a second Init on the same object throws; AVInput
        // builds a new AudioIn each time.
        start();  
        
		return true;
	}
	
	public void Record()
	{
		if (m_AudioRecorder == null)
			return;
		// The m_bPlay check keeps startRecording and stop from being called twice in a row.
		if (m_bPlay == false)
		{
			m_bPlay = true;
			m_AudioRecorder.startRecording();
		}

	}
	public void Pause()
	{
		if (m_AudioRecorder == null)
			return;
		if (m_bPlay == true)
		{
			m_bPlay = false;
			m_AudioRecorder.stop();
		}
	}
	public void Stop()
	{
		m_bStop = true;  	        
	}
	
	public void Close()
	{		
		if (m_AudioRecorder != null)
		{
			Stop();
			// m_nStatus is 1 while run's loop is active; Close gives the loop 200 ms to see the
			// stop flag, then interrupts it.
			if (m_nStatus != 0)
			{
				try {
				       Thread.sleep(200);
				       if (m_nStatus != 0)
				    	   interrupt();
				       m_nStatus = 0;
				} catch (InterruptedException e) {
				      e.printStackTrace();
				}
			}
			m_AudioRecorder.stop();
			m_AudioRecorder.release();
			m_AudioRecorder = null;
		}		
	}	
	
	private static final int AudioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private int Channel_In_Configuration = AudioFormat.CHANNEL_IN_STEREO; 
	private AudioRecord m_AudioRecorder = null;	
	boolean					m_bStop = false;
	boolean					m_bPlay = false;
	int                     m_nStatus = 0;
	int   m_nCodec = 0;
	int   m_nSampleRate;
	int   m_nChannels;
	int   m_nBitRate;
	int   m_nBitSample;
	int   m_nFrameSize = 0;
	private int m_in_buf_size = 0;
	private byte m_recodeBuf[] = null;
    AVModule				m_avmodule = null;	
    byte m_test[] = new byte[5];
	

	@Override
	public void run() {
	    System.out.println("Record startRecording");
        m_AudioRecorder.startRecording();
        // Capture starts here without waiting for Record, so buffers flow as soon as the thread
        // runs.
        m_bPlay = true;
        m_nStatus = 1;  
        while (!Thread.interrupted() )
    	{   	
    		if (m_bStop == true)
    				break;
    		if (m_bPlay == false)
    		{
    			try {
    				   Thread.sleep(150);
    			} catch (InterruptedException e) {
    			      e.printStackTrace();
    			}
    			continue;
    		}
    		
    		// Reads into the same buffer each time; any result except ERROR_INVALID_OPERATION
    		// forwards it with its full size m_in_buf_size.
    		int iResult =  m_AudioRecorder.read(m_recodeBuf, 0, m_in_buf_size);
    		if (AudioRecord.ERROR_INVALID_OPERATION != iResult) // Check result
    		{	    		        	
    			if (m_avmodule != null)
    			{
    				m_avmodule.AddInputAudioData(m_recodeBuf, m_in_buf_size);	    		        	
    			}
    		}
		}
        // Cleared on every exit from the loop, which Close checks before interrupting.
        m_nStatus = 0;
	}

}
