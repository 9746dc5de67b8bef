/*
 * Receives beauty changes from the sliders and the filter list. Each slider reports a scaled float
 * for its effect and its raw slider level.
 */
package happy.dialog.beauty;

public interface BeautyCallback {

    void onSkinChanged(float beautyValue, int beautyLevel);

    void onFilterChanged(String path);

    void onWhiteChanged(float beatyValue, int beautyLevel);

    void onFaceChanged(float beatyValue, int beautyLevel);

    void onEyeChanged(float beatyValue, int beautyLevel);

    void onRedChanged(float beatyValue, int beautyLevel);

    void onDrynessChanged(float beatyValue, int beautyLevel);


}
