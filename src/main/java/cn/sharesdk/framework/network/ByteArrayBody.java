/*
 * An in-memory request body that grows by appending byte arrays and yields a new stream over them
 * on each open.
 */
package cn.sharesdk.framework.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayBody extends StreamBody {

	private byte[] data;

	/**
	 * Builds a new array from the old bytes plus b, so each call copies everything; appending {3}
	 * to {1,2} gives {1,2,3}.
	 */
	public ByteArrayBody append(byte[] b) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		if (data != null && data.length > 0) {
			baos.write(data);
		}

		baos.write(b);
		baos.flush();
		data = baos.toByteArray();
		baos.close();
		return this;
	}

	@Override
	protected InputStream openStream() {
		// With nothing appended, the stream is empty and ends at once.
		if (data == null || data.length <= 0) {
			return new ByteArrayInputStream(new byte[] {});
		}

		return new ByteArrayInputStream(data);
	}

	@Override
	protected long contentLength() {
		return data == null ? 0 : data.length;
	}

	@Override
	public String toString() {
		return cn.sharesdk.framework.utils.HexUtils.toHex(data);
	}

}
