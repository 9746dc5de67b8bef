/*
 * Stage hooks for RecommendTask. onResult may receive null when no room id was found.
 */
package happy.task;

public interface RecommendListener {

	public void onStart();

	public void onResult(String roomId);

	public void onFinish();

}
