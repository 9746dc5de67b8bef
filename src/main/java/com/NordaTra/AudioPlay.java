/*
 * Plays queued PCM frames through a streaming AudioTrack on its own thread. Init sizes the frame
 * and track buffer for the codec and starts the thread, AddBuffer queues copies of exact-size
 * frames, and run writes them to the track in order. m_nWaveBuffer counts queued frames: AddBuffer
 * raises it and the track's periodic position notification lowers it, so callers can see how far
 * playback lags. Stop ends the loop and stops the track; Close releases the track.
 */
package com.NordaTra;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPlay extends Thread{
    
    AudioTrack m_out_trk = null;
    int        m_nFrameSize = 0;
    int        m_out_buf_size = 0;    
    List       m_outputList = Collections.synchronizedList(new ArrayList());
    int        m_nWaveBuffer = 0;
    int        m_nBufferPos = 0;
    /**
     * Frames per queued buffer. With 1, the write size m_out_buf_size equals one frame.
     */
    static int m_nBufferMaxPos = 1;
    
    boolean    m_bStop = false;
    IAVCallback m_IAVCallback = null;
    boolean    m_bPlay = false;
    
    int m_nCodec = 0;
    int m_nSampleRate = 0;
    int m_nChannels = 0;
    int m_nBitRate = 0;
    int m_nBitSample = 0;
    
    
    /**
     * Call only once per instance, because it ends by calling Thread.start, which throws on a
     * second call. For a codec with no case here it returns false, and m_out_trk stays null, so
     * AddBuffer queues nothing.
     */
    public boolean Init(int nCodec, int nSampleRate, int nChannels,int nBitRate,int nBitSample )
    {
        boolean bInit = false;        
        int nBufferLen = 0;
        m_nCodec = nCodec;
        m_nSampleRate = nSampleRate;
        m_nChannels = nChannels;
        m_nBitRate = nBitRate;
        m_nBitSample = nBitSample;
        
        // Stop resets the track and the counter. The flags are then cleared so the thread loop can
        // run.
        Stop();
        
        m_bStop = false;
        m_bPlay = false;
        
        switch(  m_nCodec )
        {
            case 0x0:
                m_nFrameSize = 4608;
                nBufferLen =   4608 * 3;
                break;
            
            case 0x1:
            case 0x5:
                m_nFrameSize = 4096;
                nBufferLen = 4096 * 2 ;
                break;
                
                
            case 0x2:
                // Frame size scales with the sample rate. At 8000 Hz it is 8000*4/50 = 640 bytes,
                // and the buffer is 2560 bytes.
                m_nFrameSize = nSampleRate *4/50;
                nBufferLen = m_nFrameSize * 4 ;
                break;
                
            case 0x6:
                m_nFrameSize = 4096;
                nBufferLen = 4096 * 4 ;
                break;
        }
        
        if( m_nFrameSize > 0 )
        {
            m_out_buf_size = m_nFrameSize * m_nBufferMaxPos;
            
            
            int       OutFrequency = nSampleRate;
            int       OutChannelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            int       AudioEncoding =  AudioFormat.ENCODING_PCM_16BIT; 
            
            int minBufferSize = AudioTrack.getMinBufferSize(OutFrequency,
                    OutChannelConfiguration,
                    AudioEncoding);
            
            // The codec's buffer length is used only when it is at least the platform minimum. For
            // codec 0 that length is 4608*3 = 13824 bytes.
            if( nBufferLen >= minBufferSize )
            {
                minBufferSize = nBufferLen;
            }
            
            m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC,
                    OutFrequency,
                    nChannels==1?AudioFormat.CHANNEL_CONFIGURATION_MONO:AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioEncoding,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
            
            
            if( m_out_trk != null )
            {
                start();
                bInit = true;
            }
        }
           
        return bInit;
    }
    
    public void Play()
    {
        if( m_out_trk != null )
        {
           m_out_trk.play();
           m_out_trk.pause();
           
           // The period is counted in frames. With 16-bit stereo a frame is 4 bytes and with mono 2
           // bytes, so one period matches one queued buffer of m_out_buf_size bytes.
           if( m_out_trk.setPositionNotificationPeriod(m_out_buf_size/(m_nChannels==1?2:4))
                   == AudioTrack.ERROR_INVALID_OPERATION )
           {
               Log.v("JNI_DEBUG", "setPositionNotificationPeriod error ");  
           }       
           
           AudioTrack.OnPlaybackPositionUpdateListener l = new AudioTrack.OnPlaybackPositionUpdateListener()
           {
               @Override
               public void onMarkerReached(AudioTrack track)
               {
                  m_nWaveBuffer --;
                  track.setNotificationMarkerPosition(m_out_buf_size);
                  Log.v("JNI_DEBUG", "onMarkerReached = " + m_nWaveBuffer + " time= " + System.currentTimeMillis() );  
               }

               @Override
               public void onPeriodicNotification(AudioTrack track)
               {      
                  // Keeps the count from going below zero.
                  if( m_nWaveBuffer > 0 )
                  {
                      m_nWaveBuffer --;
                  }
               }            
           };
           
           m_out_trk.setPlaybackPositionUpdateListener(l);
           
           m_out_trk.play();
        }
    }
    
    public int GetWaveBufferCount()
    {
        return  m_nWaveBuffer;
    }
    
    /**
     * Accepts only buffers exactly one frame long; other lengths, and all data before a track
     * exists, are dropped. The queued copy lets the caller reuse its array.
     */
    public void AddBuffer( byte[] data, int nLen)
    {
        if( nLen == m_nFrameSize )
        {
           if( m_out_trk != null )
           {
                try
                {
                    if( m_outputList.add(data.clone()) )
                    {
                        m_nWaveBuffer+=m_nBufferMaxPos;
                    }
                }
                catch(Exception ex)
                {
                    Log.v("JNI_DEBUG", "m_outputList add error!");
                }             
           }
        }       
       
    }
        
    
    
    public void Close()
    {
        if( m_out_trk != null )
        {
            m_out_trk.release();
        }
        m_out_trk = null;
    }

    public void Stop()
    {
        m_bStop = true;  
        
        if( m_out_trk != null )
        {
            m_out_trk.stop();    
            m_bPlay = false;
            m_nWaveBuffer = 0;
        }      
    }
    
    /**
     * Drains the whole queue in FIFO order before checking m_bStop again; in streaming mode each
     * write blocks until the track takes the data. When the queue is empty, it polls every 10 ms.
     */
    public void run()
    {
        Log.v("JNI_DEBUG", "audio thread run()!");
        
        Play();
        
        while ( !m_bStop  )
        {
            if( !m_outputList.isEmpty() )
            {
                for(;!m_outputList.isEmpty() ;)
                {                    
                    m_out_trk.write( (byte[]) m_outputList.get(0) , 0, m_out_buf_size) ;
                    try
                    {
                        // If removal fails, the inner loop is left and the outer loop retries on
                        // its next pass.
                        m_outputList.remove(0);
                    }
                    catch(Exception ex)
                    {
                        Log.v("JNI_DEBUG", "m_outputList remove error!");
                        break;                       
                    }               
                }
            }  
            else
            {
               try
               {
                   Thread.sleep(10);
               }
               catch (InterruptedException e)
               {
                   e.printStackTrace();
               }
            }              
        }
        
       Log.v("JNI_DEBUG", "audio thread end!");
    }

}
