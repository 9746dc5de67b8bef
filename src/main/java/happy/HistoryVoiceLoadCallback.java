/*
 * Task callback that fetches one page of topic comments off the UI thread and then shows them in
 * the voice history list. onWork stores the raw API result in the result field, and onFinish reads
 * it afterwards. onFinish treats page 1 as a fresh load that builds the adapter and the player,
 * and later pages as additions to the existing adapter. It shares page, loading, canRefresh, total
 * and the views with the TopicHistoryVoice activity.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.entity.SearchResultList;
import happy.task.TaskCallback;
import happy.util.HappyApi;
import happy.util.PlayVoiceManager;
import happy.view.DebateAdapter;

class HistoryVoiceLoadCallback implements TaskCallback {

	/**
	 * Result of the last onWork call; it stays null when the API call throws, and onFinish treats
	 * that as no data.
	 */
	Object result;
	final TopicHistoryVoice voice;
	HistoryVoiceLoadCallback(TopicHistoryVoice voice)
	{
		this.voice = voice;
		this.result = null;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onWork() {
		try {
			this.result = HappyApi.getInstance().getTopicComments(voice.topId,
					voice.page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		
		if (this.result == null) {
			// A failed first page shows the empty-state icon in place of the list, but only if no
			// page has been shown yet (loading is false).
			if (this.voice.page == 1) {
					if(!this.voice.loading){
						this.voice.iconView.setVisibility(View.VISIBLE);
				        this.voice.refreshView.setVisibility(View.GONE);
					}
			}
			
		} else {
			this.voice.voiceRoom = (SearchResultList) result;
			this.voice.voiceItems = voice.voiceRoom.getResults();
			if (voice.page == 1) {
				// init data
				if(this.voice.voiceRoom.getResults() == null || this.voice.voiceRoom.getResults().size() <= 0){
					if(!this.voice.loading){
						this.voice.iconView.setVisibility(View.VISIBLE);
			            this.voice.refreshView.setVisibility(View.GONE);
					}
					return;
				}else{
					this.voice.iconView.setVisibility(View.GONE);
			            this.voice.refreshView.setVisibility(View.VISIBLE);
				}
			
				// Marks that data has been shown, so later empty or failed page-1 loads keep the
				// list visible.
				this.voice.loading = true;
				// The player is created once and reused across reloads, while the adapter is
				// rebuilt each time page 1 loads.
				if (this.voice.voiceManager == null) {
				    voice.voiceManager = PlayVoiceManager.create(voice.voiceItems,
							voice.uiHandler, voice,voice.voiceFileDir);
				}
				
				this.voice.voiceAdapter = new DebateAdapter(
						voice, voice.mainUidx, voice.imageFileDir,
						voice.voiceFileDir, voice.uiHandler,
						voice.voiceManager, 1, 0);
				this.voice.voiceList.setAdapter(this.voice.voiceAdapter);
				this.voice.voiceAdapter.addMessages(voice.voiceItems, 1);
			} else {
				// An empty later page shows a short toast and leaves the list unchanged.
				if (voice.voiceItems == null
						|| voice.voiceItems.size() <= 0) {
					Toast.makeText(voice, "暂无数据",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// total holds the size of the latest page; it places the selection below when
				// canRefresh is false.
				this.voice.total = this.voice.voiceItems.size();
				if (this.voice.voiceAdapter != null) { 
					this.voice.voiceAdapter.addMessages(
							this.voice.voiceItems, 0); 
				}
			}
			if (this.voice.voiceAdapter != null) {
				// With canRefresh the list jumps to its last row; otherwise it selects index total
				// - 1, so a later page of 20 items selects row 19.
				if (this.voice.voiceAdapter.getCount() > 1) {

					if (this.voice.canRefresh) {
						this.voice.voiceList.setSelection(this.voice.voiceAdapter
								.getCount() - 1);
					} else {
						this.voice.voiceList.setSelection(this.voice.total
								- 1);
					}
				}

			}
		}
			
		
	}

}
