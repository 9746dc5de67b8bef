/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.mediaio.MediaIO constants (frame buffer types and pixel
 * formats of custom video sources and sinks).
 */
package io.agora.rtc.mediaio;

public class MediaIO {

	public enum BufferType {
		BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3);

		private final int value;

		BufferType(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}

	public enum PixelFormat {
		I420(1), NV21(3), RGBA(4);

		private final int value;

		PixelFormat(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}
}
