package happy.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the words out of a speech recogniser's JSON result: ws[i].cw[0].w joined. */
public class ResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            LogUtil.printException(e);
        }
        return text.toString();
    }
}
