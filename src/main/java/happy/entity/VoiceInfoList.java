/*
 * Builds a list of RoomEntity rooms from a paged JSON reply. It drops entries whose rid is 0 and
 * entries that fail to parse, and for room type 2 it reorders them with VoiceComparator.
 */
package happy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import happy.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音房间列表（自定义语音房间列表）
 */
public class VoiceInfoList implements Serializable {

	// 总房间数
	private int totalNumber = 0;

	private ArrayList results;

	public VoiceInfoList() {
		super();
		results = new ArrayList();
	}
	/**
	 * 用JSONObject初始化房间列表
	 * 
	 * @param json
	 * @throws ApiException
	 */
	public VoiceInfoList(JSONObject json,int roomtype) throws ApiException {
		try {
			this.totalNumber = json.getInt("totalNumber");
			// When results is missing or JSON null, results stays null, unlike the empty list made
			// by the no-argument constructor.
			if (!json.isNull("results")) {
				JSONArray statusesArray = json.getJSONArray("results");
				this.results = new ArrayList();
				for (int i = 0; i < statusesArray.length(); i++) {
					try {
						JSONObject statusesJSON = statusesArray.getJSONObject(i);
						RoomEntity ret = new RoomEntity(statusesJSON,roomtype);
						if (ret.getRid() != 0)
							 this.results.add(ret);
					} catch (ApiException e) {
						e.printStackTrace();
					}
				}
				// 按状态排序
				if (roomtype == 2 && results.size() > 1) {
					sortResults(results);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e.getMessage() + ":" + json.toString(), e);
		}
	}

	public ArrayList getResults() {
		return results;
	}
	 
	/**
	 * Collections.sort is stable, so rooms that the comparator reports as equal keep their order
	 * from the reply.
	 */
	public void sortResults(List arrayList){
		   Collections.sort(arrayList, new VoiceComparator(this));
	}

}
