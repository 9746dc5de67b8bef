package happy.exception;

/**
 * Failure while fetching or storing data for a network operation.
 */
public class NetworkException extends AppException {
    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }
}
