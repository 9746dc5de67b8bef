/*
 * Stand-in for the ShareSDK framework class that IndexedDataTask and StringArrayTask run their
 * work for: it prepares itself, then either performs an indexed action or hands string
 * arguments to its handler.
 */
package cn.sharesdk.framework;

public abstract class TaskHost {

	public ActionHandler handler;

	public abstract void prepare();

	public abstract void doAction(int index, Object data);

	public interface ActionHandler {

		boolean checkAction(int index, Object data);

		void handleArgs(String[] args);
	}
}
