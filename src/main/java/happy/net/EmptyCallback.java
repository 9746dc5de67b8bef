/*
 * A ResponseCallback whose handlers all do nothing, so callers override only the events they care
 * about.
 */
package happy.net;

public class EmptyCallback<T> implements ResponseCallback<T> {
    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String data) {

    }
}
