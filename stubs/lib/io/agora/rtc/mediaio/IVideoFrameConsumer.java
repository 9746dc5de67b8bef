/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.mediaio.IVideoFrameConsumer (takes video frames).
 */
package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

public interface IVideoFrameConsumer {

	void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp);

	void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp);

	void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix);
}
