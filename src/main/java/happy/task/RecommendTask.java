/*
 * Asks the server for a random recommended room and reports its id. The request goes to the test
 * or the release address, chosen by AppStatus.isTestServer. The "data" field is used only when
 * "code" equals "A00006"; otherwise the id is null. Listener order is onStart on the UI thread,
 * onFinish on the worker thread right after a successful request, then onResult on the UI thread.
 */
package happy.task;

import android.os.AsyncTask;

import happy.application.AppStatus;
import happy.util.HttpUtil;

import org.json.JSONObject;

public class RecommendTask extends AsyncTask<Void, Integer, String> {
	
	private String releaseUrl = "http://m.showroom.example/user/GetRandomRecommendAnchor.aspx";
	private String testUrl = "http://mtest.showroom.example/user/GetRandomRecommendAnchor.aspx";
    private RecommendListener callback;
    
    public RecommendTask(RecommendListener callback){
    	this.callback = callback;
    }

	@Override
	protected String doInBackground(Void... params) {
		String responseStr = null;
		String roomId = null;
		try{ 
			responseStr = HttpUtil.httpGet(AppStatus.isTestServer ? testUrl : releaseUrl);
			if(callback != null){
				// Called before the response is parsed, and only when httpGet did not throw.
				callback.onFinish();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if(responseStr != null){
    		try{
    			JSONObject lJsonResponse = new JSONObject(responseStr);
    			if(!lJsonResponse.isNull("code")){
    				if("A00006".equals(lJsonResponse.getString("code"))){
    					if(!lJsonResponse.isNull("data")){
    						roomId = lJsonResponse.getString("data");
    					}
    				}
    			}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
		}
		
		// Null when the request failed, the code did not match, "data" was missing, or the JSON
		// could not be parsed.
		return roomId;
	}

	@Override
	protected void onPostExecute(String roomId){
		if(callback != null){
			callback.onResult(roomId);
		}
		super.onPostExecute(roomId);
	}

	@Override
	protected void onPreExecute() {
		if(callback != null){
			callback.onStart();
		}
		super.onPreExecute();
	}
}
