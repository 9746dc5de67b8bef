package happy.room;

public class ErrorInfo {
    public int code;
    public String message;
}
