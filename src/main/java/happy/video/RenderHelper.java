package happy.video;

/**
 * Helper the camera renderer creates with its GL programs in onSurfaceCreated; the renderer keeps
 * it as beautyHelper and calls nothing on it.
 */
public class RenderHelper {
}
