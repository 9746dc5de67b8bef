/*
 * Background thread that prepares the owner, then runs doAction with index and data only when
 * handler.checkAction accepts them.
 */
package cn.sharesdk.framework;

class IndexedDataTask extends Thread {

	final TaskHost	owner;
	
	final int index;
	
	final Object data;
	
	IndexedDataTask(TaskHost owner, int index, Object data) {
		this.owner = owner;
		this.index = index;
		this.data = data;
	}
	
	@Override
	public void run() {
		owner.prepare();
		if (owner.handler.checkAction(index, data)) {
			owner.doAction(index, data);
		}
	}
}
