/*
 * Buffers audio and video packets and pushes them to an RTMP server on one background thread.
 * Capture threads enqueue packets only while connected, each stamped with a shared sequence
 * number. start() connects, reports the outcome and then loops, taking one packet per step from
 * the two queues. It rebuilds one increasing send timestamp from the per-stream deltas. A failed
 * send stops the loop, closes the connection and, through restartHandler, calls start with the
 * same URL again. Per-frame send times feed a total and a periodic lost-frame rate.
 */
package com.example.livertmpclient;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.deliver.RTMPDeliver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StreamDeliverer {
	
	/**
	 * These values match the RTMP message type ids for video (9) and audio (8) and are passed
	 * straight to the native send.
	 */
	public static int videoType = 9;
	public static int audioType = 8;
	
	class FramePacket {
		byte[] data;
		int type;
		int sequence = 0;
		long timestamp;
		int flags = 0;
		
		public FramePacket(byte[] data, int type, long timestamp, int sequence, int flags)
		{
			this.data = data;
			this.type = type;
			this.sequence = sequence;
			this.timestamp = timestamp;
			this.flags = flags;
		}		
	}
	
	/**
	 * Set after each audio send, so the next video packet advances the send timestamp by just 1.
	 */
	boolean audioPending = false;
	
	private LiveStreamController.StreamListener listener;

	volatile boolean running = false;
	private long sendTimestamp = 0;
	private volatile boolean connected = false;
	private int audioRun = 0;
	long lastVideoTimestamp, lastAudioTimestamp;
	
	private Object lock = new Object();
	private int sequence = 0;
	
	private ConcurrentLinkedQueue<FramePacket> videoQueue = new ConcurrentLinkedQueue<FramePacket>();
	private ConcurrentLinkedQueue<FramePacket> audioQueue = new ConcurrentLinkedQueue<FramePacket>();
	
	private RTMPDeliver deliver = new RTMPDeliver();
	
	private String url = null;
	private int failCount = 0;
	
	public void enqueueAudio(byte[] data, int len, long timestamp)
	{
		if(!connected)
			return;
		int seq;
		synchronized(lock)
		{
			// The lock makes the audio and video threads draw distinct, increasing numbers;
			// sendNextPacket uses them to interleave the two queues in arrival order.
			seq = ++sequence;
		}
		
		audioQueue.add(new FramePacket(data, StreamDeliverer.audioType, timestamp, seq, 0));
	}
	
	public void enqueueVideo(byte[] data, int len, long timestamp, int flags)
	{
		if(!connected)
			return;
		int seq;
		synchronized(lock)
		{
			seq = ++sequence;
		}

		videoQueue.add(new FramePacket(data, StreamDeliverer.videoType, timestamp, seq, flags));
	}
	
	public void setListener(LiveStreamController.StreamListener lis)
	{
		listener = lis;
	}
	
	public boolean isConnected()
	{
		return this.connected;
	}
	
	public void start(final String newUrl)
	{
		running = true;
		url = newUrl;
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(running) {
					// connected becomes true only on a nonzero native result. On failure the loop
					// below never runs and the thread closes and exits with no retry.
					if(connect(newUrl)) {
						connected = true;	
					}
					else {
						if(listener != null){
							Log.i("DeliverThread", "connect to rtmp server error!!!");						
							listener.onStatus(LiveStreamController.EVENT_CONNECT_ERROR);
						}
					} 			
				}

				if(connected && listener != null)
					listener.onStatus(LiveStreamController.EVENT_CONNECTED);

				frameCount = 0;
				lostFrameCount = 0;
				periodFrameCount = 0;
				periodLostCount = 0;
				int ret = 0;
				// stop() clears running and a send failure clears connected; either one ends the
				// loop on this thread.
				while(running && connected){	
					ret = sendNextPacket();
				}
				deliver.close();
				connected = false;
				sendTimestamp = 0;
				lastAudioTimestamp = lastVideoTimestamp = 0;
				// ret holds the last step's result, so only a send failure (1) schedules a
				// reconnect.
				if(ret == 1){
					Message message = new Message();
					message.what = ACTION_RESTART_DELIVERER;
					restartHandler.sendMessage(message);
				}
			}}).start();		
	}
	
	private boolean connect(String newUrl)
	{
		sendTimestamp = 0;
		lastAudioTimestamp = 0;
		lastVideoTimestamp = 0;
		int ret = deliver.connect(newUrl);
		return ret != 0;
	}
	
	private int sendNextPacket()
	{
		FramePacket head, videoHead, audioHead;
		audioHead = audioQueue.peek();
		videoHead = videoQueue.peek();
		head = null;
		if(audioHead != null && videoHead != null)
		{
			// Takes the packet that arrived first by sequence number, but a video packet with an
			// earlier timestamp goes ahead of audio.
			head = audioHead.sequence < videoHead.sequence ? audioHead: videoHead;
			if(videoHead.timestamp < audioHead.timestamp)
			{
				head = videoHead;
			}
			audioRun = 0;
		}
		if(audioHead == null)
			head = videoHead;
		if(videoHead == null)
			head = audioHead;
		
		if(head != null)
		{
			if(head.type == StreamDeliverer.audioType)
				audioQueue.poll();
			else 
				videoQueue.poll();
			
			
			int stampdiff = 0;
			if(head.type == StreamDeliverer.audioType) {
				stampdiff = (int)(head.timestamp - lastAudioTimestamp);
				lastAudioTimestamp = head.timestamp;
				audioRun++;
				audioPending = true;
			} else {
				stampdiff = (int) (head.timestamp - lastVideoTimestamp);
				lastVideoTimestamp = head.timestamp;
				audioRun = 0;
				// Video steps are capped at 50 once audio has been sent, are forced to 1 right
				// after audio and are never below 1. For example, audio at 0 then 23 gives send
				// times 0 and 23; video at 40 then gives 24 and not 63; audio at 46 gives 47.
				if(lastAudioTimestamp != 0 && stampdiff > 50) {
					stampdiff = 50;
				}
				if(audioPending) {
					audioPending = false;
					stampdiff = 1;
				}

				if(stampdiff < 1) 
					stampdiff = 1;
			}
			sendTimestamp += stampdiff;
			long cur = System.currentTimeMillis();
			// A negative result counts as a failure, and because the threshold is 1, the first one
			// raises EVENT_PUSH_FAILED and ends the session.
			if(deliver.send(head.data, head.type, (int)sendTimestamp) < 0) {
				failCount++;				
				if(failCount >= 1){
					failCount = 0;
					Log.d("chyInfo", "推流失败");
					if(listener != null){
						listener.onStatus(LiveStreamController.EVENT_PUSH_FAILED);
					}
					connected = false;
					stop();
					return 1;
				}
			}
			// A video send counts as lost when it blocks too long: over 20 ms for packets with
			// positive flags, over 10 ms for the others.
			if(head.type == StreamDeliverer.videoType) {
					frameCount++;
					periodFrameCount++;			
				if(head.flags > 0){
					long delta2 = System.currentTimeMillis() - cur;
					if(delta2 > 20) {
						lostFrameCount++;
						periodLostCount++;
					}
				}else if(System.currentTimeMillis() - cur > 10){
					 lostFrameCount++;
					 periodLostCount++;
				}
			}

			long sleepTime;
			// Waits longer when either queue is empty, giving the other stream time to catch up.
			if(audioQueue.size() == 0 || videoQueue.size() == 0)
				sleepTime = 20;
			else 
				sleepTime = 10;
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
		return 0;
	}
	
	public void stop()
	{
		Log.d("chyInfo", " 视频服务器停止  stop");
		// Clearing the queues drops unsent packets, and the sequence restarts at 1 for the next
		// session.
		sequence = 0;
		videoQueue.clear();
		audioQueue.clear();
		running = false;	
		frameCount = 0;
		lostFrameCount = 0;
		periodFrameCount = 0;
		periodLostCount = 0;
	}	

	private long frameCount = 0;
	private long lostFrameCount = 0;
	
	private long periodFrameCount = 0;
	private long periodLostCount = 0;
	
	public float getLossRate()
	{
		// Lost sends divided by sent video frames, so 3 of 60 gives 0.05. It is 0 before any frame
		// is sent.
		return frameCount != 0 ? (float)lostFrameCount / frameCount : 0;
	}
	
	public float getPeriodLossRate()
	{
		return periodFrameCount != 0 ? (float)periodLostCount / periodFrameCount : 0;
	}
	
	public void resetStats()
	{
		periodFrameCount = 0;
		periodLostCount = 0;
	}
	
	private final int ACTION_RESTART_DELIVERER = 1;
	@SuppressLint("HandlerLeak")
	private Handler restartHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			// Reconnects with the URL of the last start call, on a new delivery thread.
			case ACTION_RESTART_DELIVERER:
				start(url);
				break;
			}
		}
	};
}
