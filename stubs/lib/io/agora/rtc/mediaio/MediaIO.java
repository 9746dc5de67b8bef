/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.mediaio.MediaIO constants (frame buffer types and pixel
 * formats of custom video sources and sinks).
 */
package io.agora.rtc.mediaio;

public class MediaIO {

	public enum BufferType {
		BYTE_ARRAY(2);

		private final int value;

		BufferType(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}

	public enum PixelFormat {
		NV21(3);

		private final int value;

		PixelFormat(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}
}
