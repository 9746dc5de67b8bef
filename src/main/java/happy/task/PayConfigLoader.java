/*
 * Fetches a JSON pay configuration from the URL in params[0] and turns it into a list of pay types
 * and an optional list of name/paytype maps. Any exception during the fetch or parse sets failed,
 * and onPostExecute then reports only onFailed. onLoadFinish is called on the worker thread right
 * after parsing. The other callbacks run on the main thread, with pay types delivered before
 * configs.
 */
package happy.task;

import android.os.AsyncTask;

import happy.entity.PayTypeEntity;
import happy.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfigLoader extends AsyncTask<String, Integer, Void> {
	public interface PayConfigListener{
		void onLoadStart();
		void onLoadFinish();
		void onFailed();
		void onConfigsLoaded(List<HashMap<String, String>> distconfigs);
		void onPayTypesLoaded(List<PayTypeEntity> paytypes);
	}
	
	/**
	 * Stays null until parseConfig reaches the payconfigs array.
	 */
	List<PayTypeEntity> payTypes;
	/**
	 * Stays empty when the response has no "configs" key.
	 */
	List<HashMap<String, String>> configList = new ArrayList<HashMap<String,String>>();
	private PayConfigListener listener;
	private boolean failed = false;

	public PayConfigLoader(PayConfigListener mlistener) {
		this.listener = mlistener;
	}

	@Override
	protected void onPreExecute() {
		if (listener!=null) {
			listener.onLoadStart();
		}
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			// A call with no parameter throws here and is reported as a failure.
			String baseUrl = params[0];
			String result = HttpUtils.httpGet(baseUrl);
			parseConfig(result);
			if (listener!=null) {
				listener.onLoadFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (listener!=null) {
			if (failed) {
				listener.onFailed();
				return;
			}
			listener.onPayTypesLoaded(payTypes);
			listener.onConfigsLoaded(configList);
		}
	}

	/**
	 * Each nested value is read with getString and parsed again as JSON. A missing required key
	 * throws JSONException and aborts the whole parse.
	 */
	private void parseConfig(String result) throws JSONException {
		JSONObject jo = new JSONObject(result);
		String payconfigs = jo.getString("payconfigs");
		JSONArray jarr = new JSONArray(payconfigs);
		payTypes = new ArrayList<PayTypeEntity>();
		for (int i = 0; i < jarr.length(); i++) {
			JSONObject jsonObject = jarr.getJSONObject(i);
			String options = jsonObject.getString("PayOptions");
			PayTypeEntity payTypeEntity = new PayTypeEntity();
			JSONObject payCategory = new JSONObject(jsonObject.getString("PayCategory"));
			String name = payCategory.getString("name");
			// Used when paytype is not an integer, e.g. "abc" gives 4 and "7" gives 7; a missing
			// paytype key still throws.
			int paytype = 4;
			try {
				paytype = Integer.parseInt(payCategory.getString("paytype"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String iconurl = payCategory.getString("iconurl");
			String tip = "";
			String tipjump = "";
			// tip and tipjumpurl are optional: an absent or JSON null value leaves them empty.
			if (!payCategory.isNull("tip")) {
				tip = payCategory.getString("tip");
			}
			if (!payCategory.isNull("tipjumpurl")) {
				tipjump = payCategory.getString("tipjumpurl");
			}

			payTypeEntity.setmIconurl(iconurl);
			payTypeEntity.setmName(name);
			payTypeEntity.setmPayType(paytype);
			payTypeEntity.setmOpts(options);
			payTypeEntity.setmTip(tip);
			payTypeEntity.setmTipjumpurl(tipjump);
			payTypes.add(payTypeEntity); // 添加到支付方式列表
			
		}
		
		// Each config entry must have name and paytype, and both are kept as strings.
		if (jo.has("configs")) {
			String configstr = jo.getString("configs");
			JSONArray configArray = new JSONArray(configstr);
			for (int i = 0; i < configArray.length(); i++) {
				JSONObject jsonObject = configArray.getJSONObject(i);
				String name = jsonObject.getString("name");
				String paytype = jsonObject.getString("paytype");
				
				HashMap<String, String> configmap = new HashMap<String, String>();
				configmap.put("name", name);
				configmap.put("paytype", paytype);
				configList.add(configmap);
			}
		}
		
	}


}
