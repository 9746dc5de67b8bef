package happy.exception;

/**
 * The version check failed: the code and detail it answered.
 */
public class VersionCheckException extends RuntimeException {
    private String code;
    private String detail;

    public VersionCheckException() {
        super();
    }

    public VersionCheckException(String code, String detail) {
        super(detail);
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
