/*
 * Joins several bodies into one: their streams are chained in insertion order and their lengths
 * are summed, so their bytes are sent back to back.
 */
package cn.sharesdk.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CompositeBody extends StreamBody {

	private ArrayList bodies;

	public CompositeBody() {
		bodies = new ArrayList();
	}

	public CompositeBody addBody(StreamBody body) {
		bodies.add(body);
		return this;
	}

	@Override
	protected InputStream openStream() {
		ChainedInputStream cis = new ChainedInputStream();
		ArrayList opened = new ArrayList();
		try {
			for (int i = 0, n = bodies.size(); i < n; i++) {
				StreamBody body = (StreamBody) bodies.get(i);
				// Every part's stream is opened now, so a failing part fails before any byte is read.
				InputStream is = body.openStream();
				opened.add(is);
				cis.addStream(is);
			}
		} catch (Throwable e) {
			closeAll(opened);
			throw e;
		}
		return cis;
	}

	private static void closeAll(ArrayList streams) {
		for (int i = 0, n = streams.size(); i < n; i++) {
			InputStream is = (InputStream) streams.get(i);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	protected long contentLength() {
		long contentLength = 0;
		for (int i = 0, n = bodies.size(); i < n; i++) {
			StreamBody body = (StreamBody) bodies.get(i);
			// The sum is correct only if each part reports its true size; for example, 3 bytes
			// plus a 10-byte file gives 13.
			contentLength += body.contentLength();
		}
		return contentLength;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0, n = bodies.size(); i < n; i++) {
			StreamBody body = (StreamBody) bodies.get(i);
			sb.append(body.toString());
		}
		return sb.toString();
	}

}
