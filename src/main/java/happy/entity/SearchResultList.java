/*
 * Builds a list of RoomVoiceInfo entries and a total count from a search JSON reply.
 */
package happy.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import happy.exception.ApiException;

public class SearchResultList {
	private ArrayList results;
	private int totalNumber;

	public SearchResultList() {
		this.results = new ArrayList();
	}

	public SearchResultList(JSONObject json, int roomState) throws ApiException {
		try {
			this.totalNumber = json.getInt("totalNumber");

			// When results is absent or null, the list stays null in this constructor.
			if (!json.isNull("results")) {
				JSONArray rooms = json.getJSONArray("results");
				this.results = new ArrayList();
				for (int i = 0; i < rooms.length(); i++)
					try {
						JSONObject room = rooms.getJSONObject(i);

						this.results.add(new RoomVoiceInfo(room, roomState));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing totalNumber ends up here, and the exception carries both the message and
			// the whole JSON text.
			throw new ApiException(e.getMessage() + ":" + json.toString(), e);
		}
	}

	public ArrayList getResults() {
		return this.results;
	}
}
