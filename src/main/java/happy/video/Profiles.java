package happy.video;

/** Video profiles AgoraThread sets on the engine (Agora 2.x profile numbers: 360P, 480P). */
public class Profiles {
    public static final int DEFAULT = 30;
    public static final int ENCRYPTED = 40;
}
