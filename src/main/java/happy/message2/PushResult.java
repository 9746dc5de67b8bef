package happy.message2;

public class PushResult {
public int code;
public String message;
}
