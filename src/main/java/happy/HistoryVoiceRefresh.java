/*
 * Runnable that ends the refresh animation on the voice history screen's refresh view.
 */
package happy;

class HistoryVoiceRefresh implements Runnable {

	final TopicHistoryVoice voice;
	
	HistoryVoiceRefresh(TopicHistoryVoice voice)
	{
		this.voice = voice;
	}
	
	@Override
	public void run() {
    	this.voice.refreshView.onHeaderComplete();
	}

}
