/*
 * Wraps an Android MediaCodec H.264 encoder. InitParam configures and starts it, offerEncoder
 * feeds in one raw YUV420 semi-planar frame and collects any encoded output that is ready into
 * m_outData, and close releases the codec. The first output that begins with the bytes 00 00 00 01
 * is stored in m_info and is then put in front of each later key frame. After each offerEncoder
 * call, which must come after InitParam, callers read m_outData up to m_useLength and check
 * m_keyFlag.
 */
package com.NordaTra;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public class AvcEncoder {
	private MediaCodec mediaCodec = null;
	private int m_width = 0;
	private int m_height = 0;
	/**
	 * Holds the encoded bytes from the latest offerEncoder call, valid up to m_useLength.
	 * InitParam sizes it to width*height, so m_info plus one frame must fit in that.
	 */
	public byte[] m_outData = null;
	public int m_useLength = 0;
	/**
	 * Set to 1 when the latest output is a key frame, otherwise 0.
	 */
	public int m_keyFlag = 0;
	/**
	 * Stays set across close and InitParam once filled.
	 */
	byte[] m_info = null;
	public void InitParam(int width, int height, int framerate, int biterate){
        try {  
        	// Releases any codec from an earlier call so the encoder can be set up again with new
        	// settings.
        	close();
            m_width=width;
    		m_height=height;
    		m_outData = new byte[m_width * m_height];

            mediaCodec = MediaCodec.createEncoderByType("video/avc");
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, biterate);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // Key-frame interval in seconds.
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (Throwable e) {  
        	// Checked exceptions from creating the codec reach the caller unwrapped.
        	throw sneakyThrow(e);
        } 
	}
	public void close(){
		try{
	      if(mediaCodec!=null)
	      {
	          mediaCodec.stop();
	          mediaCodec.release();
	          mediaCodec=null;
	      }
	    }catch (Exception e){e.printStackTrace();}
	}
    public int  offerEncoder(byte[] input)
    {
        byte[] output = null;
        m_useLength=0;
        m_keyFlag=0;
        try {
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            // A timeout of -1 waits as long as it takes for a free input buffer.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0)
            {
                ByteBuffer  inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(input);
                // Presentation time and flags are 0 for every frame.
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, 0, 0);
            }
            
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
          
            // A timeout of 0 only polls, so output that is not ready yet is picked up by a later
            // call.
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo,0);
            Log.i("AvcEncoder", " outputBufferIndex" + outputBufferIndex);
            while (outputBufferIndex >= 0) {
            	output = new byte[bufferInfo.size];
               ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                outputBuffer.get(output);
                if(m_info==null)
                {
                	// Reads the first four bytes as a big-endian int, which is 1 only for 00 00 00
                	// 01. Any other output here makes the call return 0.
                	int i = ByteBuffer.wrap(output).getInt();
                	if(i==1)
                	{
                		m_info = new byte[output.length];
                		System.arraycopy(output, 0, m_info, 0, output.length);
                	}
                	else
                		return 0;
                }
                else{
                	System.arraycopy(output, 0, m_outData, m_useLength, bufferInfo.size);
                }
                m_useLength+=bufferInfo.size;
                Log.i("AvcEncoder", m_useLength + " bytes written");
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            }
           
            if(m_useLength==0)
            	return m_useLength;
            // Byte 4 is the NAL header after a four-byte start code. Both 0x65 and 0x25 have type
            // 5, an H.264 IDR slice.
            if(m_outData[4]==0x65||m_outData[4]==0x25)
            {
            	m_keyFlag = 1;
            	// The caller's input array is used as scratch space, so it must hold at least
            	// m_useLength bytes, and its contents are overwritten. For example, a 20-byte
            	// m_info and a 3000-byte frame give the header at 0..19, the frame at 20..3019,
            	// and m_useLength 3020.
            	System.arraycopy(m_outData, 0, input, 0, m_useLength);
            	System.arraycopy(m_info, 0, m_outData, 0, m_info.length);
            	System.arraycopy(input, 0, m_outData, m_info.length, m_useLength);
            	m_useLength+=m_info.length;
            }
            Log.i("AvcEncoder", "m_outData[4] = " + m_outData[4] + "length = " + m_useLength);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including a call before InitParam, returns 0.
            return 0;
        }
        return m_useLength;
    }

	// Rethrows any throwable unchanged without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
