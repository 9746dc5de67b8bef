package happy.exception;

/**
 * Failure of an API call or of parsing its answer: the server's code and message, or the cause.
 */
public class ApiException extends RuntimeException {
    private String code;
    private String errorMessage;

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
        this.errorMessage = message;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.errorMessage = message;
    }

    public ApiException(String code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
