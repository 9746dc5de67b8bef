/*
 * Loads payment options from a URL and delivers them as GiftOption items. The background thread
 * fetches the JSON, parses its "payconfigs" string as an array, and builds one GiftOption per
 * entry from "PayOptions" and the nested "PayCategory" fields. onLoadStart fires first,
 * onLoadFinish fires on the worker thread right after parsing, and onLoaded receives the list on
 * the UI thread. The payOptions field carries the list between the two threads.
 */
package happy.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import happy.entity.GiftOption;
import happy.util.HttpUtil;

public class PayConfigTask extends AsyncTask<String, Integer, Void> {
	private PayConfigListener callback;
	List payOptions;
	public PayConfigTask(PayConfigListener callback){
		this.callback = callback;
	}
	
	/**
	 * "payconfigs" and "PayCategory" both hold JSON encoded as strings, hence getString followed
	 * by a second parse. Each entry needs "PayOptions", "name" and "iconurl"; a missing one throws
	 * JSONException and stops the whole parse.
	 */
	private void parsePayConfigs(String json) throws JSONException{
		JSONObject lJsonResponse = new JSONObject(json);
		String payItems = lJsonResponse.getString("payconfigs");
		JSONArray payConfigs = new JSONArray(payItems);
		payOptions = new ArrayList();
		
		for(int i=0;i < payConfigs.length();i++){
			JSONObject payConfig = payConfigs.getJSONObject(i);
			String options = payConfig.getString("PayOptions");
			GiftOption item = new GiftOption();
			JSONObject payCategory = new JSONObject(payConfig.getString("PayCategory"));
			String title = payCategory.getString("name");	
			// paytype falls back to 4 when its value is not a number, e.g. "abc". A missing key
			// throws JSONException instead.
			int type = 4;
			try{
				type = Integer.parseInt(payCategory.getString("paytype"));
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			String icon = payCategory.getString("iconurl");
			String tip = "";
			String tipJumpurl = "";
			// isNull is true for both an absent key and JSON null, so tip and tipjumpurl fall back
			// to empty strings in either case.
			if(!payCategory.isNull("tip")){
				tip = payCategory.getString("tip");
			}
			if(!payCategory.isNull("tipjumpurl")){
				tipJumpurl = payCategory.getString("tipjumpurl");
			}
			item.setIconUrl(icon);
			item.setName(title);
			item.setPayType(type);
			item.setOptions(options);
			item.setTip(tip);
			item.setTipJumpUrl(tipJumpurl);
			payOptions.add(item);
		}
	}
	
	@Override
	protected Void doInBackground(String... params) {
		String result = null;
		try {
			result = HttpUtil.httpGet(params[0]);
			parsePayConfigs(result);
			// Runs on the background thread, not the UI thread, and only after a complete parse.
			if(callback != null){
				callback.onLoadFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * The Void parameter is ignored.
	 */
	protected void deliverPayConfigs(Void param){
		if(callback != null){
			callback.onLoaded(payOptions);
		}
		
	}
	
	@Override
	protected void onPostExecute(Void result){
		deliverPayConfigs(result);
	}
	
	@Override
	protected void onPreExecute(){
		if(callback != null){
			callback.onLoadStart();
		}
		
	}

}
