package happy.exception;

/**
 * Failure while fetching or storing data for a network operation.
 */
public class NetworkException extends AppException {
}
