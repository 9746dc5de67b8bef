/*
 * Runs on its own thread: calls owner.prepare() first, then passes args to
 * owner.handler.handleArgs.
 */
package cn.sharesdk.framework;

class StringArrayTask extends Thread {

	final TaskHost	owner;
	
	final String[] args;
	
	StringArrayTask(TaskHost owner, String[] args) {
		this.owner = owner;
		this.args = args;
	}
	
	@Override
	public void run() {
		owner.prepare();
		owner.handler.handleArgs(args);
	}
}
