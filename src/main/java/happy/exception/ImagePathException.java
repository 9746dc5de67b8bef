package happy.exception;

/**
 * The directory for saving images cannot be made or is not given.
 */
public class ImagePathException extends AppException {
    public ImagePathException(String message) {
        super(message);
    }
}
