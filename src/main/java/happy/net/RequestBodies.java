package happy.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {

    public static RequestBody createTextBody(String content) {
        return RequestBody.create(MediaType.b("text/plain"), content);
    }

    public static RequestBody createImageBody(File file) {
        return RequestBody.create(MediaType.b("image/*"), file);
    }

    public static RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.b("application/otcet-stream"), file);
    }

}
