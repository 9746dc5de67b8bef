/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.mediaio.IVideoSink (a custom video renderer).
 */
package io.agora.rtc.mediaio;

public interface IVideoSink extends IVideoFrameConsumer {

	boolean onInitialize();

	boolean onStart();

	void onStop();

	void onDispose();

	long getEGLContextHandle();

	int getBufferType();

	int getPixelFormat();
}
