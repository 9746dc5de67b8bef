/*
 * A request body streamed from the file given to setFile, which must be called before toEntity.
 * Its length is read from the file when the entity is built.
 */
package cn.sharesdk.framework.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileBody extends StreamBody {

	private File file;

	@Override
	protected InputStream openStream() {
		try {
			return new FileInputStream(file);
		} catch (Throwable t) {
			// A missing file surfaces as its original checked exception, unwrapped, although
			// openStream declares none.
			throw rethrow(t);
		}
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFile(String path) {
		this.file = new File(path);
	}

	@Override
	protected long contentLength() {
		return file.length();
	}

	@Override
	public String toString() {
		return file.toString();
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
