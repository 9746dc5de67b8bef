/*
 * Parses a paged JSON reply into a total count and a list of RoomClass entries, keeping the good
 * entries when single items fail to parse.
 */
package happy.entity;

import java.util.ArrayList;

import happy.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomClassList {

	// 房间类库总大小
	private int totalNumber = 0;

	private ArrayList results;

	public RoomClassList() {
		super();
		results = new ArrayList();
	}
	
	public RoomClassList(JSONObject json) throws ApiException {
		try {
			this.totalNumber = json.getInt("totalNumber");
			// If results is absent or JSON null, the results field stays null rather than empty,
			// so callers of getResults must handle null on this path.
			if (!json.isNull("results")) {
				JSONArray statusesArray = json.getJSONArray("results");
				this.results = new ArrayList();
				for (int i = 0; i < statusesArray.length(); i++) {
					try {
						JSONObject statusesJSON = statusesArray
								.getJSONObject(i);
						// An entry that fails its own parse is logged and skipped, and the loop
						// goes on with the next index.
						this.results.add( new RoomClass(statusesJSON));
					} catch (ApiException e) {
						e.printStackTrace();
					}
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

}
