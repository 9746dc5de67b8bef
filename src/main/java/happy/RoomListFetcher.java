/*
 * Fetches the room list as JSON on a background thread, choosing the test or live host by
 * AppStatus.testMode. It stores one randomly chosen room in AppStatus.room. Every error is only
 * printed, which leaves AppStatus.room as it was.
 */
package happy;

import happy.application.AppStatus;
import happy.entity.RoomEntity;
import happy.exception.ApiException;
import happy.util.HttpUtil;
import happy.util.LogUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class RoomListFetcher extends Thread {
	RoomListFetcher(Start start) {
		super();
		this.start = start;
	}
	
	final Start start;

	@Override
	public void run() {
		String path;
		if (AppStatus.testMode) {
			path = "http://mtest.test-server.example/RoomList/getRoomList.aspx?";
		} else {
			path = "http://m.game-server.example/RoomList/getRoomList.aspx?";
		}

		path += "cid=1";

		try {
			String responseJson = HttpUtil.httpGet(path);
			LogUtil.info("获取房间列表res::::::" + responseJson);
			// 以下解析JSON,获取各个房间节点
			JSONObject jsonObject = new JSONObject(responseJson);

			// A missing or null "code" skips all parsing, so no room is stored.
			if (!jsonObject.isNull("code")) {
				String code = jsonObject.getString("code");
				// The response code must equal Start.channelCode. Any other code is thrown as an
				// ApiException carrying the server's "msg", and the catch below prints it.
				if (!code.equals(Start.channelCode)) {// 失败返回错误信息，并抛出异常
					String msg = jsonObject.getString("msg");
					throw new ApiException(code, msg);
				}

				if (!jsonObject.isNull("data")) {
					JSONObject dataJsonObject = jsonObject
							.getJSONObject("data");
					// "results" is read as a string and parsed again, so an array value or its
					// text form both work.
					JSONArray resultArray = new JSONArray(dataJsonObject
							.getString("results"));

					Random random = new Random();
					int size = resultArray.length();
					// An empty list stores nothing. Otherwise the index is uniformly random, e.g.
					// size 5 gives 0 to 4.
					if (size != 0) {
						// 随机选取一个房间,范围是[0,size)
						int index = random.nextInt(size);
						JSONObject roomJson = resultArray.getJSONObject(index);

						// 把RoomEntity对象保存入AppStatus中
						AppStatus.room = new RoomEntity(roomJson,
								1);
					}
				}
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
