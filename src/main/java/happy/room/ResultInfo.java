package happy.room;

public class ResultInfo {
    public int code;
    public String message;
}
