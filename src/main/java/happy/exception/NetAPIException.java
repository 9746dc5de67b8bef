package happy.exception;

/**
 * Failure of a network API call: the status code and message the server gave, or the cause.
 */
public class NetAPIException extends RuntimeException {
    private String statusCode;
    private String errorMSG;

    public NetAPIException() {
        super();
    }

    public NetAPIException(String message) {
        super(message);
        this.errorMSG = message;
    }

    public NetAPIException(String message, Throwable cause) {
        super(message, cause);
        this.errorMSG = message;
    }

    public NetAPIException(String statusCode, String errorMSG) {
        super(errorMSG);
        this.statusCode = statusCode;
        this.errorMSG = errorMSG;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMSG() {
        return errorMSG;
    }
}
