/*
 * Wraps a native audio/video session behind an integer handle: Init opens it, and every other call
 * does nothing or returns 0 or null until that handle is non-zero. It keeps one local AVInput for
 * microphone capture and a list of AVOutput objects, one per remote user ID, each owning its own
 * view and player. The static javaOn methods route incoming video, audio and buffer-count queries
 * to the output for a user ID, so data for a user only plays after InsertOutput. Close stops
 * everything, ends the native session, then releases the input and outputs.
 */
package com.NordaTra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVModule
{
	static
	{
	    // A load failure is only logged, so the class still loads and the first native call then
	    // throws UnsatisfiedLinkError.
	    try
	        {
	        System.loadLibrary("AVModule");
			Log.v("JNI_DEBUG", "AVModule load succ");	
	        } 
	    catch (UnsatisfiedLinkError e) 
	    	{
			Log.v("JNI_DEBUG", "AVModule load error");	
			Log.v("JNI_DEBUG", e.getMessage());	
	    	} 
	}	
	
	private native int AVInit(AVModule avmodule, String avServerIp, int avServerPort, 
	    		int myid,
	    		int msgroomid, 
	    		int clientType, 
	    		// video param
	    		int videoCodecType, 
	    		int videoWidth, 
	    		int videoHeight, 
	    		int videoFrame, 
	    		int videoQuantizer, 
	    		int videoController,
	    		// audio param
	    		int audioUseType, 
	    		int audioSamplingRate, 
	    		int audioChannel, 
	    		int audioBitRate, 
	    		int audioBitsPerSample,
	    		int nUserModel);
    private native void AVClose(int ModuleHandle);
 
    private native int AVAddVideoData(int ModuleHandle, byte[] byData, int nSize, int nIFrame, int nDataTime);
    private native int AVAddAudioData(int ModuleHandle, byte[] byData, int nSize,int framesize);
    private native int AVAddAudioDataEx(int ModuleHandle, byte[] byDataDecoder, int nDecoderSize, 
			    		byte[] byDataEncoder, int nEncoderSize);
 
    private native void AVInsertOutput(int ModuleHandle, int nUserID);
    private native void AVDeleteOutput(int ModuleHandle, int nUserID);
 
    private native int AVInsertInput(int ModuleHandle);
    private native int AVDeleteInput(int ModuleHandle);
 
    private native void AVSetVideoStatus(int ModuleHandle, int nUserID, int nStatus);
    private native void AVSetAudioStatus(int ModuleHandle, int nUserID, int nStatus);
	private native void AVSetInputAudioStatus(int ModuleHandle, int nStatus);
	private native int AVGetNetRate (int ModuleHandle);
	private native void AVSetNS(int ModuleHandle,int nStatus);
	
	private native void AVSetBaseInfo(int ModuleHandle, String strKey, int nValue,int a,int b,int c);		

	public static void javaOnChangeOutputAVStatus(AVModule parent, int nUserID, int nParam, int nData)
	{
	}	
	

	public static void javaOnOutputVideoData(AVModule parent, int nUserID, byte[] videodata, int nSize)
	{
		// Frames for a user ID with no inserted output are dropped.
		AVOutput avoutput = parent.GetOutput(nUserID);
		if( avoutput != null)
		{
			avoutput.AddVideoBuffer(videodata, nSize);
		}
	}
	
	public static void javaOnOutputAuidoValue(AVModule parent, int nUserID, int codec, int framesize, byte[] audiodata, int nSize, byte[] decoderdata, int ndecodersize)
	{
		AVOutput avoutput = parent.GetOutput(nUserID);
		if( avoutput != null)
			avoutput.AddAudioBuffer(audiodata, nSize, decoderdata, ndecodersize);
	}

	public static int javaOnGetWaveOutPlayCount(AVModule parent, int nUserID)
	{
		// Returns 0 both for an unknown user ID and for an output whose AudioPlay has not yet been
		// created by its first audio buffer.
		AVOutput avoutput = parent.GetOutput(nUserID);
		if( avoutput != null)
			return avoutput.GetWaveBufferCount();
		return 0;
	}	

	public AVModule(Activity content)
	{
		Log.v("JNI_DEBUG", "1");
		
		m_content = content;
		m_outputList = new ArrayList();

		Log.v("JNI_DEBUG", "2");
	}

	public int GetAudioEncodeFrameSize()
	{
		return m_nAudioFrameSize;
	}
	
	public int GetNetRate()
	{
		if( m_handle != 0 )
			return AVGetNetRate(m_handle);
		return 0;
	}
	
	public boolean Init(String avServerIp, int avServerPort, 
							int myid, 
							int msgroomid, 
							int clientType, 
							// video param
							int videoCodecType, 
							int videoWidth, 
							int videoHeight, 
							int videoFrame, 
							int videoQuantizer, 
							int videoController,
							// audio param
							int audioUseType, 
							int audioSamplingRate, 
							int audioChannel, 
							int audioBitRate, 
							int audioBitsPerSample,
							int nUserModel)
	{
		m_nVideoCodec = videoCodecType;
		m_nVideoWidth = videoWidth;
		m_nVideoHeight = videoHeight;
		m_nFrame = videoFrame;
		m_nQuality = videoQuantizer;
		
		m_nAudioCodec = audioUseType;
		m_nSamlpeRate = audioSamplingRate;
		m_nChannels = audioChannel;
		m_nBitRate = audioBitRate;
		m_nBitSample = audioBitsPerSample;

		// encoded frame size per audio codec type
		switch (audioUseType)
		{
			case 0:
				m_nAudioFrameSize = 4608;
				break;
			case 1:
			case 5:	
			case 7:
			    // Scales with channel count, so 2 channels give 8192 bytes.
			    m_nAudioFrameSize = 4096 * m_nChannels;
				break;
			case 2:
				// Integer arithmetic: a rate of 16000 gives 16000*4/50 = 1280 bytes.
				m_nAudioFrameSize = audioSamplingRate * 4/50;
				break;
			case 6:		
				m_nAudioFrameSize = 2048 * m_nChannels;
				break;

			default:
				// AudioIn.Init uses the same table and refuses to start when its frame size is 0,
				// so the two switches must stay in step.
				m_nAudioFrameSize = 0;
		}

		// The returned handle is the only success signal; 0 leaves every other method inert.
		this.m_handle = AVInit(this, avServerIp, avServerPort, myid, msgroomid, clientType, videoCodecType
			, videoWidth, videoHeight, videoFrame, videoQuantizer, videoController,
			audioUseType, audioSamplingRate, m_nChannels, audioBitRate, audioBitsPerSample, nUserModel);
		
		if( this.m_handle != 0)
			return true;
		else
			return false;
	}
	
	public void Close()
	{
		// The input and outputs are stopped before the native session closes, so the capture loop
		// is told to end and the outputs' stop flags already drop any late data.
		if (m_input != null)
		{
			m_input.Stop();
		}
		int i = 0;
		for (i= 0; i < m_outputList.size(); i++)
		{
			AVOutput avoutput = (AVOutput)m_outputList.get(i);
			// Each AVOutput.Stop sleeps 500 ms, so Close blocks the calling thread at least that
			// long per output.
			avoutput.Stop();
		}
		if( m_handle != 0 )
		{
			AVClose(m_handle);
			// Clearing the handle makes later calls no-ops, including a second Close.
			m_handle = 0;
		}
		if (m_input != null)
			m_input.Close();
		m_input = null;
		for (i= 0; i < m_outputList.size(); i++)
		{
			AVOutput avoutput = (AVOutput)m_outputList.get(i);
			avoutput.Close();
		}
		m_outputList.clear();
		m_content = null;
	}
	
	public void InsertInput(boolean bLink)		
	{
		if( m_handle != 0 )
		{
			// Replaces any existing input, which also tells the native side to drop it.
			DeleteInput();
			m_input = new AVInput();
			// Set before InitAudio so the AudioIn created there can push captured buffers back
			// through AddInputAudioData.
			m_input.m_AVModuel = this;

			// AVSetNS(…, 1) is sent only in the unlinked case, the same case in which AVInput
			// starts its own recorder.
			if( bLink == false )
				AVSetNS(m_handle,1);
			// The result of InitAudio is not checked; m_input stays set either way, and that is
			// what AddVideoData and AddInputAudioData test.
			m_input.InitAudio(m_nAudioCodec, m_nSamlpeRate, m_nChannels, m_nBitRate, m_nBitSample,bLink);

			AVInsertInput(m_handle);
		}
	}
	
	public void DeleteInput()
	{
		if( m_handle != 0 )
		{
			if (m_input != null)
			{					
				m_input.Close();								
				m_input = null;
			}
			AVDeleteInput(m_handle);
		}
	}
	
	
	public VideoPlay InsertOutput(int nUserID, ViewGroup view,ViewGroup.LayoutParams lay)
	{
		VideoPlay retPlay = null;
		if( m_handle != 0 )
		{
			// Any output already registered for this user ID is stopped and removed first, keeping
			// at most one entry per ID in m_outputList.
			DeleteOutput(nUserID);
			AVOutput avoutput = new AVOutput(nUserID);
			// The callback is copied now, so a later SetAVCallback does not reach outputs already
			// inserted.
			avoutput.m_IAVCallback = this.m_IAVCallback;
			avoutput.SetAudioParam(m_nAudioCodec, m_nSamlpeRate, m_nChannels, m_nBitRate, m_nBitSample);
			retPlay = avoutput.InitVideo(m_content, view,lay,m_nVideoWidth, m_nVideoHeight);
			// When SetBitmap has been called, its bytes are pushed as this output's first video
			// frame.
			if (m_defaultVideo != null)
				avoutput.AddVideoBuffer(m_defaultVideo, m_defaultVideo.length);
			m_outputList.add(avoutput);
		
			AVInsertOutput(m_handle, nUserID);
		}
		// Null when no session is open.
		return retPlay;
	}
	
	public void DeleteOutput(int nUserID)
	{
		if( m_handle != 0 )
		{
			// Stopping first detaches the view and makes the output drop further data before the
			// native side forgets the user; the output is then closed and removed from the list.
			StopAVOutput(nUserID);
			AVDeleteOutput(m_handle, nUserID);
			DeleteAVOutput(nUserID);
			
			Log.v("JNI_DEBUG", "DeleteOutput = " + nUserID);
		}
	}	
	
	public int AddVideoData(byte[] data, int nSize, int nKeyFrame, int nDataTime)
	{
		// Frames are forwarded only while both a session and a local input exist; otherwise 0 is
		// returned.
		if( m_handle != 0 && m_input != null)
		{
			return AVAddVideoData(m_handle, data, nSize, nKeyFrame, nDataTime);			
		}
		return 0;
	}
	
	public void AddInputAudioData(byte[] data, int nSize)
	{
		if( m_handle != 0 && m_input != null)
		{
			Log.v("JNI_DEBUG", "AddInputAudioData " + nSize + "    " + m_nAudioFrameSize);
			// AudioIn's capture thread calls this with its whole read buffer, and the frame size
			// from Init is passed along with it.
			AVAddAudioData(m_handle, data, nSize,m_nAudioFrameSize);
		}
	}
	
	public void AddInputAudioDataEx(byte[] DecoderBuffer,int nDecoderSize, byte[] EncoderBuffer, int nEncoderSize)
	{
		if( m_handle != 0 && m_input != null)
		{
			AVAddAudioDataEx(m_handle, DecoderBuffer, nDecoderSize, EncoderBuffer, nEncoderSize);
		}	
	}
	public void SetVideoStatus(int nUserID, int nStatus)
	{
		if( m_handle != 0 )
			AVSetVideoStatus(m_handle, nUserID, nStatus);
	}
	
	public void SetInputAudioStatus(int nStatus)
	{
		if( m_handle != 0 )
		{				
			if (m_input != null)
			{					
					// 1 resumes capture and any other value pauses it; the native status is
					// updated even when there is no local input.
					if (nStatus == 1)
					{
						m_input.AudioStart();
					}
					else
					{
						m_input.AudioStop();
					}
			}
			
			AVSetInputAudioStatus(m_handle, nStatus);

		}
	}
	
	public void SetAudioStatus(int nUserID, int nStatus)
	{
		if( m_handle != 0 )
			AVSetAudioStatus(m_handle, nUserID, nStatus);
	}
	
	public void SetBitmap(byte[] nBitMap)
	{
		// Cloned so later changes to the caller's array do not alter the default frame; a null
		// argument throws.
		m_defaultVideo = nBitMap.clone();
	}

	public void SetBitmap(Bitmap bitmap)
	{
		// The bitmap as one video frame: the video size in RGB 565, the frames VideoPlay draws.
		Bitmap frame = Bitmap.createScaledBitmap(bitmap, m_nVideoWidth, m_nVideoHeight, true).copy(Bitmap.Config.RGB_565, false);
		ByteBuffer buffer = ByteBuffer.allocate(frame.getByteCount());
		frame.copyPixelsToBuffer(buffer);
		SetBitmap(buffer.array());
	}

	public ViewGroup InsertLinePut(ViewGroup group, ViewGroup.LayoutParams params)
	{
		// A row in the given layer for two line outputs side by side.
		LineModuleInfo info = new LineModuleInfo();
		info.init(m_content, group, params);
		return info.m_LinearLayout;
	}

	public void AddLineOutput(ViewGroup line, int nUserID, int nPos)
	{
		// Each output takes half the row; the caller adds position 0 (left) before 1 (right).
		InsertOutput(nUserID, line, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	public void RemoveLinePut(ViewGroup line, int nUserID)
	{
		DeleteOutput(nUserID);
	}

	public void SetBaseInfo(String ip, int port,int nSWidth, int nSHeight, int AdpcmTest)
	{
		if( m_handle != 0 )
			AVSetBaseInfo(m_handle, ip, port,nSWidth, nSHeight, AdpcmTest);
	}
	
	/**
	 * Linear scan that returns the first output with this user ID, or null.
	 */
	public AVOutput GetOutput(int nUserID)
	{
		AVOutput avoutput = null;
		int i = 0;

		for (i= 0; i < m_outputList.size(); i++)
		{
			if (((AVOutput)m_outputList.get(i)).m_nUserID == nUserID) 
			{
				avoutput = (AVOutput)m_outputList.get(i);
				break;
			}
		}
		
		return avoutput;
	}

	public View GetOutputView(int nUserID)
	{
		AVOutput avoutput = GetOutput(nUserID);
		if (avoutput == null)
			return null;

		// VideoPlay is added to a ViewGroup in AVOutput.InitVideo, so it can be returned here as a
		// View.
		return avoutput.m_videoPlay;
	}
	public void SetAVCallback(IAVCallback Callback)
	{
		m_IAVCallback = Callback;
	}
		
	/**
	 * Acts on the first match only, which is enough because InsertOutput keeps user IDs unique.
	 */
	protected void StopAVOutput(int nUserID)
	{
		int i = 0;
		for (i= 0; i < m_outputList.size(); i++)
		{
			if (((AVOutput)m_outputList.get(i)).m_nUserID == nUserID) 
			{
				((AVOutput)m_outputList.get(i)).Stop();
				break;
			}
		}
	}
	
	protected void DeleteAVOutput(int nUserID)
	{
		int i = 0;
		for (i= 0; i < m_outputList.size(); i++)
		{
			if (((AVOutput)m_outputList.get(i)).m_nUserID == nUserID) 
			{
				((AVOutput)m_outputList.get(i)).Close();
				// Breaking right after the removal means the shifted list is never walked further.
				m_outputList.remove(i);
				break;
			}
		}
	}

	/**
	 * 0 means not initialised or already closed; every native call is guarded by this.
	 */
	int m_handle = 0;
	Activity m_content;
	List m_outputList;
	AVInput m_input;
	int   m_nVideoCodec;
	int   m_nVideoWidth;
	int   m_nVideoHeight;
	int   m_nFrame;
	int   m_nQuality;

	int   m_nAudioCodec;
	int   m_nSamlpeRate;
	int   m_nChannels;
	int   m_nBitSample;
	int   m_nBitRate;
	/**
	 * Bytes per encoded audio frame from Init's codec table; 0 for unlisted codec types.
	 */
	int   m_nAudioFrameSize;
	IAVCallback m_IAVCallback;		

	byte[] m_defaultVideo;

}
