/*
 * Stand-in for the native audio/video room library libAVModule (com.NordaTra.AVModule with its
 * AV* JNI methods), which cannot run on this host. Init opens a plain session (no connection to
 * the AV server; a non-zero handle), outputs are kept per user ID as in-tree AVOutput views that
 * show the SetBitmap placeholder, and no remote media ever arrives. Captured input audio is
 * dropped. The line containers (InsertLinePut/AddLineOutput/RemoveLinePut) are LineModuleInfo
 * rows holding two outputs side by side. Only the members the app calls are here.
 */
package com.NordaTra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVModule {

	private int m_handle;
	private Activity m_content;
	private final List<AVOutput> m_outputList = new ArrayList<AVOutput>();
	private final List<LineModuleInfo> m_lineList = new ArrayList<LineModuleInfo>();
	private byte[] m_defaultVideo;
	private int m_nVideoWidth;
	private int m_nVideoHeight;
	private int m_nAudioCodec;
	private int m_nSampleRate;
	private int m_nChannels;
	private int m_nBitRate;
	private int m_nBitSample;

	public AVModule(Activity content) {
		m_content = content;
	}

	public boolean Init(String avServerIp, int avServerPort, int myid, int msgroomid, int clientType,
			int videoCodecType, int videoWidth, int videoHeight, int videoFrame, int videoQuantizer,
			int videoController, int audioUseType, int audioSamplingRate, int audioChannel,
			int audioBitRate, int audioBitsPerSample, int nUserModel) {
		m_nVideoWidth = videoWidth;
		m_nVideoHeight = videoHeight;
		m_nAudioCodec = audioUseType;
		m_nSampleRate = audioSamplingRate;
		m_nChannels = audioChannel;
		m_nBitRate = audioBitRate;
		m_nBitSample = audioBitsPerSample;
		m_handle = 1;
		return true;
	}

	public void Close() {
		for (AVOutput output : m_outputList) {
			output.Stop();
		}
		m_handle = 0;
		for (AVOutput output : m_outputList) {
			output.Close();
		}
		m_outputList.clear();
		m_lineList.clear();
		m_content = null;
	}

	public VideoPlay InsertOutput(int nUserID, ViewGroup view, ViewGroup.LayoutParams lay) {
		if (m_handle == 0) {
			return null;
		}
		DeleteOutput(nUserID);
		AVOutput output = new AVOutput(nUserID);
		output.SetAudioParam(m_nAudioCodec, m_nSampleRate, m_nChannels, m_nBitRate, m_nBitSample);
		VideoPlay play = output.InitVideo(m_content, view, lay, m_nVideoWidth, m_nVideoHeight);
		if (m_defaultVideo != null) {
			output.AddVideoBuffer(m_defaultVideo, m_defaultVideo.length);
		}
		m_outputList.add(output);
		return play;
	}

	public void DeleteOutput(int nUserID) {
		if (m_handle == 0) {
			return;
		}
		AVOutput output = GetOutput(nUserID);
		if (output != null) {
			output.Stop();
			output.Close();
			m_outputList.remove(output);
		}
	}

	public AVOutput GetOutput(int nUserID) {
		for (AVOutput output : m_outputList) {
			if (output.m_nUserID == nUserID) {
				return output;
			}
		}
		return null;
	}

	/** The placeholder frame every new output shows: the bitmap as a video-sized RGB 565 frame. */
	public void SetBitmap(Bitmap bitmap) {
		Bitmap frame = Bitmap.createScaledBitmap(bitmap, m_nVideoWidth, m_nVideoHeight, true)
				.copy(Bitmap.Config.RGB_565, false);
		ByteBuffer buffer = ByteBuffer.allocate(frame.getByteCount());
		frame.copyPixelsToBuffer(buffer);
		m_defaultVideo = buffer.array();
	}

	/** The request to start or stop a user's video goes nowhere: no video arrives. */
	public void SetVideoStatus(int nUserID, int nStatus) {
	}

	/** The request to start or stop a user's audio goes nowhere: no audio arrives. */
	public void SetAudioStatus(int nUserID, int nStatus) {
	}

	/** Captured microphone audio is dropped. */
	public void AddInputAudioData(byte[] data, int nSize) {
	}

	/** Inserts a row for two line outputs into the given layer and returns it. */
	public ViewGroup InsertLinePut(ViewGroup group, ViewGroup.LayoutParams params) {
		LineModuleInfo info = new LineModuleInfo();
		info.init(m_content, group, params);
		m_lineList.add(info);
		return info.m_LinearLayout;
	}

	/** Shows the user's output in the row: position 0 is the main (left), 1 the sub (right). */
	public void AddLineOutput(ViewGroup line, int nUserID, int nPos) {
		LineModuleInfo info = findLine(line);
		if (info == null || m_handle == 0) {
			return;
		}
		if (nPos == 0) {
			info.nMainUserid = nUserID;
		} else {
			info.nSubUserid = nUserID;
		}
		InsertOutput(nUserID, line, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	/** Removes the user's output from the row. */
	public void RemoveLinePut(ViewGroup line, int nUserID) {
		LineModuleInfo info = findLine(line);
		if (info == null) {
			return;
		}
		if (info.nMainUserid == nUserID) {
			info.nMainUserid = 0;
		}
		if (info.nSubUserid == nUserID) {
			info.nSubUserid = 0;
		}
		DeleteOutput(nUserID);
	}

	private LineModuleInfo findLine(ViewGroup line) {
		for (LineModuleInfo info : m_lineList) {
			if (info.m_LinearLayout == line) {
				return info;
			}
		}
		return null;
	}
}
