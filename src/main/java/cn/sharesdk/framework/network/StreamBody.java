/*
 * Base for HTTP request bodies: toEntity opens the subclass's stream and pairs it with its
 * declared length to build an InputStreamEntity.
 */
package cn.sharesdk.framework.network;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

public abstract class StreamBody {

	protected abstract InputStream openStream();

	protected abstract long contentLength();

	public InputStreamEntity toEntity() {
		InputStream is = openStream();
		long contentLength = contentLength();
		return new InputStreamEntity(is, contentLength);
	}

}
