package happy.message2;

public class ServerConfig {
  public String id;
  public String title;
  public String content;
  public int status;
  public String dateCreated;
  public String datePush;
  public String url;
}
