package happy.net;

/**
 * The answer of an HTTP request: the body parsed into T, or the body text; an error message; the
 * end of a successful request.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onSuccess(String data);

    void onError(String msg);

    void onFailure();

    void onFinish();
}
