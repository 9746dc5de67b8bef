package happy.exception;

/**
 * Failure inside the app itself (bad arguments, unusable paths).
 */
public class AppException extends RuntimeException {
    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
