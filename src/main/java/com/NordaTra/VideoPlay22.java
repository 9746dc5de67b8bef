/*
 * Shows raw RGB565 video frames in a view, stretched to fill it. Init must run first to size the
 * pixel buffer and bitmap; AddVideoBuffer copies each frame in and requests a redraw, and onDraw
 * moves the buffer into the bitmap. Stop makes both skip their work.
 */
package com.NordaTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.nio.ByteBuffer;

public class VideoPlay22 extends View
{         
	  int m_nWidth=320;
	  int m_nHeight=240;
	  int m_nLength=0;
	  byte[]  m_Pixel=null;
	  ByteBuffer m_buffer=null;
	  Bitmap  m_VideoBmp = null;
	  Rect m_rect = new Rect(0,0,320,240);
	  boolean m_bStop=false;
     public VideoPlay22(Context context) {
              super(context);
	 }	
     public void Close()
     {
    	 m_rect=null;
    	 m_VideoBmp=null;
    	 m_buffer=null;
    	 m_Pixel=null;
     }
   public   void Init(int nwidth,int nheight)
	 {
		m_bStop=false;
		m_nWidth=nwidth;
		m_nHeight=nheight;
		// Two bytes per RGB_565 pixel, e.g. 320x240 gives 153600 bytes.
		m_nLength=nheight*nwidth*2;
		m_Pixel=new byte[m_nLength];
		for (int i=0;i<m_Pixel.length;i++)
		{
			m_Pixel[i]=(byte)0xff;	
		}					  
	    m_buffer=ByteBuffer.wrap(m_Pixel);
		m_VideoBmp = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.RGB_565);
	 }	   
   public  void  Stop()
   {
	   m_bStop=true;
   }     
     public void SetPlayRect()
     {
    	 android.util.Log.v("cress is OK","SetPlayRect"+this.getWidth()+" "+this.getHeight());
    	 this.m_rect.set(0,0,this.getWidth(),this.getHeight());
     }
   public void AddVideoBuffer(byte[] vbuf,int nlen)
	 {
		if(m_bStop==true)
			return;
	   // Shorter frames are dropped; longer ones use only their first m_nLength bytes.
	   if(m_nLength<=nlen)
	   {
		System.arraycopy(vbuf, 0, m_Pixel, 0, m_nLength);
		// postInvalidate works off the UI thread; drawing happens later in onDraw.
		postInvalidate();
	   }
	 }	 
	  @Override   
	  protected void onDraw(Canvas canvas) {   
	       super.onDraw(canvas); 
	       if(m_bStop==true)
	    	   return;
	       // copyPixelsFromBuffer reads from the current position, so it is rewound before each
	       // draw.
	       m_buffer.position(0);
	       m_VideoBmp.copyPixelsFromBuffer(m_buffer); 
	       m_rect.set(0,0,this.getWidth(),this.getHeight());
	       // A null source rect draws the whole bitmap.
	       canvas.drawBitmap(m_VideoBmp,null,m_rect,null);
	  }
}
