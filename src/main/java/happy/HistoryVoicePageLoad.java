/*
 * Runnable that loads the next page of voices and shows the refresh indicator while it loads.
 */
package happy;

class HistoryVoicePageLoad implements Runnable {

	final TopicHistoryVoice voice;
	
	HistoryVoicePageLoad(TopicHistoryVoice voice)
	{
		this.voice = voice;
	}
	
	@Override
	public void run() {
		
		// Cleared so that the load callback selects row total - 1 instead of jumping to the last
		// row of the list.
		this.voice.canRefresh = false;	
		this.voice.page++;
		this.voice.loadVoices();
		this.voice.refreshView.startRefresh();
		
	}

}
