/*
 * Presents a list of streams as one, reading each to its end before moving on. index marks the
 * current stream and only ever moves forward.
 */
package cn.sharesdk.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChainedInputStream extends InputStream {

	private ArrayList streams;
	private int index;

	ChainedInputStream() {
		streams = new ArrayList();
	}

	private boolean isEmpty() {
		return streams == null || streams.size() <= 0;
	}

	public void addStream(InputStream is) {
		streams.add(is);
	}

	@Override
	public int available() throws IOException {
		// Counts only the current stream, so this can return 0 while later streams still hold
		// data.
		return isEmpty() || index >= streams.size() ? 0 : ((InputStream) streams.get(index)).available();
	}

	@Override
	public void close() throws IOException {
		// Closes every part, including those already read past and those never reached.
		for (int i = 0, size = streams.size(); i < size; i++) {
			InputStream in = (InputStream) streams.get(i);
			in.close();
		}
	}

	@Override
	public int read() throws IOException {
		if (!isEmpty() && index < streams.size()) {
			int result = ((InputStream) streams.get(index)).read();

			// move on to the next stream once the current one is exhausted
			while (result < 0) {
				index += 1;
				if (index < streams.size()) {
					result = ((InputStream) streams.get(index)).read();
				} else {
					break;
				}
			}

			// One call can pass over several empty streams before it returns a byte.
			return result;
		}
		
		return -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int byteCount) throws IOException {
		if (!isEmpty() && index < streams.size()) {
			int result = ((InputStream) streams.get(index)).read(buffer, offset, byteCount);
			
			// move on to the next stream once the current one is exhausted
			while (result < 0) {
				index += 1;
				if (index < streams.size()) {
					result = ((InputStream) streams.get(index)).read(buffer, offset, byteCount);
				} else {
					break;
				}
			}

			// A bulk read never spans two streams, so it may return fewer than byteCount bytes
			// even when more data follows.
			return result;
		}
		
		return -1;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		throw new IOException();
	}

}
