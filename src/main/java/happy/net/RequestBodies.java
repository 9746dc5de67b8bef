/*
 * Wraps a string or file in an OkHttp request body with a fixed content type: plain text, image,
 * or generic binary.
 */
package happy.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {

    public static RequestBody createTextBody(String content) {
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }

    public static RequestBody createImageBody(File file) {
        // The file is used as the body content, and its bytes are read when the request is
        // written, not here.
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    public static RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

}
