package happy.entity;

/**
 * One user's settings (the set_attribute row of ChatDao) and the room that the user last joined.
 */
public class ConfigInfo {
    public boolean msgShake = true;
    public boolean msgSound = true;
    public boolean receiveMsg = true;
    public boolean receiveOfflineMsg = true;
    public boolean roomVideo = true;
    public boolean roomVoice = true;

    public boolean soundEnabled = true;
    public boolean vibrateEnabled = true;
    public boolean receiveOffline = true;
    public boolean pushEnabled = true;
    public boolean flagEnabled;
    public boolean messageTipEnabled = true;
    public boolean alarmEnabled = true;
    public boolean optionEnabled;

    public long roomId;
    public String roomName;
    public String roomIp;
    public int roomPort;
    public long anchorId;
    public String anchorName;
}
