/*
 * Joins several bodies into one: their streams are chained in insertion order and their lengths
 * are summed, so their bytes are sent back to back.
 */
package cn.sharesdk.framework.network;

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
		for (int i = 0, n = bodies.size(); i < n; i++) {
			StreamBody body = (StreamBody) bodies.get(i);
			// Every part's stream is opened now, so a failing part fails before any byte is read.
			cis.addStream(body.openStream());
		}
		return cis;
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
